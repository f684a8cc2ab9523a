/*
 * Loads and owns the game's fonts, sprites, textures, sounds, music, shaders and level pack. It
 * first picks a small or large screen layout from the display size, then fetches each asset
 * through loaders matched to that layout. Resources that need freeing are appended to disposables,
 * here or by their own constructors, and disposeAll releases them newest first. makeCurrent runs
 * when construction ends and publishes the instance as Game.gameData; nextWallTexture keeps at
 * most one wall texture loaded at a time.
 */
package com.braririx.yabs;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;

import java.util.ArrayList;

public class PlayResources {
    /**
     * Registration order is load order, and disposeAll walks it backwards. Entries come from this
     * class, from createLoader's pack textures, and from CompiledShader, FileTexture and
     * ResourceCollector.
     */
    final ArrayList<Disposable> disposables = new ArrayList<>();

    public final StringTable strings;

    /**
     * The findRegion lookups below all read from this pack, which is loaded as texpack480.txt or
     * texpack.txt depending on the layout.
     */
    public final AtlasResource texturePack;
    public final BitmapFont ballsFont;
    public final BitmapFont thinFont;
    public final BitmapFont scoreFont;
    public final BitmapFont numFont;
    public final BitmapFont markFont;

    public final OffsetSprite touchButton;
    public final OffsetSprite flipButton;
    public final Texture launcherTexture;
    public final Texture spaceTexture;

    public final OffsetSprite speakerIcon;
    public final OffsetSprite speakerOffIcon;
    public final OffsetSprite musicIcon;
    public final OffsetSprite musicOffIcon;
    public final OffsetSprite bubbleIcon;
    public final OffsetSprite ballWhiteIcon;

    public final OffsetSprite ringIcon;
    public final Sprite shieldIcon;
    public final Sprite sniperIcon;
    public final OffsetSprite starSmallIcon;
    public final OffsetSprite starLargeIcon;
    public final Sprite lockIcon;

    public final TextureRegion ballWhiteRegion;
    public final TextureRegion ball14Region;

    public final OffsetSprite targetMarker;
    public final OffsetSprite ball8Icon;
    public final OffsetSprite ball8TintedIcon;
    public final OffsetSprite ballColoredIcon;
    public final OffsetSprite bubbleR3Icon;
    public final OffsetSprite bubble10Icon;
    public final OffsetSprite ballWhite20Icon;
    public final OffsetSprite circle10Icon;
    public final TextureRegion bubbleRegion;
    public final TextureRegion bubbleNumRegion;
    public final OffsetSprite magneticIcon;
    public final OffsetSprite attractorIcon;
    public final OffsetSprite ballWhite10Icon;
    public final OffsetSprite stoneSmallIcon;
    public final OffsetSprite stoneMediumIcon;
    public final OffsetSprite stoneLargeIcon;
    public final TextureRegion brilliantSmallRegion;
    public final TextureRegion brilliantMediumRegion;
    public final TextureRegion brilliantLargeRegion;
    public final TextureRegion zoneMarkRegion;
    public final Texture borderTexture;

    public final TextureRegion buttonRegion;
    public final OffsetSprite buttonBgIcon;
    public final OffsetSprite pauseIcon;
    public final OffsetSprite buttonGreenIcon;
    public final Texture gradientTexture;
    public final Texture line1Texture, line2Texture;
    public final Texture boomTexture;
    public final TextureRegion rectRegion;
    public final TextureRegion buttonFrameRegion;
    public final Texture cloudTexture;

    public final Sound coinDropSound;
    public final Sound shotSound;
    public final Sound clickSound;
    public final Sound popSound;
    public final Sound dripSound;
    public final Sound suckSound;
    public final Sound bubblingSound;

    public final Sound magicSound;
    public final Music music;
    public final FadeAnimator musicFader;

    public final ResourceBase grayscaleShader;
    public final ResourceBase defaultGrayShader;
    public final ResourceBase redlineShader;
    public final ResourceBase sunShader;
    public final ResourceBase eyeShader;
    public final ResourceBase windowShader;
    public final ResourceBase rockShader;
    public final ResourceBase marathonShader;
    public final ResourceBase clockShader;

