/*
 * Unlock-banner click handler that asks GameScreen to exit, with RESET_TOKEN as the job tag.
 */
package com.braririx.yabs;

class ResetListener implements ClickListener {
    final GameScreen owner;

    ResetListener(GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.requestExit(GameScreen.RESET_TOKEN);
    }
}
