/*
 * Empty public class with no fields or methods.
 */
package com.braririx.yabs;

public class Placeholder {}
