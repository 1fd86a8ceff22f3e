/*
 * The do-not-disturb periods and switch, the devices a period may silence, the privacy
 * authorization switches and a home's devices for LINE pushes.
 */
package com.calverex.smart.personal.message.core.api;

import com.calverex.sdk.personal.bean.UserExtraPropertyBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;

import java.util.ArrayList;
import java.util.List;

public interface IThingSmartMessageSettingCore {
    /**
     * Changes an existing period, found by the id that noDisturbAddAlarm returned.
     */
    void editNodisturbAlarm(long nodisturbAlarmId, String startTime, String endTime, String devIds, String loops, IThingDataCallback<Boolean> callback);

    void getHomeDeviceListByIds(long homeId, Business.ResultListener<List<LinePushDeviceBean>> listener);

    /**
     * Lists the devices a do-not-disturb period may silence.
     */
    void getNoDisturbDeviceList(IThingDataCallback<ArrayList<NodisturbDevicesBean>> callback);

    void getNoDisturbStatus(IThingDataCallback<Boolean> callback);

    void getNodisturbList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    /**
     * Reading takes an AuthorizationType, but setPrivacyAuthorizationSwitch takes a raw String of
     * parameters.
     */
    void getPrivacyAuthorizationSwitch(AuthorizationType type, Business.ResultListener<ArrayList<UserExtraPropertyBean>> listener);

    /**
     * The callback gets the new period's id as a Long. editNodisturbAlarm and removeNodisturb take
     * that id.
     */
    void noDisturbAddAlarm(String startTime, String endTime, String devIds, String loops, IThingDataCallback<Long> callback);

    /**
     * A one-time period: unlike noDisturbAddAlarm, it takes no loops.
     */
    void noDisturbAddOnceAlarm(String startTime, String endTime, String devIds, IThingDataCallback<Long> callback);

    /**
     * open is the new state of the whole do-not-disturb switch, apart from any single period.
     */
    void nodisturbSetting(boolean open, IThingDataCallback<Boolean> callback);

    void onDestroy();

    void removeNodisturb(long id, IThingDataCallback<Boolean> callback);

    /**
     * params is passed as one String; its format is not checked here.
     */
    void setPrivacyAuthorizationSwitch(String params, Business.ResultListener<Boolean> listener);
}
