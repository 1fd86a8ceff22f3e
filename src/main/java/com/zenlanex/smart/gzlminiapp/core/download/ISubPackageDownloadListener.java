package com.zenlanex.smart.gzlminiapp.core.download;

/** The end of a sub-package download: its folder, or its error code and message. */
public interface ISubPackageDownloadListener {
    void onDownloadError(int code, String message);

    void onDownloadSuccess(String path);
}
