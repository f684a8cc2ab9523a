/*
 * Called once per stepped frame with that frame's event list.
 */
package com.braririx.yabs;

import java.util.List;

public interface FrameListener {
    void onFrame(List events);
}
