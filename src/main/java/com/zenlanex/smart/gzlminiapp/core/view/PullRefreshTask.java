package com.zenlanex.smart.gzlminiapp.core.view;

// Runs the pull-down refresh start or stop handler of GZLBaseActivity, chosen by kind.
public final class PullRefreshTask implements Runnable {
   public final GZLBaseActivity activity;
   public final String arg;
   public final int kind;

   public PullRefreshTask(GZLBaseActivity activity, String arg, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.arg = arg;
   }

   @Override
   public final void run() {
      // Kind 0 stops the refresh and every other value starts it. arg is passed unchanged to both.
      switch(this.kind) {
      case 0:
         this.activity.applyPullDownRefresh(this.arg, false);
         return;
      default:
         this.activity.applyPullDownRefresh(this.arg, true);
      }
   }
}
