package com.braririx.yabs;

class PlayButtonListener implements ClickListener {
    final TitleScreen2 titleScreen;

    PlayButtonListener(TitleScreen2 titleScreen) {
        this.titleScreen = titleScreen;
    }

    @Override
    public void onClick() {
        // Every click hands over the same MarathonScreen instance.
        titleScreen.eventQueue.respond(titleScreen.gameState);
    }
}
