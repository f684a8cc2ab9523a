// Stands in for the engine's kinds of file: Internal (app assets) and External (a real folder).
package com.braririx.yabs;

public enum FileType {
    /**
     * Only two of libGDX's five file types.
     */
    Internal, External
}
