/*
 * Bundles two native pointer values and a HandlerThread given at construction, returning each
 * unchanged through getters; every field is final, so an instance never changes.
 */
package com.zenlafen.tasm;

import android.os.HandlerThread;

public class LynxExternalRuntime {
  private final long mRuntimePtr;
  private final long mRuntimeContextPtr;
  private final HandlerThread mRuntimeThread;

  /**
   * Stores the arguments as given, with no null or zero check.
   */
  public LynxExternalRuntime(
      long runtimePtr, long runtimeContextPtr, HandlerThread runtimeThread) {
    mRuntimePtr = runtimePtr;
    mRuntimeContextPtr = runtimeContextPtr;
    mRuntimeThread = runtimeThread;
  }

  public long getRuntimeContextPtr() {
    return mRuntimeContextPtr;
  }

  public long getRuntimePtr() {
    return mRuntimePtr;
  }

  public HandlerThread getRuntimeThread() {
    return mRuntimeThread;
  }
}
