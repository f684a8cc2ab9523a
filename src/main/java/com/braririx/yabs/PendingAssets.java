/*
 * load has an empty body, so calling it any number of times has no effect.
 */
package com.braririx.yabs;

/**
 * Loads what PlayResources leaves for later (the title screen asks for it once). The constructor of
 * PlayResources loads every resource up front and queues none, so nothing is left to load.
 */
final class PendingAssets {

    void load() {
    }
}
