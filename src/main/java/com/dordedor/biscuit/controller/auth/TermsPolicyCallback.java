package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.controller.termsandpolicy.TermsAndPolicyActivity_;

import rx.functions.Action1;

/**
 * Opens the terms page (which links to the privacy policy) when the terms text is tapped.
 */
class TermsPolicyCallback
  implements Action1
{
  final AuthPagerFragment fragment;
  
  TermsPolicyCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void call(Object value)
  {
    // isTerms(true) selects the terms page; the tapped value is ignored.
    TermsAndPolicyActivity_.intentBuilder(this.fragment.getActivity()).isTerms(true).start();
  }
}
