/*
 * Stand-in for the utils-core file downloader's listener type (the library is not served): a
 * download's progress in percent, its file when it is done, or its error.
 */
package com.calverex.utilscore.filedownloader;

public class Downloader {
    public interface OnDownloaderListener {
        void onDownloadError(int errorCode, String errorMsg);

        void onDownloadFinish(String filePath);

        void onDownloadProgress(int progress);
    }
}
