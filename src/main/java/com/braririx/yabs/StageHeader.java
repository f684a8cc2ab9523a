/*
 * Header for the level-select screen. It draws a clock in the top-right corner, a strip thumbSize
 * tall with the stage number and a bar, and then the level list, centred. update drives both the
 * clock and the list.
 */
package com.braririx.yabs;

class StageHeader extends DelegatingWidget {

	final LevelController owner;
	final ClockWidget icon = ServiceLocator.get(ClockWidget.class);

	StageHeader(LevelController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void update(float elapsed) {
		icon.update(elapsed);
		owner.levelList.update(elapsed);
	}

	@Override
	public void draw(HudRenderer g) {
		g.draw();
		g.drawWidgetAlignedXYFlush(icon, Alignment.RIGHT, VerticalAlignment.TOP, Game.screenLayout.columnGap);
		TextBuffer textBuilder = ThreadBuffers.bufferFor(50);
		g.clipTo(0, getHeight() - Game.screenLayout.thumbSize, getWidth(), Game.screenLayout.thumbSize);
		// currentStage is zero-based, so stage 0 reads "Stage 1".
		g.drawTextAlignedY(textBuilder.reset().append("Stage ").append(owner.currentStage + 1), Alignment.CENTER, VerticalAlignment.MIDDLE);
		g.drawBar(0, 0, getWidth(), Color.WHITE);
		g.popClip();
		g.drawWidgetAlignedFlush(owner.levelList, Alignment.CENTER, 0);
	}
}
