package com.dordedor.biscuit.view.cookielist;

import c.b.b_2;

/**
 * Emits null on wordChanges.
 */
class DismissCallback implements b_2<Void> {
  final WordEditView controller;

  DismissCallback(WordEditView controller) {
    this.controller = controller;
  }

  @Override
  public void a(Void parameter) {
    this.controller.wordChanges.emit(null);
  }
}
