/*
 * Counts bits up to the highest set one: 5 gives 3, 0 gives 0.
 */
package com.braririx.yabs;

public class BitLengthUtil {
    static public int bitLength(final int value){
        return value == 0 ? 0 : Integer.bitCount(Integer.highestOneBit(value) - 1) + 1;
    }
}
