/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.braririx.yabs;

class EmptyHolder {
}
