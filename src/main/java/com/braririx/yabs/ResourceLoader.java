/*
 * Maps a name's extension to a resource type, opens "data/" plus the name through Gdx.files, and
 * builds a LinearTexture, AtlasResource or FontResource. Textures and atlases go to the subclass's
 * register hook, and every created result is cached by its full name.
 */
package com.braririx.yabs;

import java.util.HashMap;

// Loads resources by name from files under data/, with a cache: the first
// request for a name creates the resource; later requests reuse the cached one.
public abstract class ResourceLoader extends ObjectSource {

    private final HashMap cache;

    public ResourceLoader() {
        this.cache = new HashMap<String, Object>();
    }

    @Override
    public Object fetch(String name) {
        // Uses containsKey, so a cached null is also returned without a reload.
        if (cache.containsKey(name)) {
            return cache.get(name);
        }

        Object result;
        // Splits at the last dot. Example: "texpack1.txt" gives base "texpack1" and extension
        // ".txt", and "a.b.png" gives ".png".
        int split = name.lastIndexOf('.');
        String extension = "";
        String baseName = name;
        // A name with no dot gets an empty extension and fails the type check below.
        if (split == -1) {
            extension = "";
            baseName = name;
        } else {
            baseName = name.substring(0, split);
            extension = name.substring(split);
        }

        ResourceType type;
        if (extension.equals(".png")) {
            type = ResourceType.TEX;
        } else if (extension.equals(".fnt")) {
            type = ResourceType.FONT;
        } else if (extension.equals(".txt") && baseName.startsWith("texpack")) {
            type = ResourceType.ATLAS;
        } else {
            // Nothing is cached for a rejected name, so each new request throws again.
            throw new IllegalStateException("Unexpected resource type");
        }

        // The file is resolved only after the type is known.
        ResourceFile resourceFile = Gdx.files.getFile("data/" + name);
        switch (type) {
            case TEX:
                //
                // Textures.
                //
                result = new LinearTexture(resourceFile);
                register((LinearTexture) result);
                cache.put(name, result);
                break;
            case ATLAS:
                //
                // Texture atlases.
                //
                result = new AtlasResource(resourceFile);
                register((AtlasResource) result);
                cache.put(name, result);
                break;
            case FONT:
                //
                // Fonts are not registered.
                //
                result = new FontResource(resourceFile, false);
                cache.put(name, result);
                break;
            // Never reached, because type is always one of the three values handled above.
            default:
                assert false;
                result = null;
                cache.put(name, result);
                break;
        }

        return result;
    }

    @Override
    public void release() {
        // Only empties the cache, so later fetches build new objects; nothing is disposed here.
        cache.clear();
    }

    /**
     * Receives each new texture and atlas, but no fonts.
     */
    protected abstract void register(Disposable resource);

}
