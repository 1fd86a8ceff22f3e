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
      // Each kind binds one title-view handler, 0 to 3. Every value outside 0 to 2 runs the last
      // one.
      switch(this.kind) {
      case 0:
         GZLInnerFragment.initTitleView$lambda_4$lambda_3(this.fragment, view);
         return;
      case 1:
         GZLInnerFragment.initTitleView$lambda_6$lambda_5(this.fragment, view);
         return;
      case 2:
         GZLInnerFragment.initTitleView$lambda_8$lambda_7(this.fragment, view);
         return;
      default:
         GZLInnerFragment.initTitleView$lambda_10$lambda_9(this.fragment, view);
      }
   }
}
