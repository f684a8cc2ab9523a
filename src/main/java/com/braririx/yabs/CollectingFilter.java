package com.braririx.yabs;

import java.util.ArrayList;

class CollectingFilter implements Filter
{
    Component last;
    final GameController world;
    final ArrayList visited;

    CollectingFilter(final GameController world)
    {
        this.world = world;
        this.visited = new ArrayList(6);
    }

    /**
     * Returns true only for last. Every other body is appended to visited, duplicates included.
     */
    public boolean accept(final Component b)
    {
        boolean result = false;

        if (b == last)
        {
            result = true;
        }
        else
        {
            visited.add(b);
        }

        return result;
    }

    @Override
    public boolean matches(final Object object)
    {
        return accept((Component) object);
    }
}
