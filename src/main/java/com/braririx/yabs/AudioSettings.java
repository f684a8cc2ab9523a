/*
 * Groups four persisted settings loaded through the owner's preferences: two switches and two
 * scroll values. Both switches and the stage scroll value are exposed through Adjustable. Each
 * setter stores the value in memory and queues a save through its setting object, so getters
 * return the new value before it is written.
 */
package com.braririx.yabs;

class AudioSettings implements Adjustable
{
    final RenderLoopApp owner;
    final BooleanSetting sound;
    final BooleanSetting music;
    final FloatSetting levelScrolling;
    final FloatSetting stageScrolling;
    
    AudioSettings(final RenderLoopApp owner) {
        super();
        this.owner = owner;
        // The key names the preference entry, and the third argument is the default used when none
        // is stored.
        this.sound = new BooleanSetting(owner, "sound", true);
        this.music = new BooleanSetting(owner, "music", true);
        this.levelScrolling = new FloatSetting(owner, "level-screen-scrolling", 0.0f);
        this.stageScrolling = new FloatSetting(owner, "stage-screen-scrolling", 0.0f);
    }
    
    @Override
    public void setStageScrolling(final float value) {
        this.stageScrolling.setValue(value);
    }
    
    @Override
    public void setSound(final boolean value) {
        this.sound.setValue(value);
    }
    
    @Override
    public boolean isSound() {
        return this.sound.getValue();
    }
    
    @Override
    public void setMusic(final boolean value) {
        this.music.setValue(value);
    }
    
    @Override
    public boolean isMusic() {
        return this.music.getValue();
    }
    
    @Override
    public float getStageScrolling() {
        return this.stageScrolling.getValue();
    }
}
