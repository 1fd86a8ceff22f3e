package com.google.common.cache;

import com.google.common.base.Function;

public final class a_2 implements Function {
   public final LocalCache.LoadingValueReference e;

   public a_2(LocalCache.LoadingValueReference loadingReference) {
      this.e = loadingReference;
   }

   // Hands the value to the loading reference and returns it unchanged.
   @Override
   public final Object apply(Object value) {
      this.e.futureValue.set(value);
      return value;
   }
}
