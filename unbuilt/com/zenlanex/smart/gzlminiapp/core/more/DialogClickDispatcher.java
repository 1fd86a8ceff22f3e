package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.DialogInterface;

import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEJSBridgeJavaApiImpl;
import com.zenlanex.smart.gzlminiapp.widget.debug.SyneRelActivity;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.DialogHelper;

// Routes a dialog button click to the owner's handler chosen by type.
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
   public final int type;
   public final Object target;

   /**
    * Argument order is target first, then type.
    */
   public DialogClickDispatcher(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   /**
    * The target is cast only when a click arrives. A target that does not match its type throws
    * ClassCastException then, and codes other than 0 to 2 treat it as SyneRelActivity.
    */
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.type) {
         case 0:
            GZLMoreDelegate.onDialogButtonClick((GZLMoreDelegate)this.target, dialog, which);
            break;
         case 1:
            GZLIDEJSBridgeJavaApiImpl.onDialogButtonClick((GZLIDEJSBridgeJavaApiImpl)this.target, dialog, which);
            break;
         case 2:
            DialogHelper.onDialogButtonClick((DialogHelper)this.target, dialog, which);
            break;
         default:
            SyneRelActivity.onDialogButtonClick((SyneRelActivity)this.target, dialog, which);
      }

   }
}
