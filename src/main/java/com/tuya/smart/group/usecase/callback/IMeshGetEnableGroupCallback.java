/* Hears the free local group id of a mesh, or why none can be had. */
package com.tuya.smart.group.usecase.callback;

public interface IMeshGetEnableGroupCallback {
    void onSuccess(String groupId);

    void onFail(String errorCode, String error);
}
