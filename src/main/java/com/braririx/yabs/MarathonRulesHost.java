/*
 * Binds MarathonState's hooks to the owner's controller: pieces spawn as cards, replayed removals
 * go back into the sequence, and queue listeners become recyclers. owner.grid must already be set.
 */
package com.braririx.yabs;

class MarathonRulesHost extends MarathonState {
    final MarathonRules owner;

    MarathonRulesHost(MarathonRules owner, Storage context) {
        super(context);
        this.owner = owner;
    }

    @Override
    Component spawnPiece(GameBoard board, int initialType, float x, float y) {
        return owner.grid.createCard(
                board, x, y, 0, 0, initialType, false, false);
    }

    @Override
    void removePiece(Component piece) {
        owner.grid.addCardToSequence(piece);
    }

    @Override
    void addListener(Sink listener) {
        owner.grid.addRecycler(listener);
    }
}
