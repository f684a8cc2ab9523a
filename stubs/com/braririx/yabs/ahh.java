// Stands in for the engine's shader program class: its static switch for strict uniform checks.
package com.braririx.yabs;

public class ahh {
    public static boolean b = true;
}
