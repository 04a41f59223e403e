/*
 * Runs a checkbox preference that requires downloaded voice data from the shared
 * SharedVoicePlayer. When hasVoiceZip is false, the row hides its checkbox, shows a download icon
 * and uses a no-voice title, and a click starts the download instead of toggling. The player
 * reports back through onProgress, which stores the percentage and calls notifyChanged so that
 * onBindView redraws the title with it. Once the zip is present, binding restores the checkbox and
 * the normal title and hides the summary.
 */
package com.dordedor.biscuit.controller.setting;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.ProgressListener;
import com.dordedor.biscuit.util.SharedVoicePlayer;
import com.dordedor.biscuit.util.VoicePlayer;
import com.dordedor.login.AppUtils;

public class VoicePreference extends CheckBoxPreference implements ProgressListener {

    private VoicePlayer voiceDownloader;
    /**
     * -1 means no download progress is shown; other values are percentages below 100.
     */
    private int progress = -1;
    /**
     * A single icon is created per preference and moved into whichever row view is being bound.
     */
    private ImageView downloadIcon;


    public VoicePreference(Context context) {
        super(context);
        setupWidgets();
    }

    public VoicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWidgets();
    }

    public VoicePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWidgets();
    }

    private void setupWidgets() {
        // Registered as a listener so onProgress receives the progress of a download already
        // running.
        voiceDownloader = SharedVoicePlayer.getInstance(getContext());
        // This preference becomes the shared player's progress listener.
        voiceDownloader.setProgressListener(this);

        downloadIcon = new ImageView(getContext());
        downloadIcon.setImageResource(R.drawable.ic_menu_download);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Margins are 5dp converted to pixels, so at a density of 2.0 each side is 10 pixels.
        float density = getContext().getResources().getDisplayMetrics().density;
        layoutParams.leftMargin = (int) (5 * density);
        layoutParams.rightMargin = (int) (5 * density);
        downloadIcon.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBindView(View view) {
        final boolean downloaded = voiceDownloader.hasVoiceZip();
        final LinearLayout layout = (LinearLayout) view.findViewById(android.R.id.widget_frame);
        if (downloaded) {
            layout.removeView(downloadIcon);
            view.findViewById(android.R.id.checkbox).setVisibility(View.VISIBLE);
            setTitle(R.string.setting_sound_voice);
        } else {
            // Swap the checkbox for the download icon until the voice data is present
            if (layout.getChildAt(0) instanceof CheckBox) {
                // The checkbox is hidden, not removed, so a row view bound again after the
                // download still has it to show.
                layout.getChildAt(0).setVisibility(View.GONE);

                // A view can have only one parent and addView throws if it already has one, so the
                // icon is first detached from an earlier row view.
                if (downloadIcon.getParent() != null) {
                    LinearLayout parent = (LinearLayout) downloadIcon.getParent();
                    parent.removeView(downloadIcon);
                }
                layout.addView(downloadIcon);
            }

            String title = getContext().getResources().getString(R.string.setting_sound_no_voice);
            if (progress == -1) {
                setTitle(title);
            } else {
                // With progress 42, the title is the no-voice text followed by four non-breaking
                // spaces and a small "42%".
                setTitle(Html.fromHtml(title + "&nbsp;&nbsp;&nbsp;&nbsp;<small>" + String.valueOf(progress) + "%</small>"));
            }
        }
        super.onBindView(view);
        // The summary is hidden after the superclass bind has filled in the row.
        if (downloaded) {
            view.findViewById(android.R.id.summary).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClick() {
        // The download starts only when external storage is available and no zip exists; otherwise
        // the click toggles the checkbox as usual.
        if (AppUtils.isExternalStorageAvailable() && !voiceDownloader.hasVoiceZip()) {
            voiceDownloader.startDownload(this);
        } else {
            super.onClick();
        }
    }

    @Override
    public void onProgress(int progress) {
        // 100 or more counts as finished and resets to -1, so the title drops the percentage.
        if (progress >= 100) {
            progress = -1;
        }
        // The row is redrawn only when the value changes, so repeated reports of the same
        // percentage cause no rebind.
        if (this.progress != progress) {
            this.progress = progress;
            notifyChanged();
        }
    }
}
