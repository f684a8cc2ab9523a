package com.braririx.yabs;

/**
 * A ViewHolder's scroll state; nothing reads or writes it yet.
 */
public class ScrollState {
}
