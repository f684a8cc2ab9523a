// Stands in for the engine's texture wrap enum.
package com.braririx.yabs;

public enum WrapMode {
    ClampToEdge, Repeat
}
