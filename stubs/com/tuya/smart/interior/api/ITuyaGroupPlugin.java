/* Part of the device SDK stand-in (com.tuya, not served): the group plug-in, the groups loaded and a group's instance. */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.ITuyaGroup;

public interface ITuyaGroupPlugin {
    TuyaHomeDataManager getGroupCacheInstance();

    ITuyaGroup newGroupInstance(long groupId);
}
