/*
 * Holds a version number, a Status and a list as a SafeParcelable, with parcel encoding delegated
 * to the static writeToParcel of the class whose instance is exposed as CREATOR.
 */
package com.google.android.gms.internal;

import android.os.Parcel;

import com.braririx.yabs.StatusListResultCreator;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

public class hl$b implements SafeParcelable
{
    public static final StatusListResultCreator CREATOR;
    public final int c;
    public Status a;
    public List b;
    
    static {
        CREATOR = new StatusListResultCreator();
    }
    
    /**
     * Sets only the version, to 1; the status and list stay null and, being non-final, can be
     * assigned afterwards.
     */
    public hl$b() {
        this.c = 1;
    }
    
    public hl$b(final int version, final Status status, final List items) {
        this.c = version;
        this.a = status;
        this.b = items;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        StatusListResultCreator.writeToParcel(this, parcel, flags);
    }
}
