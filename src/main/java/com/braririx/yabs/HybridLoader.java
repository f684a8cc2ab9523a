/*
 * Puts two sources behind one fetch: each name is routed either to the texture loader or to the
 * binary pack, and release() releases both.
 */
package com.braririx.yabs;

class HybridLoader extends ObjectSource {
    final PlayResources owner;
    final BinaryResourceBundle packLoader;
    final ResourceLoader textureLoader;

    HybridLoader(PlayResources owner, ResourceLoader textureLoader, BinaryResourceBundle packLoader) {
        this.owner = owner;
        this.textureLoader = textureLoader;
        this.packLoader = packLoader;
    }

    @Override
    Object fetch(String name) {
        // For example "border-16.png" goes to textureLoader, while "space.png" and "strings" go to
        // packLoader.
        return name.endsWith(".png") && !name.startsWith("space") ? textureLoader.fetch(name) : packLoader.fetch(name);
    }

    @Override
    void release() {
        textureLoader.release();
        packLoader.release();
    }
}
