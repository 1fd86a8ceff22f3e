/*
 * Adapts three GZLMoreDialog board-event handlers to one LiveData Observer class. The type set at
 * construction chooses both the handler and the cast applied to each incoming value.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;

// Passes board events to the matching GZLMoreDialog handler.
public final class MoreDialogObserver implements Observer {
   public final int type;
   public final GZLMoreDialog dialog;

   public MoreDialogObserver(GZLMoreDialog dialog, int type) {
      this.type = type;
      this.dialog = dialog;
   }

   /**
    * Type 0 casts each value to BoardEventModel, type 1 to BoardEventIconModel, and any other code
    * to BoardEventHideModel. A value of another class throws ClassCastException here.
    */
   public final void onChanged(Object value) {
      switch (this.type) {
         case 0:
            this.dialog.onBoardEvent((BoardEventModel)value);
            break;
         case 1:
            this.dialog.onIconEvent((BoardEventIconModel)value);
            break;
         default:
            this.dialog.onHideEvent((BoardEventHideModel)value);
      }

   }
}
