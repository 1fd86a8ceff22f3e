/*
 * Family service that remembers the last id passed to shiftCurrentFamily and reports it as the
 * current home id, reading 0 before any shift.
 */
package com.solvivik.smart.tuya.service;

import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public class BizBundleFamilyServiceImpl extends AbsBizBundleFamilyService {
    public long currentHomeId;
    @Override
    public long getCurrentHomeId() {
        return currentHomeId;
    }

    @Override
    public void shiftCurrentFamily(long newHomeId, String newHomeName) {
        super.shiftCurrentFamily(newHomeId, newHomeName);
        currentHomeId = newHomeId;
    }
}
