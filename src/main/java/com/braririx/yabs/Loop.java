package com.braririx.yabs;

/**
 * Marks a game screen driven by the render loop.
 */
public interface Loop {
}
