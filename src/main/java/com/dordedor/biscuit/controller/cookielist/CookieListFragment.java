package com.dordedor.biscuit.controller.cookielist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.view.cookielist.CookieListView;
import com.dordedor.biscuit.view.cookielist.CookieListView2;

/**
 * Ties CookieListView's sensing to the fragment lifecycle. Sensing starts when resumed and stops
 * when paused, and the view is released at the end.
 */
public class CookieListFragment extends Fragment {
    private CookieListView cookieListView;

    @Override
    public View a(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The view is created fresh each time and kept, so the later lifecycle calls act on the
        // current instance.
        cookieListView = CookieListView2.create(i());
        return cookieListView;
    }

    @Override
    public void p() {
        super.p();
        // This relies on the view-creating method having run first. If it has not, cookieListView
        // is still null here.
        cookieListView.startSensing();
    }

    @Override
    public void q() {
        super.q();
        cookieListView.stopSensing();
    }

    @Override
    public void r() {
        super.r();
        // The view is released but the field is left set, so it must not be used after this call.
        cookieListView.release();
    }
}
