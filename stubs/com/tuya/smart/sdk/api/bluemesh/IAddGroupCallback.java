/* Part of the device SDK stand-in (com.tuya, not served): hears a mesh group made, with its id. */
package com.tuya.smart.sdk.api.bluemesh;

public interface IAddGroupCallback {
    void onSuccess(long groupId);

    void onError(String errorCode, String errorMsg);
}
