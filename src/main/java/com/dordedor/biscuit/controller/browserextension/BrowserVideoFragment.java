/*
 * Purchase page of the browser-extension guide, showing the browser_video layout with a video view
 * and a purchase button. onCreate makes its notifier current, registers this fragment, reads the
 * state argument and creates the video loader. Once the view exists, onViewCreated fires the
 * notifier, and onViewChanged binds the button and price label, attaches the click listeners and
 * calls refresh. Video clicks call loadVideo, and purchase clicks call publishState.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.AppVimeoLoader;

public final class BrowserVideoFragment extends PurchaseGuideFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    private View rootView;

    public static BrowserVideoFragmentBuilder builder() {
        return new BrowserVideoFragmentBuilder();
    }

    /**
     * Leaves state untouched when arguments are missing or lack the key; setupGuide passes an
     * empty string.
     */
    private void restoreState() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("browserExtensionState")) {
                state = bundle.getString("browserExtensionState");
            }
        }
    }

    private void initialize(Bundle bundle) {
        // Registration lands on viewInjector because onCreate made it current before calling
        // initialize.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState();
        // Needs getActivity, which is set here because onCreate follows attach.
        videoLoader = AppVimeoLoader.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle_) {
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle_);
        // Falls back to inflating browser_video when the superclass supplies no view; false stops
        // the container from adding it, which the fragment manager does itself.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.browser_video, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle_) {
        super.onViewCreated(view, bundle_);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The same id is looked up twice: once for the purchaseButton field and again to attach
        // the click listener.
        purchaseButton = (Button) hasViews.findViewById(R.id.purchaseView);
        priceLabel = (TextView) hasViews.findViewById(R.id.purchaseSubView);
        View view = hasViews.findViewById(R.id.videoView);
        if (view != null) {
            view.setOnClickListener(new VideoClickListener(this));
        }
        View purchaseView = hasViews.findViewById(R.id.purchaseView);
        if (purchaseView != null) {
            purchaseView.setOnClickListener(new PurchaseClickListener(this));
        }
        // Runs last, so purchaseButton and priceLabel are already set when refresh is called.
        refresh();
    }

    @Override
    public View findViewById(int i) {
        // Returns null before onCreateView stores a root.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(i);
    }
}
