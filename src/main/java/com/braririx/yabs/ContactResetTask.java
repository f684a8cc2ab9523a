package com.braririx.yabs;

/**
 * Pooled joint handle that clears its owner's joint reference on reset.
 */
class ContactResetTask extends TimedJoint {
    /** Optional payload; null after pool reset. */
    Object data;

    @Override
    public void reset() {
        // Unlinks the owning BoardBody so it no longer points at this pooled handle.
        if(this.piece != null)
            ((BoardBody) this.piece).joint = null;
        this.data = null;
        super.reset();
    }
}
