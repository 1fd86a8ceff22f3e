/*
 * Defers one of three navigation bar handlers on GZLBaseFragment into a Runnable, passing each the
 * same VoidCallBack.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;

// Runs a GZLBaseFragment navigation bar handler, chosen by kind.
public final class FragmentVoidTask implements Runnable {
   public final GZLBaseFragment fragment;
   /**
    * Handed to the chosen handler unchanged.
    */
   public final VoidCallBack callback;
   public final int kind;

   public FragmentVoidTask(GZLBaseFragment fragment, VoidCallBack calls, int kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.callback = calls;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.fragment.runHideHomeButton(this.callback);
         return;
      case 1:
         this.fragment.runHideNavigationBarLoading(this.callback);
         return;
      // Kind 0 hides the home button, 1 hides the bar's loading, and any other value shows it.
      default:
         this.fragment.runShowNavigationBarLoading(this.callback);
      }
   }
}
