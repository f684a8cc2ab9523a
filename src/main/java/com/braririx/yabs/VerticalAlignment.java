/*
 * Enumerates three vertical alignment values: TOP, MIDDLE and BOTTOM.
 */
package com.braririx.yabs;

public enum VerticalAlignment {
    TOP,
    MIDDLE,
    BOTTOM;
}
