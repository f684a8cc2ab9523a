package com.braririx.yabs;

class WorldCountingFilter implements Filter
{
    final GameController controller;

    WorldCountingFilter(final GameController controller)
    {
        this.controller = controller;
    }

    /**
     * Counts every visited body in controller.matchCount and never rejects one.
     */
    public boolean accept(final Component body)
    {
        controller.matchCount++;
        return true;
    }

    @Override
    public boolean accept(final Object object)
    {
        return accept((Component) object);
    }
}
