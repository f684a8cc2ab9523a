// Stand-in for the support library's Fragment (support-v4 r7 lacks what the callers need): only the
// type and its SavedState, whose state is a Bundle read from and written to a Parcel.
package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.braririx.yabs.SavedStateCreator;

public class Fragment {

    public static class SavedState implements Parcelable {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        final Bundle mState;

        public SavedState(Parcel in, ClassLoader loader) {
            mState = in.readBundle(loader);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeBundle(mState);
        }
    }
}
