// Stand-in for the support library's FragmentActivity (support-v4 r7 keeps these members
// package-private or lacks them): stop and fragment-resume state only.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public final FragmentManagerImpl mFragments = new FragmentManagerImpl();
    public boolean mStopped;
    boolean mReallyStopped;
    boolean mFragmentsResumed;

    @Override
    protected void onStart() {
        super.onStart();
        mStopped = false;
        mReallyStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStopped = true;
        mFragmentsResumed = false;
    }

    /**
     * Ignores retaining, whereas the library's doReallyStop also records it.
     */
    public void doReallyStop(boolean retaining) {
        mReallyStopped = true;
    }

    public void onResumeFragments() {
        mFragmentsResumed = true;
    }
}
