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
    * The menu's bus observers registered on the main thread: 0 the board's title, 1 its icon, any
    * other code its hide event.
    */
   public final void run() {
      switch (this.type) {
         case 0:
            this.dialog.registerBoardObserver();
            break;
         case 1:
            this.dialog.registerIconObserver();
            break;
         default:
            this.dialog.registerHideObserver();
      }

   }
}
