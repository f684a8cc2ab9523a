/*
 * Builds a new WallSensor bound to the shared board on each create(), returned typed as Sensor.
 */
package com.braririx.yabs;

class SensorFactory implements
        Factory
{
    final GameBoard world;
    
    SensorFactory(GameBoard world)
    {
        this.world = world;
    }
    
    public Sensor newSensor()
    {
        return new WallSensor(world);
    }
    
    @Override
    public Object create()
    {
        return newSensor();
    }
}
