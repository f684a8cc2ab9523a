/*
 * The filter is set right after the texture is created, so every later draw samples with it; the
 * no-argument bind forwards to bind(0).
 */
package com.braririx.yabs;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Uses linear filtering for both filters and always binds to unit 0.
 */
public final class LinearTexture extends Texture {
    LinearTexture(ResourceFile textureFile) {
        super(textureFile);
        setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    @Override
    public void bind() {
        super.bind(0);
    }
}
