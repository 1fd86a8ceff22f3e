/*
 * Defers one of three GZLInnerFragment static helpers into a Runnable, each given the fragment.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

// Runs a GZLInnerFragment handler, chosen by kind.
public final class InnerFragmentTask implements Runnable {
   public final GZLInnerFragment fragment;
   public final int kind;

   public InnerFragmentTask(GZLInnerFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      // Kinds 0 and 1 run two different received-error helpers; any other value restores the
      // display state.
      switch(this.kind) {
      case 0:
         GZLInnerFragment.onReceivedError$lambda_22(this.fragment);
         return;
      case 1:
         GZLInnerFragment.onReceivedError$lambda_21(this.fragment);
         return;
      default:
         GZLInnerFragment.restoreDisplayState$lambda_28(this.fragment);
      }
   }
}
