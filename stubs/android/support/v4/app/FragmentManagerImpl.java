// Stand-in for the support library's fragment manager: only a queue of pending actions that
// execPendingActions runs.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentManagerImpl {
    final ArrayList<Runnable> pendingActions = new ArrayList<Runnable>();

    /**
     * Runs the queued actions, including any queued while they run; true when at least one ran.
     */
    public boolean execPendingActions() {
        // No main-thread check here, whereas the library's throws IllegalStateException when
        // called off the main thread.
        boolean ran = false;
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
            ran = true;
        }
        return ran;
    }
}
