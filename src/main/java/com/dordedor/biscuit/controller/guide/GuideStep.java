/*
 * Contract for one guide screen: show it, then end it with either complete or cancel.
 */
package com.dordedor.biscuit.controller.guide;

public interface GuideStep {

  void show();

  void complete();

  void cancel();

}
