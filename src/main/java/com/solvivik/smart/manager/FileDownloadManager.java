/*
 * Writes an HTTP response body to a file named temp.apk inside a caller-chosen directory on a new
 * thread, reporting start, progress, completion and errors to an optional listener. startDownload
 * stores the directory in saveDir and starts a FileDownloadRun, which passes response.body()
 * through the static writeBodyOf into writeResponseBodyToDisk2. saveDir is instance state that the
 * worker thread reads when the write begins, so calling writeResponseBodyToDisk2 directly needs
 * saveDir set first.
 */
package com.solvivik.smart.manager;

import com.solvivik.smart.listener.DownloadFileListener;
import com.solvivik.smart.utils.LgUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FileDownloadManager {
    /**
     * Target directory for the next write; each startDownload call replaces it.
     */
    public String saveDir;

    // Entry point used by the download thread
    public static boolean writeBodyOf(FileDownloadManager manager, ResponseBody body, DownloadFileListener listener) {
        return manager.writeResponseBodyToDisk2(body, listener);
    }

    public void startDownload(Response<ResponseBody> response, DownloadFileListener listener, String savePath) {
        this.saveDir = savePath;
        // The write runs on this new thread, so every listener callback also arrives on it rather
        // than on the caller's thread.
        new Thread(new FileDownloadRun(response,listener)).start();
    }

    /**
     * downloading file
     * @param response ResponseBody
     */
    public final boolean writeResponseBodyToDisk2(ResponseBody response, DownloadFileListener listener) {
        if (listener != null) {
            listener.onStart();
        }

        try {
            // The file name is fixed, so each download replaces the previous temp.apk, which is
            // deleted first.
            File file = new File(saveDir + File.separator + "temp.apk");
            LgUtil.logError("FileDownloadManager writeResponseBodyToDisk() file="+file.getPath());
            if (file.exists()) file.delete();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = response.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = response.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        if (listener != null) {
                            listener.onComplete(file.getPath());
                        }
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    if (listener != null && fileSize > 0) {
                        // Multiplying by 100 before dividing keeps precision in long arithmetic:
                        // 1,024 of 8,192 bytes gives 102,400 / 8,192 = 12 after integer division.
                        listener.onProgress((int) (100 * fileSizeDownloaded / fileSize));
                    }
                    LgUtil.logVerbose("FileDownloadManager file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();

                // True is reached only after end of stream, after onComplete has already been
                // called.
                return true;
            } catch (Exception e) {
                // Any exception in the read loop, including one from a null body, reaches onError
                // with its message and yields false.
                LgUtil.logDebug("FileDownloadManager error -> " + e.getMessage());
                if (listener != null) {
                    listener.onError(e.getMessage() + "");
                }

                return false;
            } finally {
                // An IOException from either close reaches the outer catch and yields false
                // without calling onError.
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public class FileDownloadRun implements Runnable {
        public Response<ResponseBody> response;
        public DownloadFileListener listener;

        public FileDownloadRun(Response<ResponseBody> response, DownloadFileListener listener) {
            this.response = response;
            this.listener = listener;
        }

        @Override
        public void run() {
            writeBodyOf(FileDownloadManager.this, response.body(), listener);
        }
    }
}
