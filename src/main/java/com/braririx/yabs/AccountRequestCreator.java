/*
 * Writes hl$a objects to an Android Parcel and rebuilds them from one. writeToParcel and
 * createFromParcel must keep the same order, the int field a first and the Account field b second,
 * or the read is misaligned.
 */
package com.braririx.yabs;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.hl$a;

/**
 * Parcel layout of hl$a: the version, then the account as a Parcelable (null allowed).
 */
public class AccountRequestCreator implements Parcelable.Creator<hl$a> {

    public static void writeToParcel(hl$a request, Parcel out, int flags) {
        out.writeInt(request.a);
        out.writeParcelable(request.b, flags);
    }

    @Override
    public hl$a createFromParcel(Parcel in) {
        final int version = in.readInt();
        // Account's class loader lets the Parcel build the account object.
        final Account account = in.readParcelable(Account.class.getClassLoader());
        return new hl$a(version, account);
    }

    @Override
    public hl$a[] newArray(int size) {
        return new hl$a[size];
    }
}
