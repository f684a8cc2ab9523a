package com.braririx.yabs;

class CreditsButtonListener implements ClickListener {
    final TitleScreen2 titleScreen;

    CreditsButtonListener(TitleScreen2 titleScreen) {
        this.titleScreen = titleScreen;
    }

    @Override
    public void onClick() {
        // Every click hands over a new CreditsScreen.
        titleScreen.eventQueue.respond(new CreditsScreen());
    }
}
