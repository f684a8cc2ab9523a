package com.braririx.yabs;

/**
 * Adds nothing to ShaderProgram beyond a protected name-and-family constructor.
 */
public abstract class ResourceBase extends ShaderProgram {
    protected ResourceBase(String name, String family) {
        super(name, family);
    }
}
