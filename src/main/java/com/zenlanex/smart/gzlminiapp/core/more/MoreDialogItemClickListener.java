package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;

// Handles clicks on a custom board item of GZLMoreDialog.
public final class MoreDialogItemClickListener implements View.OnClickListener {
   public final int type;
   public final GZLMoreDialog dialog;
   public final CustomBoardItem item;

   public MoreDialogItemClickListener(GZLMoreDialog dialog, CustomBoardItem item, int type) {
      this.type = type;
      this.dialog = dialog;
      this.item = item;
   }

   /**
    * Type 0 is a click on one of the mini app's custom items; every other code one on a system item.
    */
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            this.dialog.onCustomItemClick(this.item, view);
            break;
         default:
            this.dialog.onDataItemClick(this.item, view);
      }

   }
}
