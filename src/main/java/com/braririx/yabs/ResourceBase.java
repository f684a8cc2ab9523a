package com.braririx.yabs;

/**
 * Adds nothing to AssetBase beyond a protected name-and-family constructor.
 */
public abstract class ResourceBase extends AssetBase {
    protected ResourceBase(String name, String family) {
        super(name, family);
    }
}
