/*
 * Snaps values to steps that grow with magnitude.
 */
package com.braririx.yabs;

public class Quantizer {
    /**
     * Steps are 5 below 10, 10 below 50, 50 below 300 and 100 below 500.
     */
    public static int quantize(float x) {
        // Coarser steps for larger values, capped at 500
        return x < 10 ? quantizeTo(x, 5) : (x < 50) ? quantizeTo(x, 10) :
               (x < 300) ? quantizeTo(x, 50) : (x < 500) ? quantizeTo(x, 100) : 500;
    }

    private static int quantizeTo(float x, int step) {
        return MathUtil.toInt(x / step) * step;
    }
    
    /**
     * Ignores totalTime and returns firstIssued plus five.
     */
    public static int plusFive(int totalTime, int firstIssued) {
        return firstIssued + 5;
    }
}
