/*
 * Extends VideoPlayerActivity to read a video address from the launching intent and start playback
 * once the layout is in place. onCreate installs this class's notifier and registers this activity
 * as its listener. It then loads videoUri from the "uriString" extra and turns off the title bar.
 * Next it runs super.onCreate and restores the previous notifier. Setting R.layout.video makes the
 * notifier call onViewChanged, which binds videoView and calls playVideo.
 */
package com.dordedor.biscuit.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.VideoView;

import com.dordedor.biscuit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoActivity_
		extends VideoPlayerActivity
		implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier()
			;

	public static VideoIntentBuilder intent(
			Context context) {
		return new VideoIntentBuilder(context);
	}

	private void init(
			Bundle savedInstanceState) {
		{
			// Attaches this activity to the notifier that onCreate installed just before calling
			// init.
			OnViewChangedNotifier.registerOnViewChangedListener(this)
				;
			loadUriString();
			// Window features have to be requested before any content is added, so this runs ahead
			// of setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE)
				;
		}

	}

	private void loadUriString() {
		{
			final Intent intent = getIntent();
			// videoUri keeps its previous value when the intent carries no extras or no
			// "uriString" key.
			if(((intent).getExtras()) != null) {
				Bundle extras_ = intent.getExtras();
				if((extras_).containsKey("uriString")) {
					videoUri = extras_.getString("uriString");
					
				}
				
			}
			
		}

	}
	@Override
	public void onViewChanged(HasViews hasViews) {
		// findViewById gives null when the layout has no R.id.video view.
		videoView = ((VideoView) hasViews.findViewById(R.id.video));
		// Playback starts as soon as videoView is bound, so videoUri has to be loaded before the
		// layout is set.
		playVideo();
	}

	@Override
	public void onCreate(
			Bundle paramBundle) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier)
			;
		init(paramBundle);
		super.onCreate(paramBundle)
			;
		OnViewChangedNotifier.replaceNotifier(previousNotifier)
			;
		setContentView(R.layout.video);
	}

	@Override
	public void setContentView(
			int layoutResID) {
		super.setContentView(layoutResID);
		notifier.notifyViewChanged(this)
			;
	}

	@Override
	public void setContentView(
			View view) {
		super.setContentView(view);
		notifier.notifyViewChanged(this)
			;
	}

	@Override
	public void setContentView(
			View view,
			android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		notifier.notifyViewChanged(this)
			;
	}

	@Override
	public void setIntent(
			Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reads the extras so a new intent updates videoUri.
		loadUriString();
	}

}
