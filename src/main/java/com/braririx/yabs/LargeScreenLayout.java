/*
 * Sets every size field of ScreenLayout to its value for the 480-unit design width that
 * createLarge passes in. The base constructor runs first and computes the scales, viewport and
 * camera while all these fields are still zero, so none of them can affect those results.
 */
package com.braririx.yabs;

final class LargeScreenLayout extends ScreenLayout {
    LargeScreenLayout(int designWidth, int targetWidth) {
        super(designWidth, targetWidth);

        // Many values here are 1.5 times SmallScreenLayout's (panelWidth 375 against 250, cellSpan
        // 3 against 2), but some are not (rowHeight 4 against 3, lineSpacing 6 against 3,
        // shadowOffset 2 against 3, originX 1 against 0), so each field must be changed on its
        // own.
        this.minSlots = 1;
        this.cellSpan = 3;
        this.rowHeight = 4;
        this.columnGap = 6;
        this.panelPadding = 7;
        this.iconSize = 9;
        this.labelSpan = 10;
        this.buttonSpan = 12;
        this.boardSpan = 13;
        this.tileGap = 15;
        this.barWidth = 21;
        this.barHeight = 24;
        this.textWidth = 30;
        this.textHeight = 36;
        this.frameWidth = 45;
        this.frameHeight = 48;
        this.frameSize = 72;
        this.strokeWidth = 6;
        this.panelWidth = 375;
        this.fontSize = 17;
        this.trackWidth = 75;
        this.arcSize = 270;
        this.borderWidth = 30;
        this.dialogWidth = 75;
        this.lineWidth = 7;
        this.lineSpacing = 6;
        this.thumbSize = 105;
        this.listWidth = 336;
        this.rowPitch = 60;
        this.badgeSize = 13;
        this.inset = 75;
        this.shadowOffset = 2;
        this.outlineWidth = 2;
        this.cardWidth = 120;
        this.cardHeight = 75;
        this.mapWidth = 195;
        this.originX = 1;
        this.panelHeight = 151;
        this.headerHeight = 60;
        this.footerSize = 300;
        this.buttonWidth = 150;
        this.margin = 15;
    }
}
