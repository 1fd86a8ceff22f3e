package com.zenlanex.smart.gzlminiapp.core.view;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

// Observer that hands each value to the page's handler.
public final class LiveDataObserver implements Observer {
   /** The page's handler, which each value is handed to. */
   public final Function1 handler;
   public final int kind;

   /**
    * The arguments come kind first, then handler, which is the reverse of most sibling classes.
    */
   public LiveDataObserver(int kind, Function1 handler) {
      this.kind = kind;
      this.handler = handler;
   }

   @Override
   public final void onChanged(Object value) {
      // Kinds are positional: 0–2 are GZLBaseActivity's observers, 3–13 GZLBaseFragment's, 14–18
      // GZLExternalFragment's, 19–21 GZLInnerFragment's, 22–25 GZLLoadingActivity's and 26–28
      // GZLTabActivity's; any other value is the tab page's current-tab-index observer. Each is a
      // page's observer over a lambda (Kotlin's form of observe(owner) { }) and hands the value to
      // the page's handler.
      handler.invoke(value);
   }
}
