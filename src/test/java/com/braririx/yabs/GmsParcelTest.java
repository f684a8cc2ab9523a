package com.braririx.yabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.hl$a;
import com.google.android.gms.internal.hl$b;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Play services requests travel through a Parcel by their CREATORs, null fields included. */
@RunWith(RobolectricTestRunner.class)
public class GmsParcelTest {

	private static <T extends Parcelable> T roundTrip(T value) {
		final Parcel parcel = Parcel.obtain();
		try {
			parcel.writeParcelable(value, 0);
			parcel.setDataPosition(0);
			return parcel.readParcelable(value.getClass().getClassLoader());
		} finally {
			parcel.recycle();
		}
	}

	@Test
	public void accountRequestKeepsVersionAndAccountOrNull() {
		final hl$a full = roundTrip(new hl$a(3, new Account("ann", "com.example")));
		assertEquals(3, full.a);
		assertEquals(new Account("ann", "com.example"), full.b);

		final hl$a empty = roundTrip(new hl$a());
		assertEquals(1, empty.a);
		assertNull(empty.b);
	}

	@Test
	public void statusListResultKeepsVersionStatusAndListOrNulls() {
		final hl$b full = roundTrip(new hl$b(2, new Status(7, "busy"), Arrays.asList("x", 5)));
		assertEquals(2, full.c);
		assertEquals(7, full.a.getStatusCode());
		assertEquals("busy", full.a.getStatusMessage());
		assertEquals(Arrays.asList("x", 5), full.b);

		final hl$b empty = roundTrip(new hl$b());
		assertEquals(1, empty.c);
		assertNull(empty.a);
		assertNull(empty.b);
	}
}
