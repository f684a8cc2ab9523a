// Stands in for the engine's application, as the script thread ends it; set with acl.
package com.braririx.yabs;

public final class AppHost {
    public static acl.App instance;

    private AppHost() {
    }
}
