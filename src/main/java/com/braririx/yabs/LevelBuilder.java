/*
 * Builds a level from a NamedGroup in two passes: each child becomes a glyph node, a point or a
 * spot through the abstract hooks, then each attribute pair links the two glyph nodes it names.
 * perm maps letter offsets from 'A' to indices into keys and can be shuffled, so a letter may get
 * a different key on each build. groupStarts stores one perm position for each key>>8 bucket, and
 * letterFor turns it back into a letter. slots holds the built nodes only during a build, and
 * placed keeps the G, X and U nodes from the latest build.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class LevelBuilder
{
    private final int[] keys;
    final int[] perm;
    private final int[] groupStarts;
    final ArrayList placed;
    private Component[] slots;

    public LevelBuilder(final int[] keys)
    {
        this.placed = new ArrayList(2);
        // Fixed capacity: a group with more than 180 children throws
        // ArrayIndexOutOfBoundsException.
        this.slots = new Component[180];
        this.keys = keys;
        this.perm = new int[keys.length];
        // There is one entry per key>>8 bucket, so every key must be below 4096.
        this.groupStarts = new int[16];
    }

    protected abstract Component createNode(Object owner, float x, float y, int shape, int kind, int key, boolean flag1, boolean flag2);

    protected abstract void attach(Object owner, Component node);

    protected abstract BaseBody createPoint(Object owner, float x, float y);

    protected abstract void weigh(Object owner, Component node, float mass);

    protected abstract void scale(Object owner, Component node, float factor);

    protected abstract PieceState createSpot(Object owner, float x, float y, int kind);

    protected abstract void link(Object owner, Component a, Component b);

    private Component placeGlyph(final Object owner, final float x, final float y, final char letter, boolean attach, final boolean merged, final boolean big)
    {
        Component node;
        // G, X and U ignore the attach flag and are always attached. They share shape 8 and key
        // 2048, X and U are weighed at 0.5 and 0.1, and all three are recorded in placed.
        if (letter == 'G' || letter == 'X' || letter == 'U')
        {
            assert !merged;
            assert !big;
            attach = true;
            if (letter == 'G')
            {
                node = createNode(owner, x, y, 8, 0, 2048, false, false);
            }
            else if (letter == 'X')
            {
                node = createNode(owner, x, y, 8, 32, 2048, false, false);
                weigh(owner, node, 0.5f);
            }
            else
            {
                assert letter == 'U';
                node = createNode(owner, x, y, 8, 48, 2048, false, false);
                weigh(owner, node, 0.1f);
            }
            scale(owner, node, 1.0f);
            placed.add(node);
        }
        else if (letter == 'R')
        {
            assert !big;
            node = createNode(owner, x, y, 0, 16, 1280, false, false);
        }
        else if (letter == 'Y')
        {
            node = createNode(owner, x, y, 0, 64, 1792, merged, big);
        }
        else
        {
            // Other letters pick a key through perm: with perm {2, 0, 1}, 'C' reads perm[2] = 1
            // and uses keys[1]. A letter outside the range 'A' to 'A' + perm.length - 1 throws.
            node = createNode(owner, x, y, 0, 0, this.keys[this.perm[letter - 'A']], merged, big);
        }
        if (attach)
        {
            attach(owner, node);
        }
        return node;
    }

    public char letterFor(final int code)
    {
        // The high byte selects a bucket: code 0x0312 reads groupStarts[3], and a value of 2 there
        // gives 'C'. A bucket that holds no key reads 0 and gives 'A'.
        return (char)(65 + this.groupStarts[code >> 8]);
    }

    public void build(final Object owner, final NamedGroup group, final boolean shuffle)
    {
        for (int i = 0; i < this.perm.length; ++i)
        {
            this.perm[i] = i;
        }
        if (shuffle)
        {
            // Makes 2n swaps of distinct entries: q is drawn from n - 1 values and stepped past p,
            // so with p = 2, q = 2 becomes 3 while q = 1 stays 1. This needs at least two keys,
            // because nextInt rejects a bound of zero.
            for (int i = 0; i < this.perm.length * 2; ++i)
            {
                final int p = MathUtil.random.nextInt(this.perm.length);
                final int q = MathUtil.random.nextInt(this.perm.length - 1);
                final int p2 = (q >= p) ? (q + 1) : q;
                final int tmp = this.perm[p];
                this.perm[p] = this.perm[p2];
                this.perm[p2] = tmp;
            }
        }
        this.placed.clear();
        Arrays.fill(this.slots, null);
        Arrays.fill(this.groupStarts, 0);
        for (int j = 0; j < this.perm.length; ++j)
        {
            final int key = this.keys[this.perm[j]];
            // Later positions overwrite earlier ones, so a bucket holding several keys keeps the
            // last position among them.
            this.groupStarts[key >> 8] = j;
        }
        // Set after the loop, so bucket 7 always yields 'A' + keys.length.
        this.groupStarts[7] = this.keys.length;
        final ArrayList children = group.children;
        for (int count = children.size(), k = 0; k < count; ++k)
        {
            final PositionedPoint child = ((PositionedPoint) children.get(k));
            if (child instanceof TextPoint)
            {
                final TextPoint ch = (TextPoint) child;
                final char glyph = ch.character;
                final int flags = ch.index;
                // Bits: 1 attaches the node, 2 marks it merged, 4 marks it big.
                final boolean attach = (flags & 0x1) != 0x0;
                final boolean merged = (flags & 0x2) != 0x0;
                final boolean big = (flags & 0x4) != 0x0;
                // Stored by child position so the link pass can find each node through
                // children.indexOf. Points and spots leave their slot null.
                this.slots[k] = this.placeGlyph(owner, ch.x, ch.y, glyph, attach, merged, big);
            }
            else if (child instanceof FlagPoint)
            {
                final FlagPoint marker = (FlagPoint) child;
                this.createPoint(owner, marker.x, marker.y);
            }
            else if (child instanceof IndexPoint)
            {
                final IndexPoint mark = (IndexPoint) child;
                this.createSpot(owner, mark.x, mark.y, mark.value);
            }
            else
            {
                assert false;
            }
        }
        final ArrayList pairs = group.attributes;
        for (int pairCount = pairs.size(), l = 0; l < pairCount; ++l)
        {
            final CharPair pair = ((CharPair) pairs.get(l));
            final int a = children.indexOf(pair.first);
            final int b = children.indexOf(pair.second);
            // With assertions off, a pair that names an absent child or a non-glyph child stops
            // all remaining links. The next build clears slots before it starts.
            if (a == -1 || b == -1)
            {
                assert false;
                return;
            }
            final Component na = this.slots[a];
            final Component nb = this.slots[b];
            if (na == null || nb == null)
            {
                assert false;
                return;
            }
            this.link(owner, na, nb);
        }
        Arrays.fill(this.slots, null);
    }


}
