/*
 * Saves the music button's toggled state to settings and then stops the music fader.
 */
package com.braririx.yabs;

class RightButtonAction implements ClickListener {
    final MenuButtons owner;

    RightButtonAction(MenuButtons owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        Game.settings.setMusic(owner.rightButton.isToggled());
        Game.gameData.musicFader.stop();
    }
}
