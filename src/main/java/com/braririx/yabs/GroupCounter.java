/*
 * Walks bodies through disconnectBody from a start body and counts those on the start body's
 * layer, rejecting bodies on any other layer. countGroup must set the target layer and serial
 * before the walk, because accept compares against those fields. A matching body with a different
 * serial is rewritten to the start body's serial.
 */
package com.braririx.yabs;

class GroupCounter implements Filter
{
    int targetKey;
    int targetGroup;
    int count;
    final GameController controller;

    GroupCounter(final GameController controller)
    {
        this.controller = controller;
    }

    /**
     * Counts the bodies reached from body that share its group, and copies body's serial value onto
     * each of them.
     */
    final int countGroup(final GameBoard board, final Component body)
    {
        this.targetKey = body.getLayer();
        this.targetGroup = body.serial;
        this.count = 0;
        board.disconnectBody(body, this);
        return count;
    }

    public boolean accept(final Component body)
    {
        boolean result = false;
        if (body.getLayer() == targetKey)
        {
            count++;

            if (body.serial != targetGroup)
            {
                body.serial = targetGroup;
            }

            result = true;
        }

        return result;
    }

    @Override
    public boolean matches(final Object object)
    {
        return accept((Component) object);
    }
}
