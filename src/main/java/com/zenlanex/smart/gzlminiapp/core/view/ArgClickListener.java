package com.zenlanex.smart.gzlminiapp.core.view;

import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

// Click listener that passes the owner and an argument to the handler chosen by kind.
public final class ArgClickListener implements android.view.View.OnClickListener {
   public final Object owner;
   public final Object arg;
   public final int kind;

   /**
    * The order is kind, owner, arg. Kind 0 needs a GZLExternalFragment with a String, and any
    * other kind needs a GZLLoadingActivity with a MiniApp.
    */
   public ArgClickListener(int kind, Object owner, Object arg) {
      this.kind = kind;
      this.owner = owner;
      this.arg = arg;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         ((GZLExternalFragment)this.owner).retry((String)this.arg);
         return;
      default:
         ((GZLLoadingActivity)this.owner).onMoreClick((MiniApp)this.arg);
      }
   }
}
