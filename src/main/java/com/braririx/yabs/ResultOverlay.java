/*
 * End-of-level panel that fades in its message, then on success draws a bonus bar, slides in the
 * stars panel and counts up its stars, then shows buttons. setResult, then setState with a nonzero
 * value, start the sequence; reset returns to idle. One Timeline drives every stage through its
 * intervals, and update grows slideY, which is also the reported height.
 */
package com.braririx.yabs;

class ResultOverlay implements Widget {
	
	/**
	 * Null until setResult; draw shows no message while it is null.
	 */
	LevelOutcome result;
	/**
	 * 0 means idle and the timeline does not advance; 2 gives three buttons and the wide panel,
	 * and any other nonzero value gives two.
	 */
	int state;
	float messageTimer;
	
	final GameScreen game;
	final Timeline timeline;
	final Interval fadeAnim;
	final Interval bonusAnim;
	final Interval slideAnim;
	final Interval sparkleAnim;
	final Interval buttonsAnim;
	final Color paint;
	final float panelWidth;
	final float panelWidthWide;
	final float padding;
	final float messageY;
	final float bonusOffset;
	
	float slideY;
	
	final TextButton replayButton;
	final TextButton nextButton;
	final TextButton skipButton;
	final TextButton menuButton;
	
	ResultOverlay(GameScreen game) {
		this.game = game;
		this.timeline = new Timeline();
		this.fadeAnim = timeline.addInterval(0.5f);
		this.bonusAnim = timeline.addInterval(0.2f);
		this.slideAnim = timeline.addInterval(0.5f);
		this.sparkleAnim = timeline.addInterval(1.5f);
		// Zero-length interval placed after slideAnim, so the buttons wait for the slide.
		this.buttonsAnim = timeline.addIntervalAfter(slideAnim, 0f);
		this.paint = new Color();
		this.panelWidth = Game.screenLayout.buttonWidth + Game.screenLayout.tileGap + Game.screenLayout.buttonWidth;
		// Two buttons and a gap, or three buttons and two gaps when state is 2.
		this.panelWidthWide = panelWidth + Game.screenLayout.tileGap + Game.screenLayout.buttonWidth;
		this.padding = Game.screenLayout.tileGap;
		this.messageY = game.lineHeight + padding + Game.screenLayout.tileGap;
		this.bonusOffset = game.starsPanel.getHeight() + padding + Game.screenLayout.tileGap;
		this.slideY = game.lineHeight;
		this.replayButton = (TextButton) new TextButton(Game.screenLayout.buttonWidth, Game.screenLayout.cardHeight, "Replay").setClickListener(new ReplayAction(this));
		this.nextButton = (TextButton) new TextButton(Game.screenLayout.buttonWidth, Game.screenLayout.cardHeight, "Next").setClickListener(new NextAction(this));
		this.skipButton = (TextButton) new TextButton(Game.screenLayout.buttonWidth, Game.screenLayout.cardHeight, "Skip").setClickListener(new SkipAction(this));
		this.menuButton = (TextButton) new TextButton(Game.screenLayout.buttonWidth, Game.screenLayout.cardHeight, "Menu").setClickListener(new MenuAction(this));
		return;
	}
	
	private void drawMessage(HudRenderer renderer, LevelOutcome result) {
		paint.set(Color.DEFAULT);
		if (messageTimer > 0) {
			// Fades in as the timer drops: 0.3 gives alpha 0, 0.15 gives 0.5, and 0 gives full.
			paint.alpha = (0.3f - messageTimer) / 0.3f;
			}
		renderer.setColor(paint);
		TextBuffer text = ThreadBuffers.bufferFor(100).clear();
		// Without a current task the message names the level; with one it reads "Game over".
		if (game.currentTask == null) {
			if (game.levelLoaded) {
				text.append("Level ");
				}
			text.append(game.textBuilder).append(' ');
			// Any result other than Success reads "failed".
			text.append(result != LevelOutcome.Success ? "failed" : "complete");
			} else {
				text.append("Game over");
				}
		renderer.drawTextAlignedY(text, Alignment.CENTER, VerticalAlignment.TOP);
		return;
	}
	
