// Stands in for the engine's files: internal files are the activity's Android assets ("data/..."),
// external storage is a real folder.
package com.braririx.yabs;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Assets {
    private final AssetManager assets;
    private final File externalRoot;

    /** externalRoot may be null when there is no external storage. */
    public Assets(AssetManager assets, File externalRoot) {
        this.assets = assets;
        this.externalRoot = externalRoot;
    }

    /** An internal file. */
    public ResourceFile getFile(String path) {
        return new ResourceFile(path, FileType.Internal);
    }

    public boolean isAvailable() {
        return externalRoot != null;
    }

    /** A folder of that name in external storage. */
    public ResourceFile getDirectory(String name) {
        return new ResourceFile(new File(externalRoot, name).getPath(), FileType.External);
    }

    InputStream openInternal(String path) {
        try {
            return assets.open(path);
        } catch (IOException e) {
            // libGDX reports an unreadable file with GdxRuntimeException; this stub throws
            // IllegalStateException.
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
