package com.braririx.yabs;

/**
 * The pending page (fragment) changes a FragmentSource hands out.
 */
public abstract class PageTransaction {
}
