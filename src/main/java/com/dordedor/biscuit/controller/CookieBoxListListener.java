/*
 * Bridges drag-and-drop in the box list to the owner. The drawer stays locked from pick-up until
 * drop so it cannot be opened mid-drag, and each move is forwarded to the box manager to reorder
 * the boxes.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.view.cookieboxlist.ListMoveCallback;

class CookieBoxListListener implements ListMoveCallback {
    final MainActivity owner;

    CookieBoxListListener(MainActivity owner) {
        this.owner = owner;
    }

    /**
     * アイテムが持ち上げられたときに呼び出されます。
     *
     * @param index アイテムの位置。
     */
    @Override
    public void onItemPicked(int index) {
        owner.drawer.setLocked(true);
    }

    /**
     * アイテムが移動されたときに呼び出されます。データの入れ替えなどを行います。
     *
     * @param from 元々の位置。
     * @param to   移動されるべき位置。
     */
    @Override
    public void onItemMoved(int from, int to) {
        owner.boxManager.moveBox(from, to);
    }

    /**
     * アイテムが落とされたときに呼び出されます。
     *
     * @param index アイテムの位置。
     */
    @Override
    public void onItemDropped(int index) {
        owner.drawer.setLocked(false);
    }
}
