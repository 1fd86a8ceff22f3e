/*
 * Kind 0 sends panel-close models to GZLActivity, 1 sends close models to GZLBaseActivity's
 * handler, and any other value sends them to GZLLoadingActivity.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPanelCloseModel;

// Observer that forwards close events to the activity handler chosen by kind.
public final class CloseEventObserver implements Observer {
   public final GZLBaseActivityZero owner;
   public final int kind;

   public CloseEventObserver(GZLBaseActivityZero owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   /**
    * Both the owner and the value are cast by kind. Kind 0 needs a MiniAppPanelCloseModel and the
    * rest need a MiniAppCloseModel; a mismatch throws ClassCastException.
    */
   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
      case 0:
         ((GZLActivity) this.owner).onClosePanelEvent((MiniAppPanelCloseModel) value);
         return;
      case 1:
         ((GZLBaseActivity) this.owner).handleCloseEvent((MiniAppCloseModel)value);
         return;
      default:
         ((GZLLoadingActivity) this.owner).onMiniAppClosed((MiniAppCloseModel) value);
      }
   }
}
