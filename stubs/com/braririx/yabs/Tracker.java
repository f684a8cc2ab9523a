// Stand-in for an analytics tracker: holds its settings (name to value) and sends nothing.
package com.braririx.yabs;

import java.util.Map;

public class Tracker {
    final Map<String, String> config;

    Tracker(Map<String, String> config) {
        this.config = config;
    }
}
