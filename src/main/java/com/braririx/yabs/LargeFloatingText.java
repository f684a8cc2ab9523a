package com.braririx.yabs;

public class LargeFloatingText extends FloatingText {
    private final TextBuilder buffer;

    public LargeFloatingText() {
        // The buffer holds ten characters of capacity.
        buffer = new TextBuilder(10);

    }
}
