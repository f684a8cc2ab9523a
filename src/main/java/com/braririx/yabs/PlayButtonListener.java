/*
 * On click, hands the title screen's stored marathonScreen, not a new screen, to its event queue.
 */
package com.braririx.yabs;

class PlayButtonListener implements ClickListener {
    final MainMenu titleScreen;

    PlayButtonListener(MainMenu titleScreen) {
        this.titleScreen = titleScreen;
    }

    @Override
    public void onClick() {
        titleScreen.eventQueue.respond(titleScreen.marathonScreen);
    }
}
