// Stand-in for Google Play services' SafeParcelable (not served): a Parcelable with no members of its own.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
}
