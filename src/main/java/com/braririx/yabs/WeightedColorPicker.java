/*
 * Picks a card value with probability proportional to per-color weights learned from the board.
 * Each tick, refreshCandidates scans a timer-limited slice of bodies round-robin, keeping as
 * candidates the bodies whose contact count is not 6. updateWeights then samples candidates from
 * the highest index down into backWeights and swaps it into weights after index 0. evaluate reads
 * only weights, indexed by card value shifted right by 8, and onAttach must run first to copy the
 * card values and reset the buffers.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class WeightedColorPicker implements Scorer, ReleaseListener, TickListener, PluginHook {
    /**
     * setPower clamps this to 0..1, and onAttach resets it to 0, so evaluate returns -1 until it
     * is raised.
     */
    private float power; // chance that evaluate picks a weighted color
    private final FixedStepTimer fastAverage = new FixedStepTimer(360/6);
    private final FixedStepTimer slowAverage = new FixedStepTimer(360/18);
    private final int[] sampleOrder = new int["ABCDEF".length()];
    /**
     * Front buffer read by evaluate and indexed by value >> 8; entries stay between about 0.1 and
     * 1.1.
     */
    private float[] weights = new float[16];
    private float[] backWeights = new float[16];
    private int cursor = 0;
    /**
     * Holds the next candidate index to sample, counting down; reaching 0 triggers the swap.
     */
    private int bufferCounter = 0;
    private final List candidates = new ArrayList();
    private final PathPlanner estimator = new PathPlanner();
    private final Bounds reference = new Bounds();

    private void refreshCandidates(GameBoard handler, float dt) {
        int todo = fastAverage.advance(dt);
        List<? extends Component> components = handler.getBodies();

        final int max = components.size();
        if (todo > max) {
            todo = max;
        }

        // Update a sample
        for (int i = 0; i < todo; ++i) {
            while (cursor >= max) cursor -= max;

            Component component = components.get(cursor);

            // Bodies with exactly six contacts leave the candidates; others join once, since the
            // contains check prevents duplicates.
            if (handler.getBodyContacts(component) == 6) {
                if (candidates.contains(component)) {
                    candidates.remove(component);
                }
            } else {
                if (!candidates.contains(component)) {
                    candidates.add(component);
                }
            }

            ++cursor;
        }
    }

    private void updateWeights(GameBoard host, float dt) {
        final List<Component> targets = candidates;

        int components = targets.size();
        int todo = slowAverage.advance(dt);
        if (todo > components) {
            todo = components;
        }

        for (int i = 0; i < todo; ++i) {
            // After a swap to 3 candidates, the counter first drops from 3 to 2 without sampling;
            // then indices 2, 1 and 0 are sampled, and index 0 swaps again.
            if (bufferCounter < components) {
                if (bufferCounter < 0) {
                    bufferCounter = components - 1;
                }

                // Sample the target
                Component target = targets.get(bufferCounter);

                GameWorld world = host.getHost();
                float width = world.viewport.getWidth();
                reference.withOffset(width);
                float susceptibility = estimator.planCoverage(candidates, Collections.emptyList(),
                        20f, reference, target.x, target.y);

                final int color = target.getLayer() >> 8;
                // Keeps the lowest value seen in this pass: a result of 50 gives 0.6, while 150
                // gives -0.4 and is clamped up to about 0.1.
                backWeights[color] = MathUtil.clampFloat(Math.min(backWeights[color], 1.1f - susceptibility * 0.01f), 0.100000024f, 1.1f);

                if (bufferCounter == 0) {
                    // Swap the finished back buffer in and reset it
                    float[] swap = weights;
                    weights = backWeights;
                    backWeights = swap;
                    Arrays.fill(backWeights, 1.1f);
                    bufferCounter = components;
                    Game.logInfo("Color detection: buffer swap (" + components + ")");
                }
            }

            --bufferCounter;
        }
    }

    @Override
    public int evaluate(GameBoard handler) {
        // With probability `power`, pick a color weighted by its sampled weight
        if (MathUtil.random.nextFloat() < power) {
            Game.logInfo("find worst color (power=" + power + ")");
            float total = 0.0f;
            for (int j = 0; j < sampleOrder.length; ++j) {
                final int color = sampleOrder[j];
                total += weights[color >> 8];
            }

            // The 0.999 factor keeps the target below the total, so float rounding is less likely
            // to leave it positive after the last subtraction; with weights 1.1 then 0.5 and
            // target 1.3, the second value is returned.
            float target = MathUtil.random.nextFloat() * total * 0.999f;

            for (int i = 0; i < sampleOrder.length; ++i) {
                final int color = sampleOrder[i];
                target -= weights[color >> 8];
                if (target <= 0.0f) {
                    return color;
                }
            }

            assert (false);
            return -1;
        } else return -1;
    }

    public void setPower(float x) {
        power = MathUtil.clampFloat(x, 0.0f, 1.0f);
    }

    @Override
    public void onTick(GameBoard host, float dt) {
        refreshCandidates(host, dt);
        updateWeights(host, dt);
    }

    @Override
    public void onAttach(GameBoard host, GameController ruleWriter) {
        ruleWriter.addTickListener(this);

        assert (sampleOrder.length == ruleWriter.cardValues.length);
        System.arraycopy(ruleWriter.cardValues, 0, sampleOrder, 0, sampleOrder.length);

        power = 0f; // No randomness to start with
        candidates.clear();
        Arrays.fill(weights, 1.1f);
        Arrays.fill(backWeights, 1.1f);
    }

    @Override
    public void onRemoved(GameBoard host, Component toRemove) {
        candidates.remove(toRemove);
    }
}
