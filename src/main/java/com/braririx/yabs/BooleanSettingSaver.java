/*
 * Task that writes the setting's value, as read when the task runs rather than when it was queued,
 * under the setting's key.
 */
package com.braririx.yabs;

class BooleanSettingSaver implements Task
{
    final BooleanSetting setting;
    
    BooleanSettingSaver(final BooleanSetting setting) {
        this.setting = setting;
    }
    
    @Override
    public void run() {
        this.setting.owner.preferences.putBoolean(this.setting.key, this.setting.value);
    }
}
