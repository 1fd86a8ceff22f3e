/*
 * Kind 0 calls GZLBaseFragment's more-button handler with the view, 1 GZLExternalFragment's home
 * handler, and any other value GZLSafeDialog's checkbox toggle.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;

// Click listener that dispatches to the target's handler, chosen by kind.
public final class CheckboxClickListener implements android.view.View.OnClickListener {
   /**
    * Declared as a shared supertype. Each kind casts it to one concrete class, so a target that
    * does not match its kind throws ClassCastException on click.
    */
   public final View.OnCreateContextMenuListener target;
   public final int kind;

   public CheckboxClickListener(View.OnCreateContextMenuListener current, int kind) {
      this.kind = kind;
      this.target = current;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         ((GZLBaseFragment)this.target).onMoreClick(view);
         return;
      case 1:
         ((GZLExternalFragment)this.target).onHomeClick();
         return;
      default:
         ((GZLSafeDialog)this.target).toggleCheckbox();
      }
   }
}