    public final GameWorld levelInput;
    public final ColorLevelPack levelPack;

    public final Profiler profiler = new Profiler();
    public final PendingAssets assets = new PendingAssets();

    /**
     * The wall texture currently loaded, or null before the first nextWallTexture call.
     */
    private FileTexture wallTexture;
    private final String[] wallPaths = {"data/wall1.png", "data/wall2.png", "data/wall3.png"};
    /**
     * Index into wallPaths of wallTexture, or -1 when none is loaded; nextInt never returns -1, so
     * the first call always loads a file.
     */
    private int wallIndex = -1;

    /**
     * Order matters here. Game.screenLayout is set first because the sprites below, and applyScale
     * inside each shader, read it. Every fetch comes before the loaders are released. makeCurrent
     * runs last, so Game.gameData points here only once loading has succeeded.
     */
    PlayResources() {
        final int screenHeight = Gdx.graphics.getHeight();
        final int maxWidth;
        // maxWidth is Gdx.graphics.getWidth() unless that exceeds two thirds of screenHeight. Past that point
        // the width is capped and forced even. For example, with screenHeight 800 and Gdx.graphics.getWidth()
        // 600, the cap gives Math.round(266.67) * 2 = 534.
        if (screenHeight * 2f / 3f >= Gdx.graphics.getWidth()) {
            maxWidth = Gdx.graphics.getWidth();
        } else {
            maxWidth = Math.round(screenHeight / 3f) * 2;
        }
        Game.logInfo("Play screen width: " + maxWidth);
        final int layoutSize;
        // Widths below 240 are rejected. Widths 240–383 use the small layout with 320-sized
        // assets; 384 or more use the large one with 480-sized assets. For example, a 360x800
        // display keeps maxWidth 360 (533.3 is not below it) and gets the small layout.
        if (maxWidth < 240) {
            throw new IllegalStateException("Unsupported screen size");
        } else if (maxWidth < 384) {
            Game.screenLayout = ScreenLayout.createSmall(maxWidth);
            layoutSize = 320;
        } else {
            Game.screenLayout = ScreenLayout.createLarge(maxWidth);
            layoutSize = 480;
        }
        // Loader 0 combines the pack file "data/" + Game.resourcePrefix + "0" with a file-based
        // ResourceCollector. The strings, space.png, the plain textures, the shaders and the level
        // pack all come from it.
        final ObjectSource base = createLoader(0);
        strings = (StringTable) base.fetch("strings");
        ObjectSource img;
        FontResource fontInfo;
        Texture fontMap;
        // Both branches assign the same final fields from layout-specific files. The default
        // branch cannot be reached, because layoutSize is only 320 or 480, but it is needed for
        // definite assignment of those final fields.
        switch (layoutSize) {
            case 480:
                // Large layout: the atlas, fonts and button textures come from loader 2, a plain
                // ResourceCollector.
                img = createLoader(2);
                texturePack = (AtlasResource) img.fetch("texpack480.txt");

                fontInfo = (FontResource) img.fetch("font/balls2-480.fnt");
                // Glyph tweaks are applied to the FontResource before buildFontRegion builds the
                // font from it. The two branches tweak different glyphs by different amounts.
                GlyphAdjuster.shift(fontInfo.getGlyph(':'), 1f, 2f);
                ballsFont = buildFontRegion(fontInfo, texturePack.findRegion("balls2"));
                disposables.add(ballsFont);

                fontInfo = (FontResource) img.fetch("font/thin-480.fnt");
                fontMap = (Texture) img.fetch("font/thin-480_0.png");
                thinFont = buildFont(fontInfo, fontMap);
                disposables.add(thinFont);

                fontInfo = (FontResource) img.fetch("font/score-480.fnt");
                scoreFont = buildFontRegion(fontInfo, texturePack.findRegion("score"));
                disposables.add(scoreFont);

                fontInfo = (FontResource) img.fetch("font/num-480.fnt");
                // In the large digit font, '1' narrows by 1 and every other digit widens by 1.
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('0'), 1f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('1'), -1f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('2'), 1f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('3'), 1f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('4'), 1f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('5'), 1f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('6'), 1f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('7'), 1f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('8'), 1f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('9'), 1f);
                fontMap = (Texture) img.fetch("font/num-480_0.png");
                numFont = buildFont(fontInfo, fontMap);
                // Only the texture under numFont's region is switched to linear filtering here.
                numFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
                disposables.add(numFont);

                fontInfo = (FontResource) img.fetch("font/mark-480.fnt");
                GlyphAdjuster.shift(fontInfo.getGlyph(':'), 1f, 0f);
                // In the large mark font, the digits get a y shift of -2, '/' gets -1, and ':'
                // moves by 1 along x.
                GlyphAdjuster.shift(fontInfo.getGlyph('0'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('1'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('2'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('3'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('4'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('5'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('6'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('7'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('8'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('9'), 0f, -2f);
                GlyphAdjuster.shift(fontInfo.getGlyph('/'), 0f, -1f);
                markFont = buildFontRegion(fontInfo, texturePack.findRegion("mark"));
                disposables.add(markFont);

                fontMap = (Texture) img.fetch("touch-1-480.png");
                touchButton = OffsetSprite.createFromTexture(fontMap, Game.screenLayout.frameSize, false);

                fontMap = (Texture) img.fetch("flip-1-480.png");
                flipButton = OffsetSprite.createFromTexture(fontMap, Game.screenLayout.frameSize, false);

                fontMap = (Texture) img.fetch("launcher-colored-480.png");
                launcherTexture = repeatTexture(fontMap);

                // Fetched from base rather than img, because HybridLoader sends names that start
                // with "space" to the pack even when they end in .png.
                fontMap = (Texture) base.fetch("space.png");
                spaceTexture = repeatTexture(fontMap);
                break;
            case 320:
                // Small layout: the same fields, loaded through loader 1 from the unsuffixed file
                // names.
                img = createLoader(1);
                texturePack = (AtlasResource) img.fetch("texpack.txt");
                disposables.add(texturePack);

                fontInfo = (FontResource) img.fetch("font/balls2.fnt");
                GlyphAdjuster.shift(fontInfo.getGlyph(':'), 0f, 1f);
                GlyphAdjuster.shift(fontInfo.getGlyph('('), 0f, 1f);
                GlyphAdjuster.shift(fontInfo.getGlyph(')'), 0f, 1f);
                ballsFont = buildFontRegion(fontInfo, texturePack.findRegion("balls2"));
                disposables.add(ballsFont);

                fontInfo = (FontResource) img.fetch("font/thin.fnt");
                fontMap = (Texture) img.fetch("font/thin_0.png");
                thinFont = buildFont(fontInfo, fontMap);
                disposables.add(thinFont);

                fontInfo = (FontResource) img.fetch("font/score.fnt");
                GlyphAdjuster.shift(fontInfo.getGlyph('-'), 0f, 2f);
                scoreFont = buildFontRegion(fontInfo, texturePack.findRegion("score"));
                disposables.add(scoreFont);

                fontInfo = (FontResource) img.fetch("font/num.fnt");
                // Unlike the large branch, '1' is left unchanged here and the other digits widen
                // by 2.
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('0'), 2f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('2'), 2f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('3'), 2f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('4'), 2f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('5'), 2f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('6'), 2f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('7'), 2f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('8'), 2f);
                GlyphAdjuster.adjustWidth(fontInfo.getGlyph('9'), 2f);
                fontMap = (Texture) img.fetch("font/num_0.png");
                numFont = buildFont(fontInfo, fontMap);
                numFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
                disposables.add(numFont);

                fontInfo = (FontResource) img.fetch("font/mark.fnt");
                GlyphAdjuster.shift(fontInfo.getGlyph(':'), 0f, 1f);
                GlyphAdjuster.shift(fontInfo.getGlyph('/'), 0f, 1f);
                markFont = buildFontRegion(fontInfo, texturePack.findRegion("mark"));
                disposables.add(markFont);

                fontMap = (Texture) img.fetch("touch-1.png");
                touchButton = OffsetSprite.createFromTexture(fontMap, Game.screenLayout.frameSize, false);

                fontMap = (Texture) img.fetch("flip-1.png");
                flipButton = OffsetSprite.createFromTexture(fontMap, Game.screenLayout.frameSize, false);

                fontMap = (Texture) img.fetch("launcher-colored.png");
                launcherTexture = repeatTexture(fontMap);

                fontMap = (Texture) base.fetch("space.png");
                spaceTexture = repeatTexture(fontMap);
                break;
            default:
                throw new IllegalStateException();
        }

        // From here on, both layouts share the same region names; sizes come from
        // Game.screenLayout values such as frameHeight, barHeight, textHeight and buttonSpan.
        speakerIcon = OffsetSprite.createSprite(texturePack.findRegion("speaker"), Game.screenLayout.frameHeight);
        speakerOffIcon = OffsetSprite.createSprite(texturePack.findRegion("speaker-off"), Game.screenLayout.frameHeight);

        musicIcon = OffsetSprite.createSprite(texturePack.findRegion("music"), Game.screenLayout.frameHeight);
        musicOffIcon = OffsetSprite.createSprite(texturePack.findRegion("music-off"), Game.screenLayout.frameHeight);

        bubbleIcon = OffsetSprite.createSprite(texturePack.findRegion("bubble-16"), Game.screenLayout.barHeight);
        ballWhiteIcon = OffsetSprite.createSprite(texturePack.findRegion("ball-white-12"), Game.screenLayout.barHeight);

        ringIcon = OffsetSprite.createSprite(texturePack.findRegion("ring-18"), Game.screenLayout.textHeight);
        shieldIcon = new Sprite(texturePack.findRegion("shield-16"));
        sniperIcon = new Sprite(texturePack.findRegion("sniper-16"));

        starSmallIcon = OffsetSprite.createSprite(texturePack.findRegion("star-16"), Game.screenLayout.barHeight);
        starLargeIcon = OffsetSprite.createSprite(texturePack.findRegion("star-24"), Game.screenLayout.textHeight);

        lockIcon = new Sprite(texturePack.findRegion("lock-16"));

        ballWhiteRegion = texturePack.findRegion("ball-white");
        ball14Region = texturePack.findRegion("ball-14-tex2");

        targetMarker = OffsetSprite.createSprite(texturePack.findRegion("target-marker"), Game.screenLayout.buttonSpan);

        // One region feeds two sprites that differ only in the final flag; the second is also
        // drawn at half alpha.
        final AtlasRegion bubbleIconTexture = texturePack.findRegion("ball-white-8");
        ball8Icon = OffsetSprite.createSprite(bubbleIconTexture, Game.screenLayout.buttonSpan, false);

        ball8TintedIcon = OffsetSprite.createSprite(bubbleIconTexture, Game.screenLayout.buttonSpan, true);
        ball8TintedIcon.setAlpha(0.5f);

        ballColoredIcon = OffsetSprite.createSprite(texturePack.findRegion("ball-colored"), Game.screenLayout.frameHeight);

        bubbleR3Icon = OffsetSprite.createSprite(texturePack.findRegion("bubble-r3"), Game.screenLayout.buttonSpan);
        bubble10Icon = OffsetSprite.createSprite(texturePack.findRegion("bubble-10"), Game.screenLayout.textHeight);
        ballWhite20Icon = OffsetSprite.createSprite(texturePack.findRegion("ball-white-20"), Game.screenLayout.textHeight);
        circle10Icon = OffsetSprite.createSprite(texturePack.findRegion("circle-10"), Game.screenLayout.textHeight);
        bubbleRegion = texturePack.findRegion("bubble");
        bubbleNumRegion = texturePack.findRegion("bubble-num");

        magneticIcon = OffsetSprite.createSprite(texturePack.findRegion("magnetic-16"), Game.screenLayout.barHeight);
        attractorIcon = OffsetSprite.createSprite(texturePack.findRegion("attractor-16"), Game.screenLayout.barHeight);
        ballWhite10Icon = OffsetSprite.createSprite(texturePack.findRegion("ball-white-10"), Game.screenLayout.barHeight);

        stoneSmallIcon = OffsetSprite.createSprite(texturePack.findRegion("stone-s"), Game.screenLayout.frameHeight);
        stoneMediumIcon = OffsetSprite.createSprite(texturePack.findRegion("stone-m"), Game.screenLayout.frameHeight);
        stoneLargeIcon = OffsetSprite.createSprite(texturePack.findRegion("stone-l"), Game.screenLayout.frameHeight);
        brilliantSmallRegion = texturePack.findRegion("brilliant-n-s");
        brilliantMediumRegion = texturePack.findRegion("brilliant-n-m");
        brilliantLargeRegion = texturePack.findRegion("brilliant-n-l");
        zoneMarkRegion = texturePack.findRegion("zone-mark");

        // "border-16.png" ends in .png without the "space" prefix, so HybridLoader serves it
        // through the ResourceCollector. It repeats along u and clamps along v.
        borderTexture = (Texture) base.fetch("border-16.png");
        borderTexture.setWrap(TextureWrap.Repeat, TextureWrap.ClampToEdge);

        buttonRegion = texturePack.findRegion("button");

        buttonBgIcon = OffsetSprite.createSprite(texturePack.findRegion("button-bg"), Game.screenLayout.frameHeight);
        pauseIcon = OffsetSprite.createSprite(texturePack.findRegion("pause"), Game.screenLayout.frameHeight);
        buttonGreenIcon = OffsetSprite.createSprite(texturePack.findRegion("button-g"), Game.screenLayout.frameHeight);
        // repeatTexture changes the fetched texture in place and returns that same object.
        gradientTexture = repeatTexture((Texture) base.fetch("gradient-16-2.png"));
        line1Texture = repeatTexture((Texture) base.fetch("line-1.png"));
        line2Texture = repeatTexture((Texture) base.fetch("line-2.png"));
        boomTexture = repeatTexture((Texture) base.fetch("boom-8.png"));

        rectRegion = texturePack.findRegion("rect-16");
        buttonFrameRegion = texturePack.findRegion("button-frame");

        cloudTexture = repeatTexture((Texture) base.fetch("cloud2.png"));

        // Each loadSound call registers the raw buffer in disposables but returns it wrapped in a
        // GuardedSound.
        coinDropSound = loadSound("data/sound/coin-drop5.mp3");
        shotSound = loadSound("data/sound/shot.mp3");
        clickSound = loadSound("data/sound/click.mp3");
        popSound = loadSound("data/sound/pop.mp3");
        dripSound = loadSound("data/sound/drip2.mp3");
        suckSound = loadSound("data/sound/suck2.mp3");
        bubblingSound = loadSound("data/sound/bubbling.mp3");
        magicSound = loadSound("data/sound/magic.mp3");

        // The music is opened directly from the file system rather than through a loader, so it is
        // registered here by hand.
        music = Gdx.audio.newMusic(Gdx.files.getFile("data/music/track1.mp3"));
        music.setLooping(true);
        music.setVolume(1f);
        disposables.add(music);
        musicFader = new FadeAnimator(music, 0.5f);

        // Each CompiledShader registers itself on success; the first one that fails throws
        // IllegalStateException and ends construction. Arguments are vertex name then fragment
        // name, so this pair is the reverse of defaultGrayShader's.
        grayscaleShader = new CompiledShader(this, base, "grayscale", "default");
        defaultGrayShader = new CompiledShader(this, base, "default", "grayscale");
        redlineShader = new CompiledShader(this, base, "default", "redline");
        sunShader = new CompiledShader(this, base, "default", "sun");
        eyeShader = new CompiledShader(this, base, "eye", "eye");
        windowShader = new CompiledShader(this, base, "grayscale", "window");
        rockShader = new CompiledShader(this, base, "default", "rock");
        marathonShader = new CompiledShader(this, base, "eye", "marathon");
        clockShader = new CompiledShader(this, base, "default", "clock");

        levelInput = new GameWorld(Viewport.DEFAULT_VIEWPORT);
        disposables.add(levelInput);

        levelPack = (ColorLevelPack) base.fetch("levelpack");

        // Nothing below fetches any more, so both loaders are released here, img first.
        img.release();

        base.release();

        makeCurrent();
    }

    /**
     * Wraps the whole texture as a single region and delegates, so both builders yield a font
     * whose colour is set to white.
     */
    private BitmapFont buildFont(FontResource info, Texture map) {
        return buildFontRegion(info, new TextureRegion(map));
    }

    private BitmapFont buildFontRegion(FontResource info, TextureRegion region) {
        final BitmapFont font = new BitmapFont(info, region, false);
        font.setColor(Color.WHITE);
        return font;
    }

    /**
     * Size 0 gives the hybrid loader: the pack file's textures are registered at once, and file
     * lookups go through a ResourceCollector that registers what it loads. Sizes 1 and 2 both
     * return a plain ResourceCollector. Any other value fails the assertion, or returns null when
     * assertions are off.
     */
    private ObjectSource createLoader(int size) {
        switch (size) {
            case 0:
                final BinaryResourceBundle packLoader = new BinaryResourceBundle(Gdx.files.getFile("data/" + Game.resourcePrefix + 0));
                final ResourceCollector packCollector = new ResourceCollector(this);
                disposables.addAll(packLoader.getTextures());
                return new HybridLoader(this, packCollector, packLoader);
            case 1:
            case 2:
                return new ResourceCollector(this);
            default:
                assert false;

                return null;
        }
    }

    /**
     * Replaces the "${scale}" and "${screen.scale}" placeholders with Game.screenLayout's uiScale
     * and pixelScale, formatted by NumberUtil.formatFloat with 5. Game.screenLayout must be set
     * before any call. Text without the placeholders comes back unchanged.
     */
    static String applyScale(String text) {
        return text.replace("${scale}", NumberUtil.formatFloat(Game.screenLayout.uiScale, 5))
                .replace("${screen.scale}", NumberUtil.formatFloat(Game.screenLayout.pixelScale, 5));
    }

    /**
     * The raw buffer, not the wrapper, goes into disposables, so disposeAll frees it directly. The
     * GuardedSound only adds the sound-setting check to the play calls.
     */
    public Sound loadSound(String path) {
        final Sound buffer = Gdx.audio.newSound(Gdx.files.getFile(path));
        disposables.add(buffer);
        return new GuardedSound(this, buffer);
    }

    /**
     * Picks one of the wallPaths entries at random. A repeat of the last index returns the loaded
     * texture again; a new index releases the old texture, which also drops it from disposables,
     * and loads the new file. For example, with wallIndex 1, a draw of 2 releases data/wall2.png
     * and loads data/wall3.png.
     */
    public Texture nextWallTexture() {
        FileTexture tex;
        final int index = MathUtil.random.nextInt(wallPaths.length);
        if (index == wallIndex) {
            tex = wallTexture;
        } else {
            // The fields are cleared before loading, so if the new FileTexture throws they do not
            // point at the texture just released.
            if (wallTexture != null) {
                wallTexture.a();
                wallTexture = null;
                wallIndex = -1;
            }

            wallTexture = new FileTexture(this, wallPaths[index]);
            wallIndex = index;
            tex = wallTexture;
        }

        return tex;
    }

    /**
     * Changes the texture in place and returns it, so a fetch can be wrapped inline.
     */
    public Texture repeatTexture(Texture texture) {
        texture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
        return texture;
    }

    /**
     * Calls a() on each entry, newest first. A descending index loop copes with entries removing
     * themselves during a(), as FileTexture does: only entries already visited shift down, whereas
     * an iterator would throw ConcurrentModificationException. The list itself is not cleared.
     */
    public void disposeAll() {
        for (int i = disposables.size() - 1; i >= 0; i--) {
            disposables.get(i).a();
        }
        // The globals are cleared only when this instance is current, so disposing an older
        // instance leaves a newer one published.
        if (Game.gameData == this) {
            Game.gameData = null;
            Game.settings = null;
        }
    }

    /**
     * Also called from RenderLoopApp.resume to republish this instance.
     */
    public void makeCurrent() {
        Game.gameData = this;
    }
}
