/*
 * Filter that answers true only for the body held in last and appends every other body it is
 * offered to visited. This class never clears visited, so whoever owns the filter must empty it
 * between traversals.
 */
package com.braririx.yabs;

import java.util.ArrayList;

class CollectingFilter implements Filter
{
    Component last;
    final GameController controller;
    final ArrayList visited;

    CollectingFilter(final GameController controller)
    {
        this.controller = controller;
        this.visited = new ArrayList(6);
    }

    public boolean accept(final Component body)
    {
        boolean result = false;

        if (body == last)
        {
            result = true;
        }
        else
        {
            visited.add(body);
        }

        return result;
    }

    @Override
    public boolean matches(final Object object)
    {
        return accept((Component) object);
    }
}
