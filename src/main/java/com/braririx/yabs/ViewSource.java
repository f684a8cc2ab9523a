/*
 * Gives Android views by integer id and says whether the source is shown.
 */
package com.braririx.yabs;

import android.view.View;

public interface ViewSource {
    View getView(int id);

    boolean isShown();
}
