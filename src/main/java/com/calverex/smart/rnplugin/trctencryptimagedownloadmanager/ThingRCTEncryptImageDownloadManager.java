/*
 * The encrypted image download module under its TRCT name (TRCTEncryptImageDownloadManager is its
 * TYRCT name), as the package registers both.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThingRCTEncryptImageDownloadManager extends TRCTEncryptImageDownloadManager {
    public ThingRCTEncryptImageDownloadManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTEncryptImageDownloadManager";
    }
}
