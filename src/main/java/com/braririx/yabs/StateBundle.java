/*
 * Mutable holder for two objects, two physics bodies and a list.
 */
package com.braririx.yabs;

import java.util.ArrayList;

public final class StateBundle
{
    public Object first;
    public Object second;
    public PhysicsBody firstBody;
    public PhysicsBody secondBody;
    public ArrayList items;


}
