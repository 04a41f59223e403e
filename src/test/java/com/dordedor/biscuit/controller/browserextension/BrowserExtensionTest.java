/*
 * Drives the browser-extension screen under Robolectric and checks its guide pager, its purchase
 * state and buying flow, its demo video and the announcement dialog. Some tests reach the screen
 * the way a user does, through the main screen's banner. Others build it directly. Each test
 * starts a fresh BackendServer and points the app's static API and video-config URLs at it. Tests
 * change purchase status through the server's users map and later read recorded tokens from it.
 * Work that finishes asynchronously is awaited with AppTestSupport.waitFor, or drained with idle,
 * before anything is asserted.
 */
package com.dordedor.biscuit.controller.browserextension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.vending.billing.IInAppBillingService;
import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.controller.MainActivity_;
import com.dordedor.biscuit.controller.VideoActivity_;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.standin.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The browser-extension screen, its purchase and demo video, and the announcement, opened from the
 * main screen as the app does, against the backend and billing stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserExtensionTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Replaced in every setUp and stopped in tearDown; its users map is keyed by email and is both
	 * written and inspected by the tests.
	 */
	private BackendServer server;
	private BiscuitPreferences preferences;

	@Before
	public void setUp() throws Exception {
		server = new BackendServer().start(0);
		// The static URLs are overwritten after the server starts, so they carry its actual base;
		// they are process-wide, so this must happen before any activity is built.
		BiscuitApplication.apiBaseUrl = server.baseUrl();
		BiscuitApplication.vimeoConfigUrl = server.vimeoConfigUrl();
		AppTestSupport.reset();
		preferences = new BiscuitPreferences(app);
		// The dictionary-selected flag is set before any screen is built, so every test opens its
		// screens with it already true.
		preferences.getDictionarySelected().put(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}


	private void signUp() throws Exception {
		// A one-element array because the callback lambda can only capture effectively final
		// locals, yet it must flag completion; the error and result it receives are ignored.
		final boolean[] done = new boolean[1];
		ContextCache.getInstance(app).registerAccount("reader@example.com", "secret1", "Reader", (error, result) -> done[0] = true);
		AppTestSupport.waitFor(() -> done[0]);
	}

	private MainActivity_ openMain() throws Exception {
		// setup() runs the lifecycle through resume; idle then lets the work posted during it run
		// before the caller looks at the screen.
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		AppTestSupport.idle();
		return main;
	}

	/** Opens the screen from the main screen's banner, the way a user does. */
	private BrowserExtensionActivity_ openFromBanner() throws Exception {
		MainActivity_ main = openMain();
		AppTestSupport.idle();
		TextView banner = (TextView) findBanner(main);
		banner.performClick();
		// Clicking the banner must set the checked-Chrome-out preference before the screen is
		// opened.
		assertTrue(preferences.getCheckedChromeOut().get());
		// The click only records an intent on the shadow; the screen is built from that intent, so
		// it sees whatever the main screen put on it.
		Intent opened = shadowOf(main).getNextStartedActivity();
		BrowserExtensionActivity_ screen = Robolectric.buildActivity(BrowserExtensionActivity_.class, opened).setup().get();
		AppTestSupport.idle();
		return screen;
	}

	/**
	 * Finds the banner by position, as the last child of the content frame, not by id; a view
	 * added after it would be picked up instead.
	 */
	private static android.view.View findBanner(Activity main) {
		android.view.ViewGroup content = (android.view.ViewGroup) main.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	/** Pages to the purchase page, the last one. */
	private static BrowserExtensionActivity_ toPurchasePage(BrowserExtensionActivity_ screen) throws Exception {
		// Index 3 is the last of the four pages counted in the first test; idle lets the work
		// posted by the page change run before the fragment is read.
		screen.viewPager.setCurrentItem(3);
		AppTestSupport.idle();
		return screen;
	}

	private String buttonText(BrowserExtensionActivity_ screen) throws Exception {
		// Pages the given screen to the purchase page as a side effect, then reads the purchase
		// button's current label.
		return toPurchasePage(screen).purchaseFragment.purchaseButton.getText().toString();
	}

	@Test
	public void guidePagesFollowTheDotsAndCloseFinishes() throws Exception {
		// With no session, the guide must still open and page normally.
		ContextCache.getInstance(app).clearSession();
		BrowserExtensionActivity_ screen = openFromBanner();
		assertEquals(4, screen.viewPager.getAdapter().getCount());
		// On each page exactly one of the four dots carries the selected drawable; for example, on
		// page 2 dot 2 is selected and dots 0, 1 and 3 are normal.
		for (int page = 0; page < 4; page++) {
			screen.viewPager.setCurrentItem(page);
			AppTestSupport.idle();
			for (int dot = 0; dot < 4; dot++) {
				ImageView image = (ImageView) screen.pagerDot.getChildAt(dot);
				assertEquals(dot == page ? R.drawable.pager_dot_selected : R.drawable.pager_dot_normal,
						shadowOf(image.getDrawable()).getCreatedFromResId());
			}
		}
		screen.findViewById(R.id.close).performClick();
		// The close button only has to finish the activity.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void stateCheckShowsPurchasedOrBuyAndSendsASkippedLoginUserToSignIn() throws Exception {
		// The account is registered first so that its server entry exists before the purchased
		// flag is set on it.
		signUp();
		server.users.get("reader@example.com").purchased = true;
		BrowserExtensionActivity_ screen = openFromBanner();
		// state is a plain string on the fragment; polling it waits until the server's answer has
		// been applied.
		AppTestSupport.waitFor(() -> "own it".equals(screen.purchaseFragment.state));
		assertEquals(app.getString(R.string.browser_extension_guide_purchased), buttonText(screen));

		server.users.get("reader@example.com").purchased = false;
		// The flag is cleared before this screen is built, so its own state check must report
		// "never used" and the label must switch to buy.
		BrowserExtensionActivity_ again = Robolectric.buildActivity(BrowserExtensionActivity_.class).setup().get();
		AppTestSupport.waitFor(() -> "never used".equals(again.purchaseFragment.state));
		// getText is used because the resource may be styled; toString drops the styling so it
		// compares equal to the button's label.
		assertEquals(app.getText(R.string.browser_extension_guide_buy).toString(), buttonText(again));

		// Clearing both account state and session counts as a skipped login, so the buy button
		// must start the auth screen for a result instead of buying.
		ContextCache.getInstance(app).clearAllState();
		ContextCache.getInstance(app).clearSession();
		BrowserExtensionActivity_ skipped = Robolectric.buildActivity(BrowserExtensionActivity_.class).setup().get();
		AppTestSupport.idle();
		toPurchasePage(skipped).purchaseFragment.purchaseButton.performClick();
		Intent signIn = shadowOf(skipped).getNextStartedActivityForResult().intent;
		assertEquals("com.dordedor.biscuit.controller.auth.AuthActivity_", signIn.getComponent().getClassName());
	}

	@Test
	public void buyingWithTheStandInUnpaidRecordsNothingAndATestSetPurchaseIsToldAndConsumed() throws Exception {
		signUp();
		BrowserExtensionActivity_ screen = Robolectric.buildActivity(BrowserExtensionActivity_.class).setup().get();
		AppTestSupport.waitFor(() -> "never used".equals(screen.purchaseFragment.state));
		// With nothing granted by the billing service, a purchase attempt must end with the
		// progress dialog hidden and no change: the state stays "never used", no consumable token
		// is stored and the server records none.
		toPurchasePage(screen).purchaseFragment.purchaseButton.performClick();
		AppTestSupport.waitFor(() -> !screen.progressDialog.isShowing());
		assertEquals("never used", screen.purchaseFragment.state);
		assertEquals("", preferences.getConsumableSkuToken().get());
		assertNull(server.users.get("reader@example.com").purchaseToken);

		// Places a purchase of the browser_extension product for this package and user with the
		// billing service and returns its token; the next screen's state check must find it.
		String token = IInAppBillingService.givePurchase(app.getPackageName(), "browser_extension",
				ContextCache.getInstance(app).getUserId());
		BrowserExtensionActivity_ paid = Robolectric.buildActivity(BrowserExtensionActivity_.class).setup().get();
		AppTestSupport.waitFor(() -> "own it".equals(paid.purchaseFragment.state));
		// The check must send that exact token to the server, move to "own it" and consume the
		// purchase, so the service lists no in-app items afterwards.
		assertEquals(token, server.users.get("reader@example.com").purchaseToken);
		// 3 is the in-app billing API version, and a null continuation token asks for the first
		// page of purchases.
		assertTrue(IInAppBillingService.connect(app).getPurchases(3, app.getPackageName(), "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
		assertEquals(app.getString(R.string.browser_extension_guide_purchased), buttonText(paid));
	}

	@Test
	public void demoVideoPlaysTheConfiguredStreamAndAFailedFetchShowsTheError() throws Exception {
		ContextCache.getInstance(app).clearSession();
		BrowserExtensionActivity_ screen = toPurchasePage(Robolectric.buildActivity(BrowserExtensionActivity_.class).setup().get());
		// Tapping the video fetches its config before launching the player, so the test polls
		// until an activity has been started.
		screen.purchaseFragment.getView().findViewById(R.id.videoView).performClick();
		AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent video = shadowOf(screen).getNextStartedActivity();
		// The expected stream URL is built by swapping the base URL's API path for the video path,
		// so the check assumes baseUrl ends with /api/1/.
		String stream = server.baseUrl().replace("/api/1/", "/video/94731914.mp4");
		assertEquals(stream, video.getStringExtra("uriString"));
		// The player is built from the captured intent; its VideoView must hold the same URI and
		// already be playing after setup.
		VideoActivity_ player = Robolectric.buildActivity(VideoActivity_.class, video).setup().get();
		VideoView view = (VideoView) player.findViewById(R.id.video);
		assertEquals(stream, shadowOf(view).getVideoURIString());
		assertTrue(view.isPlaying());

		// Points the config fetch at a path the server does not serve, keeping the %s slot, so
		// that the second tap fails.
		BiscuitApplication.vimeoConfigUrl = server.baseUrl() + "missing/%s";
		screen.purchaseFragment.getView().findViewById(R.id.videoView).performClick();
		// Right after the tap, the latest dialog is the progress dialog; capturing it lets the
		// wait detect when it closes, after which the latest dialog is the error alert.
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		AppTestSupport.waitFor(() -> !progress.isShowing());
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertEquals("Invalid video identifier",
				((TextView) error.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void announcementCloseMarksItSeenAndDetailOpensTheScreen() throws Exception {
		signUp();
		// A false flag makes the opening main screen show the announcement, which is then the
		// latest dialog.
		preferences.getCheckedChromeAnnouncement().put(false);
		MainActivity_ main = openMain();
		AlertDialog announcement = (AlertDialog) ShadowDialog.getLatestDialog();
		// Close must both mark the announcement as seen and dismiss it.
		announcement.findViewById(R.id.close).performClick();
		AppTestSupport.idle();
		assertTrue(preferences.getCheckedChromeAnnouncement().get());
		assertFalse(announcement.isShowing());

		// The flag is reset so the next main screen shows the dialog again; this time detail must
		// also mark it seen and dismiss it, and must open the extension screen.
		preferences.getCheckedChromeAnnouncement().put(false);
		MainActivity_ next = openMain();
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		again.findViewById(R.id.detail).performClick();
		AppTestSupport.idle();
		assertTrue(preferences.getCheckedChromeAnnouncement().get());
		assertFalse(again.isShowing());
		Intent opened = shadowOf(next).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals(BrowserExtensionActivity_.class.getName(), opened.getComponent().getClassName());
	}
}
