package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;

// Click listener that dispatches to a GZLThirdPartyFragment handler chosen by kind.
public final class ThirdPartyClickListener implements android.view.View.OnClickListener {
   public final GZLThirdPartyFragment fragment;
   public final int kind;

   public ThirdPartyClickListener(GZLThirdPartyFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Kind 0 runs the view-created handler. Every other value, not only 1, runs the error-tips
      // handler.
      switch(this.kind) {
      case 0:
         GZLThirdPartyFragment.forwardViewCreatedCallback2$lambda_4$lambda_3(this.fragment, view);
         return;
      default:
         GZLThirdPartyFragment.forwardShowErrorTipsCallback$lambda_4$lambda_3(this.fragment, view);
      }
   }
}
