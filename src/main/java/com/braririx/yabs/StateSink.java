/*
 * Writes values into the shared board: a float replaces the elapsed time, an int overwrites the
 * first score slot.
 */
package com.braririx.yabs;

class StateSink implements ValueListener
{
    final GameBoard world;
    
    StateSink(GameBoard world) {
        this.world = world;
    }
    
    @Override
    public void onValue(float time)
    {
        world.elapsed = time;
    }
    
    @Override
    public void onValue(int score)
    {
        world.scores[0] = score;
    }
}
