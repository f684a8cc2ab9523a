/*
 * Top-level widget of the marathon screen; it updates the logo and stage list, draws the logo at
 * the top right, draws a thumbSize-high title band with a bar, and draws the stage list clipped
 * below it.
 */
package com.braririx.yabs;

class TitleScreen extends DelegatingWidget {
	
	final MarathonScreen screen;
	final ClockWidget logo;
	
	TitleScreen(MarathonScreen screen) {
		this.screen = screen;
		this.logo = ServiceLocator.get(ClockWidget.class);
		return;
		}
	
	@Override
	public void update(float delta) {
		logo.update(delta);
		screen.stageList.update(delta);
		return;
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		renderer.draw();
		renderer.drawWidgetAlignedXYFlush(logo, Alignment.RIGHT, VerticalAlignment.TOP, Game.screenLayout.inset);
		// Bottom of the title band; everything below it belongs to the stage list.
		float titleY = getHeight() - Game.screenLayout.thumbSize;
		renderer.clipTo(0, titleY, getWidth(), Game.screenLayout.thumbSize);
		renderer.drawTextAlignedY("Yabs", Alignment.CENTER, VerticalAlignment.MIDDLE);
		renderer.drawBar(0, 0, getWidth(), Color.DEFAULT);
		renderer.popClip();
		renderer.clipTo(0, 0, getWidth(), titleY);
		renderer.drawWidgetAlignedXYFlush(screen.stageList, Alignment.CENTER, VerticalAlignment.TOP, 0);
		renderer.popClip();
		return;
		}
	
	}
