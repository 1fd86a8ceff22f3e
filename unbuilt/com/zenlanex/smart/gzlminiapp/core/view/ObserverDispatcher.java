package com.zenlanex.smart.gzlminiapp.core.view;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

// Observer that passes each value and the handler to the method chosen by kind.
public final class ObserverDispatcher implements Observer {
   public final Function1 handler;
   public final int kind;

   public ObserverDispatcher(int kind, Function1 handler) {
      this.kind = kind;
      this.handler = handler;
   }

   @Override
   public final void onChanged(Object value) {
      // 0 and 1 go to GZLTabActivity for tab-bar visibility and theme. 2 to 4 go to the
      // GZLThirdPartyFragment create callbacks. Every other value goes to the navigator callback.
      switch(this.kind) {
      case 0:
         GZLTabActivity.showTabBarChange$lambda_1(value, handler);
         return;
      case 1:
         GZLTabActivity.themeChange$lambda_5(value, handler);
         return;
      case 2:
         GZLThirdPartyFragment.onCreateCallback2$lambda_6$lambda_5(value, handler);
         return;
      case 3:
         GZLThirdPartyFragment.onCreateCallback3$lambda_8$lambda_7(value, handler);
         return;
      case 4:
         GZLThirdPartyFragment.onCreateCallback$lambda_4$lambda_3(value, handler);
         return;
      default:
         GZLThirdPartyFragment.observeNavigatorCallback$lambda_14$lambda_13(value, handler);
      }
   }
}
