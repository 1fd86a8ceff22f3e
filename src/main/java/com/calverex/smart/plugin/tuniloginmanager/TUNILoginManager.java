/*
 * Bridges plugin-channel calls to login services that are looked up at run time through
 * MicroContext, and answers each call through TUNIResultUtil on the success or error callback.
 * canShowMobileBindView and showMobileBindView both resolve AbsLoginPlugService and fail with
 * UNDEFINED_MODULE when it is absent. The bind dialog is shown on the UI thread and answers later
 * from its own callback. logout clears local preferences, calls the SDK and, on success, hands
 * control to the login event service; onTicketSuccess forwards a ticket onto the SDK event bus.
 */
package com.calverex.smart.plugin.tuniloginmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.captcha.api.event.model.TicketEventModel;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;
import com.calverex.smart.login.plug.api.IBindMobileDialogCallback;
import com.calverex.smart.login.plug.api.IPlugLoginApi;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniloginmanager.bean.CanShowMobileBindViewResult;
import com.calverex.smart.plugin.tuniloginmanager.bean.TicketModel;
import com.calverex.smart.sdk.ThingSdk;

public class TUNILoginManager extends ThingBaseUniPlugin implements ITUNILoginManagerSpec {



    public TUNILoginManager(TUNIContext context) {
        super(context);
    }

    /**
     * Static entry point used by DispatchRunnable kind 0 to reach the private showMobileBindDialog
     * with the same three arguments; it adds no thread switch of its own.
     */
    public static void invokeShowMobileBindView(TUNILoginManager manager, AbsLoginPlugService loginService, ITUNIChannelCallback successCallback, ITUNIChannelCallback errorCallback) {
        manager.showMobileBindDialog(loginService, successCallback, errorCallback);
    }

    @Override
    public void canShowMobileBindView(ITUNIChannelCallback<ThingPluginResult<CanShowMobileBindViewResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A missing service yields UNDEFINED_MODULE rather than show=false, so a caller can tell
        // an absent login module from one that declines to show the dialog.
        IPlugLoginApi loginService = (AbsLoginPlugService) MicroContext.findServiceByInterface(AbsLoginPlugService.class.getName());
        if (loginService != null) {
            boolean canShow = loginService.canShowBindMobileDialog();
            CanShowMobileBindViewResult canShowMobileBindViewResult = new CanShowMobileBindViewResult();
            canShowMobileBindViewResult.show = canShow;
            TUNIResultUtil.success(successCallback, canShowMobileBindViewResult);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
        }
    }

    @Override
    public void logout(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Both preferences are reset before the logout request is sent, so they stay cleared even
        // when onError fires: the terms flag becomes false and the speech socket URL an empty
        // string.
        PreferencesUtil.set("user_agree_terms", false);
        PreferencesUtil.set("key_speech_websocket_url", "");
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                AbsLoginEventService loginEventService = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
                // Success is reported whether or not the event service is found; when it is
                // present, onLogout is invoked before goLogin.
                if (loginEventService != null) {
                    loginEventService.onLogout(ThingSdk.getApplication());
                    loginEventService.goLogin(ThingSdk.getApplication(), null);
                }
                TUNIResultUtil.success(successCallback);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // The SDK's error code and message are both passed on with NETWORK_REQUEST_ERROR.
                TUNIResultUtil.error(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errCode, errMsg);
            }
        });
    }

    @WorkerThread
    @Override
    public void onTicketSuccess(@NonNull TicketModel ticket, ITUNIChannelCallback<ThingPluginResult<TicketModel>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only ticket.map travels on the event bus; the whole ticket is echoed back to the caller
        // unchanged.
        ThingSmartSdk.getEventBus().post(new TicketEventModel(ticket.map));
        TUNIResultUtil.success(successCallback, ticket);
    }

    @Override
    public void showMobileBindView(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.d("TUNILoginManager", "showMobileBindView called");
        AbsLoginPlugService loginService = (AbsLoginPlugService) MicroContext.findServiceByInterface(AbsLoginPlugService.class.getName());
        if (loginService == null) {
            L.e("TUNILoginManager", "AbsLoginPlugService not found");
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        // Android views may only be touched on the main thread, so the dialog is posted there;
        // this method returns before the dialog answers, and the result reaches the caller later
        // through the dialog callback.
        this.getActivity().runOnUiThread(() -> showMobileBindDialog(loginService, successCallback, errorCallback));
    }

    private void showMobileBindDialog(AbsLoginPlugService loginService, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // onSuccess reports plain success, and onFailure reports INTERNAL_ERROR with no further
        // detail.
        loginService.showBindMobileDialog(this.getActivity(), new IBindMobileDialogCallback() {

            @Override
            public void onSuccess() {
                L.d("TUNILoginManager", "showMobileBindView onSuccess");
                TUNIResultUtil.success(successCallback);

            }

            @Override
            public void onFailure() {
                L.d("TUNILoginManager", "showMobileBindView onFailure");
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            }
        });
    }
}
