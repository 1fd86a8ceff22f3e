/* The app's storage folders: its cache folder, whose files may be deleted at any time. */
package com.calverex.stencil.utils;

import com.calverex.smart.api.MicroContext;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    public static String getThingDeletableCacheDirectory() {
        return MicroContext.getApplication().getCacheDir().getPath() + File.separator;
    }
}
