/*
 * Holds a marathon run's mutable state and persists it as a bit-packed snapshot in marathon.data.
 * Every save writes version 1, format 7, the 20-bit record and an entities flag; with the flag set
 * it adds the board's shots, score and time, each body, two event-queue id lists and the rule
 * fields, and load reads them back in the same order. Subclasses decide how pieces spawn, how
 * replayed removals are handled and where queue listeners register. load starts from reset, and
 * any failure clears the board and resets again, so callers see either a full restore or a fresh
 * state.
 */
package com.braririx.yabs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class MarathonState {
    /**
     * Row height, which is also the distance each new row slides, from startY + UNIT down to
     * floorY.
     */
    static final float UNIT =
            MathUtil.perSecond(60f) * 28f;

    /**
     * Best marathon score; it is stored in 20 bits, so only 0..1048575 survive a save.
     */
    int marathonRecord;

    /**
     * The tail row: 10 or 11 slots, with null where a card was removed.
     */
    final ArrayList pieces = new ArrayList(11);
    /**
     * Last type written at each horizontal position, two slots per card spacing. The colour index
     * (value >> 8) is saved in 4 bits, so it must be below 16.
     */
    final int[] colors =
            new int[24];

    final float startY;
    final float floorY;

    int rowCount;
    /**
     * False while a row slides, true once it is pinned at the floor.
     */
    boolean fastMode;
    /**
     * Moves with currentY during slides and is raised by onRemoved; it starts 11 UNIT below
     * currentY.
     */
    float currentY;
    float lastY;

    float difficulty;
    float speed;
    float prevSpeed;
    float targetSpeed;
    /**
     * pendingRows counts points still owed for the current slide; rowFraction holds the unpaid
     * part and rowRate the points per second.
     */
    int pendingRows;
    float rowFraction;
    float rowRate;
    /**
     * Rows waiting to spawn, saved in 3 bits (0..7); timer is ready time with no shots left, and
     * it fails the game past 5 seconds.
     */
    int queuedRows;
    float timer;

    private final Storage context;

    MarathonState(Storage context) {
        // 63 - 14 + 14 × UNIT - 1 = 48 + 14 × UNIT; floorY equals it, since its UNIT offset is 0.
        startY =
                63f -
                        14f +
                        UNIT * 14f - 1f;
        floorY = startY + UNIT * 0f;
        this.context = context;
    }

    /**
     * Reads only the record. Version 1 returns the 20-bit value without checking the format
     * number. A missing file, another version or any exception gives 0.
     */
    static int loadRecord(Storage context) {
        try {
            InputStream input = context.openInput("marathon.data");
            if (input != null) {
                try {
                    BitInputStream istream = new BitInputStream(input);
                    int version = istream.readSegmentedBits(1);
                    istream.readSegmentedBits(1); // Skip the format number
                    switch (version) {
                        case 1: {
                            return istream.readBits(20);
                        }
                        default: {
                            // Do nothing
                        }
                    }
                } finally {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
            Game.logErrorWithException("Reading marathon record", e);
        }
        return 0;
    }

    /**
     * Restores one body: it spawns the body, then applies its saved velocity and pull.
     */
    private Component createPiece(GameBoard board, int initialType,
            float x, float y, float dx, float dy, float pull) {
        Component entity = spawnPiece(board, initialType, x, y);
        board.setBodyVelocity(entity, dx, dy);
        board.setBodyPull(entity, pull);
        return entity;
    }

    abstract Component spawnPiece(GameBoard board, int initialType,
            float x, float y);

    /**
     * Fresh-run defaults: empty tail, every colors slot set to 8 << 8, slide phase at the floor,
     * speed 80 with matching prevSpeed and targetSpeed, and nothing queued or pending.
     */
    public void reset() {
        // Set up some fields.
        marathonRecord = 0;
        pieces.clear();
        Arrays.fill(colors, (8 << 8));
        fastMode = false;
        currentY = floorY;
        lastY = currentY - UNIT * (float) (11);
        difficulty = 0f;
        speed = 80f;
        queuedRows = 0;

        // Start with no rows.
        rowCount = 0;

        // Copy some fields.
        currentY = floorY;
        lastY = currentY - UNIT * (float) (11);
        pendingRows = 0;
        prevSpeed = speed;
        targetSpeed = speed;
        timer = 0f;
    }

    abstract void removePiece(Component piece);

    /**
     * With entities false only the header, record and flag are written; onAttach and onOutcome use
     * this form. With entities true the whole run is written. Exceptions are logged and the stream
     * is closed.
     */
    void save(GameBoard board, boolean entities) {
        try {
            OutputStream outs = context.openOutput("marathon.data");
            if (outs != null) {
                try {
                    BitOutputStream ostream = new BitOutputStream(outs);
                    // Version 1 and format 7, both in 1-bit segments; load requires exactly these
                    // values.
                    ostream.writeSegmented(1, 1);
                    ostream.writeSegmented(7, (1));

                    // Save the best score.
                    ostream.writeBits(20, marathonRecord);

                    ostream.writeBoolean(entities);
                    if (entities) {
                        // Shots take 5 bits, so 0..31.
                        ostream.writeBits(5, board.getShotsLeft());
                        ostream.writeSegmented(board.getScore(1), 6);
                        ostream.writeQuantized(16, 0.1f, board.getDisplayTime());

                        // Save entities
                        ostream.writeBits(8, board.getBodies().size());
                        for (Component piece : (List<Component>) board.getBodies()) {
                            Vector2 velocity = board.getBodyVelocity(piece);
                            float pull = board.getBodyPull(piece);
                            // Three flags tell load which of velocity, pull and countdown follow;
                            // each is written only when it is nonzero.
                            boolean hasV = velocity.x != 0.0f || velocity.y != 0.0f;
                            boolean hasPull = pull != 0.0f;
                            boolean hasCountdown = piece.countdown != 0.0f;
                            ostream.writeBoolean(hasV);
                            ostream.writeBoolean(hasPull);
                            ostream.writeBoolean(hasCountdown);
                            ostream.writeBoolean(piece.isFrozen());
                            ostream.writeBits(
                                    4, (piece.getLayer()) >> 8);
                            ostream.writeQuantized(21, 0.001f, piece.x);
                            ostream.writeQuantized(21, 0.001f, piece.y);
                            if (hasV) {
                                ostream.writeQuantized(21, 0.001f, velocity.x);
                                ostream.writeQuantized(21, 0.001f, velocity.y);
                            }
                            if (hasPull) {
                                ostream.writeQuantized(21, 0.001f, pull);
                            }
                            if (hasCountdown) {
                                // A countdown at or below 0.01, negative ones included, is stored
                                // as one quantization step, so a flagged countdown reads back
                                // positive.
                                ostream.writeQuantized(15, 0.01f,
                                        piece.countdown <= 0.01f ? 0.01f : piece.countdown);
                            }
                        }

                        // Save event queues.
                        addListener(new PieceSnapshotWriter(this, ostream, board));
                        ostream.writeBits(8, 255);
                        board.setRayCastCallback(new SwapSnapshotWriter(this, ostream, board));
                        ostream.writeBits(8, 255);

                        // Save rules' state.
                        ostream.writeBits(1, fastMode ? 1 : 0);
                        assert pieces.size() == 11 ||
                                pieces.size() == 10;
                        // One bit: 0 for a 10-card tail, 1 for 11.
                        ostream.writeBits(1, pieces.size() - 10);
                        for (int i = 0, n = pieces.size(); i < n; i++) {
                            Component piece = (Component) pieces.get(i);
                            ostream.writeBits(8, (piece == null ? 255 : board.getBodyId(piece)));
                        }
                        for (int i = 0; i < colors.length; i++) {
                            ostream.writeBits(4, (colors[i]) >> 8);
                        }
                        ostream.writeQuantized(21, 0.001f, currentY);
                        ostream.writeQuantized(21, 0.001f, lastY);
                        // Difficulty keeps five decimal places and speeds keep two.
                        ostream.writeQuantized(21, 0.00001f, difficulty);
                        ostream.writeQuantized(18, 0.01f, speed);
                        ostream.writeQuantized(18, 0.01f, prevSpeed);
                        ostream.writeQuantized(18, 0.01f, targetSpeed);
                        ostream.writeBits(3, queuedRows);
                        ostream.writeBits(8, rowCount);
                        // pendingRows is segment-coded; its fraction and rate follow only when it
                        // is positive.
                        ostream.writeSegmented(pendingRows, 5);
                        if (pendingRows > 0) {
                            ostream.writeQuantized(21, 0.1f, rowFraction);
                            ostream.writeQuantized(21, 0.1f, rowRate);
                        }
                        ostream.writeQuantized(10, 0.01f, timer);
                    }

                    ostream.flush();
                    Game.logInfo(
                            "Marathon snapshot size: " +
                                    ostream.getByteCount() +
                                    "b");
                } finally {
                    try {
                        outs.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
            Game.logErrorWithException("Saving marathon data", e);
        }
    }

    abstract void addListener(Sink listener);

    /**
     * Returns true only after reading a full version-1, format-7 snapshot with entities. A
     * record-only snapshot sets marathonRecord and still returns false, so onAttach builds new
     * rows but keeps the record.
     */
    boolean load(GameBoard board) {
        reset();
        try {
            InputStream ins = context.openInput("marathon.data");
            if (ins != null) {
                try {
                    BitInputStream istream = new BitInputStream(ins);
                    int version = istream.readSegmentedBits(1);
                    switch (version) {
                        case 1: {
                            if (istream.readSegmentedBits(1) == 7) {
                                // Load the best score.
                                marathonRecord = istream.readBits(20);

                                // Load entities
                                if (istream.readBoolean()) {
                                    // Restoring needs an empty board with zero time and score;
                                    // otherwise IllegalStateException sends control to the cleanup
                                    // below.
                                    if (board.getDisplayTime() != 0f) {
                                        throw new IllegalStateException();
                                    } else if (board.getScore(1) != 0) {
                                        throw new IllegalStateException();
                                    } else if (board.getBodies().size() != 0) {
                                        throw new IllegalStateException();
                                    }
                                    board.setShotsLeft(istream.readBits(5));
                                    int score = istream.readSegmentedBits(6);
                                    float displayTime = istream.readScaled(16, 0.1f);
                                    // Score and display time are restored through the board's
                                    // stateSink rather than set directly.
                                    board.stateSink.onValue(score);
                                    board.stateSink.onValue(displayTime);
                                    int n = istream.readBits(8);
                                    for (int i = 0; i < n; i++) {
                                        boolean hasV = istream.readBoolean();
                                        boolean hasPull = istream.readBoolean();
                                        boolean hasCountdown = istream.readBoolean();
                                        boolean frozen = istream.readBoolean();
                                        int initialType =
                                                istream.readBits(
                                                        4) <<
                                                        8;
                                        float x = istream.readScaled(21, 0.001f);
                                        float y = istream.readScaled(21, 0.001f);
                                        float dx =
                                                (hasV) ?
                                                        istream.readScaled(
                                                                21, 0.001f) :
                                                        0f;
                                        float dy =
                                                (hasV) ?
                                                        istream.readScaled(
                                                                21, 0.001f) :
                                                        0f;
                                        float pull =
                                                (hasPull) ?
                                                        istream.readScaled(
                                                                21, 0.001f) :
                                                        0f;
                                        float countdown =
                                                (hasCountdown) ?
                                                        istream.readScaled(
                                                                15, 0.01f) :
                                                        0f;
                                        Component entity = createPiece(board, initialType, x, y, dx, dy, pull);
                                        if (entity == null) {
                                            throw new IllegalStateException();
                                        }
                                        entity.setFrozen(frozen);
                                        entity.countdown = countdown;
                                        // Ids follow creation order, so the indexes read below
                                        // address getBodies().
                                        assert board.getBodyId(entity) == i;
                                    }
                                    List pieces = board.getBodies();
                                    assert pieces.size() == n;

                                    // Load event queues.
                                    while (true) {
                                        // First queue: each id up to 255 is replayed through
                                        // removePiece.
                                        int index = istream.readBits(8);
                                        if (index == 255) {
                                            break;
                                        }
                                        removePiece((Component) pieces.get(
                                                index));
                                    }
                                    // Second queue: id pairs, ended by a first id of 255, each
                                    // passed to canJoin.
                                    while (true) {
                                        int i = istream.readBits(8);
                                        if (i == 255) break;
                                        int j = istream.readBits(8);
                                        board.canJoin((Component) pieces.get(i),
                                                (Component) pieces.get(j));
                                    }

                                    // Load rules' state.
                                    fastMode = istream.readBits(1) == 1;
                                    int size =
                                            10 +
                                                    istream.readBits(
                                                            1);
                                    assert this.pieces.isEmpty();
                                    // Each slot takes a body id, or 255 for a removed card, in the
                                    // order save wrote them.
                                    for (int i = 0; i < size; i++) {
                                        int index = istream.readBits(8);
                                        if (index != 255) {
                                            Component piece =
                                                    (Component) pieces.get(index);
                                            this.pieces.add(piece);
                                            // Matches applyRow: a sliding tail stays asleep.
                                            // A settled tail is pinned again, as onTick's finish
                                            // transition pinned it at currentY, which is floorY.
                                            if (fastMode) {
                                                board.applyForceAt(piece, piece.x, floorY);
                                                board.refreshBody(piece);
                                            } else {
                                                board.setBodyAwake(piece, false);
                                            }
                                        } else {
                                            this.pieces.add(null);
                                        }
                                    }
                                    // Restores each slot's type by shifting the 4-bit colour index
                                    // back up by 8.
                                    for (int i = 0; i < colors.length; i++) {
                                        colors[i] =
                                                istream.readBits(
                                                        4) <<
                                                        8;
                                    }
                                    currentY = istream.readScaled(21, 0.001f);
                                    lastY = istream.readScaled(21, 0.001f);
                                    difficulty = istream.readScaled(21, 0.00001f);
                                    speed = istream.readScaled(18, 0.01f);
                                    prevSpeed = istream.readScaled(18, 0.01f);
                                    targetSpeed = istream.readScaled(18, 0.01f);
                                    queuedRows = istream.readBits(3);
                                    rowCount = istream.readBits(8);
                                    pendingRows =
                                            istream.readSegmentedBits(5);
                                    if (pendingRows > 0) {
                                        rowFraction = istream.readScaled(21, 0.1f);
                                        rowRate = istream.readScaled(21, 0.1f);
                                    }
                                    timer = istream.readScaled(10, 0.01f);

                                    return true;
                                }
                            }
                            break;
                        }
                        default: {
                            // Do nothing
                        }
                    }
                } finally {
                    try {
                        ins.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
            Game.logErrorWithException("Loading marathon data", e);
            // Removes everything restored so far, then resets, keeping any record already read so
            // that the next save does not overwrite it; the loop ends only if each call shrinks
            // getBodies().
            while (board.getBodies().size() > 0) {
                board.removeBodyIfActive(
                        (Component) board.getBodies().get(
                                0));
            }
            int record = marathonRecord;
            reset();
            marathonRecord = record;
        }
        return false;
    }
}
