/*
 * Drives the purchase part of the browser extension guide. setState stores a state string both in
 * the arguments and in a field, then sets the button and price label for purchased, not purchased
 * or any other state. publishState emits the stored state on stateSubject, and refresh re-applies
 * it to the views. loadVideo shows a wait dialog while a video config loads, then either opens the
 * video or shows the error.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.VimeoConfigLoader;
import com.dordedor.login.AppUtils;
import com.dordedor.login.DialogHelper;

public class PurchaseGuideFragment extends Fragment {
  public rx.subjects.PublishSubject stateSubject = rx.subjects.PublishSubject.create();
	TextView priceLabel;
  Button purchaseButton;
  VimeoConfigLoader videoLoader;

  String state;

  void publishState() {
    // Emits whatever state holds, which is null before setState has been called.
    stateSubject.onNext(state);
  }

  void refresh() {
    setState(state);
  }

  public void setState(String state) {
    // getArguments() must already return a Bundle, because the state is written into it before
    // anything else happens.
    getArguments().putSerializable("browserExtensionState", state);
    this.state = state;
    // While the views are unbound, only the stored state changes; refresh() can apply it once they
    // are set.
    if (purchaseButton != null) {
      purchaseButton.setVisibility(View.VISIBLE);
      if ("own it".equals(state)) {  // purchased
        purchaseButton.setPadding(0, 0, 0, 0);
        purchaseButton.setText(R.string.browser_extension_guide_purchased);
        priceLabel.setVisibility(View.GONE);
      }
      else if ("never used".equals(state)) {   // not purchased
        purchaseButton.setPadding(0, 0, 0, 0);
        purchaseButton.setText(AppUtils.getStyledText(getActivity(), R.string.browser_extension_guide_buy));
        priceLabel.setVisibility(View.VISIBLE);
      }
      else {
        // Any other value, including null, hides both the button and the price.
        purchaseButton.setVisibility(View.GONE);
        priceLabel.setVisibility(View.GONE);
      }

    }
  }

  /**
   * The progress dialog is dismissed when the load ends, whether it succeeds or fails.
   */
  void loadVideo() {
    ProgressDialog progress = DialogHelper.showProgressRes(getActivity(), R.string.common_wait);
    // Subscribes the video opener for success and the error dialog for failure; doOnTerminate is
    // attached before subscribe, so it runs on either outcome.
    videoLoader.loadConfig("https://vimeo.com/94731914").doOnTerminate(new DismissProgressCallback(this, progress)).subscribe(new OpenVideoCallback(this),
        new ShowErrorCallback(this));
  }
}
