/*
 * Base fragment for one guide page, holding title, description and image resource ids with their
 * views.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

public class GuideStepFragment extends Fragment {
    int descriptionRes;
    TextView descriptionView;
    int imageRes;
    ImageView imageView;
    int titleRes;
    TextView titleView;

    public GuideStepFragment() {
        super();
    }

    /**
     * Views and ids must be set before this call; setText throws for resource id 0.
     */
    void bindContent() {
        titleView.setText(titleRes);
        descriptionView.setText(descriptionRes);
        imageView.setImageResource(imageRes);
    }
}
