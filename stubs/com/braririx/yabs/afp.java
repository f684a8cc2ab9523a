// Stands in for the engine's colour constants.
package com.braririx.yabs;

public final class afp {
    public static final Color d = new Color(1f, 1f, 1f, 1f);
    public static final Color f = new Color(1f, 1f, 1f, 1f);

    private afp() {
    }
}
