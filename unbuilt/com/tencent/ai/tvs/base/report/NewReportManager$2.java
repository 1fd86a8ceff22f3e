package com.tencent.ai.tvs.base.report;

import SmartService.TskmResponse;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

class NewReportManager$2 implements WupManager.WupOneOneCallback<TskmResponse> {
    public final NewReportManager$1 sendTask;

    public NewReportManager$2(NewReportManager$1 sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public final void onError(int i, String str) {
        // Transport errors and a nonzero retCode both lead to onSendFailed on the issuing task.
        DMLog.error("ReportManager", "sendViaTskm: onError: code = [" + i + "], message = [" + str + "]");
        this.sendTask.onSendFailed();
    }

    @Override
    public final void onSuccess(TskmResponse response) {
        // This line is logged before retCode is checked, so it appears even for sends the server
        // rejected.
        DMLog.info("ReportManager", "sendViaTskm: Successful. response.sessionId = [ + " + response.sessionId + "]");
        if (response.retCode != 0) {
            DMLog.error("ReportManager", "sendViaTskm: retCode = [" + response.retCode + "]," + " response.errMsg = [" + response.errMsg + "]");
            this.sendTask.onSendFailed();
            return;
        }
        DMLog.info("ReportManager", "send: exception sent");
    }
}
