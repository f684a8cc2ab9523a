/*
 * Records, per route index, the last ViewHolder and payload passed to handlePreDraw. A later
 * report for the same index replaces both entries.
 */
package com.braririx.yabs;

import java.util.HashMap;

/**
 * Owns the routes' ViewHolders. Each route reports here once its view is laid out, just before that
 * view first draws.
 */
public class RouteScreen {

    /**
     * The laid-out routes and the payload each reported with, by route index.
     */
    final HashMap laidOut = new HashMap();
    final HashMap payloads = new HashMap();

    void handlePreDraw(ViewHolder route, int index, Object payload) {
        laidOut.put(index, route);
        payloads.put(index, payload);
    }
}
