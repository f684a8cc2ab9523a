package com.braririx.yabs;

/**
 * Mutable element used to carry a piece's position, rotation, and current state.
 */
public class PieceState extends Vector2 {
    /** Half the diagonal of a square with side 27. */
    public static final float DIAGONAL = (float) (13.5 * Math.sqrt(2.0));

    /** Rotation in radians. */
    public float rotation;

    /** Piece state, 0 after reset. */
    public int state;

    /**
     * PointerTracker.attach calls this before binding a new piece.
     */
    public void reset() {
        this.set(0.0f, 0.0f);
        rotation = 0.0f;
        state = 0;
    }
}
