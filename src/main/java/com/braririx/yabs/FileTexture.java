/*
 * Wraps a file-backed texture with linear filtering whose lifetime is tracked in
 * owner.disposables, from construction until a() runs.
 */
package com.braririx.yabs;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

class FileTexture extends Texture {
    final PlayResources owner;

    public FileTexture(PlayResources owner, String path) {
        super(Gdx.files.getFile(path));
        this.owner = owner;
        setFilter(TextureFilter.Linear, TextureFilter.Linear);
        owner.disposables.add(this);
    }

    @Override
    public void a() {
        // Removing first keeps disposeAll from reaching a texture that nextWallTexture has already
        // released.
        owner.disposables.remove(this);
        super.a();
    }

    @Override
    public void bind() {
        bind(0);
    }
}
