/*
 * The encrypted image download module's spec: what JavaScript calls, and the video progress it hears.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public interface ITRCTEncryptImageDownloadManagerSpec {
    void saveToAlbum(String path, String encryptKey, Callback success, Callback failure);

    void saveVideoToAlbum(String path, Callback success, Callback failure);

    void startVideoDownload(String localPath, String encryptKey, String fileId, String devId, Callback success);

    void cancelVideoDownload(String fileId);

    void videoDownloadProgress(ReadableMap map);
}
