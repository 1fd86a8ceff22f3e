/*
 * The paid phone and SMS alarm service's calls (counts, mini-app code, alarm devices and their
 * configs, the phone audition) and the repeat-remind and switch settings of a push kind.
 */
package com.calverex.smart.personal.message.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.AlarmTimesCount;
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean;
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig;
import com.calverex.smart.personal.message.core.bean.WarnNoticeExpr;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.AlarmRemindBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.ArrayList;

/**
 * Alarm calls take the home's id as a String gid. The repeat-remind and switch calls report
 * through IThingDataCallback, and the others through Business.ResultListener.
 */
public interface IThingSmartMessagePushCore {
    void getAlarmMiniAppCode(String gid, String serverType, Business.ResultListener<String> listener);

    /**
     * Unlike the SMS count, this call takes no notification type.
     */
    void getAlarmPhoneTimesCount(Business.ResultListener<AlarmTimesCount> listener);

    /**
     * notificationType names the paid service whose count is asked for. The status values are
     * those AlarmTimesCount lists.
     */
    void getAlarmSMSTimesCount(String notificationType, Business.ResultListener<AlarmTimesCount> listener);

    /**
     * This call takes a PushType, not a String type.
     */
    void getNonRepeatRemindMinute(PushType pushType, IThingDataCallback<AlarmRemindBean> callback);

    void getWarnDeviceConfig(String gid, String serverType, String deviceId, Business.ResultListener<ArrayList<WarnDeviceConfig>> listener);

    /**
     * pageNo and pageSize select one page. In the WarnDeviceBean answer, the list holds that page
     * and totalCount counts every device.
     */
    void getWarnDeviceList(String gid, String serverType, int pageNo, int pageSize, Business.ResultListener<WarnDeviceBean> listener);

    /**
     * Called when the owner is done with the core.
     */
    void onDestroy();

    void sendAlarmPhoneAudition(String gid, Business.ResultListener<Integer> listener);

    void setNonRepeatRemindByType(PushType pushType, int noRepeatRemindDuration, IThingDataCallback<Boolean> callback);

    /**
     * check is the switch's new state for the given push kind.
     */
    void setSwitchStateByServer(PushType pushType, boolean check, IThingDataCallback<Boolean> callback);

    /**
     * The WarnNoticeExpr carries the gid, the serverType, the device and the ids of its selected
     * alarms in one object.
     */
    void updateWarnDeviceConfig(WarnNoticeExpr warnNoticeExpr, Business.ResultListener<Boolean> listener);
}
