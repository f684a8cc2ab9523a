/*
 * Directory view inside a VirtualFile that has no stream of its own. child joins the directory
 * path and the name with '/', or uses the name alone when the path is empty, and asks the parent
 * file's openChild for the result; for example, "a/b" with "c" gives "a/b/c".
 */
package com.braririx.yabs;

import java.io.InputStream;

class VirtualDirectory extends ResourceFile {
    final VirtualFile parentFile;

    VirtualDirectory(VirtualFile parentFile, String childPath, FileType type) {
        super(childPath, type);
        this.parentFile = parentFile;
    }

    @Override
    public InputStream openStream() {
        throw new IllegalStateException();
    }

    @Override
    public ResourceFile child(String name) {
        return parentFile.openChild(getPath().length() != 0 ? getPath() + "/" + name : name);
    }
}
