/* Stand-in for the device SDK's listener of one group (com.tuya, not served). */
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dpStr);

    void onGroupRemoved(long groupId);

    void onGroupInfoUpdate(long groupId);

    void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes);
}
