/*
 * Abstract provider of Android support fragments keyed by tag, with an emptiness test and page
 * access.
 */
package com.braririx.yabs;

import android.support.v4.app.Fragment;

/**
 * Looks up fragments by tag.
 */
public abstract class FragmentSource {
    public abstract boolean isEmpty();

    public abstract Fragment getFragment(String posTag);

    public abstract PageTransaction getPages();
}
