/*
 * Base for files inside a bundle. It stores the path with backslashes turned into '/' and returns
 * that from getPath, refuses direct child lookups, and returns its parent as a VirtualDirectory
 * whose child lookups go back to this file's openChild.
 */
package com.braririx.yabs;

abstract class VirtualFile extends ResourceFile {
    private final String normalizedPath;

    VirtualFile(String path) {
        super(path, FileType.Internal);

        // Normalize path separators to '/'
        normalizedPath = path == null ? null : path.replace('\\', '/');
    }

    protected abstract ResourceFile openChild(String path);

    @Override
    public ResourceFile child(String name) {
        throw new IllegalStateException();
    }

    @Override
    public String getPath() {
        return normalizedPath;
    }

    @Override
    public ResourceFile parent() {
        // The parent path comes from the inherited file, and a null parent becomes the empty root
        // path.
        String parentPath = file.getParent();
        return new VirtualDirectory(this, parentPath == null ? "" : parentPath, FileType.Internal);
    }
}
