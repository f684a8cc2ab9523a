// Stands in for the engine's texture under its short name (all of it is in Texture).
package com.braririx.yabs;

public class agb extends Texture {
    public agb(ResourceFile file) {
        super(file);
    }
}
