/*
 * Plans corridors out from an origin using reused objects. plan tangent-solves each nearby
 * component or piece into a PathSegment wrapped in a SegmentClipper, sorts the clippers by lower
 * edge, merges overlapping neighbours and returns the trimmed survivors; clipSegments tries to
 * separate near misses before a merge. measureCoverage then samples the span and scores it from
 * runs of unblocked samples. The pools, queue, scratch segments and result list are cleared and
 * refilled by every plan call, so a returned list and its clippers hold only until the next call.
 */
package com.braririx.yabs;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * From an origin (originX, originY), builds one clipper per component or piece in view, sorts them, merges
 * overlaps, and trims them to the span 14..bounds.offset.
 */
public class PathPlanner
{
    /**
     * Clearance radius for pieces: the same 14 of padding that components get, plus the piece
     * diagonal.
     */
    private static final float paddedPieceRadius = 14.0f + PieceState.DIAGONAL;
    public final float radius;
    private final TangentSolver solver;
    private final Segment leftLow;
    private final Segment leftHigh;
    private final Segment spareLow;
    private final Segment spareHigh;
    private final Segment current;
    private final Segment alternate;
    private final ObjectPool nodePool;
    private final ObjectPool segmentPool;
    private final Array queue;
    private final Comparator order;
    private final Sort sorter;
    private final ArrayList result;
    
    public PathPlanner() {
        super();
        this.radius = 14.0f;
        this.solver = new TangentSolver();
        this.leftLow = new Segment();
        this.leftHigh = new Segment();
        this.spareLow = new Segment();
        this.spareHigh = new Segment();
        // current and alternate are the same objects as spareLow and spareHigh, so clipSegments
        // and plan write into one shared scratch pair.
        this.current = this.spareLow;
        this.alternate = this.spareHigh;
        this.nodePool = new ObjectPool(180, PathSegment.class, new PathNodeFactory(this));
        this.segmentPool = new ObjectPool(180, SegmentClipper.class, new PathSegmentFactory(this));
        this.queue = new Array(true, 180, SegmentClipper.class);
        this.order = new SegmentComparator(this);
        this.sorter = new Sort();
        this.result = new ArrayList(180);
    }
    
