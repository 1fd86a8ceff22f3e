/*
 * Routes SDK logging through QRomLog, adding a fixed prefix to each tag. It also has helpers that
 * log account and network info under the DMLog tag. A nested background task writes each given
 * file as an entry of one zip stream through ZipUtils.
 */
package com.tencent.ai.tvs.base.log;

import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import qrom.component.log.QRomLog;

/**
 * Logger
 */
public final class DMLog {
    /**
     * Added to the front of each tag, so the tag "LogReport" is written as "dm_LogReport".
     */
    private static final String LOG_PREFIX = "dm_";

    public static void debug(String tag, String info) {
        QRomLog.d(LOG_PREFIX.concat(tag), info);
    }

    public static void info(String tag, String info) {
        QRomLog.i(LOG_PREFIX.concat(tag), info);
    }

    public static void warn(String tag, String info) {
        QRomLog.w(LOG_PREFIX.concat(tag), info);
    }

    public static void error(String tag, String info) {
        QRomLog.e(LOG_PREFIX.concat(tag), info);
    }

    public static void logAccountInfo(TVSAccountInfo accountInfo) {
        // The logged content comes from the account info's toString. The LoginProxy tag is part of
        // the message text, not a parameter.
        info("DMLog", "logAccountInfo: tag = [LoginProxy], accountInfo = " + accountInfo);
    }

    public static void logNetworkInfo(String tag, NetworkInfo networkInfo) {
        DMLog.info("DMLog", "logNetworkInfo: tag = [" + tag + "], networkInfo = [" + networkInfo + "]");
    }

    public static class ZipLogFilesTask extends AsyncTask<File, Void, Void> {
        @Override
        public final Void doInBackground(File... params) {
            FileOutputStream out = null;
            try {
                File logZipFile = null;
                out = new FileOutputStream(logZipFile);
                BufferedOutputStream bufferedStream = new BufferedOutputStream(out, 1024);
                ZipOutputStream zipStream = new ZipOutputStream(bufferedStream);
                // Files are added in argument order. An exception on any file skips the remaining
                // files and the close, and it is caught and ignored here.
                for (File file : params) {
                    ZipUtils.addFileToZip(file, zipStream);
                }
                // Closing the zip stream writes the zip's central directory and also closes the
                // buffered and file streams beneath it.
                zipStream.close();
            } catch (Exception ignore) {
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            throw null;
        }

        public interface ZipLogFilesTaskListener {
        }
    }
}
