/*
 * The answer of the camera business's request proxy: whether a request was stopped (and why).
 */
package com.calverex.smart.camera.base.business;

public interface ProxyCallback {
    void onResult(Boolean interceptor, String error);
}
