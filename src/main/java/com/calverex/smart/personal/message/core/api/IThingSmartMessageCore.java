/*
 * The message core that PersonalMessageCore hands out: the switch of a push channel (such as LINE),
 * the encrypted id that links the user's LINE account, and the devices that push to LINE (a home's
 * devices that may, and the chosen ones saved).
 */
package com.calverex.smart.personal.message.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;

import java.util.List;

public interface IThingSmartMessageCore {
    void getPushSwitchStatusByType(int type, Business.ResultListener<Boolean> listener);

    /** close: the channel's push is turned off (its one caller, LineModel.closeLinePushStatus, passes true). */
    void setPushSwitchStatusByType(int type, boolean close, Business.ResultListener<Boolean> listener);

    void getLineUUid(String uid, String nativeUrl, int appId, Business.ResultListener<String> listener);

    void getCheckedPushDeviceList(Business.ResultListener<List<LinePushDeviceBean>> listener);

    void getSupportPushDeviceList(long homeId, Business.ResultListener<List<LinePushDeviceBean>> listener);

    void savePushDeviceList(List<String> devIds, Business.ResultListener<Boolean> listener);

    void saveFinalPushDeviceList(List<String> devIds, Business.ResultListener<Boolean> listener);

    void onDestroy();
}
