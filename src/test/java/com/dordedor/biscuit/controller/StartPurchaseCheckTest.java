/*
 * Runs the launcher against a local BackendServer and the billing service class to check how a
 * purchase found at startup is stored, reported and consumed. setUp starts a server, points the
 * app's API base URL at it, and registers an account. It waits for the callback so the server's
 * user record exists before tests read or change it. A found purchase is handled across two
 * starts: the first saves its token and order id in preferences, and the second reports it to the
 * server and consumes it. After that, both preference values are empty again.
 */
package com.dordedor.biscuit.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.vending.billing.IInAppBillingService;
import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.standin.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The purchase check at app start (StartActivity_), against the billing and backend stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPurchaseCheckTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private BackendServer server;
  private BiscuitPreferences prefs;
  private BackendServer.User user;

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the server pick a free port; baseUrl then gives the matching address for the
    // app.
    server = new BackendServer().start(0);
    BiscuitApplication.apiBaseUrl = server.baseUrl();
    AppTestSupport.reset();
    prefs = new BiscuitPreferences(app);
    // A one-element array lets the callback lambda set a flag, because locals captured by a lambda
    // must be effectively final.
    final boolean[] done = new boolean[1];
    ContextCache.getInstance(app).registerAccount("buyer@example.com", "pw", "Buyer", (error, result) -> done[0] = true);
    AppTestSupport.waitFor(() -> done[0]);
    user = server.users.get("buyer@example.com");
  }

  @After
  public void tearDown() {
    server.stop();
  }


  private static void startApp() throws Exception {
    Robolectric.buildActivity(StartActivity_.class).setup();
    AppTestSupport.idle();
  }

  private boolean pendingCleared() {
    // True when both the stored token and the order id are empty, meaning no purchase is waiting
    // to be reported.
    return prefs.getConsumableSkuToken().get().isEmpty() && prefs.getConsumableSkuOrderId().get().isEmpty();
  }

  private boolean stillOwned() {
    // Asks billing API version 3 for in-app purchases; a non-empty item list means the purchase
    // was not consumed.
    return !IInAppBillingService.connect(app).getPurchases(3, app.getPackageName(), "inapp", null)
        .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty();
  }

  @Test
  public void unpaidStartRecordsNothing() throws Exception {
    startApp();
    // Even with nothing bought, the inventory is marked as checked.
    assertTrue(prefs.getCheckedInventory().get());
    assertTrue(pendingCleared());
    assertFalse(user.purchased);
    assertNull(user.purchaseToken);
  }

  @Test
  public void foundPurchaseIsSavedThenToldToTheServerAndConsumed() throws Exception {
    // The first start only saves the found purchase locally; the server is not told yet.
    String token = IInAppBillingService.givePurchase(app.getPackageName(), "browser_extension", user.id);
    startApp();
    assertEquals(token, prefs.getConsumableSkuToken().get());
    assertFalse(prefs.getConsumableSkuOrderId().get().isEmpty());
    assertFalse(user.purchased);

    // The second start reports and consumes the saved purchase. That finishes asynchronously, so
    // the test waits for the pending values to clear.
    startApp();
    AppTestSupport.waitFor(this::pendingCleared);
    assertTrue(user.purchased);
    assertEquals(token, user.purchaseToken);
    assertFalse(stillOwned());
  }

  @Test
  public void purchaseTheServerAlreadyOwnsIsOnlyConsumed() throws Exception {
    // The server already marks the user as paid, and the pending values are preset as if an
    // earlier start had saved them. This start consumes the purchase without the server recording
    // a token.
    user.purchased = true;
    String token = IInAppBillingService.givePurchase(app.getPackageName(), "browser_extension", user.id);
    prefs.getConsumableSkuToken().put(token);
    prefs.getConsumableSkuOrderId().put("order.1");
    startApp();
    AppTestSupport.waitFor(this::pendingCleared);
    assertNull(user.purchaseToken);
    assertFalse(stillOwned());
  }
}
