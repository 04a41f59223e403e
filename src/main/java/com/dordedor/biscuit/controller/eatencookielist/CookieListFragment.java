/*
 * Hosts the eaten-cookie list. onCreateView builds the list view through
 * EatenCookieListPanel.create and keeps a reference to it. onDestroyView releases that view after
 * the superclass has torn the view down.
 */
package com.dordedor.biscuit.controller.eatencookielist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.view.eatencookielist.EatenCookieListPanel;
import com.dordedor.biscuit.view.eatencookielist.EatenCookieListLayout;

public class CookieListFragment extends Fragment {

	private EatenCookieListLayout cookieList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		cookieList = EatenCookieListPanel.create(getActivity());
		return cookieList;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each onCreateView replaces cookieList with a new view, so this releases only the view
		// from the current view lifecycle.
		cookieList.release();
	}
}
