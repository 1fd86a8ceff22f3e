package com.google.common.cache;

import com.google.common.base.Function;

public final class SetLoadedValueFunction implements Function {
   public final LocalCache.LoadingValueReference loadingReference;

   public SetLoadedValueFunction(LocalCache.LoadingValueReference loadingReference) {
      this.loadingReference = loadingReference;
   }

   // Hands the value to the loading reference and returns it unchanged.
   @Override
   public final Object apply(Object value) {
      this.loadingReference.futureValue.set(value);
      return value;
   }
}
