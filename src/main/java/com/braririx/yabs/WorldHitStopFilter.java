/*
 * Asks the controller's collector about each body. Once the collector accepts one,
 * controller.locked is set, and that body and every later one are rejected. This class never
 * clears locked.
 */
package com.braririx.yabs;

class WorldHitStopFilter implements Filter
{
    final GameController controller;

    WorldHitStopFilter(final GameController controller)
    {
        this.controller = controller;
    }

    public boolean accept(final Component body)
    {
        boolean result = true;

        if (controller.collector.accept(body))
        {
            controller.locked = true;
        }

        if (controller.locked)
        {
            result = false;
        }

        return result;
    }

    @Override
    public boolean matches(final Object object)
    {
        return accept((Component) object);
    }
}
