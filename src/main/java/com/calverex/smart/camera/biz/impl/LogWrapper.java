/* The app's logger handed to the camera SDK's native modules: their lines go to the camera log. */
package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.p2p.toolkit.api.ILog;

public class LogWrapper implements ILog {
    @Override
    public void d(String tag, String msg) {
        L.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        L.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
