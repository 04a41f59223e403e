/*
 * Hosts a cookie list view and ties its sensing to the fragment lifecycle: sensing starts in
 * onResume, stops in onPause, and the view is released when the fragment's view is destroyed.
 */
package com.dordedor.biscuit.controller.cookielist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.view.cookielist.CookieListView;
import com.dordedor.biscuit.view.cookielist.CookieListPanel;

public class CookieListFragment extends Fragment {
    private CookieListView cookieListView;

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // A fresh view is created on each onCreateView, so a recreated view replaces the earlier
        // instance.
        cookieListView = CookieListPanel.create(getActivity());
        return cookieListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        cookieListView.startSensing();
    }

    @Override
    public void onPause() {
        super.onPause();
        cookieListView.stopSensing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super; the field keeps the released view until the next onCreateView.
        cookieListView.release();
    }
}
