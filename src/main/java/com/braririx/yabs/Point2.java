/*
 * Mutable float pair returned by PointSampler.next and read by BonusRules.spawnBonus.
 */
package com.braririx.yabs;

/** Two-component point. */
public class Point2 {
    public float x;
    public float y;
}
