/*
 * The calls of the TUNI login plug-in (module TUNILoginManager): the mobile binding dialog, the
 * logout and the captcha's ticket.
 */
package com.calverex.smart.plugin.tuniloginmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniloginmanager.bean.CanShowMobileBindViewResult;
import com.calverex.smart.plugin.tuniloginmanager.bean.TicketModel;

public interface ITUNILoginManagerSpec {
    /**
     * The success answer is typed as CanShowMobileBindViewResult, unlike logout and
     * showMobileBindView, whose success carries an untyped ThingPluginResult.
     */
    void canShowMobileBindView(ITUNIChannelCallback<ThingPluginResult<CanShowMobileBindViewResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void logout(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes the ticket the mini app got from its captcha; the success answer is typed as a
     * TicketModel as well.
     */
    void onTicketSuccess(TicketModel ticket, ITUNIChannelCallback<ThingPluginResult<TicketModel>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no params; only the success or the error callback answers.
     */
    void showMobileBindView(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
