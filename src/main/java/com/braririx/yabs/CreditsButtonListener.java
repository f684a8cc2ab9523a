/*
 * On click, hands a new CreditsScreen to the title screen's event queue through respond.
 */
package com.braririx.yabs;

class CreditsButtonListener implements ClickListener {
    final MainMenu titleScreen;

    CreditsButtonListener(MainMenu titleScreen) {
        this.titleScreen = titleScreen;
    }

    @Override
    public void onClick() {
        titleScreen.eventQueue.respond(new CreditsScreen());
    }
}
