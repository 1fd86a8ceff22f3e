/* Carries out one kind of task on the camera; timeout() is how long its office waits (Long.MAX_VALUE: no limit). */
package com.calverex.smart.camera.skt.api.msg;

public interface IPostMan {
    void onHandle(EventMsg msg, HandleEventResultCallback callback);

    long timeout();
}
