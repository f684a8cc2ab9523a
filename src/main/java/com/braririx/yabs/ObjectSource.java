/*
 * Abstract source that returns an object for an asset name and can be released.
 */
package com.braririx.yabs;

abstract class ObjectSource {
    abstract Object fetch(String assetName);
    abstract void release();
}
