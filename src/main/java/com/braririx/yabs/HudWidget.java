/*
 * Widget subtype with no members of its own; ClockWidget implements it.
 */
package com.braririx.yabs;

public interface HudWidget extends Widget {
	
}
