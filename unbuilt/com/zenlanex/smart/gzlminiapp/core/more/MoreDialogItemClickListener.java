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
    * Only type 0 reports a click on the item itself. Every other code is treated as a click on its
    * icon, with the same item passed.
    */
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            GZLMoreDialog.onCustomItemClick(this.dialog, this.item, view);
            break;
         default:
            GZLMoreDialog.onCustomItemIconClick(this.dialog, this.item, view);
      }

   }
}
