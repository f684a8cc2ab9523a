/*
 * Routes two message codes back to its FragmentActivity: 1 completes a stop, 2 resumes fragments
 * and runs their pending actions, and any other code goes to the Handler default.
 */
package com.braririx.yabs;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class MessageHandler extends Handler {

    final FragmentActivity activity;

    public MessageHandler(FragmentActivity activity) {
        super();
        this.activity = activity;
        
    }

    @Override
	public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1: // '\001'
            // The stop runs only if the activity is still stopped when the message arrives.
            if(this.activity.mStopped)
                this.activity.doReallyStop(false);
            return;

        case 2: // '\002'
            this.activity.onResumeFragments();
            this.activity.mFragments.execPendingActions();
            return;
        }
        super.handleMessage(msg);
    }
}
