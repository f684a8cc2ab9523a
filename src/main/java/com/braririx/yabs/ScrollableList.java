/*
 * Vertically scrolling list widget backed by an ObjectPool of up to 200 ListItem slots.
 * Coordinates are Y-up: row i's bottom lies at contentHeight − slot·(i+1) + scrollOffset, so a
 * larger offset moves rows up. ListInputHandler and ListGestureDetector set the scroll, pressed
 * and selected indices, and update advances flings. draw records the on-screen origin that later
 * hit tests use and passes each visible row, with style bits, to the Renderable. Most public
 * methods assert they run on the scheduler thread.
 */
package com.braririx.yabs;

public class ScrollableList implements Widget {
	/**
	 * Backdrop color: black at 30% alpha.
	 */
	private static final Color shadowColor = new Color(0f, 0f, 0f, 0.3f);

	private final float width;
	private final float height;
	private final float itemHeight;
	private final float itemSpacing;
	private final float horizontalPadding;

	// The following variables are only updated after the item count changes
	private float contentHeight; // Actual vertical size of the content
	private int centerInset; // Amt to inset first and last item to center them
	/**
	 * Capacity is 200; adds beyond that are dropped.
	 */
	final ObjectPool items = new ObjectPool(200, ListItem.class, new ItemSupplier(this));
	/**
	 * -1 means no selection, and the same holds for pressedIndex.
	 */
	int selectedIndex = -1;

	int scrollOffset;
	private final int slotHeight; // Height + spacing

	/**
	 * Bottom-left of the list on screen, taken from the clip rect in draw; hit tests before the
	 * first draw use (0,0).
	 */
	private final Vector2 origin = new Vector2();

	private final Renderable itemRenderer;
	private final TouchGestureDetector gestureDetector;
	int pressedIndex = -1;

	private boolean drawBackdrop;
	private boolean drawOutline;

	/**
	 * Fling length: flingRemaining counts down from it, and scrollVelocity is the starting speed.
	 */
	float flingDuration = 3.0f;
	float flingRemaining;
	float scrollVelocity;

	private float rowPosition(int itemIdx, int offset) {
		// Example: with contentHeight 200, itemHeight 40 and spacing 10 at offset 0, row 0's
		// bottom is at 150 and row 2's at 50.
		return contentHeight - (itemHeight + itemSpacing) * (itemIdx + 1) + offset;
	}

	int indexAt(float x, float y) {
		assert GlobalServices.isOnSchedulerThread();
		// The horizontal padding on each side is not hittable.
		if (x < origin.x + horizontalPadding || x >= origin.x + width - horizontalPadding) {
			return -1;
		}

		// fromTop measures downward from the content top, in scrolled space.
		float fromTop = origin.y + contentHeight - y;
		fromTop += scrollOffset;
		float height = itemHeight + itemSpacing;
		int itemIdx = (int) (fromTop / height);
		// Each slot starts with an itemSpacing gap and ends with the row. With slot 50 and spacing
		// 10, fromTop 135 hits row 2 and 105 falls in a gap. Points above the top give a negative
		// remainder and so return -1.
		return fromTop % height < itemSpacing || itemIdx >= items.size ? -1 : itemIdx;
	}

	boolean contains(float x, float y) {
		// Uses the whole width without padding, and only the visible content height.
		if (x < origin.x || x >= origin.x + width
				|| y < origin.y || y >= origin.y + contentHeight) {
			return false;
		}
		return true;
	}

	private float itemY(int itemIdx) {
		return rowPosition(itemIdx, scrollOffset);
	}

	private void updateLayout() {
		assert GlobalServices.isOnSchedulerThread();
		int numItems = items.size;
		// Example: itemHeight 40, spacing 10, slotHeight 50 and 3 items give 170 + 20 + 10 = 200;
		// with height 300 that stays 200 and centerInset is 0.
		float itemsHeight = slotHeight + numItems * itemHeight;
		// With 10 items the sum is 550, capped to 300, so centerInset is (300 − 40) / 2 = 130.
		contentHeight = Math.min(this.height, (numItems - 1) * itemSpacing + itemsHeight + itemSpacing);
		// Min inset needed for the scrollable region
		centerInset = (contentHeight < this.height) ? //
				0 : (int) ((contentHeight - itemHeight) / 2);
	}