    // Tries to narrow the overlapping bounds of two segments; returns true if they still overlap.
    private boolean clipSegments(final SegmentClipper earlier, final SegmentClipper later, final float originX, final float originY) {
        // high and low are earlier's upper bound and later's lower bound themselves, so a
        // successful narrowing edits the clippers in the queue in place.
        boolean overlaps = false;
        final Segment high = earlier.bounds.second;
        final Segment low = later.bounds.first;
        final PathSegment shape = earlier.shape;
        final PathSegment sourceShape = earlier.sourceShape;
        final PathSegment otherSourceShape = later.sourceShape;
        final Vector2 shapePos = shape.shape;
        final Vector2 sourcePos = sourceShape.shape;
        final Vector2 otherSourcePos = otherSourceShape.shape;
        // Each radius pads a shape's density by 14, and each clearance allows 2% slack; a density
        // of 6 gives radius 20 and clearance 19.6.
        final float shapeRadius = 14.0f + shape.density;
        final float sourceRadius = 14.0f + sourceShape.density;
        final float otherSourceRadius = 14.0f + otherSourceShape.density;
        final float shapeClearance = shapeRadius * 0.98f;
        final float sourceClearance = sourceRadius * 0.98f;
        final float otherSourceClearance = otherSourceRadius * 0.98f;
        // First test: a new upper edge is solved only when later's source circle comes within its
        // radius of earlier's upper edge, judged by signedDistance, and the two crosses checks
        // agree.
        if (earlier != null && high.signedDistance(otherSourcePos.x, otherSourcePos.y) < otherSourceRadius && high.crosses(sourcePos.x, sourcePos.y, otherSourcePos.x, otherSourcePos.y) == high.crosses(otherSourcePos.x, otherSourcePos.y, originX, originY)) {
            this.solver.solveShifted(otherSourcePos.x, otherSourcePos.y, sourcePos.x, sourcePos.y, otherSourceRadius, sourceRadius, this.current, this.alternate);
            // The candidate in alternate replaces earlier's upper edge only if it projects left of
            // later's lower edge and keeps each of the three circles at least its clearance away;
            // otherwise the pair overlaps.
            if (this.alternate.project(0.0f) < low.project(0.0f) && Math.abs(this.alternate.distanceTo(otherSourcePos.x, otherSourcePos.y)) >= otherSourceClearance && Math.abs(this.alternate.distanceTo(sourcePos.x, sourcePos.y)) >= sourceClearance
                    && Math.abs(this.alternate.distanceTo(shapePos.x, shapePos.y)) >= shapeClearance) {
                high.copyFrom(this.alternate);
                overlaps = false;
            }
            else {
                overlaps = true;
            }
        }
        // Second test, mirrored onto later's lower edge: if earlier's source circle reaches it,
        // overlap is assumed until the candidate in current, solved from earlier's source toward
        // later's source, projects right of earlier's upper edge and clears all three circles.
        if (low.signedDistance(sourcePos.x, sourcePos.y) > -sourceRadius && low.crosses(otherSourcePos.x, otherSourcePos.y, sourcePos.x, sourcePos.y) == low.crosses(sourcePos.x, sourcePos.y, originX, originY)) {
            overlaps = true;
            this.solver.solveShifted(sourcePos.x, sourcePos.y, otherSourcePos.x, otherSourcePos.y, sourceRadius, otherSourceRadius, this.current, this.alternate);
            if (high.project(0.0f) < this.current.project(0.0f) && Math.abs(this.current.distanceTo(otherSourcePos.x, otherSourcePos.y)) >= otherSourceClearance && Math.abs(this.current.distanceTo(sourcePos.x, sourcePos.y)) >= sourceClearance
                    && Math.abs(this.current.distanceTo(shapePos.x, shapePos.y)) >= shapeClearance) {
                low.copyFrom(this.current);
                overlaps = false;
            }
        }
        // Third test repeats the second with earlier's shape circle in place of its source circle,
        // so the lower edge may be moved twice.
        if (low.signedDistance(shapePos.x, shapePos.y) > -shapeRadius && low.crosses(otherSourcePos.x, otherSourcePos.y, shapePos.x, shapePos.y) == low.crosses(shapePos.x, shapePos.y, originX, originY)) {
            overlaps = true;
            this.solver.solveShifted(shapePos.x, shapePos.y, otherSourcePos.x, otherSourcePos.y, shapeRadius, otherSourceRadius, this.current, this.alternate);
            if (high.project(0.0f) < this.current.project(0.0f) && Math.abs(this.current.distanceTo(otherSourcePos.x, otherSourcePos.y)) >= otherSourceClearance && Math.abs(this.current.distanceTo(sourcePos.x, sourcePos.y)) >= sourceClearance
                    && Math.abs(this.current.distanceTo(shapePos.x, shapePos.y)) >= shapeClearance) {
                low.copyFrom(this.current);
                overlaps = false;
            }
        }
        // overlaps holds the outcome of the last test whose condition held, or false when none
        // held.
        return overlaps;
    }
    
    /**
     * Scores with the default 100 samples and no output array.
     */
    public float measureCoverage(final List clippers, final Bounds bounds, final float originX) {
        return this.measureCoverageSamples(clippers, bounds, originX, null);
    }
    
