// Stands in for the engine's texture as the ring renderer reads it (implemented by Texture).
package com.braririx.yabs;

public interface GameTexture {
    int getWidth();

    int getHeight();

    WrapMode getWrapU();

    WrapMode getWrapV();
}
