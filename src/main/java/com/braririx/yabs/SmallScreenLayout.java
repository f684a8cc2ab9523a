/*
 * Sets every size field of ScreenLayout to its value for the 320-unit design width that
 * createSmall passes in. The base constructor runs first and computes the scales, viewport and
 * camera while all these fields are still zero.
 */
package com.braririx.yabs;

final class SmallScreenLayout extends ScreenLayout {
    SmallScreenLayout(int designWidth, int targetWidth) {
        super(designWidth, targetWidth);

        // These are the base values that LargeScreenLayout mostly scales by 1.5, though not for
        // every field (shadowOffset 3 here against 2 there), so each field must be compared on its
        // own.
        this.minSlots = 1;
        this.cellSpan = 2;
        this.rowHeight = 3;
        this.columnGap = 4;
        this.panelPadding = 5;
        this.iconSize = 6;
        this.labelSpan = 7;
        this.buttonSpan = 8;
        this.boardSpan = 9;
        this.tileGap = 10;
        this.barWidth = 14;
        this.barHeight = 16;
        this.textWidth = 20;
        this.textHeight = 24;
        this.frameWidth = 30;
        this.frameHeight = 32;
        this.frameSize = 48;
        this.strokeWidth = 4;
        this.panelWidth = 250;
        this.fontSize = 11;
        this.trackWidth = 50;
        this.arcSize = 180;
        this.borderWidth = 20;
        this.dialogWidth = 50;
        this.lineWidth = 5;
        this.lineSpacing = 3;
        this.thumbSize = 70;
        this.listWidth = 224;
        this.rowPitch = 40;
        this.badgeSize = 9;
        this.inset = 50;
        this.shadowOffset = 3;
        this.outlineWidth = 1;
        this.cardWidth = 80;
        this.cardHeight = 50;
        this.mapWidth = 130;
        this.originX = 0;
        this.panelHeight = 101;
        this.headerHeight = 40;
        this.footerSize = 200;
        this.buttonWidth = 100;
        this.margin = 10;
    }
}
