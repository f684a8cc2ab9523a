/*
 * Parcelable creator that writes and reads hl$b in a fixed field order: int c, then Parcelable a,
 * then list b. createFromParcel must read in exactly the order writeToParcel writes, or the later
 * fields are misread.
 */
package com.braririx.yabs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.hl$b;

import java.util.List;

/**
 * Parcel layout of hl$b: the version, the status as a Parcelable, then the list; status and list
 * may each be null.
 */
public class StatusListResultCreator implements Parcelable.Creator<hl$b> {

    public static void writeToParcel(hl$b result, Parcel out, int flags) {
        out.writeInt(result.c);
        out.writeParcelable(result.a, flags);
        out.writeList(result.b);
    }

    @Override
    public hl$b createFromParcel(Parcel in) {
        final int version = in.readInt();
        final Status status = in.readParcelable(Status.class.getClassLoader());
        // The list's elements are resolved with hl$b's class loader.
        final List items = in.readArrayList(hl$b.class.getClassLoader());
        return new hl$b(version, status, items);
    }

    @Override
    public hl$b[] newArray(int size) {
        return new hl$b[size];
    }
}
