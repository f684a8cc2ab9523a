package com.braririx.yabs;

class BodyFactory implements IndexedFactory
{
    final Factory factory;
    
    BodyFactory(final Factory factory) {
        super();
        this.factory = factory;
    }
    
    /**
     * Attaches a fresh ActionState carrying the pool index to each created body.
     */
    public TrackBody createBody(final int index) {
        final TrackBody trackBody = (TrackBody)this.factory.create();
        new ActionState(index).attach(trackBody);
        return trackBody;
    }
    
    @Override
    public Object create(final int index) {
        return this.createBody(index);
    }
}