	private void drawBonus(HudRenderer renderer) {
		Rect clipRect = renderer.getClipRect();
		float y = clipRect.height - game.lineHeight - padding;
		Rect viewport = Game.screenLayout.viewport;
		// Converts the viewport's left edge into clip-local x, so the bar grows from there across
		// the viewport as bonusAnim progresses.
		float x = viewport.x - clipRect.x;
		float w = viewport.width * bonusAnim.getProgress();
		renderer.drawBar(y, x, x + w, Color.DEFAULT);
		renderer.flush();
		return;
	}
	
	private void drawSlide(HudRenderer renderer) {
		float width = Gdx.graphics.getWidth();
		// Centres a full-window-width scissor on this panel.
		float x = -((width - getWidth()) / 2);
		float h = slideY - game.lineHeight - padding;
		renderer.scissorTo(x, 0, width, h);
		// Offset runs from -bonusOffset at progress 0 to 0 at progress 1; with bonusOffset 60 and
		// progress 0.5 it is -30.
		float offset = bonusOffset * (slideAnim.getProgress() - 1f);
		renderer.drawWidgetAlignedXYFlush(game.starsPanel, Alignment.CENTER, VerticalAlignment.TOP, offset + messageY);
		renderer.endScissor();
		return;
	}
	
	private void drawButtons(HudRenderer renderer) {
		if (state == 2) {
			renderer.drawWidgetAlignedXYFlush(replayButton, Alignment.LEFT, VerticalAlignment.BOTTOM, 0);
			TextButton nextButton = result == LevelOutcome.Success ? this.nextButton : this.skipButton;
			renderer.drawWidgetAlignedXYFlush(nextButton, Alignment.CENTER, VerticalAlignment.BOTTOM, 0);
			renderer.drawWidgetAlignedXYFlush(menuButton, Alignment.RIGHT, VerticalAlignment.BOTTOM, 0);
			} else {
				renderer.drawWidgetAlignedXYFlush(replayButton, Alignment.LEFT, VerticalAlignment.BOTTOM, 0);
				renderer.drawWidgetAlignedXYFlush(menuButton, Alignment.RIGHT, VerticalAlignment.BOTTOM, 0);
				}
		return;
	}
	
	@Override
	public void update(float delta) {
		if (result != null && messageTimer > 0) {
			messageTimer = Math.max(0, messageTimer - delta);
			}
		if (state != 0) {
			timeline.advance(delta);
			// A nonzero state requires setResult to have been called first.
			assert result != null;
			if (result == LevelOutcome.Success) {
				// Success also makes room for the stars panel; on failure with lineHeight 20,
				// margin 10, cardHeight 40 and progress 0.5, slideY = 20 + 0.5 * 50 = 45.
				float offset = bonusOffset + Game.screenLayout.margin + Game.screenLayout.cardHeight;
				slideY = game.lineHeight + fadeAnim.getProgress() * offset;
				} else {
					float offset = Game.screenLayout.margin + Game.screenLayout.cardHeight;
					slideY = game.lineHeight + fadeAnim.getProgress() * offset;
					}
			}
		return;
	}
	
	void setState(int state) {
		this.state = state;
		// Clearing the stars display lets the sparkle frames count up from zero.
		timeline.start();
		game.starsPanel.setStars(0);
		return;
	}
	
	void setResult(LevelOutcome result) {
		this.result = result;
		messageTimer = 0.3f;
		return;
	}
	
	@Override
	public void draw(HudRenderer renderer) {
		if (result != null) {
			drawMessage(renderer, result);
			}
		if (result == LevelOutcome.Success) {
			if (bonusAnim.isReached()) {
				drawBonus(renderer);
				}
			if (slideAnim.isReached()) {
				drawSlide(renderer);
				}
			if (sparkleAnim.isReached()) {
				// Progress 0.5 gives 1 star and 1.0 gives 3.
				int frameNum = (int) (sparkleAnim.getProgress() * 3);
				game.starsPanel.setStars(frameNum);
				}
			}
		// Buttons appear for both outcomes.
		if (buttonsAnim.isReached()) {
			drawButtons(renderer);
			}
		return;
		}
	
	@Override
	public float getWidth() {
		return state == 2 ? panelWidthWide : panelWidth;
		}
	
	@Override
	public float getHeight() {
		return slideY;
		}
	
	/**
	 * Stops the timeline and shrinks slideY back to one line.
	 */
	void reset() {
		result = null;
		state = 0;
		timeline.stop();
		slideY = game.lineHeight;
		}
	
	}
