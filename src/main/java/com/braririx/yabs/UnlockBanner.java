/*
 * Clickable banner that reads "Stage N unlocked" for the scene given to setStage and uses that
 * scene's palette colour; nothing is drawn until a scene is set.
 */
package com.braririx.yabs;

public class UnlockBanner implements Widget {
	
	private final TextBuffer labelBuilder;
	private final float textWidth;
	private final float height;
	private final TextButton banner;
	
	private Scene stage;
	
	public UnlockBanner(float height) {
		this.labelBuilder = new TextBuffer(20);
		// Width is measured once from the text for index 0, "Stage 1 unlocked", plus a margin on
		// each side, and is not remeasured for later numbers.
		buildText(0);
		this.textWidth = Game.screenLayout.margin + FontType.BOLD.measure(labelBuilder).width + Game.screenLayout.margin;
		this.height = height;
		this.banner = new TextButton(textWidth, this.height, labelBuilder, Game.lightGray);
		return;
		}
	
	private TextBuffer buildText(int stageIndex) {
		return labelBuilder.clear().append("Stage ").append(stageIndex + 1).append(" unlocked");
		}
	
	public UnlockBanner addAction(ClickListener messageAction) {
		banner.setClickListener(messageAction);
		return this;
		}
	
	@Override
	public void update(float delta) { }
	
	public void setStage(Scene stage) {
		this.stage = stage;
		return;
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		if (stage != null) {
			// The text is rebuilt from the scene index on every draw.
			buildText(stage.index());
			banner.setColor(ColorLookup.getPalette(stage.index()));
			renderer.drawWidgetAlignedXYFlush(banner, Alignment.CENTER, VerticalAlignment.BOTTOM, 0);
			}
		return;
		}
	
	@Override
	public float getWidth() {
		return textWidth;
		}
	
	@Override
	public float getHeight() {
		return height;
		}
	
	}
