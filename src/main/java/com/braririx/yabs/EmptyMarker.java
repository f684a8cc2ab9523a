/*
 * Has no fields or methods, so an instance carries only its type and identity.
 */
package com.braririx.yabs;

class EmptyMarker { }
