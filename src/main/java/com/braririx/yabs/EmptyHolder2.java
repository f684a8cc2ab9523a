/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.braririx.yabs;

class EmptyHolder2 {
}
