/*
 * A Vector2 that also carries an elapsed time and a packed int of flags: bits 0–1 type, 2–3 kind,
 * 4–7 tier, 8–11 layer, and single bits 12–15 for visible, hidden, paused and selected. Field
 * setters clear their mask and OR in the argument unshifted, and getters return the masked bits
 * unshifted, so values travel already in bit position. reset zeroes the coordinates, elapsed and
 * every flag.
 */
package com.braririx.yabs;

public abstract class FlaggedVector extends Vector2 {

    public float elapsed;
    public int flags;

    public void reset() {
        set(0, 0);
        elapsed = 0;
        flags = 0;
    }

    public void setKind(int kind) {
        flags = flags & ~0b1100 | kind;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            flags |= 0b0001_0000_0000_0000;
        } else {
            flags &= ~0b0001_0000_0000_0000;
        }
    }

    public void setType(int type) {
        flags = flags & ~0b0011 | type;
    }

    public void setHidden(boolean hidden) {
        if (hidden) {
            flags |= 0b0010_0000_0000_0000;
        } else {
            flags &= ~0b0010_0000_0000_0000;
        }
    }

    public int setTier(int tier) {
        // Example: setTier(0b0011_0000) stores 48 and getTier returns 48, while setTier(3) would
        // land in the type bits. Returns the whole updated flags word.
        return flags = flags & ~0b1111_0000 | tier;
    }

    public void setPaused(boolean paused) {
        if (paused) {
            flags |= 0b0100_0000_0000_0000;
        } else {
            flags &= ~0b0100_0000_0000_0000;
        }
    }

    public boolean isPiece() {
        // Decided by runtime type alone, not by any flag bit.
        return this instanceof Component;
    }

    public void setLayer(int layer) {
        flags = flags & ~0b1111_0000_0000 | layer;
    }

    public void setSelected(boolean selected) {
        if (selected) {
            flags |= 0b1000_0000_0000_0000;
        } else {
            flags &= ~0b1000_0000_0000_0000;
        }
    }

    public boolean isSpecial() {
        return this instanceof BaseBody;
    }

    public int getKind() {
        return flags & 0b1100;
    }

    public int getType() {
        return flags & 0b0011;
    }

    public int getTier() {
        return flags & 0b1111_0000;
    }

    public int getLayer() {
        return flags & 0b1111_0000_0000;
    }

    public boolean isVisible() {
        return (flags & 0b0001_0000_0000_0000) != 0;
    }

    public boolean isHidden() {
        return (flags & 0b0010_0000_0000_0000) != 0;
    }

    public boolean isPaused() {
        return (flags & 0b0100_0000_0000_0000) != 0;
    }

    public boolean isSelected() {
        return (flags & 0b1000_0000_0000_0000) != 0;
    }
}
