// Stands in for the engine's disposable interface. The game names its one method a(), dispose() or
// release(); an implementation overrides any one of them and the other two call it.
package com.braririx.yabs;

public interface Disposable {
    /** Frees the resource. */
    default void a() {
        dispose();
    }

    /**
     * Unlike libGDX, dispose() here is not abstract.
     */
    default void dispose() {
        release();
    }

    default void release() {
        a();
    }
}
