package com.zenlanex.smart.gzlminiapp.core.view;

// Runs one of several GZLBaseActivity handlers, chosen by kind.
public final class ActivityRunnable implements Runnable {
   public final GZLBaseActivity activity;
   public final int kind;

   public ActivityRunnable(GZLBaseActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Kinds 0 to 2 close the page on a dark mode, font or density change (it is made again),
      // 3 shows the booth view; every other value sends the page's orientation.
      switch(this.kind) {
      case 0:
         this.activity.finish();
         return;
      case 1:
         this.activity.finish();
         return;
      case 2:
         this.activity.finish();
         return;
      case 3:
         this.activity.showBoothViewNow();
         return;
      default:
         this.activity.sendOrientationChangeEvent(this.activity.getResources().getConfiguration());
      }
   }
}
