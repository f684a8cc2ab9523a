/*
 * Stacks a title and its widgets from the top down, each centred on the list's width. The width
 * grows to the widest item as items are added. update is forwarded to every item, and the height
 * is recomputed on every call from the item heights and margins.
 */
package com.braririx.yabs;

import java.util.ArrayList;

/**
 * A vertical menu: the title, then its items one under another, all centred.
 */
public class LabelList implements Widget {
	private final String title;
	private final float titleHeight;
	private final ArrayList<Widget> items = new ArrayList<>();
	private float width;

	public LabelList(String title) {
		this.title = title;
		this.titleHeight = FontType.BOLD.lineHeight();
		this.width = FontType.BOLD.measure(title).width;
	}

	public Label addLabel(String text) {
		Label label = new Label(text);
		addItem(label);
		return label;
	}

	public void addItem(Widget item) {
		items.add(item);
		// Width only ever grows, and an item is measured once when it is added; later size changes
		// are not seen.
		width = Math.max(width, item.getWidth());
	}

	@Override
	public void update(float deltaTime) {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).update(deltaTime);
		}
	}

	@Override
	public void draw(HudRenderer hudRenderer) {
		// Drawing starts at the top: the title sits one title height below getHeight, and each
		// item then steps down by a margin plus its own height.
		float y = getHeight() - titleHeight;
		hudRenderer.setColor(Color.DEFAULT);
		hudRenderer.drawTextFlush(title, Alignment.CENTER, y);
		for (int i = 0; i < items.size(); i++) {
			Widget item = items.get(i);
			y -= Game.screenLayout.margin + item.getHeight();
			hudRenderer.drawWidgetAlignedFlush(item, Alignment.CENTER, y);
		}
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		// E.g. a title of 30, a margin of 10 and two items 50 high give 30 + 60 + 60 = 150.
		float height = titleHeight;
		for (int i = 0; i < items.size(); i++) {
			height += Game.screenLayout.margin + items.get(i).getHeight();
		}
		return height;
	}
}
