/*
 * Kind 0 calls GZLBaseFragment's more-button handler, 1 GZLInnerFragment's static info helper, and
 * any other value GZLLoadingActivity's close handler.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;

// Long-click listener that dispatches to the owner's handler, chosen by kind.
public final class LongClickListener implements android.view.View.OnLongClickListener {
   public final Object owner;
   public final int kind;

   public LongClickListener(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   /**
    * The handler's boolean is returned to Android, where true marks the long click as consumed.
    */
   @Override
   public final boolean onLongClick(View view) {
      switch(this.kind) {
      case 0:
         return ((GZLBaseFragment)this.owner).onMoreLongClick(view);
      case 1:
         return GZLInnerFragment.infoLongClickAction((GZLInnerFragment)this.owner, view);
      default:
         return ((GZLLoadingActivity)this.owner).onCloseLongClick();
      }
   }
}
