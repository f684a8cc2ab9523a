/*
 * Declares a mapping from an integer key to an index, together with a count.
 */
package com.braririx.yabs;

public interface IntMapper {
    int lookupIndex(int key);
    int count();
}
