package com.zenlanex.smart.gzlminiapp.core.more;

// Runs one of the GZLMoreDialog tasks, chosen by type.
public final class MoreDialogRunnable implements Runnable {
   public final int type;
   public final GZLMoreDialog dialog;

   public MoreDialogRunnable(GZLMoreDialog dialog, int type) {
      this.type = type;
      this.dialog = dialog;
   }

   /**
    * Only 0 shows and 1 refreshes; any other code dismisses the dialog.
    */
   public final void run() {
      switch (this.type) {
         case 0:
            GZLMoreDialog.runShowTask(this.dialog);
            break;
         case 1:
            GZLMoreDialog.runRefreshTask(this.dialog);
            break;
         default:
            GZLMoreDialog.runDismissTask(this.dialog);
      }

   }
}
