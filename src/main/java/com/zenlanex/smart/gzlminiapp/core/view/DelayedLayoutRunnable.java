/*
 * Kind 0 destroys GZLActivity's diff views, 1 makes GZLLoadingActivity wait for the mini app, 2
 * relays out GZLTabActivity's container, and any other value hides GZLThirdPartyFragment's
 * loading.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

// Runs a handler on the target activity or fragment, chosen by kind.
public final class DelayedLayoutRunnable implements Runnable {
   /**
    * Typed as Object and cast by kind, so its class must match the kind given.
    */
   public final Object target;
   public final int kind;

   public DelayedLayoutRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ((GZLActivity)this.target).destroyDiffViewsNow();
         return;
      case 1:
         ((GZLLoadingActivity)this.target).waitForMiniApp();
         return;
      case 2:
         ((GZLTabActivity)this.target).relayoutContainer();
         return;
      default:
         ((GZLThirdPartyFragment)this.target).hideMiniAppLoadingNow();
      }
   }
}
