/*
 * Both methods write the offset from self to target into out and return true only when its length
 * is under REACH. At REACH or beyond they return false and leave the raw offset in out. approach
 * rescales the offset to length 400/dist, so dist 20 gives length 20.
 */
package com.braririx.yabs;

public class SteerUtil
{
    public static final float REACH = 70.0f;

    public static boolean approach(final Component self, final Component target, final Vector2 out)
    {
        boolean result = false;
        out.setFrom(target).subtract(self);
        final float dist = out.length();

        if (dist < REACH)
        {
            result = true;
            out.normalize().scale(400.0f / dist);
        }

        return result;
    }

    /**
     * Within REACH, out is reversed to length 10, pointing from target toward self at any
     * distance.
     */
    public static boolean avoid(final Component self, final Component target, final Vector2 out)
    {
        boolean result = false;
        out.setFrom(target).subtract(self);
        final float dist = out.length();

        if (dist < REACH)
        {
            result = true;
            float strength = 10.0f;
            if (!(dist < REACH))
            {
                strength = 10.0f * (REACH - dist) / 0.0f;
            }
            out.normalize().scale(-strength);
        }

        return result;
    }
}
