package com.braririx.yabs;

/**
 * Declares an empty package-private class with no fields, constructors or methods.
 */
class EmptyMarker2 {
}
