/*
 * Immutable holder filled once from a Properties object. Each field takes the property of the same
 * name, and a missing key leaves its field null.
 */
package com.braririx.yabs;

import java.util.Properties;

/**
 * The game's texts and settings from the bundle's "strings" entry. expiry is epoch milliseconds.
 */
public class StringTable {
    public final String gameTitle;
    public final String title;
    public final String subtitle;
    public final String footer;
    public final String statsConfig;
    public final String expiry;

    StringTable(Properties values) {
        gameTitle = values.getProperty("gameTitle");
        title = values.getProperty("title");
        subtitle = values.getProperty("subtitle");
        footer = values.getProperty("footer");
        statsConfig = values.getProperty("statsConfig");
        // Kept as the raw string, so callers parse it into a number themselves.
        expiry = values.getProperty("expiry");
    }
}
