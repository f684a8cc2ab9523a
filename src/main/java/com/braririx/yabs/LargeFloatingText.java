/*
 * A FloatingText that also holds a TextBuffer created with size 10.
 */
package com.braririx.yabs;

public class LargeFloatingText extends FloatingText {
    private final TextBuffer buffer;

    public LargeFloatingText() {
        buffer = new TextBuffer(10);

    }
}
