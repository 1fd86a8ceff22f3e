/* A postman's result for one task: 0 and its data, or an error code. */
package com.calverex.smart.camera.skt.api.msg;

public interface HandleEventResultCallback {
    void onNext(int code, Object data);
}
