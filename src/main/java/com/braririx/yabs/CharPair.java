/*
 * Holds two TextPoint values, first and second, neither of which can be reassigned.
 */
package com.braririx.yabs;

public class CharPair {
    public final TextPoint first;
    public final TextPoint second;

    public CharPair(TextPoint first, TextPoint second) {
        this.first = first;
        this.second = second;
    }
}
