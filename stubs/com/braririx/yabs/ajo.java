// Stands in for the engine's disposable interface (its full form is Disposable).
package com.braririx.yabs;

public interface ajo {
    /** Frees the resource. */
    void a();
}
