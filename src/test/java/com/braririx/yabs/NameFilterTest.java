package com.braririx.yabs;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import com.braririx.yabsthegame.BallsMain;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player-name field's filters (BallsMain.nameFilters): cut to 20 chars, then the name rule. */
@RunWith(RobolectricTestRunner.class)
public class NameFilterTest {

	private SpannableStringBuilder field;

	@Before
	public void setUp() throws Exception {
		final BallsMain activity = Robolectric.buildActivity(BallsMain.class).get();
		final Field filters = BallsMain.class.getDeclaredField("nameFilters");
		filters.setAccessible(true);
		field = new SpannableStringBuilder();
		field.setFilters((InputFilter[]) filters.get(activity));
	}

	@Test
	public void keepsLatinCyrillicDigitsAndMarks() {
		field.append("Zoe_09-x ЁжикАЯая ё");
		assertEquals("Zoe_09-x ЁжикАЯая ё", field.toString());
	}

	@Test
	public void dropsOtherCharsAfterCuttingTo20() {
		field.append("a!b@ĉ.ЙΩ\té");
		assertEquals("abЙ", field.toString());
		field.clear();
		// The cut comes first: the dropped chars still count towards the 20.
		field.append("!!!!!abcdefghijklmnopqrstu");
		assertEquals("abcdefghijklmno", field.toString());
	}
}
