/*
 * Supplies OfflineBusiness objects. create always returns the one shared factory, which is built
 * on first use through InstanceHolder, while get and newInstance build a new OfflineBusiness on
 * every call.
 */
package com.calverex.smart.device.offlinereminder.data;

import dagger.internal.Factory;

public final class OfflineBusiness_Factory implements Factory<OfflineBusiness> {
  @Override
  public OfflineBusiness get() {
    return newInstance();
  }

  public static OfflineBusiness_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OfflineBusiness newInstance() {
    return new OfflineBusiness();
  }

  public static final class InstanceHolder {
    static final OfflineBusiness_Factory INSTANCE = new OfflineBusiness_Factory();

    private InstanceHolder() {
    }
  }
}
