/*
 * Uploads a log zip file from a background task. The task works out how many 1 MiB slices the file
 * spans, reads a slice, and builds a report request with device and account info. The result code
 * set in doInBackground is checked in onPostExecute on the UI thread. A WUP callback logs upload
 * errors and nonzero server results.
 */
package com.tencent.ai.tvs.base.report;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.LogReportRsp;
import SmartService.ReportCommonReq;

import android.os.AsyncTask;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LogReport {
    /**
     * 上传日志文件压缩包
     */
    public static class UploadLogZipFileTask extends AsyncTask<File, Void, Void> {

        /**
         * Zero on success and -233010 when the file can't be opened or read. It is written in the
         * background and read after the task ends.
         */
        public int resultCode;

        @Override
        public final Void doInBackground(File... params) {
            // With no file given nothing is read, and resultCode keeps its default of zero.
            if (params.length == 0) {
                return null;
            }
            File zipFile = params[0];
            long zipFileLength = zipFile.length();
            // The file is uploaded in slices of 1 MiB
            int sliceCount = zipFileLength == 0 ? 1 : (int) ((zipFileLength - 1) / 1048576L + 1);
            DMLog.info("LogReport", "UploadLogZipFileTask: Start uploading " + sliceCount + " slice(s)");
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(zipFile));
                // The buffer is sized to hold exactly one slice.
                byte[] slice = new byte[1048576];
                if (sliceCount > 0) {
                    bis.read(slice);
                    ReportCommonReq request = new ReportCommonReq();
                    AIDeviceBaseInfo deviceInfo = new AIDeviceBaseInfo();
                    request.deviceInfo = deviceInfo;
                    deviceInfo.strAppKey = "YOUR_APP_KEY";
                    deviceInfo.strAppAccessToken = "placeholder";
                    request.accountInfo = new AIAccountBaseInfo();
                    throw null;
                }
                resultCode = 0;
            } catch (IOException e) {
                // Any I/O failure while opening or reading maps to this fixed error code for
                // onPostExecute.
                resultCode = -233010;
            } finally {
                // The stream is closed whether reading succeeded or not. A failure to close is
                // ignored.
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                    }
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            if (resultCode != 0) {
                throw null;
            }
            throw null;
        }

        static class UploadCallback implements WupManager.WupOneOneCallback<LogReportRsp> {
            @Override
            public final void onError(int errorCode, String errorMsg) {
                DMLog.error("LogReport", "UploadLogZipFileTask: code = [" + errorCode + "], " +
                        "message = [" + errorMsg + "]");
                throw null;
            }

            @Override
            public final void onSuccess(LogReportRsp response) {
                // A nonzero result from the server is logged together with its description.
                if (response.result != 0) {
                    DMLog.error("LogReport", "UploadLogZipFileTask: response.result" +
                            " = [" + response.result + "], response" +
                            ".description = [" + response.description + "]");
                }
                throw null;
            }
        }

        public static class UploadLogExtras {

        }
    }
}
