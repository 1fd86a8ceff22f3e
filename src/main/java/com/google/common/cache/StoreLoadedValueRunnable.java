package com.google.common.cache;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.logging.Level;

public final class StoreLoadedValueRunnable implements Runnable {
   public final ListenableFuture future;
   public final int hash;
   public final Object key;
   public final LocalCache.LoadingValueReference loadingReference;
   public final LocalCache.Segment segment;

   public StoreLoadedValueRunnable(LocalCache.Segment segment, Object key, int hash, LocalCache.LoadingValueReference loadingReference, ListenableFuture future) {
      this.segment = segment;
      this.key = key;
      this.hash = hash;
      this.loadingReference = loadingReference;
      this.future = future;
   }

   @Override
   public final void run() {
      Object key = this.key;
      int hash = this.hash;
      LocalCache.LoadingValueReference loadingReference = this.loadingReference;
      ListenableFuture future = this.future;
      LocalCache.Segment segment = this.segment;

      // Any throwable from the load is logged at WARNING instead of propagated, so the executor
      // thread never sees it.
      try {
         segment.getAndRecordStats(key, hash, loadingReference, future);
      } catch (Throwable thrown) {
         LocalCache.logger.log(Level.WARNING, "Exception thrown during refresh", thrown);
         // After logging, the same throwable goes on to the loading reference.
         loadingReference.futureValue.setException(thrown);
      }
   }
}
