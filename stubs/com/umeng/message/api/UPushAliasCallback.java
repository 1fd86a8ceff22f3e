/* Stand-in for the Umeng SDK (com.umeng, not served): the outcome of setting a push alias. */
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
