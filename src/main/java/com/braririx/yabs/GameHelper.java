/*
 * Runs the given screen class through RenderLoopApp and returns the Storage it was built with from
 * getStorage. The Context argument is accepted but not kept.
 */
package com.braririx.yabs;

import android.content.Context;

/**
 * The game as the activity runs it: RenderLoopApp starting screenClass, saving through storage.
 */
public class GameHelper extends RenderLoopApp {

    private final Storage storage;

    public GameHelper(Context context, Class screenClass, Storage storage) {
        super(screenClass);
        this.storage = storage;
    }

    @Override
    public Storage getStorage() {
        return storage;
    }
}
