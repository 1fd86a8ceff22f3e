/*
 * A zero-argument callback that completes the held request with a null first argument and the
 * string "none", then returns Unit.
 */
package com.evteria.smart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocationRequestInvoker implements Function0 {
   public final AndroidLocationBridge.LocationRequest request;

   public LocationRequestInvoker(AndroidLocationBridge.LocationRequest request) {
      this.request = request;
   }

   public final Object invoke() {
      this.request.complete(null, "none");
      return Unit.INSTANCE;
   }
}
