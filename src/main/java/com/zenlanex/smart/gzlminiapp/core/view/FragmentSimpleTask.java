/*
 * Defers one of two GZLBaseFragment handlers, diff-layer enabling or resume status-bar setup, into
 * a Runnable.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

// Runs a GZLBaseFragment handler, chosen by kind.
public final class FragmentSimpleTask implements Runnable {
   public final GZLBaseFragment fragment;
   public final int kind;

   public FragmentSimpleTask(GZLBaseFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.fragment.runSetEnabledForDiffLayer();
         return;
      // Every kind other than 0 runs the status-bar handler.
      default:
         this.fragment.runOnResumeStatusBar();
      }
   }
}
