package com.zenlanex.smart.gzlminiapp.core.download;

/**
 * The end of a download job of the download manager: the downloaded file's path, or why it failed
 * (a timeout among them). In no file; written from GZLDownloadManager.
 */
public interface IDownloadListener {
    void onDownloadSuccess(String filePath);

    void onDownloadError(String errorMsg);
}
