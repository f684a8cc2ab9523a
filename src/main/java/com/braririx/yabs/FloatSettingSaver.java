/*
 * Task that stores the setting's value, as read at run time, under its key in the owner's
 * preferences.
 */
package com.braririx.yabs;

class FloatSettingSaver implements Task
{
    final FloatSetting setting;
    
    FloatSettingSaver(final FloatSetting setting) {
        this.setting = setting;
    }
    
    @Override
    public void run() {
        this.setting.owner.preferences.putFloat(this.setting.key, this.setting.value);
    }
}
