/* The app's native library loader handed to the camera SDK's modules: false for a library the app does not ship. */
package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.p2p.toolkit.api.ILibLoader;

public class LibLoaderWrapper implements ILibLoader {
    @Override
    public boolean loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            L.e("LibLoaderWrapper", "no library " + libName + ": " + e.getMessage());
            return false;
        }
    }
}
