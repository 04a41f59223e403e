/*
 * Handles the value emitted by the video config load. It casts that value to a String path and
 * starts VideoActivity_ with it as the URI, using the fragment's activity to build the intent.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.content.Intent;

import com.dordedor.biscuit.controller.VideoActivity_;

class OpenVideoCallback implements rx.functions.Action1 {
  final PurchaseGuideFragment fragment;

  OpenVideoCallback(PurchaseGuideFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object arg) {
    // A value that is not a String throws ClassCastException here.
    startVideo((String) arg);
  }

  public void startVideo(String videoPath) {
    Intent intent = VideoActivity_.intent(fragment.getActivity()).withUri(videoPath).build();
    fragment.startActivity(intent);
  }
}
