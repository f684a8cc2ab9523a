// Stands in for the engine's GL: draws nothing.
package com.braririx.yabs;

public class aft {
    public void glClear(int mask) {
    }
}
