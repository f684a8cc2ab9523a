/*
 * Accepts every body and adds one to the controller's candidateIndex for each body offered, so a
 * traversal advances it by the number of bodies it visits.
 */
package com.braririx.yabs;

class WorldCountingFilter implements Filter
{
    final GameController controller;

    WorldCountingFilter(final GameController controller)
    {
        this.controller = controller;
    }

    public boolean accept(final Component body)
    {
        controller.candidateIndex++;
        return true;
    }

    @Override
    public boolean matches(final Object object)
    {
        return accept((Component) object);
    }
}
