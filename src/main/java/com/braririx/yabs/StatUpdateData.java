/*
 * Holds a seed and a raw map from name to StatEntry. The no-argument constructor draws a random
 * seed and masks it with Long.MAX_VALUE, so that seed is never negative.
 */
package com.braririx.yabs;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class StatUpdateData {
    final Map entries;
    final long seed;

    StatUpdateData() {
        this(new Random().nextLong() & Long.MAX_VALUE);
    }

    StatUpdateData(long seed) {
        this.entries = new HashMap();
        this.seed = seed;
    }
}
