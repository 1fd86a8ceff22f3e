package com.zenlanex.smart.gzlminiapp.core.view;

import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;

// Runs a GZLBaseFragment navigation bar handler, chosen by kind.
public final class FragmentVoidTask implements Runnable {
   public final GZLBaseFragment fragment;
   public final VoidCallBack callback;
   public final int kind;

   public FragmentVoidTask(GZLBaseFragment fragment, VoidCallBack calls, int kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.callback = calls;
   }

   @Override
   public final void run() {
      // 0 hides the home button, 1 hides the navigation bar loading, and any other value shows it.
      // The callback is forwarded unchanged.
      switch(this.kind) {
      case 0:
         GZLBaseFragment.runHideHomeButton$lambda_18(this.fragment, this.callback);
         return;
      case 1:
         GZLBaseFragment.runHideNavigationBarLoading$lambda_20(this.fragment, this.callback);
         return;
      default:
         GZLBaseFragment.runShowNavigationBarLoading$lambda_19(this.fragment, this.callback);
      }
   }
}
