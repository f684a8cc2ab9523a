/*
 * evaluate picks the lane (layer >> 8) whose free cards have the least total horizontal room, and
 * returns it as lane << 8, or -1. Lanes holding a pending, still-awake target are skipped.
 * onTarget adds cards to pending and onRemoved takes them out. onAttach registers both listeners
 * and empties pending.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class LaneSelector implements Scorer, ReleaseListener, TargetListener, PluginHook {
    /**
     * Per-lane sum of the free horizontal room of free cards; rebuilt from zero on each evaluate
     * call.
     */
    private float[] laneCosts = new float[16];
    private final BitSet blockedLanes = new BitSet(16);
    private final ArrayList pending = new ArrayList();

    @Override
    public int evaluate(GameBoard board) {
        int bestLane = -1;
        float bestScore = Float.MAX_VALUE;

        blockedLanes.clear();

        for (int i = 0; i < laneCosts.length; i++) {
            laneCosts[i] = 0;
        }

        //Drop pending entities that have gone to sleep; the remaining ones block their lanes.

        for (int i = 0, c = pending.size(); i < c; ) {
            Component e = (Component) pending.get(i);

            if (board.isBodyAsleep(e)) {
                pending.remove(i);
                c--;
                continue;
            }

            i++;
        }

        for (int i = 0, c = pending.size(); i < c; i++) {
            Component e = (Component) pending.get(i);
            blockedLanes.set(e.getLayer() >> 8);
        }

        List<Component> bodies = board.getBodies();

        for (int i = 0, c = bodies.size(); i < c; i++) {
            Component obj = bodies.get(i);

            // Each card is taken to span 14 either side of its x, and its room starts as that full
            // 28 width.
            float minX = obj.x - 14f;
            float maxX = obj.x + 14f;

            if (!GameController.isFreeCard(obj)) {
                continue;
            }

            // The rays start 0.1 inside each edge and run down to y 0, which catches neighbours
            // overlapping that side.
            float dL = obj.x - 14f + 0.1f;
            float dR = obj.x + 14f - 0.1f;

            List<Component> collide;

            collide = board.queryBodiesOnRay(dL, obj.y, dL, 0f);

            for (int j = 0, d = collide.size(); j < d; j++) {
                Component neighbour = collide.get(j);
                // Example: a card at x 100 has a neighbour at x 80 on its left ray; minX becomes
                // max(86, 94) = 94, and with no right neighbour the room is 114 − 94 = 20.
                minX = (neighbour != obj) ? Math.max(minX, neighbour.x + 14f) : minX;
            }

            collide = board.queryBodiesOnRay(dR, obj.y, dR, 0f);

            for (int j = 0, d = collide.size(); j < d; j++) {
                Component neighbour = collide.get(j);
                maxX = (neighbour != obj) ? Math.min(maxX, neighbour.x - 14f) : maxX;
            }

            if (maxX > minX) {
                float range = (maxX - minX);
                laneCosts[obj.getLayer() >> 8] += range;
            }
        }

        for (int i = 0; i < laneCosts.length; i++) {
            if (blockedLanes.get(i)) {
                continue;
            }

            float score = laneCosts[i];

            // Strict comparison gives ties to the lower lane index; a lane with no free cards
            // costs 0 and therefore wins.
            if (score < bestScore) {
                bestScore = score;
                bestLane = i;
            }
        }

        if (bestLane == -1) {
            return -1;
        }
        else {
            return bestLane << 8;
        }
    }

    @Override
    public void onTarget(GameBoard board, Component card) {
        pending.add(card);
    }

    @Override
    public void onAttach(GameBoard world, GameController env) {
        env.addTargetListener(this);
        env.addReleaseListener(this);
        pending.clear();
    }

    @Override
    public void onRemoved(GameBoard board, Component obj) {
        if (pending.indexOf(obj) != -1) {
            pending.remove(obj);
        }
    }
}
