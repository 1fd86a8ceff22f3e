package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;

// Click listener that dispatches to a GZLLoadingActivity handler, chosen by kind.
public final class LoadingActivityClickListener implements android.view.View.OnClickListener {
   public final GZLLoadingActivity activity;
   public final int kind;

   public LoadingActivityClickListener(GZLLoadingActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Kinds 0 and 1 run handlers set up in onCreate. Every other value runs the toolbar handler.
      switch(this.kind) {
      case 0:
         GZLLoadingActivity$onCreate$4.onCreate$lambda_4$lambda_3(this.activity, view);
         return;
      case 1:
         GZLLoadingActivity$onCreate$4.onCreate$lambda_6$lambda_5(this.activity, view);
         return;
      default:
         GZLLoadingActivity.initToolBar$lambda_8(this.activity, view);
      }
   }
}
