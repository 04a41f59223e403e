/*
 * Activity that plays the video at videoUri in a VideoView with standard media controls. While it
 * has window focus on API 11 or later, it hides the status and navigation bars. Both playVideo and
 * the full-screen step do nothing when videoUri is null or empty.
 */
package com.dordedor.biscuit.controller;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dordedor.biscuit.util.BakeItBaseActivity;

/**
 * 동영상 플레이어 액티비티.
 */
@SuppressWarnings("unused")
public class VideoPlayerActivity extends BakeItBaseActivity {

    VideoView videoView;
    String videoUri;

    void playVideo() {
        if (!TextUtils.isEmpty(videoUri)) {
            // 미디어 컨트롤러를 생성.
            videoView.setMediaController(new MediaController(this));

            // 동영상 URL을 지정하고 재생.
            videoView.setVideoURI(Uri.parse(videoUri));
            videoView.start();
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

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 내비게이션바와 스테이터스바를 숨기고 전체화면으로 표시하도록 지정.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
            && !TextUtils.isEmpty(videoUri)
            && hasFocus) {

            // The LAYOUT flags lay the content out as if the bars were absent, so the video does
            // not shift when they hide. The flags are reapplied each time focus returns, because
            // the system clears the hide flags on user interaction.
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }
}
