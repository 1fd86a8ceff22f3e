/*
 * Stand-in for the family business bundle's service (com.tuya, not served): the app overrides it
 * to follow the current home.
 */
package com.tuya.smart.commonbiz.bizbundle.family.api;

public abstract class AbsBizBundleFamilyService {
    public abstract long getCurrentHomeId();

    public void shiftCurrentFamily(long newHomeId, String newHomeName) {
    }
}
