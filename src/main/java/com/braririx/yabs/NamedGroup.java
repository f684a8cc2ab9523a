/*
 * Level entry with a name, an optional parent hook (null when the one-argument constructor is
 * used) and editable child and attribute lists.
 */
package com.braririx.yabs;

import java.util.ArrayList;

public class NamedGroup extends LevelInfo {
    public final ArrayList children = new ArrayList();
    public final ArrayList attributes = new ArrayList();
    public final String entryName;
    public final PluginHook parent;

    public NamedGroup(String name) {
        this(name, null);
    }

    public NamedGroup(String name, PluginHook parent) {
        entryName = name;
        this.parent = parent;
    }
}
