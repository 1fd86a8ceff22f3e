/* Receives a camera's latest cover picture: its address (a cloud url or a local file) and the key it is encrypted with ("" for none). */
package com.calverex.smart.camera.base.cover;

public interface CoverCallback {
    void onResult(String url, String key);
}
