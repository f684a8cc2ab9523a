// Stands in for the engine's file handle as the shaders read it (its full form is ResourceFile).
package com.braririx.yabs;

public abstract class afn {
    /** The whole file as text. */
    public abstract String f();
}
