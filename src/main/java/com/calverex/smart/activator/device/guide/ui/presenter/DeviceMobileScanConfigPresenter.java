/*
 * Drives device pairing after a phone scan and routes each scanned device type to its own flow.
 * Bluetooth QR code devices go straight to the search-result page. GPRS and NB-IoT devices are
 * activated through an active manager built with the uuid, the current space id as relation id,
 * and TIME_OUT. Loading is shown before activation and hidden on success or error; success opens
 * the search result for the returned device. Scan failures go to the view and new scans go to the
 * router.
 */
package com.calverex.smart.activator.device.guide.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.device.guide.ui.contract.IDeviceScanView;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

public class DeviceMobileScanConfigPresenter extends BasePresenter {
    private Activity mContext;
    private IDeviceScanView mView;
    /**
     * Passed as is to setTimeOut for both GPRS and NB activation.
     */
    private static final long TIME_OUT = 120;

    public DeviceMobileScanConfigPresenter(Activity context,IDeviceScanView view) {
        this.mContext = context;
        this.mView = view;
    }

    private void showBindFailureView(String errorMsg) {
        // Used only by the NB flow; GPRS errors show a toast instead.
        mView.showFailureView(errorMsg);
    }

    private void showSuccessPage(DeviceBean deviceBean) {
        // Both GPRS and NB success land here with the DeviceBean the activation returned.
        RouterOperator.INSTANCE.goToSearchResult(mContext, deviceBean, true);
    }


    /**
     * Opens the search result page for a Bluetooth QR code device.
     */
    public void bindBTQRCodeDevice(final String productId, final String uuid) {
        // No activation runs here; the product id and uuid go to the search-result page under
        // BT_QRCODE mode.
        RouterOperator.INSTANCE.goToSearchResult(mContext, ConfigModeEnum.BT_QRCODE.getType(), productId, uuid);
    }

    /**
     * Binds a GPRS device by its uuid.
     */
    public void bindGprsDevice(String uuid) {
        // Loading is cleared only in onActiveSuccess or onActiveError.
        mView.showLoading();
        // The relation id is read from SDKOperateManager at call time, so the device is bound to
        // whichever space is current then.
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(new ThingDeviceActiveBuilder()
                .setContext(mContext)
                .setTimeOut(TIME_OUT)
                .setUuid(uuid)
                .setRelationId(SDKOperateManager.INSTANCE.getSpaceId())
                .setActiveModel(ThingDeviceActiveModeEnum.GPRS)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveLimited(ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        mView.hideLoading();
                        showSuccessPage(deviceBean);
                    }

                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean thingDeviceActiveErrorBean) {
                        mView.hideLoading();
                        // An empty or null error message shows nothing beyond hiding the loading.
                        if (!TextUtils.isEmpty(thingDeviceActiveErrorBean.getErrMsg())) {
                            ToastUtil.showToast(mContext,thingDeviceActiveErrorBean.getErrMsg());
                        }
                    }

                    @Override
                    public void onFind(String s) {

                    }

                    @Override
                    public void onBind(String s) {

                    }
                })
        );
    }

    /**
     * Binds an NB-IoT device by its uuid.
     */
    public void bindNboitDevice(String uuid) {
        mView.showLoading();
        // Built like the GPRS request except for the NB active model.
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(new ThingDeviceActiveBuilder()
                .setContext(mContext)
                .setTimeOut(TIME_OUT)
                .setRelationId(SDKOperateManager.INSTANCE.getSpaceId())
                .setUuid(uuid)
                .setActiveModel(ThingDeviceActiveModeEnum.NB)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveLimited(ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        mView.hideLoading();
                        showSuccessPage(deviceBean);
                    }

                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean thingDeviceActiveErrorBean) {
                        // Unlike GPRS, an NB error with a message opens the failure view rather
                        // than a toast; an empty message shows nothing.
                        mView.hideLoading();
                        if (!TextUtils.isEmpty(thingDeviceActiveErrorBean.getErrMsg())) {
                            showBindFailureView(thingDeviceActiveErrorBean.getErrMsg());
                        }
                    }

                    @Override
                    public void onFind(String s) {

                    }

                    @Override
                    public void onBind(String s) {

                    }
                }));
    }

    public void notifyScanError(int scanMode) {
        // scanMode is passed through unchanged, and the view decides what to show for each mode.
        mView.showErrorView(scanMode);
    }

    public void startScan(String deviceId) {
        // The device id and false go to the router's QR scanner; nothing is stored here.
        RouterOperator.INSTANCE.openScanQrCode(mContext, deviceId, false);
    }
}
