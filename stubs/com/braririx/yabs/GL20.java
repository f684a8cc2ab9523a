// Stands in for the engine's GL: draws nothing.
package com.braririx.yabs;

public class GL20 {
    /**
     * Clears nothing here, unlike libGDX, where glClear clears the buffers named by the mask.
     */
    public void glClear(int mask) {
    }
}
