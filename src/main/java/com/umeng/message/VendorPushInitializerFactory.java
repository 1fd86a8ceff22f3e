/*
 * Builds a VendorPushInitializerImpl through its no-argument constructor by reflection, logging
 * the error's class name and returning null if that fails.
 */
package com.umeng.message;

import com.umeng.message.common.UPLog;

final class VendorPushInitializerFactory {

    private VendorPushInitializerFactory() {}

    /**
     * Callers must handle null; catching Throwable also covers linkage errors if the class cannot
     * be loaded.
     */
    public static VendorPushInitializer create() {
        try {
            return VendorPushInitializerImpl.class
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (final Throwable t) {
            UPLog.i("UPush.Flutter", "VendorPushInitializerImpl unavailable:" + t.getClass().getSimpleName());
            return null;
        }
    }
}
