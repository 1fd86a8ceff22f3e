/*
 * The cloud calls of the paid phone and SMS alarm service and of a push kind's repeat reminder:
 * each posts its fields under its API name and hands the parsed answer to the listener.
 */
package com.calverex.smart.personal.message.core.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig;
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr;
import com.calverex.smart.sdk.bean.push.AlarmRemindBean;

import java.util.ArrayList;

/**
 * Every method builds its request with params, which makes it a session call of version 1.0 with a
 * home gid when one is given. The parsed answer goes to the listener.
 */
public class PushAlarmBusiness extends Business {

    public void getAlarmMiniAppCode(String gid, String serverType, ResultListener<String> listener) {
        asyncRequest(params("thing.m.alarm.service.miniapp.code", gid, "serverType", serverType), String.class, listener);
    }

    /**
     * Reuses the SMS count call with "phone_notify_serve". Both counts therefore hit
     * thing.m.alarm.service.count and differ only in serverType.
     */
    public void getAlarmPhoneTimesCount(ResultListener<AlarmTimesCount> listener) {
        getAlarmSMSTimesCount("phone_notify_serve", listener);
    }

    public void getAlarmSMSTimesCount(String notificationType, ResultListener<AlarmTimesCount> listener) {
        // A null gid means params sets no home on the request.
        asyncRequest(params("thing.m.alarm.service.count", null, "serverType", notificationType), AlarmTimesCount.class, listener);
    }

    /**
     * The type is posted as a String under "type". The answer is parsed into an AlarmRemindBean.
     */
    public void getNonRepeatRemindByType(String type, ResultListener<AlarmRemindBean> listener) {
        asyncRequest(params("thing.m.push.remind.get", null, "type", type), AlarmRemindBean.class, listener);
    }

    public void setNonRepeatRemindByType(String type, int noRepeatRemindDuration, ResultListener<Boolean> listener) {
        ThingApiParams params = params("thing.m.push.remind.set", null, "type", type);
        // The duration is a second post field, added after params has put "type".
        params.putPostData("noRepeatRemindDuration", noRepeatRemindDuration);
        asyncRequestBoolean(params, listener);
    }

    public void getWarnDeviceConfig(String gid, String serverType, String deviceId, ResultListener<ArrayList<WarnDeviceConfig>> listener) {
        // The device is a second post field beside serverType. The answer is parsed as a list of
        // WarnDeviceConfig.
        ThingApiParams params = params("thing.m.alarm.device.config.list", gid, "serverType", serverType);
        params.putPostData("deviceId", deviceId);
        asyncArrayList(params, WarnDeviceConfig.class, listener);
    }

    public void getWarnDeviceList(String gid, String serverType, int pageNo, int pageSize, ResultListener<WarnDeviceBean> listener) {
        ThingApiParams params = params("thing.m.alarm.device.list", gid, "serverType", serverType);
        // pageNo and pageSize are added as two more post fields. The answer is one page, parsed as
        // WarnDeviceBean.
        params.putPostData("pageNo", pageNo);
        params.putPostData("pageSize", pageSize);
        asyncRequest(params, WarnDeviceBean.class, listener);
    }

    public void sendAlarmPhoneAudition(String gid, ResultListener<Integer> listener) {
        // The serverType is fixed to "phone_notify_serve", so the audition always goes to the
        // phone service.
        asyncRequest(params("thing.m.alarm.phone.audition", gid, "serverType", "phone_notify_serve"), Integer.class, listener);
    }

    public void updateWarnDeviceConfig(WarnNoticeExpr expr, ResultListener<Boolean> listener) {
        // expr must not be null. All four of its fields go into the request, and noticeIds is
        // posted as the list itself.
        ThingApiParams params = params("thing.m.alarm.device.config.update", expr.getGid(), "serverType", expr.getServerType());
        params.putPostData("deviceId", expr.getDeviceId());
        params.putPostData("noticeIds", expr.getNoticeIds());
        asyncRequestBoolean(params, listener);
    }

    /** A session call of the API, version 1.0, for the home gid where one is given. */
    private static ThingApiParams params(String api, String gid, String key, Object value) {
        // All of this class's calls use version 1.0 of their API.
        ThingApiParams params = new ThingApiParams(api, "1.0");
        // Marks the request as one that needs the user's session.
        params.setSessionRequire(true);
        // A null or empty gid sets no home. A gid such as "123" becomes 123L. A gid that is not a
        // number throws NumberFormatException to the caller before any request is sent.
        if (gid != null && !gid.isEmpty()) params.setGid(Long.parseLong(gid));
        // The single key and value that each caller gives. Some callers then add more fields to
        // the params it returns.
        params.putPostData(key, value);
        return params;
    }
}
