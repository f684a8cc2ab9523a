package com.braririx.yabs;

/**
 * A ViewHolder's painter; nothing draws with it yet.
 */
public class Painter {
}
