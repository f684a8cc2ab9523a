/*
 * countTargets rebuilds every count from a target list, and then counts how many buckets named in
 * the order array hold primary targets. The query methods only report the result of the last
 * countTargets call.
 */
package com.braririx.yabs;

import java.util.Arrays;
import java.util.List;

/**
 * Counts targets per bucket (code >> 8, 16 buckets). Targets with non-zero serial are primary, and
 * all others are secondary.
 */
public class BucketCounter {
    private final int[] primaryCounts = new int[16];
    private final int[] secondaryCounts = new int[16];
    /**
     * Bucket codes, shifted right by 8 when used; the array is kept by reference, and a duplicate
     * entry counts its bucket twice in distinctBuckets.
     */
    private final int[] bucketOrder;
    private int primaryTotal = 0;
    private int secondaryTotal = 0;
    private int positiveTotal = 0;
    private int distinctBuckets;

    public BucketCounter(int[] order) {
        bucketOrder = order;
    }

    /**
     * Resets the arrays and distinctBuckets but leaves the three totals unchanged.
     */
    public void clearCounts() {
        Arrays.fill(primaryCounts, 0);
        Arrays.fill(secondaryCounts, 0);
        distinctBuckets = 0;
    }

    public void countTargets(List targets) {
        clearCounts();
        int primary = 0;
        int secondary = 0;
        int positive = 0;

        for (Object o : targets) {
            Component body = (Component) o;
            int layer = body.getLayer();

            if (body.serial != 0) {
                primaryCounts[layer >> 8]++;
                primary++;
            }
            else {
                secondaryCounts[layer >> 8]++;
                secondary++;
            }

            // A positive countdown is counted for primary and secondary targets alike.
            if (body.countdown > 0.0f) {
                positive++;
            }
        }

        primaryTotal = primary;
        secondaryTotal = secondary;
        positiveTotal = positive;

        distinctBuckets = 0;

        for (int pref : bucketOrder) {
            int v = primaryCounts[pref >> 8];
            if (v > 0) {
                distinctBuckets++;
            }
        }
    }

    public boolean hasTargetsAt(int bucketId) {
        int idx = bucketId >> 8;
        return primaryCounts[idx] > 0 || secondaryCounts[idx] > 0;
    }

    public int getPositiveTotal() {
        return positiveTotal;
    }

    public int primaryCountAt(int bucketId) {
        return primaryCounts[bucketId >> 8];
    }

    public int getDistinctCount() {
        return distinctBuckets;
    }

    /**
     * Returns the order entry itself, not its index, and only when exactly one listed bucket has
     * primary targets; otherwise it returns -1. Example: order {0x300, 0x100} with primaries only
     * in bucket 1 returns 0x100.
     */
    public int findSingleBucket() {
        int found = -1;

        if (distinctBuckets == 1) {
            for (int pref : bucketOrder) {
                int v = primaryCounts[pref >> 8];

                if (v > 0) {
                    found = pref;
                    break;
                }
            }
        }

        return found;
    }

    public int getPrimaryTotal() {
        return primaryTotal;
    }
}
