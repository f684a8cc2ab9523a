// Stands in for the engine's texture filter enum.
package com.braririx.yabs;

public enum TextureFilter {
    Linear
}
