/*
 * Starts the program under ShippedDataRunner and waits for ExpiredScreen. It then taps the screen
 * and checks that "EXIT" is logged, that the activity finishes, and that the title menu never
 * logged its start.
 */
package com.braririx.yabs;

import static org.junit.Assert.assertFalse;

import com.braririx.yabsthegame.ShippedDataRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** With the shipped data, whose expiry has passed, the program says so and ends at a tap. */
@RunWith(ShippedDataRunner.class)
public class ExpiryTest {

	@Test
	public void theShippedDataShowsTheExpiredScreenAndExits() {
		Program p = new Program();
		try {
			p.until(ExpiredScreen.class);
			p.tap(160, 240);
			p.until("EXIT");
			p.until(() -> p.activity.isFinishing());
			assertFalse(p.log().contains("MainMenu"));
		} finally {
			// Runs even when an assertion fails, so the activity is always torn down.
			p.close();
		}
	}
}
