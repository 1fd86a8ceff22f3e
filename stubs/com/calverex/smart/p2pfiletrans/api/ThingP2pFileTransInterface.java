/* Stand-in for the P2P file transfer SDK's transfer of one device: its albums' file lists and downloads. */
package com.calverex.smart.p2pfiletrans.api;

import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;

public interface ThingP2pFileTransInterface {
    void createP2pFileTransfer(String devId, ThingP2pFileTransListener listener);

    void setSessionId(int sessionId);

    int queryAlbumFile(String albumName);

    int startDownloadFiles(String albumName, String folder, String filesJson);

    int appendDownloadFile(String albumName, String filesJson);

    int startGetFileStream(String albumName, String filesJson);

    int startUploadFiles(String albumName, String folder, String filename, String extraData);

    int deleteAlbumFile(String albumName, String filesJson);

    int cancelUpDownloadFile();

    int destroyP2pFileTransfer();
}
