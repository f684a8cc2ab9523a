/*
 * Sink that writes each accepted piece as its 8-bit body id; load replays these ids through
 * removePiece until 255.
 */
package com.braririx.yabs;

class PieceSnapshotWriter implements Sink {
    final MarathonState state;
    final BitOutputStream out;
    final GameBoard board;

    PieceSnapshotWriter(MarathonState state, BitOutputStream out, GameBoard board) {
        this.state = state;
        this.out = out;
        this.board = board;
    }

    public void writePiece(Component piece) {
        out.writeBits(
                8, board.getBodyId(piece));
    }

    @Override
    public void accept(Object object) {
        writePiece((Component) object);
    }
}
