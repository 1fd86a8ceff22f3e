package com.tencent.ai.tvs.base.report;

import SmartService.LogReportRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

/**
 * Handles the upload reply; a nonzero result is only logged, and both branches end the same way.
 */
class LogReport$UploadLogZipFileTask$1 implements WupManager.WupOneOneCallback<LogReportRsp> {
    @Override
    public final void onError(int errorCode, String errorMsg) {
        DMLog.error("LogReport", "UploadLogZipFileTask: code = [" + errorCode + "], " +
                "message = [" + errorMsg + "]");
        throw null;
    }

    @Override
    public final void onSuccess(LogReportRsp response) {
        if (response.result != 0) {
            DMLog.error("LogReport", "UploadLogZipFileTask: response.result" +
                    " = [" + response.result + "], response" +
                    ".description = [" + response.description + "]");
        }
        throw null;
    }
}
