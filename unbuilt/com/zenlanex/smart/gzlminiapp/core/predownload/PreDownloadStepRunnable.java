/*
 * A Runnable that calls one of two static MiniAppPreDownloader steps on the stored downloader:
 * kind 0 starts pending downloads, and any other kind checks them.
 */
package com.zenlanex.smart.gzlminiapp.core.predownload;

public final class PreDownloadStepRunnable implements Runnable {
    public final int kind;
    public final MiniAppPreDownloader downloader;

    public PreDownloadStepRunnable(MiniAppPreDownloader miniAppPreDownloader, int kind) {
        this.kind = kind;
        this.downloader = miniAppPreDownloader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MiniAppPreDownloader.startPendingDownloads(this.downloader);
                return;
            default:
                MiniAppPreDownloader.checkPendingDownloads(this.downloader);
                return;
        }
    }
}
