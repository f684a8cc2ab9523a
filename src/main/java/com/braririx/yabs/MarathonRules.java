/*
 * Runs marathon play: card rows spawn, slide down onto the stack, and each new row raises
 * difficulty, speed and score. onAttach registers for ticks, releases and outcomes, then restores
 * a saved run or builds twelve starting rows. onTick switches between two phases held in
 * state.fastMode: while false, the newest row, the tail, is pushed from startY + UNIT down to
 * floorY and points are paid out; while true, the tail stays pinned until a removed tail card, an
 * overshoot or zero speed queues the next row. All run state lives in the MarathonState host so it
 * can be saved.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.Arrays;

public class MarathonRules implements
        ReleaseListener, OutcomeListener, TickListener, PluginHook {
    public static final float UNIT = MarathonState.UNIT;

    private static final float BASE_OFFSET =
            UNIT * (2f) - 28f;
    GameController grid;

    private float centerX;
    /**
     * Six entries. onAttach asserts this matches grid.cardValues and copies them in before any row
     * is generated.
     */
    private final int[] pieceTypes = new int["ABCDEF".length()];
    private final int[] tempTypes = new int["ABCDEF".length()];
    /**
     * Shared by every spawnRow call, so a returned row is valid only until the next spawn;
     * applyRow copies it into state.pieces.
     */
    private final ArrayList pendingRows = new ArrayList(11);
    private final MarathonState state;

    public MarathonRules(Storage context) {
        state = new MarathonRulesHost(this, context);
    }

    private float scaleFor(float difficulty) {
        return 1f + 4f * difficulty;
    }

    /**
     * Rows alternate 11 and 10 cards by parity; with positionX the shorter rows sit half a spacing
     * in.
     */
    public static int rowLength(int rowIndex) {
        return rowIndex % 2 == 0 ? 11 : 10;
    }

    public static int loadRecord(Storage context) {
        return MarathonState.loadRecord(context);
    }

    /**
     * Stops at the first spawn that returns null, so the row can come out short.
     */
    private ArrayList spawnRow(GameBoard board, float baseY, int yIndex,
            int step) {
        pendingRows.clear();
        for (int i = 0; i < step; i++) {
            int initialType = randomColor();
            float x = positionX(i, step);
            float y = yIndex * UNIT + baseY;
            Component created = state.spawnPiece(board, initialType, x, y);
            if (created == null) break;
            pendingRows.add(created);
        }
        return pendingRows;
    }

    /**
     * Every surviving card of the old tail is woken and fastMode drops to false, which starts the
     * slide phase in onTick; the new row's cards are put to sleep and become state.pieces.
     */
    private void applyRow(GameBoard board, ArrayList pieces) {
        // Wake the old tail and clear it.
        for (int i = 0, n = state.pieces.size(); i < n; i++) {
            Component piece = (Component) state.pieces.get(i);
            if (piece == null) continue;
            if (state.fastMode) {
                board.wakeBody(piece);
            } else {
                board.setBodyAwake(piece, true);
            }
        }
        state.fastMode = false;
        state.pieces.clear();
        // Set up the new tail.
        for (int i = 0, n = pieces.size(), j = (n == 11 ? 0 : 1); i < n; i++, j += 2) {
            Component piece = (Component) pieces.get(i);
            board.setBodyAwake(piece, false);
            state.pieces.add(piece);
        }
    }

    /**
     * Card i of the row uses colors slot j = 2i + 2 for 11 cards or 2i + 3 for 10, so slot j - 2
     * holds the card just placed to its left and slots j ± 1 hold what the opposite-parity row
     * above wrote. A type's colour index is type >> 8, one bit in each mask. With probability
     * mixRate a card is recoloured to a type missing from those three neighbours, preferring,
     * again with probability mixRate, one already used in this row (mask k); otherwise it keeps
     * its spawn colour. rowCount then advances, which flips the length of the next row.
     */
    private ArrayList generateRow(GameBoard board, float baseY) {
        ArrayList pieces = spawnRow(board, baseY, 0, rowLength(state.rowCount));
        Arrays.fill(tempTypes, 0);
        float mixRate =
                MathUtil.clampedInverseLerp(state.difficulty, 0f, 1f);
        Game.logInfo("mixRate = " + mixRate);
        int[] types = state.colors;
        for (int i = 0, j =
                (pieces.size() == 11 ? 2 : 3), k =
                        0, n = pieces.size(); i < n; i++, j += 2) {
            Component piece = (Component) pieces.get(i);
            int type;
            if (MathUtil.random.nextFloat() < mixRate) {
                int neighborColors = 1 << ((types[j - 2]) >> 8) |
                                     1 << ((types[j - 1]) >> 8) |
                                     1 << ((types[j + 1]) >> 8);
                int bestType = -1, bestCount = 0;
                for (int t = 0; t < pieceTypes.length; t++) {
                    type = pieceTypes[t];
                    int bit = 1 << (type >> 8);
                    if ((bit & neighborColors) == 0) {
                        if ((bit & k) != 0) {
                            if (MathUtil.random.nextFloat() < mixRate) {
                                bestType = type;
                                break;
                            }
                        }
                        tempTypes[bestCount++] = type;
                    }
                }
                if (bestType == -1) {
                    assert bestCount > 0;
                    bestType = tempTypes[MathUtil.random.nextInt(bestCount)];
                }
                piece.setLayer(type = bestType);
            } else {
                type = piece.getLayer();
            }
            types[j] = type;
            k |= 1 << (type >> 8);
        }
        for (int i = 0, n = pieces.size(); i < n; i++) {
            Component piece = (Component) pieces.get(i);
            grid.ensureCardSerial(board, piece);
            grid.addCardToSequence(piece);
        }
        state.rowCount++;
        return pieces;
    }

    /**
     * Takes the larger of the two values, so repeated requests of 1 still leave only one row
     * queued.
     */
    private void queueRows(int delta) {
        state.queuedRows = Math.max(state.queuedRows, delta);
    }

    /**
     * Spawns the next row one UNIT above startY and makes it the tail. Once any row exists, it
     * refuses during a slide.
     */
    private boolean tryAdvance(GameBoard board) {
        if (state.rowCount > 0) {
            assert state.floorY != 0;
            if (!state.fastMode) return false;
        }
        state.currentY = state.startY + UNIT * (float) (1);
        applyRow(board, generateRow(board, state.currentY));
        return true;
    }

    /**
     * Slots left beyond the shots still to come; onTick needs at least 11, a full row, before it
     * queues another.
     */
    private int freeSpace(GameBoard board) {
        return board.remainingSlots() - board.getShotsLeft();
    }

    /**
     * scaleFor maps difficulty to 1 + 4d; the cap at 1 keeps stars at 1..5. Example: difficulty
     * 0.3 gives 2.2, rounded to 2.
     */
    private void updateMultiplier() {
        float diffT = Math.min(state.difficulty, 1f);
        int scale = Math.round(scaleFor(diffT));
        grid.setLevelStars(scale);
        Game.logInfo("multiplier = " + scale);
        grid.addScore(diffT);
    }

    /**
     * Centres count cards 28 apart on centerX: with 11 cards index 0 is at centerX - 140 and index
     * 10 at centerX + 140; with 10 cards index 0 is at centerX - 126.
     */
    public float positionX(int index, int count) {
        float rowWidth = (float) (count - 1) * 28f;
        return index * 28f - rowWidth / 2f + centerX;
    }

    public int getRows() {
        return state.rowCount;
    }

    public void save(GameBoard board) {
        state.save(board, true);
    }

    @Override
    public void onTick(GameBoard board, float dt) {
        boolean ready = board.isReady();

        // With no shots left, more than 5 seconds of ready time ends the game.
        if (ready && board.getShotsLeft() == 0) {
            state.timer += dt;
            if (state.timer > 5f) {
                grid.failGame(board);
                return;
            }
        }

        if (ready && state.fastMode) {
            if (state.queuedRows > 0) {
                if (tryAdvance(board)) {
                    // 45 at difficulty 0 and 25 at difficulty 1, falling toward 5 as difficulty
                    // grows.
                    float targetSpeed =
                            5f + 40f / (state.difficulty + 1f);
                    state.queuedRows--;

                    // Update difficulty.
                    float prevScale =
                            scaleFor(Math.min(state.difficulty, 1f));
                    state.difficulty += 0.02f;
                    Game.logInfo("difficulty = " + state.difficulty);

                    // Start accelerating.
                    state.prevSpeed = state.speed;
                    // When speed rises, the new target becomes speed and the local variable is
                    // reused to hold the old positive speed, or 0, as the basis for points. If
                    // speed is already at or above the target, the target itself is used.
                    if (state.speed < targetSpeed) {
                        float dv;
                        if (state.speed > 0f) {
                            dv = state.speed;
                        } else {
                            dv = 0f;
                        }
                        state.speed = targetSpeed;
                        targetSpeed = dv;
                    }
                    if (targetSpeed > 0) {
                        // Example: basis 30 with multiplier 1 gives 30 × 1000 / 60 = 500. The
                        // slide covers UNIT at 10 per second, so a rate of pendingRows × 10 / UNIT
                        // per second pays all of them out exactly over the slide.
                        state.pendingRows += (int) MathUtil
                                .truncateToMultiple(targetSpeed * (prevScale * 1000f) / 60f, 5f);
                        state.rowRate =
                                (float) state.pendingRows * 10f / UNIT;
                        state.rowFraction = 0f;
                    }
                    state.targetSpeed = state.speed;
                    updateMultiplier();
                }
            } else if (board.getLeftOvershoot() >
                    this.computeFallSpeed()) {
                queueRows(1);
            } else {
                assert state.queuedRows == 0;
                // Speed decays by one per second. At zero there must be room for a full row of 11,
                // or the game fails once the board is ready.
                state.speed = Math.max(0f, state.speed - dt);
                if (state.speed == 0f) {
                    int freeSpace = freeSpace(board);
                    if (freeSpace >= 11) {
                        queueRows(1);
                    } else if (board.isReady()) {
                        grid.failGame(board);
                    }
                }
            }
        }

        // Slide phase, entered through applyRow; it can start on the same tick a row was added
        // above.
        if (!state.fastMode) {
            // Check for game over.
            if (63f - board.getRightOvershoot() <= 1f) {
                if (board.isReady()) {
                    grid.failGame(board);
                }
            } else {
                assert state.currentY >= state.floorY;
                float delta = 10f * dt;
                state.currentY -= delta;
                // lastY follows currentY but never past the floor: with currentY at floorY + 0.3
                // and delta 0.5, currentY drops to floorY - 0.2 while lastY drops only 0.3.
                state.lastY -=
                        Math.min(delta, state.currentY + delta - state.floorY);

                // Finish transition.
                if (state.currentY <= state.floorY) {
                    // Snaps to the floor, pushes each surviving tail card there and wakes it, goes
                    // back to the pinned phase at the target speed, and pays out any points still
                    // pending.
                    state.currentY = state.floorY;
                    for (int i = 0, n = state.pieces.size(); i < n; i++) {
                        Component piece = (Component) state.pieces.get(i);
                        if (piece == null) continue;
                        board.applyForceAt(piece, piece.x, state.currentY);
                        board.setBodyAwake(piece, true);
                        board.refreshBody(piece);
                    }
                    state.fastMode = true;
                    state.speed = state.targetSpeed;
                    if (state.pendingRows > 0) {
                        board.addScore(1, state.pendingRows);
                        state.pendingRows = 0;
                    }
                } else {
                    // Keep pushing.
                    for (int i = 0, n = state.pieces.size(); i < n; i++) {
                        Component piece = (Component) state.pieces.get(i);
                        if (piece == null) continue;
                        board.applyForceAt(piece, piece.x, state.currentY);
                    }

                    // Generate points but only during body movement.
                    if (state.pendingRows > 0) {
                        // Fractional points build up; only whole ones, no more than pendingRows,
                        // go to score slot 1, and the remainder carries over.
                        state.rowFraction += state.rowRate * dt;
                        int awardRows = MathUtil
                                .clampInt((int) state.rowFraction, 0, state.pendingRows);
                        if (awardRows > 0) {
                            board.addScore(1, awardRows);
                            state.pendingRows -= awardRows;
                            state.rowFraction -= (float) awardRows;
                            assert state.pendingRows >= 0;
                            assert state.rowFraction >= 0;
                        }
                    }

                    // Update speed.
                    float tSpeed =
                            MathUtil.clampedInverseLerp(state.currentY - state.floorY, UNIT,
                                    0f);
                    state.speed =
                            tSpeed * (state.targetSpeed - state.prevSpeed) +
                            state.prevSpeed;
                }
            }
        }
    }

    @Override
    public void onAttach(GameBoard board, GameController grid) {
        assert grid != null;
        grid.lockDealing();
        grid.addReleaseListener(this);
        grid.addTickListener(this);
        grid.addOutcomeListener(this);

        // Set up some fields.
        this.grid = grid;
        centerX = (board.getHost()).viewport.getWidth() / 2f;

        assert pieceTypes.length == grid.cardValues.length;
        System.arraycopy(
                grid.cardValues, 0, this.pieceTypes, 0, this.pieceTypes.length);

        // Load saved state.
        if (!state.load(board)) {
            // Set up object sequence.
            for (int i = 12; i > 0; i--) {
                // load has called reset, so currentY is floorY here. Rows are stacked from 11 UNIT
                // below it up to currentY, alternating 11 and 10 cards, and only the last one
                // becomes the tail.
                float y = state.currentY - UNIT * (i - 1);
                ArrayList pieces = generateRow(board, y);
                if (i == 1) applyRow(board, pieces);
            }
        } else {
            // Saved state was loaded.
            grid.dealAllFaceUp(board);
        }

        // Update view state.
        state.save(board, false);
        board.setPointCount(state.marathonRecord);
        updateMultiplier();
    }

    @Override
    public void onOutcome(GameBoard board, Outcome outcome) {
        // A new best in score slot 1 is saved at once, with the record only.
        int points = board.getScore(1);
        if (points > state.marathonRecord) {
            state.marathonRecord = points;
            state.save(board, false);
        }
    }

    public float getStartY() {
        return state.startY;
    }

    @Override
    public void onRemoved(GameBoard board, Component t) {
        // A removed tail card leaves a null slot, which later loops and the save skip, and queues
        // one row.
        int index = state.pieces.indexOf(t);
        if (index >= 0) {
            queueRows(1);
            state.pieces.set(index, null);
        }
        state.lastY = Math.max(state.lastY, t.y + UNIT);
    }

    public float getCurrentOffset() {
        return state.currentY;
    }

    public float getFloor() {
        return state.floorY;
    }

    public float getSpeed() {
        return state.speed;
    }

    /**
     * With t = clampedInverseLerp(speed, 45, 0), the limit is BASE_OFFSET + (2 + 3t²) × UNIT, from
     * 4 UNIT - 28 at t 0 to 7 UNIT - 28 at t 1.
     */
    public float computeFallSpeed() {
        float tSpeed = MathUtil.clampedInverseLerp(state.speed, 45f, 0f);
        return BASE_OFFSET +
               (2f + tSpeed * tSpeed * 3f) * UNIT;
    }

    int randomColor() {
        return pieceTypes[MathUtil.random.nextInt(pieceTypes.length)];
    }
}
