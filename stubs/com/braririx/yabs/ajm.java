// Stands in for the engine's growable array: a is the backing array (of the element class given),
// b the number of items.
package com.braririx.yabs;

import java.lang.reflect.Array;

public class ajm {
    public Object a;
    public int b;
    private final boolean ordered;

    public ajm(boolean ordered, int capacity, Class type) {
        this.ordered = ordered;
        this.a = Array.newInstance(type, capacity);
    }

    /** Adds at the end, growing the array when full. */
    public void a(Object item) {
        final int length = Array.getLength(a);
        if (b == length) {
            final Object grown = Array.newInstance(a.getClass().getComponentType(), Math.max(8, length * 7 / 4));
            System.arraycopy(a, 0, grown, 0, b);
            a = grown;
        }
        Array.set(a, b++, item);
    }

    public Object a(int index) {
        return Array.get(a, index);
    }

    /** The last item. */
    public Object b() {
        return Array.get(a, b - 1);
    }

    /** Removes and returns the last item. */
    public Object a() {
        final Object item = Array.get(a, --b);
        Array.set(a, b, null);
        return item;
    }

    /** Removes the item at the index: the later ones shift down when ordered, else the last moves in. */
    public Object b(int index) {
        final Object item = a(index);
        b--;
        if (ordered) {
            System.arraycopy(a, index + 1, a, index, b - index);
        } else {
            Array.set(a, index, Array.get(a, b));
        }
        Array.set(a, b, null);
        return item;
    }
}
