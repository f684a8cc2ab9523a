package com.braririx.yabs;

class SpinnerButton extends ClickableWidget implements HudWidget {
    private final OffsetSprite spinnerIcon;
    private final float hitRadius;
    private final float hitRadiusSquared;
    private final float buttonSize;
    private final Color spinColor;
    private final Vector2 spinCenter;
    private float spinTime;
    private float spinDuration;
    private float scale;

    SpinnerButton() {
        spinnerIcon = Game.gameData.bubbleIcon;
        scale = 1;

        hitRadius = Game.screenLayout.scaleValue(15);
        // The squared radius lets containsPoint test distance without a square root.
        hitRadiusSquared = hitRadius * hitRadius;
        buttonSize = Game.screenLayout.frameHeight;
        spinColor = new Color();
        spinCenter = new Vector2();

        // This button plays no click sound.
        super.setPlaySound(false);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // spinTime keeps falling every update, which steps draw through its phases: sweep above
        // 0, pulse down to -0.5, then static.
        spinTime -= delta;
    }

    @Override
    public void draw(HudRenderer batcher) {
        // Input is handled before drawing, on every draw.
        handleInput(batcher);
        ScreenLayout screenLayout = Game.screenLayout;

        spinColor.set(Game.lightGray);
        // scale is used as the alpha.
        spinColor.alpha = scale;
        spinnerIcon.setColor(spinColor);
        if (spinTime > 0) {
            Rect clipRect = batcher.getClipRect();
            spinCenter.set(clipRect.x + getWidth() * 0.5f, clipRect.y + getHeight() * 0.5f);

            // Radial spin around the button centre, through the clock shader (popShader pops it)
            batcher.pushShader(Game.gameData.clockShader);
            // The angle runs from π at the start to -π at the end; halfway gives 0. This branch
            // needs spinTime > 0, which only startSpin with a positive duration can give, so
            // there is no division by zero.
            batcher.setTimeOfDay(spinCenter, (spinTime / spinDuration) * 6.2831855f - 3.1415927f);
            batcher.drawAlignedXY(spinnerIcon, Alignment.CENTER, VerticalAlignment.MIDDLE, 0f);
            batcher.popShader();
        } else if (spinTime > -0.5) {
            // One pulse in 0.5 s: the factor is 0 (light gray) at 0, 1 (white) at -0.25, and 0
            // again at -0.5.
            ColorUtil.lerpInto(Game.lightGray, Color.WHITE, (1 + MathUtil.sin(-1.5707964f - spinTime * 4 * 3.1415927f)) * 0.5f, spinColor);
            spinnerIcon.setColor(spinColor);
            batcher.drawAlignedXY(spinnerIcon, Alignment.CENTER, VerticalAlignment.MIDDLE, 0f);
        } else {
            batcher.drawAlignedXY(spinnerIcon, Alignment.CENTER, VerticalAlignment.MIDDLE, 0f);
        }
    }

    @Override
    protected boolean containsPoint(float x, float y) {
        float diffX = x - (getWidth() * 0.5f);
        float diffY = y - (getHeight() * 0.5f);
        float distSquared = diffX * diffX + diffY * diffY;

        // Strict comparison, so points exactly on the radius miss. Coordinates are relative to the
        // button's corner.
        return distSquared < hitRadiusSquared;
    }

    @Override
    public float getWidth() {
        return this.buttonSize;
    }

    @Override
    public float getHeight() {
        return this.buttonSize;
    }

    public void startSpin(float spinDuration) {
        this.spinDuration = spinDuration;
        // A duration of 0 or less skips the sweep and goes straight to the pulse.
        this.spinTime = spinDuration;
    }

    public void resetSpin() {
        // Starts at the end of the pulse, so the static sprite is drawn.
        this.spinTime = -0.5f;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
