/*
 * Rebuilds Fragment.SavedState objects from a Parcel and allocates typed arrays of them, routing
 * the untyped Parcelable.Creator methods to these typed helpers.
 */
package com.braririx.yabs;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public final class SavedStateCreator
        implements Parcelable.Creator
{
    public Fragment.SavedState parse(Parcel in)
    {
        return new Fragment.SavedState(in, null);
    }
    
    public Fragment.SavedState[] allocate(int size)
    {
        // Elements start null, as with any new Java array.
        return new Fragment.SavedState[size];
    }
    
    @Override
    public Object createFromParcel(Parcel source)
    {
        return parse(source);
    }
    
    @Override
    public Object[] newArray(int size)
    {
        return allocate(size);
    }
}
