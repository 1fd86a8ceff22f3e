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
      // Kind 0 is the title bar's home button. Every other value, not only 1, is the error's retry
      // button.
      switch(this.kind) {
      case 0:
         this.fragment.onHomeClick();
         return;
      default:
         this.fragment.onRetryClick();
      }
   }
}
