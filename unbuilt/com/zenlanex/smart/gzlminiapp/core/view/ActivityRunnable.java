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
      // Kinds 0 to 3 handle dark mode, font, density and the booth view. Every other value,
      // including negatives, sets the page orientation.
      switch(this.kind) {
      case 0:
         GZLBaseActivity.toggleDarkModeWhenConfigurationChange$lambda_1(this.activity);
         return;
      case 1:
         GZLBaseActivity.handleFontChange$lambda_4(this.activity);
         return;
      case 2:
         GZLBaseActivity.handleDensityChange$lambda_5(this.activity);
         return;
      case 3:
         GZLBaseActivity.bridgeShowBoothView$lambda_0(this.activity);
         return;
      default:
         GZLBaseActivity.bridgeSetPageOrientation$lambda_4(this.activity);
      }
   }
}
