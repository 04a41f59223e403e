/*
 * Drives the browser-extension purchase screen: a pager of three intro pages plus a purchase page,
 * with in-app billing through PurchaseManager. setupGuide builds the pages and starts billing.
 * Listener classes then call back into this activity's package-private fields. The shared
 * progressDialog is shown at each async start and dismissed by the callback that ends the chain. A
 * purchase runs launch, payload check against the user id, save, server notice, then consume;
 * onDestroy disposes the billing service.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.biscuit.billing.Product;
import com.dordedor.biscuit.billing.PurchaseManager;
import com.dordedor.biscuit.util.BakeItFragmentActivity;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.view.PagerDot;
import com.dordedor.login.ApiClient;
import com.dordedor.login.DialogHelper;
import com.dordedor.login.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrowserExtensionBaseActivity extends BakeItFragmentActivity {

  /**
   * Request code for launchPurchaseFlow; onActivityResult hands every result other than
   * SIGNIN_REQUEST to billingService.
   */
  static final  int                      REQUEST_CODE          = 10001;
  static final  int                      SIGNIN_REQUEST        = 10002;
  /**
   * State strings are compared with equals by GuideStateListener, and by StateQueryCallback as a
   * literal, so they must match exactly.
   */
  static final  String                   PURCHASED_STATE       = "own it";
  static final  String                   UNPURCHASED_STATE     = "never used";
  ApiClient             api;
  ProgressDialog        progressDialog;
  /**
   * Null until setupBilling and again after onDestroy; the billing callbacks check it before going
   * on.
   */
  PurchaseManager       billingService;
  AccountManager        userSession;
  PagerDot              pagerDot;
  BiscuitPreferences    preferences;
  /**
   * Fragments backing GuidePagerAdapter; an item's index equals its pager position, 0 to 3.
   */
  List                  guideItems;
  PurchaseGuideFragment purchaseFragment;
  ViewPager             viewPager;

  public BrowserExtensionBaseActivity() {

  }

  void consumePurchase(Product product) {
    billingService.consumeAsync(product, new ConsumeListener(this));
  }

  /**
   * For example, failureParams("purchase") yields user_id with the current id and failed_state
   * "purchase".
   */
  JSONObject failureParams(String s) {
    return (new JsonBuilder()).putObject("user_id", userSession.getUserId()).putObject("failed_state", s);
  }

  /**
   * Posts store, token and order id to purchase/browser_extension; PurchaseNotifyCallback consumes
   * the product only after a reply without error.
   */
  void notifyServer(Product product) {
    JsonBuilder jsonbuilder = (new JsonBuilder()).putObject("store", "google").putObject("google_token", product.getToken()).putObject("google_order_id", product.getOrderId());
    api.post("purchase/browser_extension", jsonbuilder, new PurchaseNotifyCallback(this, product));
  }

  /**
   * Shows the wait dialog that BillingSetupListener or a later callback dismisses.
   */
  private void setupBilling() {
    progressDialog = DialogHelper.showProgressRes(this, R.string.common_wait);
    billingService = new PurchaseManager(this);
    billingService.startSetup(new BillingSetupListener(this));
  }

  /**
   * The payload set in startPurchase is the user id, so any other payload fails the check. A null
   * payload gives false, and a null user id throws.
   */
  final boolean isAuthentic(Product product) {
    String s = product.getDeveloperPayload();
    return userSession.getUserId().equals(s);
  }

  final void queryInventory() {
    billingService.queryInventoryAsync(new InventoryQueryListener(this));
  }

  final void startPurchase() {
    progressDialog = DialogHelper.showProgressRes(this, R.string.common_wait);
    // The user id is passed as the developer payload that isAuthentic later compares.
    billingService.launchPurchaseFlow(this, "browser_extension", REQUEST_CODE, new PurchaseFinishedListener(this), userSession.getUserId());
  }

  void fetchExtensionState() {
    api.get("users/me/browser_extension_state", null, new StateQueryCallback(this));
  }

  void finishActivity() {
    finish();
  }

  /**
   * Must run after viewPager is bound. The purchase page starts with an empty state until the
   * server or the inventory sets one, and billing setup starts last.
   */
  void setupGuide() {
    guideItems = new ArrayList();
    guideItems.add(BrowserIntroFragment.builder().setTitleResId(R.string.browser_extension_guide_title_01).setDescriptionResId(R.string.browser_extension_guide_description_01).setImageResId(R.drawable.chrome_img_01).build());
    guideItems.add(BrowserIntroFragment.builder().setTitleResId(R.string.browser_extension_guide_title_02).setDescriptionResId(R.string.browser_extension_guide_description_02).setImageResId(R.drawable.chrome_img_02).build());
    guideItems.add(BrowserIntroFragment.builder().setTitleResId(R.string.browser_extension_guide_title_03).setDescriptionResId(R.string.browser_extension_guide_description_03).setImageResId(R.drawable.chrome_img_03).build());
    purchaseFragment = BrowserVideoFragment.builder().withState("").build();
    // States published by the purchase page route here to sign-in, the install guide or a
    // purchase.
    purchaseFragment.stateSubject.subscribe(new GuideStateListener(this));
    guideItems.add(purchaseFragment);
    viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    viewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager()));
    setupBilling();
  }

  @Override
  protected void onActivityResult(int i, int j, Intent intent) {
    // After sign-in, the state is fetched again only when isBoxSynced is true; otherwise nothing
    // happens.
    if (i == SIGNIN_REQUEST) {
      if (userSession.isBoxSynced()) {
        progressDialog = DialogHelper.showProgressRes(this, R.string.common_wait);
        fetchExtensionState();
      }
    } else if (billingService != null && !billingService.handleActivityResult(i, j, intent)) {
      // Reached only when billingService exists and does not claim the result; while
      // billingService is null, results are dropped.
      super.onActivityResult(i, j, intent);
    }
  }

  /**
   * The generated subclass implements AndroidAnnotations' HasViews, whose findViewById is not
   * generic.
   */
  @Override
  public View findViewById(int id) {
    return super.findViewById(id);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers a destroy before setupGuide ran; clearing the field lets late
    // callbacks see that the service is gone.
    if (billingService != null) {
      billingService.dispose();
      billingService = null;
    }
  }
}
