/*
 * A boolean preference cached in a volatile field and loaded from the owner's preferences at
 * construction, which must run on the scheduler thread. setValue updates memory at once and queues
 * a saver that writes the value later.
 */
package com.braririx.yabs;

class BooleanSetting
{
    final RenderLoopApp owner;
    final Task saver;
    final String key;
    volatile boolean value;
    
    BooleanSetting(final RenderLoopApp owner, final String key, final boolean defaultValue) {
        super();
        this.owner = owner;
        this.saver = new BooleanSettingSaver(this);
        assert GlobalServices.isOnSchedulerThread();
        this.key = key;
        this.value = owner.preferences.getBoolean(key, defaultValue);
    }
    
    void setValue(final boolean value) {
        this.value = value;
        GlobalServices.executeLater(this.saver);
    }
    
    public boolean getValue() {
        return this.value;
    }
}
