/*
 * Video playback activity that takes a URI string from its launch intent and binds the VideoView
 * once the layout exists. onCreate installs its own notifier, registers this activity as a
 * listener, reads the extras and requests a window feature. It then runs the parent's onCreate and
 * inflates the video layout. That setContentView call notifies the notifier, which invokes
 * onViewChanged. There the VideoView is looked up and init() runs, so init sees both uri and
 * videoView already assigned. setIntent re-reads the extras, so a replacement intent carrying a
 * new URI updates the field.
 */
package com.dordedor.biscuit.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.dordedor.biscuit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoActivity_
    extends VideoBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // initialize registers the listener on whichever notifier is current, so the swap has to
        // come first.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        initialize(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.video);
    }

    private void initialize(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        // A window feature must be requested before any content view is set. Feature 1 is
        // Window.FEATURE_NO_TITLE.
        requestWindowFeature(1);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static VideoActivityBuilder intentBuilder(Context context) {
        return new VideoActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // findViewById returns null if the layout has no view with this id.
        videoView = (VideoView) hasviews.findViewById(R.id.video);
        init();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // uri keeps its earlier value when there are no extras or no "uriString" key, e.g. a later
        // setIntent with a bare intent leaves it as is.
        if (bundle != null) {
            if (bundle.containsKey("uriString")) {
                uri = bundle.getString("uriString");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

}