    /**
     * Splits the span from 14 to bounds.offset into evenly spaced samples that each start at 1. A
     * sample inside any clipper's strict bounds drops to 0. A sample in the fringe between the
     * strict and clipped edges loses a share that rises from 0 at the clipped edge to 1 at the
     * strict edge, limited by a cap based on distance from originX. The score is the largest of
     * the open run's summed values, the best finished run, and the near-origin average times the
     * sample count.
     */
    public float measureCoverageSamples(final List clippers, final Bounds bounds, final float originX, final float[] samples) {
        final float offset = bounds.offset;
        // A given samples array sets the sample count and receives each sample's value. An empty array
        // scores 0.
        final int sampleCount = (samples == null) ? 100 : samples.length;
        // best keeps the largest finished run, run and runLength track the summed value and sample
        // count of the run in progress, and nearSum with nearCount gather the fallback average.
        float best = 0.0f;
        float run = 0.0f;
        float nearSum = 0.0f;
        int nearCount = 0;
        float runLength = 0.0f;
        for (int i = 0; i < sampleCount; ++i) {
            // With offset 306 and 100 samples, sample 50 sits at 14 + 292 * 50 / 100 = 160 and the
            // last one, sample 99, at 303.08, so offset itself is never sampled.
            final float position = 14.0f + (offset - 14.0f) * i / sampleCount;
            float sampleValue = 1.0f;
            for (int j = 0; j < clippers.size(); ++j) {
                final SegmentClipper segmentClipper = (SegmentClipper)clippers.get(j);
                final SegmentPair strictBounds = segmentClipper.bounds;
                final SegmentPair clipped = segmentClipper.clipped;
                final float clippedLow = clipped.first.project(0.0f);
                final float strictLow = strictBounds.first.project(0.0f);
                final float strictHigh = strictBounds.second.project(0.0f);
                final float clippedHigh = clipped.second.project(0.0f);
                // A clipper whose clipped range does not strictly contain the sample leaves it
                // unchanged.
                if (!(position <= clippedLow) && !(position >= clippedHigh)) {
                    if (position >= strictLow && position <= strictHigh) {
                        sampleValue = 0.0f;
                        break;
                    }
                    // Penalty cap by distance d from originX: none below 14, then (d - 14) / 14 up to 28,
                    // then 1.
                    // For example, d = 21 gives 0.5. At exactly 14 the cap is 0 and the clipper is
                    // skipped.
                    final float distance = Math.abs(originX - position);
                    float cap = 1.0f;
                    if (!(distance < 14.0f)) {
                        if (distance < 28.0f) {
                            cap = (distance - 14.0f) / 14.0f;
                            if (cap == 0.0f) {
                                continue;
                            }
                        }
                        // Low fringe: with clippedLow 100, strictLow 120 and position 110 the
                        // share is 10 / 20 = 0.5, which cap then limits.
                        if (position < strictLow && clippedLow < strictLow) {
                            final float penalty = Math.min(cap, (position - clippedLow) / (strictLow - clippedLow));
                            assert penalty > 0.0f;
                            sampleValue = Math.max(0.0f, sampleValue - penalty);
                        }
                        else {
                            // Only a sample above strictHigh, with strictHigh below clippedHigh,
                            // takes the high-fringe penalty; any other sample moves on to the next
                            // clipper.
                            if (!(position > strictHigh) || !(strictHigh < clippedHigh)) {
                                continue;
                            }
                            assert position > strictHigh && strictHigh < clippedHigh;
                            final float penalty = Math.min(cap, (clippedHigh - position) / (clippedHigh - strictHigh));
                            assert penalty > 0.0f : "d = " + penalty;
                            sampleValue = Math.max(0.0f, sampleValue - penalty);
                        }
                        // Once a sample reaches 0 no other clipper can change it, so the scan
                        // stops.
                        if (sampleValue == 0.0f) {
                            break;
                        }
                    }
                }
            }
            if (sampleValue == 0.0f) {
                // A zero sample ends the run in progress; the run's sum replaces best only if it
                // is larger and made of at least two samples, and zero samples never enter the
                // near-origin average.
                best = (run > best && runLength >= 2.0f) ? run : best;
                runLength = 0.0f;
                run = 0.0f;
            }
            else {
                // Samples within 28 of originX also feed an average that serves as a fallback score.
                if (position >= originX - 28.0f && position < 28.0f + originX) {
                    ++nearCount;
                    nearSum += sampleValue;
                }
                runLength = 1.0f + runLength;
                run += sampleValue;
            }
            if (samples != null) {
                samples[i] = sampleValue;
            }
        }
        // Fewer than two near samples give no fallback; three near samples of 1, 0.5 and 0.6
        // average 0.7, worth 70 against 100 samples.
        final float nearAverage = (nearCount >= 2.0f) ? (nearSum / nearCount) : 0.0f;
        float score;
        if (nearAverage > 1.0f) {
            assert false;
            score = sampleCount;
        }
        else {
            // A run still open at the last sample competes here without the two-sample minimum
            // that finished runs must meet.
            score = MathUtil.maxFloat(run, best, nearAverage * sampleCount);
        }
        return score;
    }
    
