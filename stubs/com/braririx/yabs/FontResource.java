// Stands in for the engine's bitmap font data under the name the loaders use (all of it is in agk).
package com.braririx.yabs;

public class FontResource extends agk {
    public FontResource(ResourceFile file, boolean flip) {
        super(file, flip);
    }
}
