/*
 * Gives GZLMoreSettingActivity one click listener class for three handlers. The type set at
 * construction decides whether a click goes to the auth setting, clear-cache or back handler, and
 * each receives the activity and the clicked view.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

// Routes clicks in GZLMoreSettingActivity to the handler chosen by type.
public final class MoreSettingClickListener implements View.OnClickListener {
   public final int type;
   public final GZLMoreSettingActivity activity;

   public MoreSettingClickListener(GZLMoreSettingActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   /**
    * Only 0 and 1 are matched explicitly; any other code runs the back handler.
    */
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            GZLMoreSettingActivity.onAuthSettingClick(this.activity, view);
            break;
         case 1:
            GZLMoreSettingActivity.onClearCacheClick(this.activity, view);
            break;
         default:
            GZLMoreSettingActivity.onBackClick(this.activity, view);
      }

   }
}
