/*
 * Action that rebuilds the owner's box list from the box manager's current boxes when invoked.
 */
package com.dordedor.biscuit.controller;

class UpdateBoxListAction implements com.dordedor.event.Action {
    final MainActivity owner;

    UpdateBoxListAction(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void invoke() {
        owner.updateBoxList(owner.boxManager.getBoxes());
    }
}