	/**
	 * Cubic ease-out: duration 3 with 1.5 remaining gives 0.125 of scrollVelocity. The result is 0
	 * once the time runs out or the velocity has been zeroed.
	 */
	final float flingStep() {
		if (flingRemaining > 0) {
			float ratio = flingRemaining / flingDuration;
			return ratio * ratio * ratio * scrollVelocity;
		}
		return 0;
	}

	private void clampScroll() {
		assert GlobalServices.isOnSchedulerThread();
		// The furthest offset is all slots plus centerInset, minus the visible height. Hitting
		// either bound zeroes scrollVelocity, which ends a fling.
		float maxOffset = items.size * (itemHeight + itemSpacing) + centerInset - contentHeight;
		if (scrollOffset > maxOffset) {
			scrollOffset = (int) maxOffset;
			scrollVelocity = 0;
		}
		// Applied second, so this lower bound wins when maxOffset is below −slotHeight.
		if (scrollOffset < -slotHeight) {
			scrollOffset = -slotHeight;
			scrollVelocity = 0;
		}
	}

	public float scrollToItem(int index) {
		assert GlobalServices.isOnSchedulerThread();
		// The target puts the row's bottom at y = centerInset, which centers it once the list is
		// full: an inset of 130 in a 300-high view centers a 40-high row. Returns the clamped
		// result.
		float itemY = rowPosition(index, 0);
		scrollTo(centerInset - itemY);
		return scrollOffset;
	}

	public void scrollTo(float position) {
		assert GlobalServices.isOnSchedulerThread();
		scrollOffset = Math.round(position);
		clampScroll();
	}

	public void setScrollOffset(int offset) {
		assert GlobalServices.isOnSchedulerThread();
		scrollOffset = offset;
		clampScroll();
	}

	public int getScrollOffset() {
		assert GlobalServices.isOnSchedulerThread();
		return scrollOffset;
	}

	public void setItemCount(int count) {
		assert GlobalServices.isOnSchedulerThread();
		// Keep existing items
		items.size = MathUtil.clampInt(count, 0, items.size);
		if (selectedIndex >= count) {
			selectedIndex = -1;
		}
		if (pressedIndex >= count) {
			pressedIndex = -1;
		}
		updateLayout();
	}

	public int getItemCount() {
		assert GlobalServices.isOnSchedulerThread();
		return items.size;
	}

	public ScrollableList(float width, float height, float heightPerItem, float minSpacing,
			int flags, Renderable renderer) {
		this.width = width;
		this.height = height;
		itemHeight = heightPerItem;
		itemSpacing = minSpacing;
		horizontalPadding = minSpacing;
		// The slot height is truncated to int, and the scroll offset starts at one slot until
		// clamping adjusts it.
		slotHeight = (int) (this.itemHeight + this.itemSpacing);
		scrollOffset = slotHeight;

		gestureDetector = new ListGestureDetector(this, new ListInputHandler(this));
		itemRenderer = renderer;
		// Bit 0 hides the outline, bit 1 hides the backdrop
		drawOutline = (flags & 1) == 0;
		drawBackdrop = (flags & 2) == 0;
		updateLayout();
	}

	public void setItemState(int index, ItemState state) {
		assert GlobalServices.isOnSchedulerThread();
		((ListItem[]) items.elements)[index].state = state;
	}

