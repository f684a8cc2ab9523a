package com.braririx.yabs;

/**
 * Widget subtype that adds no members.
 */
public interface Component2 extends Widget {
	
}
