/*
 * On click, copies the left (sound) button's toggled state into the sound setting.
 */
package com.braririx.yabs;

class LeftButtonAction implements ClickListener {
    final MenuButtons owner;

    LeftButtonAction(MenuButtons owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        Game.settings.setSound(owner.leftButton.isToggled());
    }
}
