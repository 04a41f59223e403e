package com.dordedor.biscuit.view.eatencookielist;

/**
 * Runs once the collapse finishes.
 */
class CollapseEndListener extends com.b.a.c_2 {
  final CollapseStarter owner;

  CollapseEndListener(CollapseStarter owner) {
    this.owner = owner;
  }

  @Override public void c(com.b.a.a_2 animation) {
    super.c(animation);
    // Reports this row's position before sliding in, so listeners see the collapsed row.
    owner.owner.resetRelay.a_(owner.owner.position);
    owner.owner.slideIn();
  }
}
