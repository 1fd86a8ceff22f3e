package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;

// Click listener that dispatches to a GZLInnerFragment title view handler, chosen by kind.
public final class InnerFragmentClickListener implements android.view.View.OnClickListener {
   public final GZLInnerFragment fragment;
   public final int kind;

   public InnerFragmentClickListener(GZLInnerFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // The title bar's back (0), home (1), close (2) and more (3) buttons; every value outside 0
      // to 2 runs the last one.
      switch(this.kind) {
      case 0:
         GZLInnerFragment.backClickAction(this.fragment, view);
         return;
      case 1:
         GZLInnerFragment.relaunchAction(this.fragment, view);
         return;
      case 2:
         GZLInnerFragment.closeClickAction(this.fragment, view);
         return;
      default:
         GZLInnerFragment.moreClickAction(this.fragment, view);
      }
   }
}