	@Override
	public void draw(HudRenderer hudRenderer) {
		assert GlobalServices.isOnSchedulerThread();
		Rect clipRect = hudRenderer.getClipRect();
		origin.set(clipRect.x, clipRect.y);

		if (drawBackdrop) {
			hudRenderer.drawFrame(0, 0, width, contentHeight, shadowColor);
		}
		hudRenderer.scissorTo(0, 0, width, contentHeight);
		for (int i = 0; i < items.size; i++) {
			float y = itemY(i);
			// Skips rows lying wholly below the bottom or at or above the top of the content area.
			if (y <= -itemHeight || y >= contentHeight) {
				continue;
			}
			float x = horizontalPadding;
			float width = this.width - horizontalPadding - horizontalPadding;
			ListItem item = ((ListItem[]) items.elements)[i];
			ItemState state = item.state;

			// Style bits: 1 highlighted, 2 disabled, 4 selected or pressed
			int style = 0;
			// Disabled rows never get the pressed style, but selection styling still applies to
			// them.
			if (i == selectedIndex || (i == pressedIndex && state != ItemState.DISABLED)) {
				style |= 4;
			}
			if (state == ItemState.HIGHLIGHT) {
				style |= 1;
			}
			else if (state == ItemState.DISABLED) {
				style |= 2;
			}
			itemRenderer.draw(x, y, width, itemHeight, style, item.item, hudRenderer);
		}
		hudRenderer.endScissor();
		if (drawOutline) {
			// The outline sits one unit outside the content on every side.
			hudRenderer.drawBorder(-1, -1, width + 2, contentHeight + 2, Color.DEFAULT);
		}
	}

	public void clearSelection() {
		assert GlobalServices.isOnSchedulerThread();
		selectedIndex = -1;
		pressedIndex = -1;
	}

	public void addItem(Object item) {
		addItemWithState(item, null);
	}

	public void addItemWithState(Object item, ItemState state) {
		assert GlobalServices.isOnSchedulerThread();
		// When the pool is full, the item is silently dropped.
		if (items.remainingCapacity() == 0) {
			return;
		}
		// Pool slots are reused, so both fields are overwritten.
		ListItem addedItem = (ListItem) items.obtain();
		addedItem.item = item;
		addedItem.state = state;
		updateLayout();
	}

	/**
	 * Lets subclasses veto a selection change; ListInputHandler passes the current and clicked
	 * item objects.
	 */
	protected boolean isSelectionAllowed(Object current, Object clicked) {
		return true;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return contentHeight;
	}

	public void addUnique(Object item) {
		assert GlobalServices.isOnSchedulerThread();
		for (int i = 0, n = items.size; i < n; i++) {
			ListItem field = ((ListItem[]) items.elements)[i];
			// Compares by identity, so distinct but equal objects are added again.
			if (field.item == item) {
				return;
			}
		}
		addItem(item);
	}

	public void setOrAddItem(Object item, ItemState state) {
		assert GlobalServices.isOnSchedulerThread();
		for (int i = 0, n = items.size; i < n; i++) {
			ListItem field = ((ListItem[]) items.elements)[i];
			if (field.item == item) {
				field.state = state;
				return;
			}
		}
		addItemWithState(item, state);
	}

	public Object getItem(int index) {
		assert GlobalServices.isOnSchedulerThread();
		// The index must be below getItemCount, because the pool does not check it against size.
		ListItem listItem = (ListItem) items.get(index);
		return listItem.item;
	}

	@Override
	public void update(float deltaTime) {
		float scrollDelta = flingStep();
		if (scrollDelta != 0) {
			// scrollVelocity is scaled by deltaTime; the countdown can go below zero, after which
			// flingStep returns 0.
			scrollTo(scrollOffset + (scrollDelta * deltaTime));
			flingRemaining -= deltaTime;
		}
		else {
			// Without a fling the offset is still clamped every frame, which picks up changes to
			// the layout.
			clampScroll();
		}
	}

	public void stopScroll() {
		assert GlobalServices.isOnSchedulerThread();
		scrollVelocity = 0;
		// This is the only place the list's gesture detector becomes the Gdx input processor.
		Gdx.input.setInputProcessor(gestureDetector);
	}

	public void clearItems() {
		assert GlobalServices.isOnSchedulerThread();
		// Pool objects stay for reuse, and the indices that pointed into them are cleared.
		items.clear();
		selectedIndex = -1;
		pressedIndex = -1;
		updateLayout();
	}

	/**
	 * Called by ListInputHandler when a tap lands on a row that is not disabled.
	 */
	protected void onItemClicked(Object item) {
		// Nothing by default
	}
}
