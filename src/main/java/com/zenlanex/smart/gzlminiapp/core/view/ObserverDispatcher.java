package com.zenlanex.smart.gzlminiapp.core.view;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

// Observer that hands each value to the page's handler.
public final class ObserverDispatcher implements Observer {
   public final Function1 handler;
   public final int kind;

   public ObserverDispatcher(int kind, Function1 handler) {
      this.kind = kind;
      this.handler = handler;
   }

   @Override
   public final void onChanged(Object value) {
      // Each kind is a page's observer (0 and 1 the tab page's tab-bar visibility and theme, 2 to
      // 4 the third-party page's create callbacks, any other its navigator callback); each hands
      // the value to the page's handler.
      handler.invoke(value);
   }
}
