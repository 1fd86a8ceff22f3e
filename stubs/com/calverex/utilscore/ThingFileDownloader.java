/*
 * Stand-in for the utils-core file downloader (the library is not served): a builder of one
 * download (URL, target folder and name or path, overwrite, listener) whose task fetches the URL
 * over HTTP on its own thread into a part file, moves it into place and reports progress, the
 * file or the error; a kept file is not fetched again when overwrite is off; cancel stops it.
 */
package com.calverex.utilscore;

import android.content.Context;

import com.calverex.utilscore.filedownloader.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThingFileDownloader {
    private String url;
    private String path;
    private boolean overWrite = true;
    private Downloader.OnDownloaderListener listener;

    public static ThingFileDownloader init(Context context) {
        return new ThingFileDownloader();
    }

    public ThingFileDownloader setUrl(String url) {
        this.url = url;
        return this;
    }

    public ThingFileDownloader savePath(String dir, String name) {
        this.path = new File(dir, name).getPath();
        return this;
    }

    public ThingFileDownloader savePath(String path) {
        this.path = path;
        return this;
    }

    /** A download from the IDE on the local network; it takes the same way here. */
    public ThingFileDownloader setIsLan(boolean isLan) {
        return this;
    }

    public ThingFileDownloader setOverWrite(boolean overWrite) {
        this.overWrite = overWrite;
        return this;
    }

    public ThingFileDownloader setListener(Downloader.OnDownloaderListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask create() {
        return new DownloadTask(url, path, overWrite, listener);
    }

    public DownloadTask start() {
        DownloadTask task = create();
        task.start();
        return task;
    }

    public static class DownloadTask {
        private final String url;
        private final String path;
        private final boolean overWrite;
        private final Downloader.OnDownloaderListener listener;
        private volatile boolean cancelled;

        DownloadTask(String url, String path, boolean overWrite, Downloader.OnDownloaderListener listener) {
            this.url = url;
            this.path = path;
            this.overWrite = overWrite;
            this.listener = listener;
        }

        public void start() {
            new Thread(this::run, "ThingFileDownloader").start();
        }

        public void cancel() {
            cancelled = true;
        }

        private void run() {
            File target = new File(path);
            if (!overWrite && target.isFile()) {
                finish(target);
                return;
            }
            File part = new File(path + ".part");
            try {
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    error(code, "HTTP " + code);
                    return;
                }
                long length = connection.getContentLengthLong();
                long read = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (cancelled) {
                            part.delete();
                            return;
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        if (length > 0 && listener != null) {
                            listener.onDownloadProgress((int) (read * 100 / length));
                        }
                    }
                }
                if (!part.renameTo(target)) {
                    error(-1, "cannot move the file into place");
                    return;
                }
                finish(target);
            } catch (Exception e) {
                part.delete();
                error(-1, String.valueOf(e.getMessage()));
            }
        }

        private void finish(File file) {
            if (listener != null && !cancelled) {
                listener.onDownloadFinish(file.getPath());
            }
        }

        private void error(int code, String message) {
            if (listener != null && !cancelled) {
                listener.onDownloadError(code, message);
            }
        }
    }
}
