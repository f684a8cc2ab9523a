/*
 * Reads a sequence of type-tagged entries from one stream in the constructor and wraps each in a
 * matching resource object stored by path. Each entry class reads its own data from the shared
 * BitInputStream. Textures and atlases also go into a list, so a failed load can release them.
 * ByteArrayResource entries add their decompressed size to totalBytes, which is logged once
 * loading ends. fetch marks names as used, and release logs the names that were never marked.
 */
package com.braririx.yabs;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Resources read from a packed binary bundle and kept by path; on release,
// reports the ones that were never fetched.

public class BinaryResourceBundle extends ObjectSource {

    /**
     * Maps path to loaded object; a later entry with the same path replaces the earlier one.
     */
    private final Map resources;
    /**
     * Names that fetch has found at least once; release reads this set.
     */
    private final Set usedKeys;
    /**
     * Textures and atlases in load order; these are the objects released if loading fails.
     */
    private final List textures;

    /**
     * Sum of decompressed entry sizes, raised by each ByteArrayResource as it is built.
     */
    int totalBytes = 0;

    // Scratch buffer for reading; dropped once loading ends.
    byte[] buffer;

    public BinaryResourceBundle(ResourceFile resourceFile) {
        this.resources = new HashMap();
        this.usedKeys = new HashSet();
        this.textures = new ArrayList();
        // 2048 bytes.
        this.buffer = new byte[1 << 11];
        try {
            InputStream bin = resourceFile.open();
            try {
                BitInputStream input = new BitInputStream(bin);
                readLoop:
                while (true) {
                    ResourceFile file;
                    // Each entry starts with a type value; the entry's own constructor then reads
                    // the rest of that entry from the same stream.
                    switch (input.readSegmentedBits(1)) {
                        case 0:
                            // End of bundle.
                            break readLoop;
                        // Type 1: a texture built over decompressed bytes.
                        case 1:
                            file = new ByteArrayResource(this, input);
                            LinearTexture texture = new LinearTexture(file);
                            textures.add(texture);
                            resources.put(file.getPath(), texture);
                            break;
                        // Type 2: a text entry stored as the file itself.
                        case 2:
                            file = new PackTextFile(this, input);
                            resources.put(file.getPath(), file);
                            break;
                        // Type 3: a font. The entry file gets true as its third argument here and
                        // false for atlases.
                        case 3:
                            file = new PackEntryFile(this, input, true);
                            FontResource font = new FontResource(file, false);
                            resources.put(file.getPath(), font);
                            break;
                        // Type 4 trips the assertion when assertions are on; otherwise it ends
                        // reading, as type 0 does.
                        case 4:
                            assert false;
                            break readLoop;
                        // Type 5: an atlas, which is also tracked as a texture.
                        case 5:
                            file = new PackEntryFile(this, input, false);
                            AtlasResource atlas = new AtlasResource(file);
                            textures.add(atlas);
                            resources.put(file.getPath(), atlas);
                            break;
                        // Type 6: a color level pack built over decompressed bytes.
                        case 6:
                            file = new ByteArrayResource(this, input);
                            ColorLevelPack colorPack = new ColorLevelPack(file);
                            resources.put(file.getPath(), colorPack);
                            break;
                        // Type 7: a tile set built over a BinaryDataResource.
                        case 7:
                            file = new BinaryDataResource(this, input);
                            TileSetResource tileSet = new TileSetResource(file);
                            resources.put(file.getPath(), tileSet);
                            break;
                        // Any other value reads nothing further here, and the loop goes on to the
                        // next type value.
                        default:
                    }
                }
            } finally {
                // Closes the stream whether the loop ends normally or throws.
                bin.close();
            }
        } catch (Exception e) {
            // Release everything already loaded, then fail.
            for (Object texture : textures) {
                try {
                    ((Disposable) texture).release();
                } catch (Exception ignored) {
                }
            }

            // The caught exception becomes the cause, so the bundle is never returned half-loaded.
            throw new ResourceLoadException(
                    this, "Resources corrupted", e);
        } finally {
            // Runs on success and on failure, so the buffer is always dropped after the
            // constructor.
            buffer = null;
        }

        // Reached only after a full load, because the catch block always rethrows.
        Game.logInfo("MEMORY BIN DATA: " + totalBytes + "b");
    }

    /**
     * Reads a type tag the same way the constructor's loop does.
     */
    static int readType(BitReader input) {
        return input.readSegmentedBits(1);
    }

    @Override
    public Object fetch(String name) {
        // A miss returns null and is not recorded as used.
        Object result = resources.get(name);
        if (result != null) {
            usedKeys.add(name);
        }

        return result;
    }

    @Override
    public void release() {
        // Only logs warnings; no loaded object is disposed here.
        for (Object key : resources.keySet()) {
            if (!usedKeys.contains(key)) {
                Game.logInfo("WARNING: unused resource " + key);
            }
        }
    }

    /**
     * Returns the bundle's own list, not a copy.
     */
    public Collection getTextures() {
        return textures;
    }

}
