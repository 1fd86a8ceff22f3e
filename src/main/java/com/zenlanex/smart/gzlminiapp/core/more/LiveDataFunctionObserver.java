package com.zenlanex.smart.gzlminiapp.core.more;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

// Forwards each observed value to the page's callback.
public final class LiveDataFunctionObserver implements Observer {
   /** Which page's observer this is (see onChanged). */
   public final int type;
   /** The page's callback, which each value is handed to. */
   public final Function1 callback;

   public LiveDataFunctionObserver(int type, Function1 callback) {
      this.type = type;
      this.callback = callback;
   }

   /**
    * The value is forwarded uncast, so each handler decides what type it expects. A null from the
    * LiveData reaches the handler as null.
    */
   public final void onChanged(Object value) {
      // Each type is a page's observer over a lambda (Kotlin's form of observe(owner) { }): 0 the
      // gained-info page's mode, 2 the notification service's, the others pages of other parts;
      // each hands the value to the page's callback.
      this.callback.invoke(value);
   }
}
