// Stands in for the engine's sprite batch under its short name (all of it is in Batch).
package com.braririx.yabs;

public interface agh extends SpriteBatcher {
}
