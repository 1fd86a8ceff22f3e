package com.zenlanex.smart.gzlminiapp.core.view;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

// Observer that passes each value and the handler to the method chosen by kind.
public final class LiveDataObserver implements Observer {
   /**
    * This class never calls the handler itself. It passes the handler, with each value, to the
    * chosen method.
    */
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
      // Kinds are positional: 0–2 go to GZLBaseActivity, 3–13 to GZLBaseFragment, 14–18 to
      // GZLExternalFragment, 19–21 to GZLInnerFragment, 22–25 to GZLLoadingActivity and 26–28 to
      // GZLTabActivity. Any value above 28, or below 0, reaches the current-tab-index handler.
      // Inserting or renumbering a case silently rewires every caller that passes a literal kind.
      switch(this.kind) {
      case 0:
         GZLBaseActivity.createCallback$lambda_0(value, handler);
         return;
      case 1:
         GZLBaseActivity.createCallback$lambda_2$lambda_1(value, handler);
         return;
      case 2:
         GZLBaseActivity.createCallback$lambda_3(value, handler);
         return;
      case 3:
         GZLBaseFragment.observeRedBot$lambda_58$lambda_57(value, handler);
         return;
      case 4:
         GZLBaseFragment.addObserveSix$lambda_60$lambda_59(value, handler);
         return;
      case 5:
         GZLBaseFragment.onCreate$lambda_14$lambda_13(value, handler);
         return;
      case 6:
         GZLBaseFragment.observeDiffLayer$lambda_56$lambda_55(value, handler);
         return;
      case 7:
         GZLBaseFragment.observeFunctionDownload$lambda_44$lambda_43(value, handler);
         return;
      case 8:
         GZLBaseFragment.observeFunctionPackage$lambda_40$lambda_39(value, handler);
         return;
      case 9:
         GZLBaseFragment.observeFunctionI18n$lambda_42$lambda_41(value, handler);
         return;
      case 10:
         GZLBaseFragment.addObserve$lambda_24$lambda_23(value, handler);
         return;
      case 11:
         GZLBaseFragment.addObserveThree$lambda_33$lambda_32(value, handler);
         return;
      case 12:
         GZLBaseFragment.addObserveFour$lambda_45$lambda_44(value, handler);
         return;
      case 13:
         GZLBaseFragment.addObserveFive$lambda_49$lambda_48(value, handler);
         return;
      case 14:
         GZLExternalFragment.onLoadEvent$lambda_6$lambda_5(value, handler);
         return;
      case 15:
         GZLExternalFragment.addExternalRestartEvent$lambda_10$lambda_9(value, handler);
         return;
      case 16:
         GZLExternalFragment.addTabRelaunchEvent$lambda_14$lambda_13(value, handler);
         return;
      case 17:
         GZLExternalFragment.addTabRedirectEvent$lambda_16$lambda_15(value, handler);
         return;
      case 18:
         GZLExternalFragment.observeNavigatorChange$lambda_18$lambda_17(value, handler);
         return;
      case 19:
         GZLInnerFragment.relayPageLoadError$lambda_10(value, handler);
         return;
      case 20:
         GZLInnerFragment.relayPageConfig$lambda_12(value, handler);
         return;
      case 21:
         GZLInnerFragment.relayJsLoadError$lambda_8(value, handler);
         return;
      case 22:
         GZLLoadingActivity.onMiniAppInfoUpdated$lambda_0(value, handler);
         return;
      case 23:
         GZLLoadingActivity.onLoadingErrorEvent$lambda_4$lambda_3(value, handler);
         return;
      case 24:
         GZLLoadingActivity.onLoadingPageCloseEvent$lambda_6$lambda_5(value, handler);
         return;
      case 25:
         GZLLoadingActivity.onRiskStateChanged$lambda_8(value, handler);
         return;
      case 26:
         GZLTabActivity.redDotChange$lambda_0(value, handler);
         return;
      case 27:
         GZLTabActivity.badgeChange$lambda_2(value, handler);
         return;
      case 28:
         GZLTabActivity.tabBarConfigChange$lambda_4(value, handler);
         return;
      default:
         GZLTabActivity.currentTabIndexChange$lambda_9(value, handler);
      }
   }
}
