package com.zenlanex.smart.gzlminiapp.core.view;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder;

// Forwards the safe dialog result to the activity handler chosen by kind.
public final class SafeDialogResultListener implements IGZLResultCallback {
   public final RiskReminder reminder;
   public final MiniApp app;
   public final GZLSafeDialog dialog;
   public final int kind;

   public SafeDialogResultListener(RiskReminder reminder, MiniApp app, GZLSafeDialog dialog, int kind) {
      this.kind = kind;
      this.reminder = reminder;
      this.app = app;
      this.dialog = dialog;
   }

   @Override
   public final void callback(Object result) {
      // Kind 0 is the base activity's self-dialog, any other the loading activity's; both answer
      // alike.
      GZLLoadingActivity.onSafeDialogResult(this.reminder, this.app, this.dialog, (Boolean)result);
   }
}
