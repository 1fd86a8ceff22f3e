package com.google.common.cache;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.logging.Level;

public final class b_2 implements Runnable {
   public final ListenableFuture i;
   public final int g;
   public final Object f;
   public final LocalCache.LoadingValueReference h;
   public final LocalCache.Segment e;

   public b_2(LocalCache.Segment segment, Object key, int hash, LocalCache.LoadingValueReference loadingReference, ListenableFuture future) {
      this.e = segment;
      this.f = key;
      this.g = hash;
      this.h = loadingReference;
      this.i = future;
   }

   @Override
   public final void run() {
      Object key = this.f;
      int hash = this.g;
      LocalCache.LoadingValueReference loadingReference = this.h;
      ListenableFuture future = this.i;
      LocalCache.Segment segment = this.e;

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
