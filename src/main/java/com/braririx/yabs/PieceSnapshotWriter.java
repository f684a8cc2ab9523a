package com.braririx.yabs;

/**
 * Writes each entity it receives as its 8-bit body id into the snapshot stream.
 */
class PieceSnapshotWriter implements Sink {
    final MarathonState state;
    final BitOutputStream out;
    final ListenerAdapter board;

    PieceSnapshotWriter(MarathonState state, BitOutputStream out, ListenerAdapter board) {
        this.state = state;
        this.out = out;
        this.board = board;
    }

    public void writePiece(Entity piece) {
        out.writeBits(
                8, board.getBodyId(piece));
    }

    @Override
    public void accept(Object object) {
        writePiece((Entity) object);
    }
}
