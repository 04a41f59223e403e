/*
 * Handles a tap on a drawer entry. The drawer closes first. A position past the end of the
 * box-list adapter switches to the eaten-box view; any other position selects that box and shows
 * the cookie box view. The menu items, eaten-box mode and banner are adjusted to match.
 */
package com.dordedor.biscuit.controller;

import android.view.View;
import android.widget.AdapterView;

import com.dordedor.biscuit.R;
import com.dordedor.login.AppUtils;

class ItemClickListener implements AdapterView.OnItemClickListener {

        final MainActivity owner;

        ItemClickListener(MainActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(AdapterView adapter, View view, int index, long id) {
            owner.drawer.closeDrawer(owner.drawerPanel);
            // Example: with three boxes, indexes 0 to 2 select a box, and index 3, an entry beyond
            // the adapter, opens the eaten boxes.
            if (index >= owner.boxListAdapter.getCount()) {
                owner.getSupportActionBar().setTitle(owner.getString(R.string.eatencookiebox_title));
                owner.optionsMenu.findItem(R.id.action_toolbar).setVisible(false);
                owner.optionsMenu.findItem(R.id.action_memorized_info).setVisible(true);
                owner.boxManager.setEatenBoxMode(true);

                owner.showContent(owner.eatenBoxView);

                if (!owner.preferences.getCheckedChromeOut().get()) {
                    AppUtils.getContentView(owner).removeView(owner.bannerView);
                }

            } else {
                owner.selectBox(index);
                owner.optionsMenu.findItem(R.id.action_toolbar).setVisible(true);
                owner.optionsMenu.findItem(R.id.action_memorized_info).setVisible(false);
                owner.boxManager.setEatenBoxMode(false);
                owner.showContent(owner.cookieBoxView);

                // The getParent() == null check keeps the banner from being added twice, because
                // adding a view that already has a parent throws.
                if (!owner.preferences.getCheckedChromeOut().get() && owner.bannerView.getParent() == null) {
                    AppUtils.getContentView(owner).addView(owner.bannerView);
                }
            }
        }
    }
