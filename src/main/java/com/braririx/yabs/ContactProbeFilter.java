/*
 * probe reports whether a disconnectBody traversal from body meets only active bodies. accept
 * passes active bodies until the first inactive one sets hit, and after that it rejects every
 * body.
 */
package com.braririx.yabs;

class ContactProbeFilter implements Filter
{
    boolean hit;
    final GameController controller;

    ContactProbeFilter(final GameController controller)
    {
        this.controller = controller;
    }

    public boolean accept(final Component body)
    {
        boolean result = false;

        if (!hit)
        {
            if (body.isActive())
            {
                result = true;
            }
            else
            {
                this.hit = true;
            }
        }

        return result;
    }

    public boolean probe(final GameBoard board, final Component body)
    {
        // Reset first, or a hit left over from an earlier probe would make this one fail.
        this.hit = false;
        board.disconnectBody(body, this);
        return !hit;
    }

    @Override
    public boolean matches(final Object object)
    {
        return accept((Component) object);
    }
}
