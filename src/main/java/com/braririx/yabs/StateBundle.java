package com.braririx.yabs;

import java.util.ArrayList;

/**
 * Plain mutable holder; every field starts null until it is assigned.
 */
public final class StateBundle
{
    public Object first;
    public Object second;
    public Body2 firstBody;
    public Body2 secondBody;
    public ArrayList items;


}
