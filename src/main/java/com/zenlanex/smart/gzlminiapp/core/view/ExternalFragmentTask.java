package com.zenlanex.smart.gzlminiapp.core.view;

// Runs a GZLExternalFragment handler, chosen by kind.
public final class ExternalFragmentTask implements Runnable {
   public final GZLExternalFragment fragment;
   public final int kind;

   public ExternalFragmentTask(GZLExternalFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      // Kind 0 shows the page's loading. Every other value shows the open-mini-app error.
      switch(this.kind) {
      case 0:
         this.fragment.showLoadingInternal();
         return;
      default:
         this.fragment.runOpenMiniAppError();
      }
   }
}
