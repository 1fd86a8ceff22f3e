/*
 * Sends SDK exception reports to the TSKM backend through one shared WupManager. init loads an
 * on/off switch from SharedPreferences, and send drops every report while that switch is false. A
 * report is encoded as JSON by sendExceptionReport, wrapped in a TskmRequest by sendViaTskm, and
 * its outcome is passed back through a ReportCallback. There is only one instance, created lazily
 * through the nested holder class.
 */
package com.tencent.ai.tvs.base.report;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.TskmRequest;
import SmartService.TskmResponse;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewReportManager {

    public final WupManager wupManager = new WupManager(false);

    public SharedPreferences preferences;

    /**
     * Starts as false, so any send before init is ignored.
     */
    public boolean enabled;

    public boolean initialized = false;

    public void init(Context context) {
        // Guards against a second call so that the preferences are read only once; a later change
        // to the stored flag is not picked up.
        if (initialized) {
            return;
        }
        initialized = true;
        preferences = context.getApplicationContext().getSharedPreferences("dmsdk", Context.MODE_PRIVATE);
        // A missing key means reporting is on.
        enabled = preferences.getBoolean("reportManagerEnabled", true);
    }

    public void send(ExceptionReport exceptionReport) {
        DMLog.info("ReportManager", "send: exceptionReport = [" + exceptionReport + "]");
        if (!enabled) {
            DMLog.info("ReportManager", "send: ignore request because mEnabled = [false]");
            return;
        }

        // The callback here only logs the result, so the caller of send never learns whether
        // delivery succeeded.
        sendExceptionReport(exceptionReport, new ReportCallback() {
            @Override
            public void onSuccess2() {
                DMLog.info("ReportManager", "send: exception sent");
            }

            @Override
            public void onFailure() {
                DMLog.error("ReportManager", "send: fail to send exception");
            }
        });
    }


    public final void sendExceptionReport(ExceptionReport report, ReportCallback callback) {
        DMLog.info("ReportManager", "sendExceptionReport");
        // 编码为JSON
        JSONObject jsonBlobInfo = new JSONObject();
        try {
            // The resulting payload looks like
            // {"sdkName":"dmsdk","dataList":[{"reqTime":…,"errCode":…,"errMsg":…}]}, with exactly
            // one entry in dataList.
            jsonBlobInfo.put("sdkName", "dmsdk");

            JSONArray dataListArray = new JSONArray();
            JSONObject dataObject = new JSONObject();
            dataObject.put("reqTime", report.time);
            dataObject.put("errCode", report.code);
            dataObject.put("errMsg", report.message);
            dataListArray.put(dataObject);

            jsonBlobInfo.put("dataList", dataListArray);
        } catch (JSONException e) {
            DMLog.error("ReportManager", "sendExceptionReport: Fail to encode JSON: " + e.getMessage());
            callback.onFailure();
        }

        // The send still happens after an encoding failure, using whatever fields were put before
        // the exception.
        sendViaTskm(jsonBlobInfo.toString(), callback);
    }

    public final void sendViaTskm(String strJsonBlobInfo, ReportCallback callback) {
        TskmRequest request = new TskmRequest();
        request.sAccountBaseInfo = new AIAccountBaseInfo();
        AIDeviceBaseInfo deviceBaseInfo = new AIDeviceBaseInfo();
        deviceBaseInfo.strAppKey = "YOUR_APP_KEY";
        deviceBaseInfo.strAppAccessToken = "YOUR_APP_ACCESS_TOKEN";
        request.sDeviceBaseInfo = deviceBaseInfo;
        // The domain and intent strings tell the TSKM service which handler receives the JSON
        // blob.
        request.strDomain = "sdkreport";
        request.strIntent = "exception_report";
        request.strJsonBlobInfo = strJsonBlobInfo;

        // An empty response object is handed to the WUP call under the name "rsp" so that it can
        // be filled from the reply.
        TskmResponse response = new TskmResponse();

        wupManager.sendRequest("AppLogicServer", "tskmUniAccess", "req", request, "rsp", response, new WupManager.WupOneOneCallback() {
            @Override
            public void onSuccess(Object obj) {
                TskmResponse response = (TskmResponse) obj;
                DMLog.info("ReportManager", "sendViaTskm: Successful. response.sessionId = [ + " + response.sessionId + "]");
                // A transport success still counts as a failure unless retCode is 0, so a callback
                // sees exactly one of onSuccess2 or onFailure for each request.
                if (response.retCode == 0) {
                    callback.onSuccess2();
                } else {
                    DMLog.error("ReportManager", "sendViaTskm: " + "retCode = [" + response.retCode + "], " + "response.errMsg = [" + response.errMsg + "]");
                    callback.onFailure();
                }
            }

            @Override
            public void onError(int errCode, String strMsg) {
                DMLog.error("ReportManager", "sendViaTskm: onError: code = [" + errCode + "], message = [" + strMsg + "]");
                callback.onFailure();
            }
        });
    }

    public interface ReportCallback {

        void onSuccess2();

        void onFailure();
    }


    private NewReportManager() {
    }

    /**
     * The holder class defers creating the instance until getInstance is first used, and JVM class
     * initialisation creates it only once.
     */
    public static class ReportManagerHolder {

        public static final NewReportManager instance = new NewReportManager();

        public static NewReportManager getInstance() {
            return instance;
        }

    }

    public static NewReportManager getInstance() {
        return ReportManagerHolder.getInstance();
    }
}
