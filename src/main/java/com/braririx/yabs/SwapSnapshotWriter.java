package com.braririx.yabs;

/**
 * Pair callback that writes each reported pair as two 8-bit body ids; MarathonState.load reads
 * pairs until a first id of 255 and passes each pair to canJoin.
 */
class SwapSnapshotWriter implements PairCallback {
    final MarathonState state;
    final BitOutputStream out;
    final GameBoard board;

    SwapSnapshotWriter(MarathonState state, BitOutputStream out, GameBoard board) {
        this.state = state;
        this.out = out;
        this.board = board;
    }

    public void writeSwap(Component first, Component second) {
        out.writeBits(
                8, board.getBodyId(first));
        out.writeBits(
                8, board.getBodyId(second));
    }

    @Override
    public void onPair(Object first, Object second) {
        writeSwap((Component) first, (Component) second);
    }
}
