/*
 * Provisions Wi-Fi for a known device through the Tuya SDK and shows progress in popups.
 * showInputWifi stores the device id and opens an input popup. Submitting it opens a two-step
 * progress popup and calls config, which registers a data-point listener, starts a countdown and
 * launches startWifiEnable. On success, step 0 is marked done and step 1 running, and two seconds
 * later step 1 completes and the listener is notified. Failures mark step 0 failed. The fields
 * devId, nfcPopConnecting, timer and iTuyaDevice link these calls, and onDestroy clears them.
 */
package com.solvivik.smart.nfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lxj.xpopup.XPopup;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.solvivik.smart.listener.OnWifiConfigListener;
import com.solvivik.smart.manager.EventManager;
import com.solvivik.smart.nfc.bean.StepBean;
import com.solvivik.smart.nfc.pop.NfcSearchDevicePopConnecting;
import com.solvivik.smart.nfc.pop.WifiInputPop;
import com.solvivik.smart.service.MiffyWifiConfigService;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONObject;

public class WifiConnectManager implements MiffyWifiConfigService {

    private ITuyaDevice iTuyaDevice;
    private CountDownTimer timer;
    private NfcSearchDevicePopConnecting nfcPopConnecting;

    private OnWifiConfigListener onWifiConfigListener;

    /**
     * The countdown length in milliseconds. config gives the activator 58000 ms (60000 minus
     * 2000), so the SDK timeout falls two seconds before the visible count ends.
     */
    private final int TIME_OUT = 60*1000;

    /**
     * Set only by showInputWifi and cleared by onDestroy. config and the success callback read it,
     * so it must be set before config runs.
     */
    private String devId;

    /**
     * Passed to the progress popup as a callback. Once it runs, the null checks everywhere make
     * later SDK callbacks skip their popup updates.
     */
    private void clearNfcPopConnecting() {
        this.nfcPopConnecting = null;
    }

    private void onWifiInputSubmit(Activity context, String ssid, String pwd) {
        showConnectingWifiPop(context,ssid,pwd);
    }

