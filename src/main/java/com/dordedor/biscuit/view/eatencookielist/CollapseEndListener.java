/*
 * Finishes the height collapse of a swiped item: it reports the item's position on its reset
 * relay, then slides the view back in.
 */
package com.dordedor.biscuit.view.eatencookielist;

class CollapseEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
  final CollapseStarter owner;

  CollapseEndListener(CollapseStarter owner) {
    this.owner = owner;
  }

  @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    super.onAnimationEnd(animation);
    owner.owner.resetRelay.onNext(owner.owner.position);
    owner.owner.slideIn();
  }
}
