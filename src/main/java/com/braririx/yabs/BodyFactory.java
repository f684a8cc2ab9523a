package com.braririx.yabs;

class BodyFactory implements IndexedFactory
{
    final Factory factory;
    
    BodyFactory(final Factory factory) {
        super();
        this.factory = factory;
    }
    
    /**
     * Attaches a fresh ActionState carrying the pool index n to each created body.
     */
    public TrackBody createBody(final int n) {
        final TrackBody trackBody = (TrackBody)this.factory.create();
        new ActionState(n).attach(trackBody);
        return trackBody;
    }
    
    @Override
    public Object create(final int n) {
        return this.createBody(n);
    }
}
