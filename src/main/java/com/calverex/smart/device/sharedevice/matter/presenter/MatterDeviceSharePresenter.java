/*
 * Gets the code another Matter app adds the page's device with (intent extra devId): the Matter
 * plugin's device opens its commissioning window and answers the manual setup code, the QR code's
 * payload and the seconds the window stays open. The page shows the phone's Wi-Fi, the codes and a
 * countdown ticking each second on the main thread; when the window ends, or the code can't be had
 * (no Matter plugin, too many apps, no network), the page's layer shows why with its refresh.
 */
package com.calverex.smart.device.sharedevice.matter.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.view.IMatterShareView;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.MatterCommissioningInfo;
import com.tuya.smart.android.common.utils.WiFiUtil;

public class MatterDeviceSharePresenter extends BasePresenter {
    private static final long TICK_MS = 1000;

    private final Context mContext;
    private IMatterShareView mView;
    private final IThingMatterMultipleFabricDevice mDevice;
    /** When the open window ends, on the elapsed-time clock. */
    private long mEndAt;
    private final Runnable mTick = this::tick;

    public MatterDeviceSharePresenter(Context context, IMatterShareView view) {
        super(context);
        mContext = context;
        mView = view;
        IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        String devId = ((Activity) context).getIntent().getStringExtra("devId");
        mDevice = plugin == null ? null : plugin.newMatterMultipleFabricDeviceInstance(devId);
    }

    /**
     * Asks for the code: reopen asks the device for a new one, else a window still open keeps its
     * code and the time it has left.
     */
    public void refreshPassCode(boolean reopen, boolean showLoading) {
        mHandler.removeCallbacks(mTick);
        if (showLoading) {
            mView.updateLayerStatus(0, mContext.getString(R.string.thing_matter_share_loading_desc));
        }
        String ssid = WiFiUtil.getCurrentSSID(mContext);
        mView.updateWifiName("<unknown ssid>".equals(ssid) ? "" : ssid);
        if (mDevice == null) {
            mView.updateLayerStatus(1, mContext.getString(R.string.thing_matter_share_get_qrcode_fail));
            return;
        }
        mDevice.openCommissioningWindow(reopen, new IThingDataCallback<MatterCommissioningInfo>() {
            @Override
            public void onSuccess(MatterCommissioningInfo info) {
                if (mView == null) return;
                mView.updateSetUpCode(info.setupCode);
                mView.updateQrCode(info.qrCode);
                mEndAt = SystemClock.elapsedRealtime() + info.timeout * 1000;
                tick();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView == null) return;
                int desc = "MATTER_FABRIC_OVER_LIMIT".equals(errorCode) ? R.string.thing_matter_share_over_limit_desc
                        : "NETWORK_ERROR".equals(errorCode) ? R.string.thing_matter_share_network_error
                        : R.string.thing_matter_share_get_qrcode_fail;
                mView.updateLayerStatus(1, mContext.getString(desc));
            }
        });
    }

    private void tick() {
        long left = mEndAt - SystemClock.elapsedRealtime();
        if (left <= 0) {
            mView.updateLayerStatus(1, mContext.getString(R.string.thing_matter_share_get_qrcode_fail));
            return;
        }
        mView.updateCountDown(left);
        mHandler.postDelayed(mTick, Math.min(TICK_MS, left));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
        if (mDevice != null) {
            mDevice.onDestroy();
        }
    }
}
