/*
 * Carries a page argument and a callback into one of three GZLBaseFragment navigation handlers, so
 * the call can run later as a Runnable.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback;

// Runs a GZLBaseFragment navigation handler, chosen by kind.
public final class FragmentCallbackTask implements Runnable {
   public final GZLBaseFragment fragment;
   /**
    * Passed unchanged as the first argument to whichever handler runs, with the callback as the
    * second.
    */
   public final String arg;
   public final IChannelCallback callback;
   public final int kind;

   public FragmentCallbackTask(GZLBaseFragment fragment, String arg, IChannelCallback calls, int kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.arg = arg;
      this.callback = calls;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.fragment.runRedirectTo(this.arg, this.callback);
         return;
      case 1:
         this.fragment.runReLaunch(this.arg, this.callback);
         return;
      // Any kind other than 0 (redirect) or 1 (relaunch) switches tab.
      default:
         this.fragment.runSwitchTab(this.arg, this.callback);
      }
   }
}
