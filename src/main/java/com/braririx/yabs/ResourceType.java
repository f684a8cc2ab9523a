package com.braririx.yabs;

// Resource types by file extension: texture (.png), atlas (.txt) and
// font (.fnt).

enum ResourceType {
    /**
     * Chosen from the name alone, before the file is opened.
     */
    TEX, ATLAS, FONT
}
