/*
 * Draws track components on the HUD batch each frame: drawTracks sorts them by tier and layer,
 * draws ordinary pieces with tints from tintFor, then signal markers, bridges, the moving ring
 * marks of drawSpacedMarks, a rail over every piece in drawn, optional black overlays and a
 * four-icon compass around the active piece. setFlags changes sprite choice, tint blending and
 * shader use; advance moves the phase behind the rings and compass. The tint field is one scratch
 * Color that tintFor returns and later steps overwrite.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.List;

public class TrackRenderer {

    /**
     * The same object as ColorPalette.defaultColor, which DefaultPalette returns for type 0;
     * tintFor detects untinted pieces by comparing against it.
     */
    protected static final Color defaultTint = ColorPalette.defaultColor;

    private ColorPalette palette = ColorPalette.defaultPalette;
    private int flags;
    /**
     * Sum of all advance calls, taken modulo the ring cycle lengths and scaled by 100 for the
     * compass.
     */
    private float phase;

    private final Color fadedBlack = ColorUtil.withAlpha(Color.BASE, 0.2F);
    protected final Color tint = new Color();

    private final OffsetSprite trackPen;
    private final OffsetSprite altTrackPen;
    private final OffsetSprite railPen;
    private final OffsetSprite sleeperPen;
    private final OffsetSprite leftPen;
    private final OffsetSprite rightPen;
    private final OffsetSprite markerPen;
    private final OffsetSprite switchPen;
    private final OffsetSprite switchAltPen;
    private final OffsetSprite switchNeutralPen;
    private final OffsetSprite signalPen;
    private final CircleRenderer dotRenderer;
    private final CircleRenderer dotAltRenderer;
    private final OffsetSprite compassPen;

    /**
     * Pieces that get a rail sprite this frame: ordinary pieces, then bridges, then ring-marked
     * pieces.
     */
    private final ArrayList<Component> drawn = new ArrayList<>(180);
    private final ArrayList<Component> dashedEntries = new ArrayList<>(5);
    private final ArrayList<Component> dottedEntries = new ArrayList<>(5);
    private final ArrayList<Component> signalEntries = new ArrayList<>(5);
    private final ArrayList<Component> bridgeEntries = new ArrayList<>(5);

    /**
     * Four pens are built as new sprites; the others are the icon objects held by gameData, so
     * rotations and colors set on them change those same objects.
     */
    public TrackRenderer() {
        ScreenLayout layout = Game.screenLayout;
        trackPen = OffsetSprite.createSprite(Game.gameData.ballWhiteRegion, layout.frameHeight);
        altTrackPen = OffsetSprite.createSprite(Game.gameData.ball14Region, layout.frameHeight);
        railPen = OffsetSprite.createSprite(Game.gameData.bubbleRegion, layout.frameHeight);
        sleeperPen = Game.gameData.ballWhite20Icon;
        leftPen = Game.gameData.magneticIcon;
        // The sheen pass in drawSpacedMarks never rotates its sprite, so these fixed tilts of -30
        // and 20 degrees stay in effect.
        leftPen.setRotation(-30);
        rightPen = Game.gameData.attractorIcon;
        rightPen.setRotation(20);
        markerPen = Game.gameData.targetMarker;
        switchPen = Game.gameData.buttonGreenIcon;
        switchAltPen = Game.gameData.buttonBgIcon;
        switchNeutralPen = Game.gameData.ball8Icon;
        signalPen = OffsetSprite.createSprite(Game.gameData.bubbleNumRegion, layout.frameHeight);
        dotRenderer = new CircleRenderer(Game.gameData.line1Texture);
        dotRenderer.setColor(fadedBlack);
        dotAltRenderer = new CircleRenderer(Game.gameData.line2Texture);
        dotAltRenderer.setColor(fadedBlack);
        compassPen = Game.gameData.circle10Icon;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        // Keeps only bits 2, 4, 8 and 16; bit 1 is dropped. 2 enables angle blending, 4 draws
        // black markers and overlays, 8 selects the alternate track sprite, and 16 skips the shader
        // push and popShader.
        this.flags = flags & 0x1e;
    }

    /** Draws a faded circle around each piece once the gap exceeds the mark length. */
    private void drawDashRun(Batch batch, ArrayList<Component> pieces, float gap, float scale, float alpha) {
        // Here gap is the ring position from drawSpacedMarks; positions of 14 or less, negative
        // remainders included, draw nothing.
        if (gap <= 14.0F)
            return;
        Color fade = tint.set(fadedBlack);
        fade.alpha *= alpha;
        dotRenderer.setColor(fade);
        // The radius is capped at 70 before scaling: gap 30 at scale 2 gives 60, gap 75 gives 140.
        float radius = Math.min(gap, 70.0F) * scale;
        for (int i = 0, n = pieces.size(); i < n; i++) {
            Component c = pieces.get(i);
            dotRenderer.drawCircle(batch, c.x * scale, c.y * scale, radius);
        }
    }

    private void drawSpacedMarks(HudRenderer renderer, ArrayList<Component> subset, OffsetSprite solid, OffsetSprite sheen, float direction) {
        Batch batch = renderer.beginBatch();

        ScreenLayout layout = Game.screenLayout;
        final float sf = layout.uiScale;

        final float distantPos;
        final float distantGap;
        final float closePos;
        final float closeGap;
        // Positive direction: two rings half a cycle apart grow through a 79-unit cycle and fade
        // out over its last 14 units. With phase 1 and direction 6, p is 20, the distant ring is
        // at 20 with full alpha and the close one at -19.5, which draws nothing.
        if (direction > 0) {
            final float spacing = 14.0F;
            final float fullCycle = 79.0F;
            float p = spacing + phase * direction;
            float x1 = p % fullCycle;
            float x2 = (p - 39.5F) % fullCycle;
            distantPos = x1;
            closePos = x2;
            distantGap = Math.min(1, (fullCycle - x1) / spacing);
            closeGap = Math.min(1, (fullCycle - x2) / spacing);
        } else {
            final float spacing = 14.0F;
            final float fullCycle = 70.0F;
            float p = spacing - phase * direction;
            float x1 = fullCycle - p % fullCycle;
            float x2 = fullCycle - (p - 35.0F) % fullCycle;
            distantPos = x1;
            closePos = x2;
            distantGap = MathUtil.clampFloat((fullCycle - x1) / spacing, 0, 1);
            closeGap = MathUtil.clampFloat((fullCycle - x2) / spacing, 0, 1);
        }
        drawDashRun(batch, subset, distantPos, sf, distantGap);
        drawDashRun(batch, subset, closePos, sf, closeGap);

        // Solid sprites are drawn black and turned by each piece's rotation, converted from
        // radians to degrees.
        solid.setColor(Color.BLACK);
        for (int i = 0, n = subset.size(); i < n; i++) {
            Component t = subset.get(i);
            solid.setRotation(t.rotation * 57.295776F);
            solid.drawAt(batch, t);
        }
        // The push here and the pop below share the flag 16 test, so they stay paired.
        if ((flags & 0x10) == 0) {
            renderer.pushShader(Game.gameData.defaultGrayShader);
        }

        tint.set(Color.BASE).alpha = 0.75f;
        sheen.setColor(tint);
        for (int i = 0, n = subset.size(); i < n; i++) {
            Component t = subset.get(i);
            sheen.drawAt(batch, t);

            // Adding here puts ring-marked pieces in the rail pass that drawTracks runs
            // afterwards.
            drawn.add(t);
        }
        if ((flags & 0x10) == 0) {
            renderer.popShader();
        }
    }

    /** Advances the animation phase. */
    public void advance(float turns) {
        phase += turns;
    }

    public Color pickTint(int primary, int secondary) {
        Color color = Game.red;
        // Blue when secondary is 0 or matches primary, else red: owner 3 with secondary 3 gives
        // blue, with secondary 5 red.
        if (secondary == 0 || primary == secondary) {
            color = Game.blue;
        }
        return color;
    }

    /** Returns the tint for a component. */
    public Color tintFor(Component component, int secondary) {
        tint.set(defaultTint);
        switch (component.getKind()) {
            case 0: {
                Color tint = paletteColor(component.getType());
                // An identity comparison: only the palette's shared default object counts as
                // untinted. Blending needs flag 2 and a nonzero countdown.
                if (tint == defaultTint) {
                    if ((flags & 2) != 0) {
                        if (component.countdown != 0) {
                            applyTint(component, secondary, this.tint);
                        }
                    }
                } else {
                    this.tint.set(tint);
                }
                break;
            }

            case 4: {
                Color tint = pickTint(component.owner, secondary);
                this.tint.set(tint);
                break;
            }
        }
        return this.tint;
    }

    /** Blends the palette color toward the picked tint by the component's countdown. */
    protected void applyTint(Component component, int secondary, Color tint) {
        // The blend reaches at most 70% of the picked tint. A countdown of 0.15 gives 0.35; any countdown
        // of 0.3 or more gives 0.7.
        final Color primaryTint = pickTint(component.owner, secondary);
        // This local defaultTint shadows the static one and holds the palette color for the
        // component's type.
        final Color defaultTint = paletteColor(component.getType());
        tint.set(defaultTint == null ? TrackRenderer.defaultTint : defaultTint);
        float factor = MathUtil.clampFloat(component.countdown / 0.3F * 0.7F, 0, 0.7F);
        ColorUtil.lerpInto(defaultTint, primaryTint, factor, tint);
    }

    /** Draws the track components and the compass around the focused one. */
    public void drawTracks(List<Component> segments, int focusRotation, HudRenderer renderer) {
        Batch batch = renderer.beginBatch();
        Component focus = null;
        drawn.clear();
        dashedEntries.clear();
        dottedEntries.clear();
        signalEntries.clear();
        bridgeEntries.clear();

        // Flag 8 swaps in the alternate track sprite for this frame, including the solid pass of
        // the ring marks.
        OffsetSprite trackPen = (flags & 8) == 0 ? this.trackPen : altTrackPen;

        for (int i = 0, n = segments.size(); i < n; i++) {
            Component t = segments.get(i);
            // Ends as the last active piece in list order, or null if none is active.
            focus = t.isActive() ? t : focus;
            // Tiers 48 and 32 only join the ring lists; tier 16 signals also take the normal path,
            // and a signal on layer 2304 lands in both the signal and bridge lists.
            if (t.getTier() == 48) {
                dashedEntries.add(t);
            } else if (t.getTier() == 32) {
                dottedEntries.add(t);
            } else {
                boolean isSignal = t.getTier() == 16;
                if (isSignal) signalEntries.add(t);
                boolean bridge = t.getLayer() == 2304;
                // Bridges skip the normal sprite here and are drawn in the bridge pass.
                if (bridge) {
                    bridgeEntries.add(t);
                    continue;
                } else {
                    drawn.add(t);
                }
                // Signals and layer 2048 pieces start from black; the rest get tintFor with
                // focusRotation as the secondary value.
                Color tintColor = ((t.getTier() != 16)
                        && (t.getLayer() != 2048))
                        ? tintFor(t, focusRotation)
                        : this.tint.set(Color.BLACK);
                if (isSignal)
                    tintColor.alpha = 0.2F;
                // Selected pieces draw only the switch background; paused ones stack a half-size
                // track sprite, the switch background and a half-size black neutral sprite.
                if (t.isSelected()) {
                    switchAltPen.setColor(tintColor);
                    switchAltPen.setRotation(t.rotation * 57.295776F);
                    switchAltPen.drawAt(batch, t);
                } else if (t.isPaused()) {
                    trackPen.setColor(tintColor);
                    trackPen.setRotation(t.rotation * 57.295776F);
                    trackPen.drawAtScaled(batch, t, 0.5f);
                    switchAltPen.setColor(tintColor);
                    switchAltPen.setRotation(t.rotation * 57.295776F);
                    switchAltPen.drawAt(batch, t);
                    switchNeutralPen.setColor(Color.BLACK);
                    switchNeutralPen.drawAtScaled(batch, t, 0.5f);
                } else {
                    trackPen.setColor(tintColor);
                    trackPen.setRotation(t.rotation * 57.295776F);
                    trackPen.drawAt(batch, t);
                }
            }
        }

        // signal markers
        Color tintColor = ((flags & 4) != 0 ? Color.BLACK : defaultTint);
        markerPen.setColor(tintColor);
        markerPen.setRotation(0);
        for (int i = 0, n = signalEntries.size(); i < n; i++) {
            Component t = signalEntries.get(i);
            markerPen.drawAt(batch, t);
        }

        // bridges
        if (bridgeEntries.size() > 0) {
            // A shader is pushed only when flag 16 is clear; popShader below is gated by the same
            // test.
            if ((flags & 0x10) == 0) {
                renderer.pushShader(Game.gameData.defaultGrayShader);
            }

            for (int i = 0, n = bridgeEntries.size(); i < n; i++) {
                Component t = bridgeEntries.get(i);
                sleeperPen.setRotation(t.rotation * 57.295776F);
                sleeperPen.drawAt(batch, t);
                drawn.add(t);
            }
            if ((flags & 0x10) == 0) {
                renderer.popShader();
            }
        }

        tint.set(Color.BASE);
        if (dashedEntries.size() > 0) {
            drawSpacedMarks(renderer, dashedEntries, trackPen, rightPen, -6.0F);
        }
        if (dottedEntries.size() > 0) {
            drawSpacedMarks(renderer, dottedEntries, trackPen, leftPen, 6.0F);
        }

        // rails
        for (int i = 0, n = drawn.size(); i < n; i++) {
            Component t = drawn.get(i);
            // Paused pieces always take railPen; selected pieces that are not paused take
            // switchPen.
            if (t.isPaused()) {
                railPen.drawAt(batch, t);
            } else {
                OffsetSprite sprite = (t.isSelected() ? switchPen : railPen);
                sprite.drawAt(batch, t);
            }
        }

        // Flag 4 adds a black overlay on every drawn piece: switchNeutralPen on selected ones,
        // signalPen on the rest.
        if ((flags & 4) != 0) {
            signalPen.setColor(Color.BLACK);
            switchNeutralPen.setColor(Color.BLACK);
            for (int i = 0, n = drawn.size(); i < n; i++) {
                Component t = drawn.get(i);
                OffsetSprite sprite = (t.isSelected() ? switchNeutralPen : signalPen);
                sprite.drawAt(batch, t);
            }
        }

        if (focus != null) {
            // Four icons 18 units from the focus, at 90-degree steps from a base of a tenth of the
            // focus rotation plus 100 degrees per phase unit. Rotation 90 degrees and phase 0.5
            // give base 59, so icons sit at -31, 59, 149 and 239.
            for (int i = -1; i <= 2; i++) {
                float angle = focus.rotation * 57.295776F * 0.1f + phase * 100 + i * 90;
                float x = 18 * MathUtil.cos(angle) + focus.x;
                float y = 18 * MathUtil.sin(angle) + focus.y;
                compassPen.setRotation(angle + 180);
                compassPen.drawAt(batch, x, y);
            }
        }
    }

    /**
     * Returns null for types the palette doesn't map.
     */
    public Color paletteColor(int index) {
        return palette.colorFor(index);
    }
}
