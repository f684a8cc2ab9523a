package com.braririx.yabs;

/** Pair of bodies. */
public class ContactPair {
    /**
     * Both are null until assigned.
     */
    public Component first;
    public Component second;
}
