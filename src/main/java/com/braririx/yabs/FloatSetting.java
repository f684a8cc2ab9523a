/*
 * Float counterpart of BooleanSetting: a volatile value loaded from preferences at construction on
 * the scheduler thread. setValue updates memory at once and queues a FloatSettingSaver to persist
 * the value.
 */
package com.braririx.yabs;

class FloatSetting
{
    final RenderLoopApp owner;
    final Task saver;
    final String key;
    volatile float value;
    
    FloatSetting(final RenderLoopApp owner, final String key, final float defaultValue) {
        super();
        this.owner = owner;
        this.saver = new FloatSettingSaver(this);
        assert GlobalServices.isOnSchedulerThread();
        this.key = key;
        this.value = owner.preferences.getFloat(key, defaultValue);
    }
    
    public float getValue() {
        return this.value;
    }
    
    void setValue(final float value) {
        this.value = value;
        GlobalServices.executeLater(this.saver);
    }
}
