/*
 * Holds two values and passes them to one of eight static page helpers chosen by kind, so the call
 * can run later as a Runnable. Kinds 0 and 4 reach GZLBaseFragment, 1 GZLInnerFragment, 2
 * GZLLoadingActivity, 3 GZLBaseActivity, 5 and 6 GZLExternalFragment, and any other value
 * GZLThirdPartyFragment.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import android.content.res.Configuration;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel;
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel;

// Runs a two-argument handler, chosen by kind.
public final class ConfigChangeTask implements Runnable {
   /**
    * Its class depends on kind: usually the page, but for kind 2 the error model.
    */
   public final Object first;
   /**
    * Its class depends on kind, for example an Integer for 0, a Configuration for 3 and 5, and a
    * MiniApp for the default.
    */
   public final Object second;
   public final int kind;

   public ConfigChangeTask(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         GZLBaseFragment$addObserve$3.addObserve$lambda_29$lambda_28((GZLBaseFragment)this.first, (Integer)this.second);
         return;
      case 1:
         GZLInnerFragment$onCreate$2.onCreate$lambda_11$lambda_10((GZLInnerFragment)this.first, (PageLoadErrorModel)this.second);
         return;
      case 2:
         // The order is reversed here: first is the LoadingPageShowErrorModel and second the
         // GZLLoadingActivity.
         GZLLoadingActivity$onCreate$4.onCreate$lambda_2((LoadingPageShowErrorModel)this.first, (GZLLoadingActivity)this.second);
         return;
      case 3:
         GZLBaseActivity.bridgeSendOrientationChangeEvent$lambda_11((GZLBaseActivity)this.first, (Configuration)this.second);
         return;
      case 4:
         GZLBaseFragment$injectMiniAppJsViaPipeline$2.injectMiniAppJsViaPipeline$lambda_33((GZLBaseFragment)this.first, (String)this.second);
         return;
      case 5:
         GZLExternalFragment.initConfigListener$lambda_2((GZLExternalFragment)this.first, (Configuration)this.second);
         return;
      case 6:
         GZLExternalFragment$openMiniApp$action$1.openMiniApp$lambda_57((GZLExternalFragment)this.first, (GZLCheckResult)this.second);
         return;
      default:
         GZLThirdPartyFragment.forwardOpenMiniAppCallback$lambda_2((GZLThirdPartyFragment)this.first, (MiniApp)this.second);
      }
   }
}
