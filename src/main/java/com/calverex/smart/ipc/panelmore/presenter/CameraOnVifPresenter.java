/*
 * The presenter of the ONVIF settings page: the ONVIF switch (onvif_switch) and, while it is on,
 * the IP type (onvif_ip_type) and authentication (onvif_auth_method, the
 * FuncOnvifAuthentication row) rows with their current values, each while the camera has the point, and the password row (onvif_change_pwd). A switch is sent to the camera and the rows shown
 * again once the camera answers; a row opens its choice page for a result, after which the rows
 * are read again.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangeAuthenticationActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifModeActivity;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifAuthentication;
import com.calverex.smart.ipc.panelmore.model.FuncListModel;
import com.calverex.smart.ipc.panelmore.view.ICameraOnVifView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows depend on the switch state: the IP type, authentication and password rows appear only while
 * onvif_switch reads true, so toggling the switch makes them appear or vanish on the next
 * refreshData.
 */
public class CameraOnVifPresenter extends BasePanelMorePresenter {
    static final String DP_SWITCH = "onvif_switch";
    static final String DP_IP_TYPE = "onvif_ip_type";
    static final String DP_AUTH = "onvif_auth_method";
    static final String DP_CHANGE_PWD = "onvif_change_pwd";
    /**
     * Message code the authentication row posts to mHandler when clicked; handleMessage turns it
     * into opening the authentication page.
     */
    static final int MSG_AUTH = 30003;

    private final ICameraOnVifView mView;
    private final FuncListModel mModel;
    private final FuncOnvifAuthentication mAuthRow;

    public CameraOnVifPresenter(Context context, ICameraOnVifView view, String devId) {
        super(context);
        mView = view;
        mModel = new FuncListModel(context, devId, mHandler);
        // Built before refreshData runs, since refreshData and onClick both use this row.
        mAuthRow = new FuncOnvifAuthentication(MSG_AUTH, mModel.getCamera());
        setmModel(mModel);
        refreshData();
    }

    public void refreshData() {
        IThingMqttCameraDeviceManager camera = mModel.getCamera();
        List<IDisplayableItem> rows = new ArrayList<>();
        // Without the switch point the page is empty, even if the other points are supported.
        if (!camera.querySupportByDPCode(DP_SWITCH)) {
            mView.updateSettingList(rows);
            return;
        }
        // A null value reads as off, which also hides every dependent row.
        boolean on = Boolean.TRUE.equals(camera.queryValueByDPCode(DP_SWITCH, Boolean.class));
        rows.add(DelegateUtil.generateSwitchItem(DP_SWITCH, mContext.getString(R.string.ipc_settings_onvif), NormaItem.LOCATE.SINGLE, on));
        if (on && camera.querySupportByDPCode(DP_IP_TYPE)) {
            String type = camera.queryValueByDPCode(DP_IP_TYPE, String.class);
            // "1" shows static; any other value, including null, shows DHCP.
            rows.add(new ClickItem(DP_IP_TYPE, mContext.getString(R.string.onvif_ip_type_config),
                    mContext.getString("1".equals(type) ? R.string.ipc_onvif_ip_type_static : R.string.ipc_onvif_ip_type_dhcp), NormaItem.LOCATE.MIDDLE));
        }
        if (on && camera.querySupportByDPCode(DP_AUTH)) {
            // The row's own items are added as they are; their id is the one onClick matches
            // through mAuthRow.getId().
            rows.addAll(mAuthRow.getDisplayableItemClassType(mContext));
        }
        if (on && camera.querySupportByDPCode(DP_CHANGE_PWD)) {
            // No value text is shown; the row only opens the password page.
            rows.add(new ClickItem(DP_CHANGE_PWD, mContext.getString(R.string.ipc_settings_onvif_change_pwd), "", NormaItem.LOCATE.MIDDLE));
        }
        mView.updateSettingList(rows);
    }

    public void onSwitch(String id, boolean on) {
        // Only the switch row sends anything; other ids are ignored.
        if (DP_SWITCH.equals(id)) send(on);
    }

    /** ONVIF on, as once its password is set. */
    public void openOnVif() {
        send(true);
    }

    /**
     * Shows the loading view, which stays up until handleMessage receives 1203 or 1116 from the
     * callback below.
     */
    private void send(boolean on) {
        mView.showLoading();
        mModel.getCamera().publishDP(DP_SWITCH, on, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // Success and failure are both routed through mHandler, so the result is handled
                // in handleMessage rather than in this callback.
                mHandler.sendEmptyMessage(1203);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(1116);
            }
        });
    }

    public void onClick(String id) {
        if (DP_IP_TYPE.equals(id)) {
            mView.gotoActivityWithResult(CameraOnvifModeActivity.getGotoOnvifModeActivityIntent(mModel.getDevId(), mContext),
                    CameraOnVifActivity.BACK_COD_CHANGE_MODE);
        } else if (mAuthRow.getId().equals(id)) {
            // The row does not open the page itself; it posts MSG_AUTH to mHandler, which leads to
            // gotoAuthentication.
            mAuthRow.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        } else if (DP_CHANGE_PWD.equals(id)) {
            mView.gotoActivityWithResult(CameraOnvifChangePwdActivity.gotoOnvifChangePwdActivity(mContext, mModel.getDevId(), false),
                    CameraOnVifActivity.BACK_COD_CHANGE_PSW);
        }
    }

    private void gotoAuthentication() {
        // The result code lets the page's result handling tell this return apart from the mode and
        // password pages.
        mView.gotoActivityWithResult(CameraOnvifChangeAuthenticationActivity.Companion.gotoOnvifAuthenticationActivity(mModel.getDevId(), mContext),
                CameraOnVifActivity.BACK_COD_CHANGE_AUTHENTICATION);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // MSG_AUTH is checked on its own and the message still reaches the base handler below.
        if (msg.what == MSG_AUTH) gotoAuthentication();
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLoading();
            // Reading the rows again after either result shows whatever the camera now reports, so
            // after a refused switch the switch row shows the value the camera kept.
            refreshData();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model after the base teardown; the authentication row holds no separate
        // cleanup here.
        mModel.onDestroy();
    }
}
