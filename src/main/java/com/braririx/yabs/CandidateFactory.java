/*
 * Builds fresh Candidate objects for the AbstractTurret candidate pool through the Factory create
 * method.
 */
package com.braririx.yabs;

class CandidateFactory implements Factory {
    final AbstractTurret owner;

    CandidateFactory(AbstractTurret owner) {
        this.owner = owner;
    }

    public Candidate newCandidate() {
        return new Candidate();
    }

    @Override
    public Object create() {
        return newCandidate();
    }
}
