/*
 * Declares an empty package-private class with no members.
 */
package com.braririx.yabs;

class EmptyMarkerA {
}
