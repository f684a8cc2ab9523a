package com.braririx.yabs;

class WorldHitStopFilter implements Filter
{
    final GameController controller;

    WorldHitStopFilter(final GameController controller)
    {
        this.controller = controller;
    }

    /**
     * Once any body passes controller.hitStop, hitStopped stays set, and that body and every later
     * one are rejected.
     */
    public boolean accept(final Component body)
    {
        boolean result = true;

        if (controller.hitStop.accept(body))
        {
            controller.hitStopped = true;
        }

        if (controller.hitStopped)
        {
            result = false;
        }

        return result;
    }

    @Override
    public boolean accept(final Object object)
    {
        return accept((Component) object);
    }
}
