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
      // Kind 0 is the error's acknowledge button, 1 its retry button, any other the capsule's close
      // button.
      switch(this.kind) {
      case 0:
         this.activity.onBackPressed();
         return;
      case 1:
         this.activity.onRetryClick();
         return;
      default:
         this.activity.onBackPressed();
      }
   }
}
