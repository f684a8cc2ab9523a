/*
 * Orders components by ascending y. Equal values, and any comparison involving NaN, give 0.
 * compare casts its arguments, so an element that is not a Component throws ClassCastException.
 */
package com.braririx.yabs;

import java.util.Comparator;

class NodeYComparator implements Comparator
{
    final GameController controller;

    NodeYComparator(final GameController controller)
    {
        this.controller = controller;
    }

    public int compareByY(final Component a, final Component b)
    {
        int result = 0;

        if (a.y < b.y)
        {
            result = -1;
        }
        else if (a.y > b.y)
        {
            result = 1;
        }

        return result;
    }

    @Override
    public int compare(final Object a, final Object b)
    {
        return compareByY((Component) a, (Component) b);
    }
}
