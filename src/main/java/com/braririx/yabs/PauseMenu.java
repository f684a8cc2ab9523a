/*
 * Pause overlay that shows a "Game paused" title, a row of three buttons and a header widget on a
 * translucent strip. The right button is Menu with no current task and the quit button with one.
 * With a current task it also shows a fading "Progress saved" notice during the first 3 seconds of
 * elapsed time, which only update increases.
 */
package com.braririx.yabs;

class PauseMenu implements Widget {
	
	private final float width;
	private final float height;
	
	final GameScreen game;
	final TextButton resumeButton;
	final TextButton restartButton;
	final TextButton menuButton;
	final TextButton quitButton;
	final MenuButtons header;
	final float headerOffset;
	final Color paint;
	float elapsed;
	
	PauseMenu(GameScreen game) {
		this.game = game;
		// Three button widths and two gaps, matching the left, centre and right buttons.
		this.width = Game.screenLayout.buttonWidth + Game.screenLayout.tileGap + Game.screenLayout.buttonWidth + Game.screenLayout.tileGap + Game.screenLayout.buttonWidth;
		// Room for one button row, a margin and the bold title ascent.
		this.height = Game.screenLayout.cardHeight + Game.screenLayout.margin + FontType.BOLD.getAscent();
		this.resumeButton = (TextButton) new TextButton(Game.screenLayout.buttonWidth, Game.screenLayout.cardHeight, "Resume").setClickListener(new ResumeAction(this));
		this.restartButton = (TextButton) new TextButton(Game.screenLayout.buttonWidth, Game.screenLayout.cardHeight, "Restart").setClickListener(new RestartAction(this));
		this.menuButton = (TextButton) new TextButton(Game.screenLayout.buttonWidth, Game.screenLayout.cardHeight, "Menu").setClickListener(new PauseMenuAction(this));
		this.quitButton = (TextButton) new TextButton(Game.screenLayout.buttonWidth, Game.screenLayout.cardHeight, "Menu").setClickListener(new QuitAction(this));
		this.header = ServiceLocator.get(MenuButtons.class);
		this.headerOffset = Game.screenLayout.scaleValue(25);
		this.paint = new Color();
		return;
		}
	
	@Override
	public void update(float delta) {
		elapsed += delta;
		return;
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		float width = Game.screenLayout.camera.getWidth();
		float hw = width * 0.5f;
		float headerH = header.getHeight();
		// The notice needs both a current task and elapsed under 3, because after 3 both fades are
		// zero.
		if (game.currentTask != null && elapsed < 3) {
			renderer.clipToAlignedXY(Alignment.CENTER, VerticalAlignment.TOP, width, -headerOffset);
			// Two clips are pushed here, and both popClip calls below must stay paired with them.
			renderer.clipTo(0, 0, width, headerH);
			// fadeOut stays 1 until elapsed reaches 2, then falls to 0 at 3; at 2.5 it is 0.5.
			float fadeOut = MathUtil.clampedInverseLerp(3 - elapsed, 0, 1);
			paint.set(Game.blackTranslucent).alpha *= fadeOut;
			renderer.drawFrame(0, 0, width, headerH, paint);
			// The text fades in over the first 0.5 s and fades out with fadeOut.
			paint.set(Game.mint).alpha = MathUtil.clampedInverseLerp(elapsed, 0, 0.5f) * fadeOut;
			renderer.setColor(paint);
			renderer.drawTextAlignedY("Progress saved", Alignment.CENTER, VerticalAlignment.MIDDLE);
			renderer.popClip();
			renderer.popClip();
			}
		renderer.setColor(Color.DEFAULT);
		renderer.drawTextAlignedY("Game paused", Alignment.CENTER, VerticalAlignment.TOP);
		renderer.drawWidgetAlignedXYFlush(resumeButton, Alignment.LEFT, VerticalAlignment.BOTTOM, 0);
		renderer.drawWidgetAlignedXYFlush(restartButton, Alignment.CENTER, VerticalAlignment.BOTTOM, 0);
		// QuitAction saves currentTask, so it is only offered when currentTask is set.
		TextButton rightButton = game.currentTask == null ? menuButton : quitButton;
		renderer.drawWidgetAlignedXYFlush(rightButton, Alignment.RIGHT, VerticalAlignment.BOTTOM, 0);
		renderer.clipToAlignedXY(Alignment.CENTER, VerticalAlignment.BOTTOM, 0, 0);
		// Starting at -hw makes the strip span the full camera width around the centre, just below
		// headerOffset.
		renderer.drawFrame(-hw, -headerH - headerOffset, width, headerH, Game.blackTranslucent);
		renderer.drawWidgetAlignedXYFlush(header, Alignment.CENTER, VerticalAlignment.TOP, headerOffset);
		renderer.popClip();
		}
	
	@Override
	public float getWidth() {
		return width;
		}
	
	@Override
	public float getHeight() {
		return height;
		}
	
	}