    /**
     * Resets the solver baseline, the queue and both pools. It then turns each component and each
     * piece into a clipper, unless the object sits exactly at the origin or its MathUtil.angleOf
     * from the origin exceeds 1.0471976, which is pi / 3.
     */
    public List plan(final List components, final List pieces, final float baseline, final Bounds bounds, final float originX, final float originY) {
        final float offset = bounds.offset;
        this.solver.baseline = baseline;
        this.queue.clear();
        this.segmentPool.clear();
        this.nodePool.clear();
        for (int size = components.size(), i = 0; i < size; ++i) {
            final Component component = (Component)components.get(i);
            if ((component.x != originX || component.y != originY) && !(MathUtil.angleOf(component.y - originY, Math.abs(component.x - originX)) > 1.0471976f)) {
                // Components get 14 of padding on their own radius, so reach is 28 when not paused
                // and 24 when paused, while the origin side always passes 28.
                final float reach = 14.0f + component.getRadius();
                this.solver.solve(originX, originY, component.x, component.y, 28.0f, reach, this.leftLow, this.leftHigh);
                // If the lower tangent does not project strictly below the upper one, the object
                // contributes nothing and is skipped before anything is taken from a pool.
                if (this.leftLow.project(0.0f) >= this.leftHigh.project(0.0f)) {
                    continue;
                }
                // Both the plain and the shifted tangent pairs go into the PathSegment together
                // with the component's own radius.
                this.solver.solveShifted(originX, originY, component.x, component.y, 28.0f, reach, this.spareLow, this.spareHigh);
                final PathSegment pathSegment = (PathSegment)this.nodePool.obtain();
                pathSegment.set(component, component.getRadius(), this.leftLow, this.leftHigh, this.spareLow, this.spareHigh);
                final SegmentClipper segmentClipper;
                (segmentClipper = (SegmentClipper)this.segmentPool.obtain()).clip(pathSegment);
                this.queue.add(segmentClipper);
            }
        }
        for (int pieceCount = pieces.size(), j = 0; j < pieceCount; ++j) {
            final PieceState pieceState = (PieceState)pieces.get(j);
            if ((pieceState.x != originX || pieceState.y != originY) && !(MathUtil.angleOf(pieceState.y - originY, Math.abs(pieceState.x - originX)) > 1.0471976f)) {
                // Pieces follow the same steps, with the fixed paddedPieceRadius as reach and
                // PieceState.DIAGONAL as their own radius.
                this.solver.solve(originX, originY, pieceState.x, pieceState.y, 28.0f, PathPlanner.paddedPieceRadius, this.leftLow, this.leftHigh);
                if (this.leftLow.project(0.0f) >= this.leftHigh.project(0.0f)) {
                    continue;
                }
                this.solver.solveShifted(originX, originY, pieceState.x, pieceState.y, 28.0f, PathPlanner.paddedPieceRadius, this.spareLow, this.spareHigh);
                final PathSegment pieceSegment = (PathSegment)this.nodePool.obtain();
                pieceSegment.set(pieceState, PieceState.DIAGONAL, this.leftLow, this.leftHigh, this.spareLow, this.spareHigh);
                final SegmentClipper pieceClipper;
                (pieceClipper = (SegmentClipper)this.segmentPool.obtain()).clip(pieceSegment);
                this.queue.add(pieceClipper);
            }
        }
        if (this.queue.size > 0) {
            // After sorting by lower edge, each entry only needs comparing with the entries before
            // it.
            this.sorter.sort(this.queue, this.order);
            for (int k = 1; k < this.queue.size; ++k) {
                final SegmentClipper laterClipper = (SegmentClipper)this.queue.get(k);
                final Segment low = laterClipper.bounds.first;
                int earlier = 0;
                // Scans earlier entries from the front. One whose upper edge projects at or past
                // this entry's lower edge merges at once; otherwise clipSegments may move the two
                // edges apart and reports whether they still overlap.
                while (k > earlier) {
                    final SegmentClipper earlierClipper = (SegmentClipper)this.queue.get(earlier);
                    boolean merge;
                    if (earlierClipper.bounds.second.project(0.0f) >= low.project(0.0f)) {
                        merge = true;
                    }
                    else {
                        merge = this.clipSegments(earlierClipper, laterClipper, originX, originY);
                    }
                    if (merge) {
                        // The surviving entry keeps whichever upper bound reaches further,
                        // together with the source shape behind it.
                        if (earlierClipper.bounds.second.project(0.0f) < laterClipper.bounds.second.project(0.0f)) {
                            earlierClipper.bounds.second.copyFrom(laterClipper.bounds.second);
                            earlierClipper.sourceShape = laterClipper.sourceShape;
                        }
                        final SegmentPair laterClipped = laterClipper.clipped;
                        final SegmentPair earlierClipped = earlierClipper.clipped;
                        // A clipped edge is taken from the later entry when that edge passes the
                        // survivor's isLeftOf or isRightOf check and either lies further out or
                        // the survivor's own edge fails that check; taking the upper one also
                        // takes its shape.
                        if ((laterClipped.first.project(0.0f) < earlierClipped.first.project(0.0f) || !earlierClipper.isLeftOf(earlierClipped.first)) && earlierClipper.isLeftOf(laterClipped.first)) {
                            earlierClipped.first.copyFrom(laterClipped.first);
                        }
                        if ((laterClipped.second.project(0.0f) > earlierClipped.second.project(0.0f) || !earlierClipper.isRightOf(earlierClipped.second)) && earlierClipper.isRightOf(laterClipped.second)) {
                            earlierClipped.second.copyFrom(laterClipped.second);
                            earlierClipper.shape = laterClipper.shape;
                        }
                        // drop the merged entry and everything between it and its target
                        for (; k > earlier; --k) {
                            this.queue.removeIndex(k);
                        }
                        // k now equals earlier, so the outer loop resumes at the entry right after the
                        // merged one.
                        break;
                    }
                    ++earlier;
                }
            }
        }
        this.result.clear();
        // Entries are visited from last to first, so result holds them in reverse queue order.
        for (int index = this.queue.size - 1; index >= 0; --index) {
            final SegmentClipper clipper = (SegmentClipper)this.queue.get(index);
            final SegmentPair clipped = clipper.clipped;
            final Segment clippedLow = clipped.first;
            final Segment clippedHigh = clipped.second;
            final float lowEdge = clippedLow.project(0.0f);
            final float highEdge = clippedHigh.project(0.0f);
            // Corridors whose clipped range misses the span from 14 to offset are dropped.
            if (lowEdge <= offset && highEdge >= 14.0f) {
                final Segment boundLow = clipper.bounds.first;
                final Segment boundHigh = clipper.bounds.second;
                // A lower bound whose xAtY at the origin falls below 14 is set to slope positive
                // infinity and x 14. The clipped lower edge is copied from it only when that edge
                // lay right of 14.
                if (boundLow.xAtY(originX, originY) < 14.0f) {
                    boundLow.slope = Float.POSITIVE_INFINITY;
                    boundLow.x = 14.0f;
                    if (lowEdge > 14.0f) {
                        clippedLow.copyFrom(boundLow);
                    }
                }
                // The upper bound is capped the same way at offset, with negative infinite slope.
                if (boundHigh.xAtY(originX, originY) > offset) {
                    boundHigh.slope = Float.NEGATIVE_INFINITY;
                    boundHigh.x = offset;
                    if (highEdge < offset) {
                        clippedHigh.copyFrom(boundHigh);
                    }
                }
                this.result.add(clipper);
            }
        }
        return this.result;
    }
    
    /**
     * Runs plan and scores its result with the default 100 samples.
     */
    public float planCoverage(final List components, final List pieces, final float baseline, final Bounds bounds, final float originX, final float originY) {
        return this.measureCoverage(this.plan(components, pieces, baseline, bounds, originX, originY), bounds, originX);
    }
}
