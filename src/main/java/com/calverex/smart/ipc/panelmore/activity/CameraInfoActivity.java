/*
 * Shows a read-only list of details for one camera (IP, device id, time zone, SIM ICCD, Wi-Fi
 * signal, MAC), rebuilt from scratch by initList(String) whenever new data arrives. onCreate
 * starts every source: the stored DeviceBean, an MQTT device manager that answers data-point
 * queries and requests the Wi-Fi signal, a cloud device-info query that fills mDevInfoBean, and a
 * settings-ability query that sets isWifiSignalShow. The signal reading itself arrives later as a
 * CameraNotifyModel on the event bus. Each callback updates its field and calls initList(), so the
 * list shows whatever has arrived so far, in any order.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.ipc.panelmore.utils.CubeBizDynamicUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

@ThingPageRoute(path = "camera_panel_info")
public class CameraInfoActivity extends BaseListActivity implements CameraNotifyEvent {
    /**
     * Window in milliseconds, counted from the first tap of a series, inside which five device id
     * taps must fall.
     */
    private final static long MAX_INTERVAL = 1500;
    private List<IDisplayableItem> mDataList;
    private PanelMoreBusiness mPanelMoreBusiness;
    private DeviceBean mDeviceBean;
    private PanelBusiness panelBusiness;
    private JSONObject mDevInfoBean;
    private String mWifiSignal;
    private IThingMqttCameraDeviceManager mQttCameraDeviceManager;
    /**
     * Stays false until the ability query answers, so no signal row appears before then even if a
     * reading has already come in.
     */
    private boolean isWifiSignalShow = false;

    /**
     * Tap-counting state for cubeUsabilityTriggerLogic, changed only from onClick.
     */
    private long firstClickTime = 0;
    private int clickCount = 0;

    /**
     * Counts taps on the device id row and opens the mini app on the fifth tap inside MAX_INTERVAL
     * of the first. Example: taps at 0, 300, 600, 900 and 1200 ms reach 5 and fire. A tap at 1600
     * ms after a first tap at 0 resets the count to 0 and then 1, starting a new series at 1600.
     * The count also resets after firing. Nothing happens when the feature is unsupported or the
     * URL is empty.
     */
    private void cubeUsabilityTriggerLogic() {
        String usabilityDslUrl = CubeBizDynamicUtil.getUsabilityMiniAppUrl();
        if (CubeBizDynamicUtil.supportUsabilityMiniApp()) {
            if (!TextUtils.isEmpty(usabilityDslUrl)) {
                long currentTime = System.currentTimeMillis();

                if (currentTime - firstClickTime > MAX_INTERVAL) {
                    clickCount = 0;
                }

                clickCount++;

                if (clickCount == 1) {
                    firstClickTime = currentTime;
                }

                if (clickCount == 5) {
                    clickCount = 0;
                    Uri uri = Uri.parse(usabilityDslUrl);
                    // mDeviceBean is non-null here because the devId row that triggers this is
                    // only added when it is.
                    uri = uri.buildUpon().appendQueryParameter("devId", mDeviceBean.getDevId())
                            .build();
                    UrlRouter.execute(UrlRouter.makeBuilder(CameraInfoActivity.this,
                            "miniApp").putString("url", uri.toString()));
                }
            }
        }
    }


    public static Intent getGotoCameraInfoActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    /**
     * Resolves a display name for the owner. For a shared device, an async share-info query emits
     * the sharer's name, or an empty string on failure. Otherwise it uses the logged-in user's
     * email, then mobile, then username, or an empty string when there is no user.
     */
    private Observable<String> getOwnerName() {
        if (mDeviceBean != null && mDeviceBean.getIsShare()) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    mPanelMoreBusiness.getShareDevFromInfo(mDevId, new Business.ResultListener<ShareInfoBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String errorMsg) {
                            emitter.onNext("");
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {
                            emitter.onNext(shareInfoBean.getShareName());
                            emitter.onComplete();
                        }
                    });
                }
            });
        } else if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            User user = ThingIPCSdk.getHomeProxy().getUserInstance().getUser();
            String email = user.getEmail();
            if (TextUtils.isEmpty(email)) {
                email = user.getMobile();
            }
            if (TextUtils.isEmpty(email)) {
                email = user.getUsername();
            }
            return Observable.just(email);
        } else {
            return Observable.just("");
        }
    }

    private Disposable getOwnerNameDisposable;

    @SuppressLint("CheckResult")
    private synchronized void initList() {
        initList("");
    }


    @Override
    public String getActivityTitle() {
        return getString(R.string.thing_equipment_information);
    }

    @Override
    public void onClick(String id) {
        // Only the device id row carries an id; every other row is built with an empty id.
        if ("devId".equals(id)) {
            cubeUsabilityTriggerLogic();
        }
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        ThingSmartSdk.getEventBus().register(this);
        // Registers for data-point updates and asks the device for its Wi-Fi signal, which comes
        // back through onEventMainThread.
        mQttCameraDeviceManager = new MqttIPCCameraDeviceManager(mDevId, this);
        mQttCameraDeviceManager.registorThingDeviceListener();
        if (mQttCameraDeviceManager != null)
            mQttCameraDeviceManager.requestWifiSignal();
        // A directly connected AP device that is online locally skips both cloud queries. The list
        // is built once, with no IP row because mDevInfoBean stays null and no signal row because
        // isWifiSignalShow stays false.
        if (DeviceInfoUtils.isApDirectDev(mDevId) && mDeviceBean.getIsLocalOnline()) {
            initList();
            return;
        }
        mPanelMoreBusiness = new PanelMoreBusiness();
        // Both outcomes store whatever object comes back and rebuild; the IP row appears only when
        // that object is non-null.
        mPanelMoreBusiness.queryDevInfo(mDevId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String errorMsg) {
                mDevInfoBean = jsonObject;
                initList();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                mDevInfoBean = jsonObject;
                initList();
            }
        });
        panelBusiness = new PanelBusiness();
        panelBusiness.getIPCSettingAbility(mDevId, new Business.ResultListener<ProductAbilityVO>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String s) {
                isWifiSignalShow = true;
                initList();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String s) {
                // The signal is hidden only when the product's extConfig text contains
                // hideSignalStrength.
                if (productAbilityVO != null && productAbilityVO.getExtConfig() != null && productAbilityVO.getExtConfig().contains("hideSignalStrength")) {
                    isWifiSignalShow = false;
                } else {
                    isWifiSignalShow = true;
                }
                initList();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Each helper is released and set to null; the null checks cover the AP-direct path, where
        // the business objects were never created.
        ThingSmartSdk.getEventBus().unregister(this);
        if (null != mPanelMoreBusiness) {
            mPanelMoreBusiness.onDestroy();
            mPanelMoreBusiness = null;
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
            panelBusiness = null;
        }
        if (mQttCameraDeviceManager != null) {
            mQttCameraDeviceManager.unRegistorThingDeviceListener();
            mQttCameraDeviceManager.onDestroy();
            mQttCameraDeviceManager = null;
        }
        super.onDestroy();
        if (getOwnerNameDisposable != null) {
            getOwnerNameDisposable.dispose();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        if (model.getAction() == CameraNotifyModel.ACTION.WIFI_SIGNAL) {
            parseWifiSignal(model);
        }
    }

    /**
     * Turns the event payload into display text. A positive integer is a percentage, zero or a
     * negative value is a dBm reading, and anything that fails to parse is shown with a percent
     * sign. Example: 75 gives 75%, -60 gives -60dBm, 0 gives 0dBm. A null or empty payload leaves
     * the list untouched.
     */
    private void parseWifiSignal(CameraNotifyModel model) {
        if (model.getObj() != null) {
            String signal = String.valueOf(model.getObj());
            if (TextUtils.isEmpty(signal))
                return;
            try {
                int signalValue = Integer.parseInt(signal);
                if (signalValue > 0) {
                    mWifiSignal = signalValue + "%";
                } else {
                    mWifiSignal = signalValue + "dBm";
                }
            } catch (NumberFormatException e) {
                mWifiSignal = signal + "%";
            }
            initList();
        }
    }

    /**
     * Rows are added in a fixed order: spacer, owner when name is non-empty, IP, device id, time
     * zone, ICCD, Wi-Fi signal and MAC. Each optional row is skipped when its source is missing,
     * and the whole list then replaces the displayed one.
     */
    private void initList(String name) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        mDataList.add(new SpaceItem());
        if (!TextUtils.isEmpty(name)) {
            mDataList.add(DelegateUtil.generateCheckClickItem("",
                    getString(R.string.pps_owner), name, NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        if (null != mDevInfoBean) {
            // Prefers the live ipc_lan_ip data point and falls back to the ip field of the cloud
            // info; the value is masked before display.
            String ip = DpStaticHelper.getCurrentValue(mDevId, "ipc_lan_ip", String.class);
            if (TextUtils.isEmpty(ip)) {
                ip = mDevInfoBean.getString("ip");
            }
            if (!TextUtils.isEmpty(ip)) {
                String ipTmp = StringUtils.ipDesensitization(ip);
                mDataList.add(DelegateUtil.generateCheckClickItem("",
                        getString(R.string.thing_ip_addr), ipTmp, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
            }
        }
        if (null != mDeviceBean) {
            // The devId id is what onClick matches to count taps.
            mDataList.add(DelegateUtil.generateCheckClickItem("devId",
                    getString(R.string.thing_device_id), mDeviceBean.getDevId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true, false, true));
            mDataList.add(DelegateUtil.generateCheckClickItem("",
                    getString(R.string.thing_panel_device_tz), mDeviceBean.getTimezoneId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        // ICCD and MAC rows appear only when the device declares the matching data point.
        if (mQttCameraDeviceManager != null && mQttCameraDeviceManager.querySupportByDPCode("ipc_sim_iccd")) {
            String iccd = mQttCameraDeviceManager.queryValueByDPCode("ipc_sim_iccd", String.class);
            mDataList.add(DelegateUtil.generateCheckClickItem("",
                    getString(R.string.thing_device_iccd), iccd, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        if (mWifiSignal != null) {
            // Needs both a received reading and permission from the ability query.
            if (!TextUtils.isEmpty(mWifiSignal) && isWifiSignalShow) {
                mDataList.add(DelegateUtil.generateCheckClickItem("",
                        getString(R.string.wifi_signal_strength), mWifiSignal, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
            }
        }
        if (mQttCameraDeviceManager != null && mQttCameraDeviceManager.querySupportByDPCode("ipc_show_mac")) {
            String mac = mQttCameraDeviceManager.queryValueByDPCode("ipc_show_mac", String.class);
            mDataList.add(DelegateUtil.generateCheckClickItem("",
                    getString(R.string.thing_mac_addr), mac, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }
        updateSettingList(mDataList);
    }
}
