/* A camera module's answer to a request (e.g. whether the covers of a home's cameras were fetched). */
package com.calverex.smart.camera;

public interface ICameraResultCallback<T> {
    void onCallback(T result);
}
