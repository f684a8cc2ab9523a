/*
 * Wraps an Account with a version number as a SafeParcelable, handing all parcel encoding to the
 * static writeToParcel of the class whose instance is exposed as CREATOR.
 */
package com.google.android.gms.internal;

import android.accounts.Account;
import android.os.Parcel;

import com.braririx.yabs.AccountRequestCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class hl$a implements SafeParcelable
{
    public static final AccountRequestCreator CREATOR = new AccountRequestCreator();
    public final int a;
    public final Account b;
    
    /**
     * Chains through the one-argument constructor, so the result has version 1 and a null account.
     */
    public hl$a() {
        this(null);
    }
    
    public hl$a(final int version, final Account account) {
        this.a = version;
        this.b = account;
    }
    
    public hl$a(final Account account) {
        this(1, account);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        AccountRequestCreator.writeToParcel(this, parcel, flags);
    }
}
