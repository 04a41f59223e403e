/*
 * Checks where the launcher activity sends the user. Before clearSession is called it routes to
 * the auth screen, and after it routes to the main screen. launch builds the launcher through its
 * lifecycle, idles so its startup checks finish, requires that the launcher finished itself, and
 * returns the intent it started.
 */
package com.dordedor.biscuit.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.controller.auth.AuthActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher: where StartActivity_ sends a user once the purchase check is done.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.reset();
	}

	private Intent launch() throws Exception {
		StartActivity_ activity = Robolectric.buildActivity(StartActivity_.class).setup().get();
		AppTestSupport.idle();
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aUserWhoSkippedLoginGoesToTheMainScreenAndANewUserToTheAuthScreen() throws Exception {
		assertEquals(AuthActivity_.class.getName(), launch().getComponent().getClassName());

		// Clearing the session is the only change between the two launches; the idle lets it
		// settle before the second one.
		ContextCache.getInstance(app).clearSession();
		AppTestSupport.idle();
		assertEquals(MainActivity_.class.getName(), launch().getComponent().getClassName());
	}
}