    /**
     * Any running timer is cancelled first, so only one countdown writes to the label. Each
     * one-second tick prints the whole seconds left, so 59500 ms shows "59s".
     */
    private void countDown(NfcSearchDevicePopConnecting dialog, int timeLeft) {
        stopTimer(dialog.getCountDownTextView());

        timer = new CountDownTimer(timeLeft, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // The label is re-read on every tick rather than captured once, so a popup that no
                // longer has its label is simply skipped.
                if (dialog.getCountDownTextView() == null){
                    return;
                }
                if (dialog.getCountDownTextView().getVisibility() == View.GONE) {
                    dialog.getCountDownTextView().setVisibility(View.VISIBLE);
                }
                dialog.getCountDownTextView().setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                if (dialog.getCountDownTextView() == null){
                    return;
                }
                dialog.getCountDownTextView().setText("0s");
                dialog.getCountDownTextView().setVisibility(View.GONE);
            }
        };
        timer.start();
    }

    /**
     * Any earlier device listener is unregistered so repeated config calls keep only one. The new
     * handle is kept for release on success or in onDestroy.
     */
    private void registerListener(Activity context,String devId) {
        if (iTuyaDevice != null) {
            iTuyaDevice.unRegisterDevListener();
            iTuyaDevice.onDestroy();
        }
        iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        iTuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                try {
                    LgUtil.logDebug("onDpUpdate=" + dpStr);
                    JSONObject jsonObject = new JSONObject(dpStr);
                    // Keys are counted because only a report whose sole key is data point 101 is
                    // read as a provisioning status.
                    int ii = 0;
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        iterator.next();
                        ii++;
                    }

                    // For example, {"101":"02"} has one key and shows the wrong-password text,
                    // while {"101":"02","1":true} is ignored.
                    if (jsonObject.has("101") && ii == 1) {
                        String value = jsonObject.getString("101");
                        LgUtil.logDebug(value);
                        if (nfcPopConnecting == null) {
                            return;
                        }
                        StepBean stepBean = nfcPopConnecting.getItem(0);
                        if (stepBean == null) {
                            return;
                        }

                        if (context == null){
                            return;
                        }


                        // Only 01, 02 and 03 change step 0. Any other value leaves the popup as it
                        // is but still stops the countdown below.
                        if ("01".equals(value)) {
                            //没有找到Wifi
                            stepBean.setStatus(-1);
                            stepBean.setDes(context.getString(R.string.mf_nfc_wifi_not_found));
                            nfcPopConnecting.update(0, stepBean);
                        } else if ("02".equals(value)) {
                            //密码错误
                            stepBean.setStatus(-1);
                            stepBean.setDes(context.getString(R.string.mf_nfc_wifi_password_error));
                            nfcPopConnecting.update(0, stepBean);
                        } else if ("03".equals(value)) {
                            //信号差
                            stepBean.setStatus(-1);
                            stepBean.setDes(context.getString(R.string.mf_nfc_wifi_signal_difference));
                            nfcPopConnecting.update(0, stepBean);
                        }
                        // This stops only the visible countdown; the activator started in config
                        // is not touched here.
                        stopTimer(nfcPopConnecting!=null ? nfcPopConnecting.getCountDownTextView() : null);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing value is only logged, so a bad report never
                    // changes the popup.
                    LgUtil.logDebug(e.getMessage());
                }
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        });
    }

    /**
     * The label is taken as a parameter because callers pass null once the popup is gone. The
     * timer is cancelled but the field keeps its reference.
     */
    private void stopTimer(TextView countDownTextView) {
        if (timer != null){
            timer.cancel();
        }
        if (countDownTextView != null){
            countDownTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Step 0 is reset to running (status 0) with empty text, so a retry clears an earlier failure.
     * Across the class, -1 marks failure and 1 marks done.
     */
    public void config(Activity context,String ssid, String pwd) {
        registerListener(context,devId);

        MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
        multiModeActivatorBean.devId = devId;
        multiModeActivatorBean.ssid = ssid;
        multiModeActivatorBean.pwd = pwd;
        multiModeActivatorBean.timeout = 60 * 1000 - 2 * 1000;
        if (nfcPopConnecting != null) {
            StepBean stepBean = nfcPopConnecting.getItem(0);
            if (stepBean != null) {
                stepBean.setStatus(0);
                stepBean.setDes("");
                nfcPopConnecting.update(0, stepBean);
            }

            countDown(nfcPopConnecting,TIME_OUT);
        }

        IMultiModeActivatorListener listener = new IMultiModeActivatorListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                // The data-point listener is only needed during provisioning, so it and the device
                // handle are released as soon as provisioning succeeds.
                if (iTuyaDevice != null) {
                    iTuyaDevice.unRegisterDevListener();
                    iTuyaDevice.onDestroy();
                    iTuyaDevice = null;
                }

                // Published through EventManager as a React Native map under
                // deviceWifiEnableStateChange with wifiEnable set to true.
                WritableMap params = Arguments.createMap();
                params.putBoolean("wifiEnable", true);
                EventManager.getInstance().postEvent("deviceWifiEnableStateChange", params);

                if (nfcPopConnecting != null) {
                    StepBean stepBean = nfcPopConnecting.getItem(0);
                    if (stepBean != null) {
                        stepBean.setStatus(1);
                        stepBean.setDes("");
                        nfcPopConnecting.update(0, stepBean);
                    }

                    stepBean = nfcPopConnecting.getItem(1);
                    if (stepBean != null) {
                        stepBean.setStatus(0);
                        stepBean.setDes("");
                        nfcPopConnecting.update(1, stepBean);
                    }
                }

                // Step 1 stays running for two seconds before onConfigSuccess completes it. new
                // Handler() binds to the calling thread's looper, so this callback must arrive on
                // a thread that has one.
                new Handler().postDelayed(() -> onConfigSuccess(context,deviceBean),2000);


                // Only the device panel settings screen is refreshed, so its menu shows the device
                // name and the room name looked up by devId.
                if (context instanceof DevPanelMoreActivity){
                    String roomName = "";
                    RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
                    if (roomBean != null){
                        roomName = roomBean.getName();
                    }


                    //通过反射调用面板页 presenter 的 loadMenuData 重新加载菜单
                    try {
                        // This reflection requires mPresenter to be declared in the activity's
                        // direct superclass and loadMenuData(String, String) in the presenter's
                        // superclass. If either moves, the refresh stops and the failure is only
                        // logged.
                        Field field = context.getClass().getSuperclass().getDeclaredField("mPresenter");
                        field.setAccessible(true);
                        DevPanelMorePresenter presenter = (DevPanelMorePresenter)field.get(context);

                        Method method = presenter.getClass().getSuperclass().getDeclaredMethod("loadMenuData", String.class,String.class);
                        method.setAccessible(true);
                        method.invoke(presenter,deviceBean.getName(),roomName);
                    }catch (Exception e){
                        LgUtil.logDebug(e.getMessage());
                    }
                }

                // The countdown stops here right away, even though step 1 only completes two
                // seconds later.
                stopTimer(nfcPopConnecting!=null ? nfcPopConnecting.getCountDownTextView() : null);
            }

            // Runs from the delayed handler, when the popup may already be closed. In that case
            // nothing is updated and the listener is not notified.
            private void onConfigSuccess(Activity context, DeviceBean deviceBean) {
                if (nfcPopConnecting != null) {
                    StepBean stepBean = nfcPopConnecting.getItem(1);
                    if (stepBean != null) {
                        stepBean.setStatus(1);
                        stepBean.setDes("");
                        nfcPopConnecting.update(1, stepBean);
                    }
                }

                if (nfcPopConnecting != null) {
                    nfcPopConnecting.updateTitleAndBtn(context.getString(R.string.mf_nfc_config_success),context.getString(R.string.mf_nfc_experience_it_quickly));

                    if (onWifiConfigListener != null) {
                        onWifiConfigListener.onSuccess(deviceBean);
                    }
                }
            }

            // Step 0 shows the SDK error text, and the listener receives the numeric code
            // converted to a string.
            @Override
            public void onFailure(int code, String error, Object handle) {
                if (nfcPopConnecting != null) {
                    StepBean stepBean = nfcPopConnecting.getItem(0);
                    if (stepBean != null) {
                        stepBean.setStatus(-1);
                        stepBean.setDes(error);
                        nfcPopConnecting.update(0, stepBean);
                    }
                }

                if (onWifiConfigListener != null) {
                    onWifiConfigListener.onError(String.valueOf(code), error);
                }

                stopTimer(nfcPopConnecting!=null ? nfcPopConnecting.getCountDownTextView() : null);
            }
        };

        // Provisioning starts only after the listener, step reset and countdown are in place, so
        // early callbacks find them ready.
        TuyaHomeSdk.getActivator().newMultiModeActivator().startWifiEnable(multiModeActivatorBean, listener);
    }

    /**
     * Clears all shared state so a later showInputWifi starts fresh. The device handle is
     * unregistered and destroyed before it is dropped.
     */
    @Override
    public void onDestroy() {
        devId = null;
        stopTimer(null);
        nfcPopConnecting = null;

        onWifiConfigListener = null;
        if (iTuyaDevice != null) {
            iTuyaDevice.unRegisterDevListener();
            iTuyaDevice.onDestroy();
        }
        iTuyaDevice = null;
    }

    @Override
    public void setOnWifiConfigListener(OnWifiConfigListener onWifiConfigListener) {
        this.onWifiConfigListener = onWifiConfigListener;
    }

    /**
     * The progress popup is created before config so config can reset and time its first step.
     * Indexes 0 and 1 are the only items read elsewhere, and the first callback does nothing.
     */
    public void showConnectingWifiPop(Activity context,String ssid, String pwd) {
        nfcPopConnecting = new NfcSearchDevicePopConnecting(context,
                context.getString(R.string.mf_nfc_wifi_connecting_title),
                context.getString(R.string.cancel), 2,
                () -> {

                }
                , this::clearNfcPopConnecting);
        // Built with the same builder settings as the input popup in showInputWifi.
        new XPopup.Builder(context)
                .borderRadius(DpUtils.dp2px(15))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxHeight((int) (DpUtils.getScreenHeight() * 4f / 5))
                .asCustom(nfcPopConnecting)
                .show();

        // config runs right after show, so the countdown starts while the popup is visible.
        config(context,ssid, pwd);
    }


    @Override
    public void showInputWifi(Activity context,String devId) {
        // Stored for config and for the room lookup on success. Submitting the popup then passes
        // the entered SSID and password to onWifiInputSubmit.
        this.devId = devId;
        new XPopup.Builder(context)
                .borderRadius(DpUtils.dp2px(15))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxHeight((int) (DpUtils.getScreenHeight() * 4f / 5))
                .asCustom(new WifiInputPop(context, (ssid, pwd) -> onWifiInputSubmit(context, ssid, pwd)))
                .show();
    }
}
