// Stands in for the engine's texture atlas under the name the loaders use (all of it is in agr).
package com.braririx.yabs;

public class AtlasResource extends agr {
    public AtlasResource(ResourceFile packFile) {
        super(packFile);
    }
}
