/*
 * Three alignment options, left, right and center, with no other data.
 */
package com.braririx.yabs;

public enum Alignment {
    LEFT,
    RIGHT,
    CENTER
}
