// Stand-in for the engine's Android launch configuration: the one setting the activity makes.
package com.braririx.yabs;

public class LaunchConfig {
    public boolean useGL20;
}
