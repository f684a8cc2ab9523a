package com.braririx.yabs;

/**
 * Writes each pair it receives as two 8-bit body ids; load replays the pairs through canJoin.
 */
class SwapSnapshotWriter implements PairCallback {
    final MarathonState state;
    final BitOutputStream out;
    final ListenerAdapter board;

    SwapSnapshotWriter(MarathonState state, BitOutputStream out, ListenerAdapter board) {
        this.state = state;
        this.out = out;
        this.board = board;
    }

    public void writeSwap(Entity first, Entity second) {
        out.writeBits(
                8, board.getBodyId(first));
        out.writeBits(
                8, board.getBodyId(second));
    }

    @Override
    public void accept(Object object, Object object2) {
        writeSwap((Entity) object, (Entity) object2);
    }
}
