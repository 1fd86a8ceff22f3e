/*
 * Reads NFC tags whose NDEF records carry a URI with "pid" and "id" query parameters, then either
 * opens an already-known device or walks a three-step progress popup through pairing the device
 * over BLE with the Tuya SDK. The entry point is showBleConnecting: it makes sure a home exists,
 * calls checkUuidExit, and otherwise calls showPop. showPop registers a Bluetooth-state receiver,
 * starts a 6-second scan and shows the popup. A scan hit with the stored uuid leads to config,
 * which picks one of three activators, and their callbacks end in activatorSuccess or
 * activatorFailure. Popup step 0 tracks Bluetooth, step 1 the scan and step 2 the activation. The
 * steps, the countdown timer and the scan timeout all share the uuid, pid, context, listener and
 * popup fields. The lifecycle calls must run in order: onStart, then enableForegroundDispatch,
 * then onPause, with onDestroy at the end.
 */
package com.solvivik.smart.nfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.api.IBleActivatorListener;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.BleActivatorBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.OnConfigListener;
import com.solvivik.smart.nfc.bean.StepBean;
import com.solvivik.smart.nfc.pop.NfcPopConnecting;
import com.solvivik.smart.nfc.pop.WifiInputPop;
import com.solvivik.smart.service.MiffyNfcService;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Extends ScanCallback so it can also decode raw platform scan results, and implements
 * MiffyNfcService for the checks that callers use from outside. One instance keeps the state of
 * one pairing session at a time.
 */
public class NfcConnectManager extends ScanCallback implements MiffyNfcService {
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    /**
     * Master switch checked at the top of the public lifecycle and entry methods. When false, they
     * all return at once and leave the NFC adapter and popup untouched.
     */
    private boolean enable = true;

    private BluetoothLeScanner bluetoothLeScanner;
    private OnConfigListener onConfigListener;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that built this
     * manager. Construction must therefore happen on a Looper thread such as the main thread. It
     * runs scanTimeOutTask.
     */
    private final Handler mHandler = new Handler();
    private Activity context;
    private String uuid;
    private String pid;
    private boolean isFromCiotNfc;
    private CountDownTimer timer;
    /**
     * Non-null only while a progress popup belongs to this session. Every UI update checks it, and
     * cancelActivator, onPopCancel and onDestroy reset it to null so that late SDK callbacks stop
     * touching a closed popup.
     */
    private NfcPopConnecting nfcPopConnecting;

    /**
     * Reacts to system Bluetooth switching off or on while the popup is up, and keeps popup steps
     * 0 and 1 in step with the adapter state. showPop registers it and unregisterReceiver removes
     * it.
     */
    public class BleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // -1 is the default when the extra is missing, so an intent without a state
                // matches neither branch and is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_OFF) {
                    // "系统蓝牙已关闭"
                    LgUtil.logDebug("系统蓝牙已关闭");
                    // The scan is stopped even when no popup exists, because a 6-second LE scan
                    // may still be running.
                    NfcConnectManager.this.stopScan();
                    if (nfcPopConnecting != null) {
                        StepBean item = nfcPopConnecting.getItem(0);
                        if (item != null) {
                            item.setBtnText(context.getString(R.string.mf_nfc_open_ble));
                            item.setDes(context.getString(R.string.mf_nfc_ble_not_open));
                            item.setStatus(-1);
                            nfcPopConnecting.update(0, item);
                        }
                        // Step 1 is put back to status 2 with empty text. The scan step is reset
                        // because scanning cannot go on with Bluetooth off.
                        StepBean item1 = nfcPopConnecting.getItem(1);
                        if (item1 != null) {
                            item1.setBtnText("");
                            item1.setDes("");
                            item1.setStatus(2);
                            nfcPopConnecting.update(1, item1);
                        }
                    }
                } else if (state == BluetoothAdapter.STATE_ON) {
                    // "系统蓝牙已开启"
                    LgUtil.logDebug("系统蓝牙已开启");
                    // Rescanning is tied to a live popup, so turning Bluetooth on after the popup
                    // is gone starts no new scan.
                    if (nfcPopConnecting != null) {
                        StepBean item = nfcPopConnecting.getItem(0);
                        if (item != null) {
                            item.setBtnText("");
                            item.setDes("");
                            item.setStatus(1);
                            nfcPopConnecting.update(0, item);
                        }
                        StepBean item1 = nfcPopConnecting.getItem(1);
                        if (item1 != null) {
                            item1.setBtnText("");
                            item1.setDes("");
                            item1.setStatus(0);
                            nfcPopConnecting.update(1, item1);
                        }
                        // Restarts the scan and re-arms the 6-second timeout through startScan.
                        // Step 0 is marked done (1) and step 1 is running (0) right before this
                        // call.
                        startScan();
                    }
                }
            }
        }
    }

    private BleReceiver mBleReceiver;
    /**
     * Default "NFC". checkUuidExit sets it again before opening a device, and other code can read
     * it through getOpenType.
     */
    private String openType = "NFC";
    /**
     * 20000 ms is used for the single-connection countdown. The SDK timeout is set 2 s shorter
     * (18000 ms) so the activator gives up before the visible countdown reaches zero.
     */
    private final int TIME_OUT = 20 * 1000;
    /**
     * Posted 6000 ms after each private startScan call, matching the scan's own 6000 ms timeout.
     * onBleDeviceFound removes it when the target uuid shows up, so it only runs when the device
     * was not seen in time.
     */
    private final Runnable scanTimeOutTask = new Runnable() {
        @Override
        public void run() {

            if (nfcPopConnecting != null) {
                StepBean item = nfcPopConnecting.getItem(1);
                if (item != null) {
                    // A help button text is shown only when a pid is known, because onPopItemClick
                    // opens the help screen only with a pid.
                    if (!TextUtils.isEmpty(pid)) {
                        item.setBtnText(BaseApplication.getInstance().getString(R.string.mf_nfc_connect_description));
                    } else {
                        item.setBtnText("");
                    }
                    item.setDes(BaseApplication.getInstance().getString(R.string.mf_nfc_connect_ble_timeout));
                    item.setStatus(-1);
                    nfcPopConnecting.update(1, item);
                }
            }
            // The platform scanner is stopped only when this field has been set. The SDK scan is
            // always stopped by the stopScan call that follows.
            if (bluetoothLeScanner != null ) {
                bluetoothLeScanner.stopScan(NfcConnectManager.this);
            }
            stopScan();
        }
    };

    /**
     * Handles clicks on popup step buttons by position. Position 1 opens the help screen for the
     * current pid, and a click at position 1 without a pid does nothing. Any other position acts
     * as retry: step 1 goes back to running (0), step 2 to status 2, and a new scan starts. The
     * Bluetooth step (0) asks to turn Bluetooth on while it is off; otherwise it and the failed
     * activation step (2) both lead to a rescan.
     */
    private void onPopItemClick(BaseQuickAdapter adapter, View view, int i) {
        if (i == 1) {
            //进入帮助界面
            if (!TextUtils.isEmpty(pid)) {
                ARouter.getInstance().build("/nfc/HelpActivity").withString("pid", pid).navigation();
            }

        } else {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (i == 0 && bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                return;
            }
            //重试
            StepBean item = nfcPopConnecting.getItem(1);
            if (item != null) {
                item.setBtnText("");
                item.setDes("");
                item.setStatus(0);
                nfcPopConnecting.update(1, item);
            }
            StepBean item1 = nfcPopConnecting.getItem(2);
            if (item1 != null) {
                item1.setBtnText("");
                item1.setDes("");
                item1.setStatus(2);
                nfcPopConnecting.update(2, item1);
            }
            // A retry rescans rather than reusing the earlier scan hit, so a successful rescan
            // passes through onBleDeviceFound and config again.
            startScan();
        }
    }


    /**
     * Wi-Fi path of config, called once the Wi-Fi popup returns an ssid and password. It gets an
     * activator token for the current home and then starts the multi-mode activator with the
     * scanned device's identity plus the Wi-Fi credentials.
     */
    private void startWifiActivator(ScanDeviceBean scanDeviceBean, String ssid, String pwd) {
        if (nfcPopConnecting != null) {
            // The visible countdown is 60000 ms, and the activator timeout below is 58000 ms. The
            // SDK failure therefore normally arrives before the countdown runs out.
            countDown(nfcPopConnecting.getCountDownTextView(), 60000);
        }
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(TuyaApiManager.getInstance().getCurrentHomeId(),
                new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String token) {
                        MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
                        multiModeActivatorBean.deviceType = scanDeviceBean.getDeviceType();
                        multiModeActivatorBean.uuid = scanDeviceBean.getUuid();
                        multiModeActivatorBean.address = scanDeviceBean.getAddress();
                        multiModeActivatorBean.mac = scanDeviceBean.getMac();
                        multiModeActivatorBean.ssid = ssid;
                        multiModeActivatorBean.pwd = pwd;
                        multiModeActivatorBean.token = token;
                        multiModeActivatorBean.homeId = TuyaApiManager.getInstance().getCurrentHomeId();
                        // 60000 - 2000 = 58000 ms, kept 2 s under the countdown started above.
                        multiModeActivatorBean.timeout = 60000 - 2000;
                        TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(multiModeActivatorBean, new IMultiModeActivatorListener() {
                            @Override
                            public void onSuccess(DeviceBean deviceBean) {
                                //配网成功
                                activatorSuccess(deviceBean);
                            }

                            @Override
                            public void onFailure(int code, String msg, Object handle) {
                                activatorFailure(code,msg,handle);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // A token failure also ends the countdown and reports the server message
                        // on step 2 with a retry button. No activator is started in this case.
                        stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
                        LgUtil.logDebug(errorMsg);
                        if (nfcPopConnecting != null) {
                            StepBean item2 = nfcPopConnecting.getItem(2);
                            item2.setBtnText(BaseApplication.getInstance().getString(R.string.retry));
                            item2.setStatus(-1);
                            item2.setDes(errorMsg);
                            nfcPopConnecting.update(2, item2);
                        }
                    }
                });
    }

    /**
     * Called when the Wi-Fi input popup is cancelled. It marks the scan step (1) as failed with
     * the cancellation text, so the progress popup shows why nothing follows.
     */
    private void markDistributionCancelled() {

        StepBean item = nfcPopConnecting.getItem(1);
        if (item != null) {
            item.setBtnText("");
            item.setStatus(-1);
            item.setDes(BaseApplication.getInstance().getString(R.string.cancel_distribution_network));
            nfcPopConnecting.update(1, item);
        }
    }

    /**
     * Close callback of the progress popup. It stops the countdown and drops the popup reference
     * first so that any later activator callback skips UI updates. Then it stops the multi-mode
     * activator for the stored uuid and the BLE activator, or skips the stops when no uuid is
     * stored.
     */
    private void cancelActivator() {
        stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
        nfcPopConnecting = null;
        if (TextUtils.isEmpty(uuid)) return;
        TuyaHomeSdk.getActivator().newMultiModeActivator().stopActivator(uuid);
        TuyaHomeSdk.getActivator().newBleActivator().stopActivator();
    }

    /**
     * Cancel callback of the progress popup. It only stops scanning; a running activator is not
     * stopped here.
     */
    private void onPopCancel() {
        stopScan();
        nfcPopConnecting = null;
    }


    /**
     * 蓝牙搜索回调
     */
    private void handleReconfigDevice(String uuid, long startTime, Activity
            context, ScanDeviceBean bean) {
        // Scan callback for the public startScan. Only a result whose uuid equals the given uuid
        // is acted on; all others are logged and ignored.
        LgUtil.logDebug(bean.getUuid());
        // The uuid parameter, not the field, is compared here, so this path works with the value
        // captured when startScan was called.
        if (uuid.equals(bean.getUuid())) {
            mHandler.removeCallbacks(scanTimeOutTask);
            stopScan();
            //获取已配网设备列表，查看是否已配网了
            List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(TuyaApiManager.getInstance().getCurrentHomeId());
            // A matching device that is not in the current home's device list leads to nothing
            // here; only already-paired devices trigger the re-pair prompt.
            if (deviceBeans != null && deviceBeans.size() > 0) {
                for (DeviceBean deviceBean : deviceBeans) {
                    //判断如果对应的是该设备，弹出重新配网提示弹窗
                    if (TextUtils.equals(deviceBean.getUuid(), uuid)) {
                        // The prompt is held until at least 6000 ms after the scan started,
                        // matching the scan timeout. For example, a hit after 2500 ms waits 3500
                        // ms, and a hit after 7000 ms waits only 10 ms.
                        long time = System.currentTimeMillis() - startTime;
                        long delay;
                        if (time < 6000) {
                            delay = 6000 - time;
                        } else {
                            delay = 10;
                        }
                        // Runs on the main thread after the computed delay. It closes any open
                        // TYRCTSmartPanelActivity first, so the confirmation dialog does not
                        // appear over a device panel.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //关闭面板
                                AppManager.getInstance().finishActivityOfClass(TYRCTSmartPanelActivity.class);
                                DialogUtil.showConfirmDialog(context, context.getResources().getString(R.string.ty_warm_tips), context.getResources().getString(R.string.mf_nfc_tip_need_reconfigured),
                                                        new DialogOnListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                showPop(context);
                                                                // Set after showPop, so a successful re-pair ends by
                                                                // opening the new device through DeviceUtils instead
                                                                // of calling the caller's original listener.
                                                                // Cancelling the dialog changes nothing.
                                                                onConfigListener = bean -> DeviceUtils.openDevice(context, DeviceUtils.toBaseDeviceBean(bean));

                                                            }

                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        });
                            }
                        }, delay);

                        // Stops at the first device in the list with a matching uuid, so at most
                        // one prompt is scheduled per scan hit.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Scan callback for the popup flow. The scan timeout is removed and the scan stopped before
     * config, so only the first hit with the stored uuid starts an activation.
     */
    private void onBleDeviceFound(ScanDeviceBean bean) {
        //如果搜索到当前设备立即更新
        LgUtil.logDebug(bean.getUuid());
        if (uuid.equals(bean.getUuid())) {
            //有可能蓝牙配网或者局域网配网,如果是单连模式直接通过单连配网，否则弹出
            //WiFi配网弹窗
            mHandler.removeCallbacks(scanTimeOutTask);
            // Scanning is stopped before activation starts, and the timeout task has already been
            // removed.
            stopScan();
            config(bean);
        }
    }

    /**
     * Shared failure handler for all three activators. It stops the countdown and shows a readable
     * message on step 2 with a retry button. The handle argument is not used.
     */
    private void activatorFailure(int code, String msg, Object handle) {

        stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
        // The numeric code goes through getTextByCode. For example, code 101 becomes the code-101
        // text, and an unlisted code such as 7 is shown as "7".
        String textByCode = getTextByCode(String.valueOf(code));
        LgUtil.logDebug("config " + textByCode);
        if (nfcPopConnecting != null) {
            StepBean item2 = nfcPopConnecting.getItem(2);
            item2.setBtnText(BaseApplication.getInstance().getString(R.string.retry));
            item2.setStatus(-1);
            item2.setDes(textByCode);
            nfcPopConnecting.update(2, item2);
        }
    }

    /**
     * Shared success handler. It stops the countdown, marks step 2 done (1), dismisses the popup,
     * and then passes the new device to the current onConfigListener, if there is one.
     */
    private void activatorSuccess(DeviceBean deviceBean) {
        stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
        L.d("BlueScanDevicePresenter", "jdoe BT connect success");
        if (nfcPopConnecting != null) {
            StepBean item2 = nfcPopConnecting.getItem(2);
            if (item2 != null) {
                item2.setBtnText("");
                item2.setDes("");
                item2.setStatus(1);
                nfcPopConnecting.update(2, item2);
            }
            //关闭弹窗
            nfcPopConnecting.dismiss();

        }

        LgUtil.logDebug("onSuccess>>>" + deviceBean);
        // The listener runs even when the popup is already gone, so a pairing that finishes after
        // the popup closed still reaches the caller.
        if (onConfigListener != null) {
            onConfigListener.onSuccess(deviceBean);
        }
    }

    /**
     * 从广播数据中按 [length][type][value...] 结构提取指定类型的 value，
     * 找不到或解析失败时返回 null。
     *
     * @param wantedType 想要提取的类型
     */
    private static byte[] parserBeanTuyaJiami(int wantedType, byte[] data) {
        // A null buffer gives null. A truncated buffer also gives null, because the
        // BufferUnderflowException from reading past the end is caught below.
        if (data == null) {
            return null;
        }
        // Walks advertising structures of the form length, type, value, where length counts the
        // type byte plus the value. For example, with bytes 02 01 06 03 FF AA BB and wantedType
        // 0xFF: length 2 and type 01 do not match, so the value 06 is skipped. The next length is
        // 3 and type FF matches, so AA BB is returned.
        ByteBuffer buf = ByteBuffer.wrap(data);
        try {
            int length = buf.get() & 0xFF; // length
            // A length byte of 0 marks the end of the significant data, so the walk ends there
            // with null.
            while (length > 0) {
                int type = buf.get() & 0xFF;      // type
                int valueLen = length - 1;        // value length
                byte[] value = new byte[valueLen];
                if (type == wantedType) {
                    buf.get(value);
                    return value;                 // 找到目标类型，返回原始 value
                } else {
                    // 跳过 value，读取下一个 length
                    buf.get(value);
                    // Reading the next length straight after skipping the value keeps the cursor
                    // on structure boundaries.
                    length = buf.get() & 0xFF;
                }
            }
            return null;
        } catch (BufferUnderflowException e) {
            return null;
        }
    }

    /**
     * Starts activation for a device found by the scan. It first marks scan step 1 done (1) and
     * activation step 2 running (0). It then branches on device type and config type into the
     * multi-mode BLE activator, the single BLE activator, or the Wi-Fi credentials popup.
     */
    private void config(ScanDeviceBean scanDeviceBean) {
        if (nfcPopConnecting != null) {
            StepBean item1 = nfcPopConnecting.getItem(1);
            if (item1 != null) {
                item1.setBtnText("");
                item1.setDes("");
                item1.setStatus(1);
                nfcPopConnecting.update(1, item1);
            }
            StepBean item2 = nfcPopConnecting.getItem(2);
            if (item2 != null) {
                item2.setBtnText("");
                item2.setDes("");
                item2.setStatus(0);
                nfcPopConnecting.update(2, item2);
            }
        }
        // Device types 404 and 304 take the multi-mode BLE activator path, which needs a cloud
        // token first. All other types go on to the config-type check.
        if (scanDeviceBean.getDeviceType() == 404 || scanDeviceBean.getDeviceType() == 304) {
            if (nfcPopConnecting != null) {
                // 20000 ms countdown, paired with the 18000 ms activator timeout set below.
                countDown(nfcPopConnecting.getCountDownTextView(), 20 * 1000);
            }
            // 扫描到设备后获取 token
            TuyaHomeSdk.getActivatorInstance().getActivatorToken(
                    TuyaApiManager.getInstance().getCurrentHomeId(),
                    new ITuyaActivatorGetToken() {
                        @Override
                        public void onSuccess(String token) {
                            MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
                            multiModeActivatorBean.deviceType = scanDeviceBean.getDeviceType();
                            multiModeActivatorBean.uuid = scanDeviceBean.getUuid();
                            multiModeActivatorBean.address = scanDeviceBean.getAddress();
                            multiModeActivatorBean.mac = scanDeviceBean.getMac();
                            multiModeActivatorBean.token = token;
                            multiModeActivatorBean.homeId = TuyaApiManager.getInstance().getCurrentHomeId();
                            // 18000 ms keeps the SDK timeout 2 s under the 20-second countdown.
                            multiModeActivatorBean.timeout = 18 * 1000;
                            multiModeActivatorBean.phase1Timeout = 1;
                            // 开始配网
                            TuyaHomeSdk.getActivator().newMultiModeActivator().startBleActivator(multiModeActivatorBean, new IMultiModeActivatorListener() {

                                @Override
                                public void onSuccess(DeviceBean bean) {
                                    //配网成功
                                    activatorSuccess(bean);
                                }

                                @Override
                                public void onFailure(int code, String msg, Object handle) {
                                    activatorFailure(code,msg,handle);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String s, String msg) {
                            // On token failure the countdown stops and step 2 shows the error with
                            // a retry button. No activator is started.
                            stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
                            LgUtil.logDebug(msg);
                            if (nfcPopConnecting != null) {
                                StepBean item2 = nfcPopConnecting.getItem(2);
                                item2.setBtnText(BaseApplication.getInstance().getString(R.string.retry));
                                item2.setStatus(-1);
                                item2.setDes(msg);
                                nfcPopConnecting.update(2, item2);
                            }
                        }
                    });
        } else {
            // "config_type_single" devices are paired over BLE alone with the single BLE
            // activator. Any other config type needs Wi-Fi credentials first.
            if ("config_type_single".equals(scanDeviceBean.getConfigType())) {
                if (nfcPopConnecting != null) {
                    countDown(nfcPopConnecting.getCountDownTextView(), TIME_OUT);
                }
                //单连配网
                BleActivatorBean m = new BleActivatorBean();
                m.homeId = TuyaApiManager.getInstance().getCurrentHomeId();
                m.address = scanDeviceBean.getAddress();
                m.deviceType = scanDeviceBean.getDeviceType();
                m.uuid = scanDeviceBean.getUuid();
                m.productId = scanDeviceBean.getProductId();
                // TIME_OUT - 2000 = 18000 ms, two seconds under the countdown started above.
                m.timeout = TIME_OUT - 2 * 1000L;
                TuyaHomeSdk.getActivator().newBleActivator().startActivator(m, new IBleActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean bean) {
                        activatorSuccess(bean);

                    }

                    @Override
                    public void onFailure(int code, String msg, Object handle) {
                        activatorFailure(code,msg, handle);
                    }
                });
            } else {//弹出wifi输入弹窗
                // The builder gets the same settings as in showPop: dp2px(15), two false flags,
                // and an int that is four fifths of the screen height. For a 2000 px screen, (2000
                // * 4.0f) / 5.0f = 1600.
                XPopup.Builder builder = new XPopup.Builder(context);
                builder.borderRadius(DpUtils.dp2px(15));
                builder.dismissOnBackPressed(false);
                builder.dismissOnTouchOutside(false);
                builder.maxHeight((int) ((DpUtils.getScreenHeight() * 4.0f) / 5.0f));
                // Confirming the popup passes the typed ssid and password to startWifiActivator.
                // Cancelling it runs markDistributionCancelled. Nothing is activated until one of
                // the two happens.
                final WifiInputPop wifiInputPop = new WifiInputPop(context, (ssid, password) -> {
                    startWifiActivator(scanDeviceBean, ssid, password);
                }, this::markDistributionCancelled);
                builder.asCustom(wifiInputPop);
                wifiInputPop.show();
            }
        }
    }

    /**
     * 倒计时
     */
    private void countDown(final TextView tvCountdown, int time) {
        //先销毁之前的计时器
        stopTimer(tvCountdown);

        // 按传入时长倒计时，每次减1秒
        timer = new CountDownTimer(time, 1000) {
            // onTick shows whole seconds left by integer division, so 19999 ms left shows "19s".
            // The view is made visible again on a tick in case stopTimer hid it earlier.
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                if (tvCountdown != null) {
                    if (tvCountdown.getVisibility() == View.GONE) {
                        tvCountdown.setVisibility(View.VISIBLE);
                    }
                    tvCountdown.setText((millisUntilFinished / 1000) + "s");
                }

            }

            @Override
            public void onFinish() {
                // On natural expiry the view shows "0s" and is then hidden. The activator's own
                // timeout, not this timer, reports the failure.
                if (tvCountdown != null) {
                    tvCountdown.setText("0s");
                    tvCountdown.setVisibility(View.GONE);
                }
            }
        };

        // Only one countdown runs at a time: stopTimer cancels the previous one before this new
        // timer replaces the field.
        timer.start();
    }


    /**
     * 检测UUID在不在当前列表里，在则执行跳转操作并返回 true，不在则返回 false
     */
    @Override
    public boolean checkUuidExit(Context context, String uuid) {

        // A null uuid cannot match any device, so it returns false before any SDK lookup.
        if (uuid == null) {
            return false;
        }
        try {
            // Builds one list to search from the current home's own devices, its shared devices,
            // and the devices inside its shared groups and its own groups. The same device may
            // appear more than once, which is harmless because the search stops at the first
            // match.
            List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(TuyaApiManager.getInstance().getCurrentHomeId());
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getCurrentHomeId());
            // With no HomeBean in the data cache, only the home's plain device list is searched.
            if (homeBean != null) {
                if (homeBean.getSharedDeviceList() != null) {
                    deviceBeans.addAll(homeBean.getSharedDeviceList());
                }
                if (homeBean.getSharedGroupList() != null) {
                    for (GroupBean bean :
                            homeBean.getSharedGroupList()) {
                        deviceBeans.addAll(bean.getDeviceBeans());
                    }
                }

                if (homeBean.getGroupList() != null) {
                    for (GroupBean bean_ :
                            homeBean.getGroupList()) {
                        deviceBeans.addAll(bean_.getDeviceBeans());
                    }
                }
            }

            // An empty combined list means the device is not known yet, so false tells the caller
            // to go on with pairing.
            if (deviceBeans == null || deviceBeans.size() == 0) {
                return false;
            }
            // The first uuid match wins: the device is opened and true is returned, so the caller
            // shows no pairing popup.
            for (DeviceBean bean :
                    deviceBeans) {
                if (TextUtils.equals(bean.getUuid(), uuid)) {
                    // Records that the device page was opened from an NFC scan before navigating.
                    setOpenType("NFC");
                    DeviceUtils.openDevice((Activity) context, DeviceUtils.toBaseDeviceBean(bean));
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception while building or searching the list is logged and gives false. A
            // missing device list or a context that is not an Activity falls into this case, and
            // then pairing goes ahead.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requires onStart to have run first, because that call sets nfcAdapter and pendingIntent.
     * Without an NFC adapter this does nothing.
     */
    public void enableForegroundDispatch(Activity activity) {
        if (!enable) return;
        if (nfcAdapter != null) {
            // With null intent filters and tech lists, every discovered tag is sent to the
            // activity as a new intent while it is in the foreground.
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);

        }
    }

    @Override
    public String getOpenType() {
        return openType;
    }

    /**
     * 判断popup是否显示
     */
    @Override
    public Boolean isShowPop() {
        // True only while a popup belongs to this session and reports itself as shown. A dismissed
        // popup whose reference has not been cleared still returns false.
        return nfcPopConnecting != null && nfcPopConnecting.isShow();
    }

    /**
     * Ends the session when the host activity is destroyed. It clears the popup and listener
     * references, unregisters the Bluetooth receiver, drops the NFC adapter and cancels a pending
     * scan timeout. After this, enableForegroundDispatch does nothing until onStart runs again.
     */
    public void onDestroy(Activity activity) {
        if (!enable) return;

        nfcPopConnecting = null;
        unregisterReceiver(activity);
        this.onConfigListener = null;
        this.nfcAdapter = null;
        this.nfcPopConnecting = null;
        // Removing the timeout stops it from firing after destroy and touching a popup of a
        // finished activity.
        mHandler.removeCallbacks(scanTimeOutTask);

    }

    /**
     * Pairs with enableForegroundDispatch, so tag dispatch to this activity stops while it is
     * paused.
     */
    public void onPause(Activity activity) {
        if (!enable) return;

        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);

        }
    }

    /**
     * Platform scan callback. It pulls the Type 0xFF manufacturer data from the raw advertising
     * record, decrypts a uuid from it, and compares it with the stored uuid. Only a match goes on
     * to the bound check.
     */
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        String leuuid = uuid;

        //检测设备是否绑定
        byte[] tuyaData = result.getScanRecord().getBytes();

        // This returns "" when the structures cannot be parsed, but null when decodeTuyaPayload
        // rejects the payload. The comparison below treats null and "" differently.
        String u2 = getUUIDWithTuya(tuyaData);
        // TextUtils.equals is null-safe, so a null stored uuid matches only a null decode result.
        if (!TextUtils.equals(leuuid, u2)) return;
        //验证是否可以绑定
        isBind(result);
    }

    /**
     * Looks up the NFC adapter and builds the PendingIntent that foreground dispatch uses to
     * redeliver tag intents to an activity of the given class. Without NFC hardware it returns
     * early and leaves pendingIntent unset.
     */
    public void onStart(Class<?> clazz, Activity activity) {
        if (!enable) return;

        // get an instance of the NfcAdapter
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // did we find the nfc reader?
        if (nfcAdapter == null) {
            // Leaves nfcAdapter null, so enableForegroundDispatch and onPause then do nothing.
            return;
        }
        // create an intent with tag data and deliver to the given activity
        pendingIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, clazz)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                0);


    }

    /**
     * Handles NDEF, tech and tag discovery intents alike and ignores any other action. Each record
     * payload is read as text and parsed as a URI. The "pid" and "id" query values of the first
     * record with a non-empty id go to the listener.
     */
    public void readTag(Intent intent, OnReadListener onReadListener) {
        String action = intent.getAction();
        LgUtil.logDebug("dataRes>>>>>>" + action + "...uri=" + intent.getDataString());
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            // 读取pendingIntent intent中的NfcAdapter.EXTRA_NDEF_MESSAGES字段中数据
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            // Stays null when the intent has no NDEF messages, for example a plain tag discovery.
            // In that case the listener is never called.
            NdefMessage[] msgs = null;
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }

            }
            // 记录解析
            if (msgs != null) {
                try {
                    for (NdefMessage msg : msgs) {
                        // 获得消息中的所有记录
                        NdefRecord[] records = msg.getRecords();
                        for (NdefRecord record : records) {
                            byte[] recordPayload = record.getPayload();
                            // new String without a charset decodes with the platform default
                            // charset.
                            final Uri uri = Uri.parse(new String(recordPayload));
                            LgUtil.logDebug("dataRes==" + uri);
                            // pid may be null or empty here; only id is required before the
                            // listener is called.
                            String pid = uri.getQueryParameter("pid");
                            String id = uri.getQueryParameter("id");
                            // Records without an id are skipped, so a message whose first record
                            // is something else can still match on a later record.
                            if (TextUtils.isEmpty(id)) continue;
                            if (onReadListener != null) {
                                onReadListener.onSuccess(pid, id);
                            }
                            // Stops at the first matching record in this message. The outer loop
                            // still goes on to further messages, each of which may call the
                            // listener once.
                            break;

                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or in the listener is only logged, so a bad tag
                    // never reaches the caller.
                    LgUtil.logDebug(e.getMessage());
                }
            }

        }
    }

    @Override
    public void setOpenType(String openType) {
        this.openType = openType;
    }

    /**
     * Main entry after an NFC read. A call while a popup is already showing is ignored. Otherwise
     * the session fields are stored, and the method makes sure a current home exists and checks
     * whether the device is already known. Only an unknown uuid leads to showPop. The chanel
     * argument is not used.
     */
    @Override
    public void showBleConnecting(Activity context, String uuid, String pid, String chanel, boolean isFromCiotNfc, OnConfigListener onConfigListener) {

        if (!enable) return;

        // Checked before the fields are overwritten, so a second tag read during pairing cannot
        // change the uuid the running scan is looking for.
        if (nfcPopConnecting != null && nfcPopConnecting.isShow()) return;
        this.context = context;
        this.onConfigListener = onConfigListener;

        this.uuid = uuid;
        this.pid = pid;
        this.isFromCiotNfc = isFromCiotNfc;
        long currentHomeId = TuyaApiManager.getInstance().getCurrentHomeId();


        // With no current home (-1), the home list is queried. A new home is created only when the
        // list is empty, and createHome then shows the popup. If homes exist, this call ends
        // without a popup.
        if (currentHomeId == -1) {
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onError(String errorCode, String error) {
                    ToastUtil.showMessageToast(context, error);
                }

                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    if (homeBeans == null || homeBeans.size() == 0) {
                        createHome(context);
                    }
                }
            });
            // Returning here means the NFC read is not handled further in this call once the home
            // list query is sent.
            return;
        }

        // An empty cached device list may only mean that home details are not loaded yet. It is
        // refreshed before checkUuidExit is trusted.
        List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(TuyaApiManager.getInstance().getCurrentHomeId());
        if (deviceBeans == null || deviceBeans.size() == 0) {
            Long aLong = TuyaApiManager.getInstance().getCurrentHomeId();
            // A home id of 0 stops the flow with no message.
            if (aLong == 0) {
                return;
            }
            TuyaHomeSdk.newHomeInstance(aLong).getHomeDetail(
                    new ITuyaHomeResultCallback() {
                        @Override
                        public void onSuccess(HomeBean bean) {
                            // The check runs after the home detail loads, so it sees devices that
                            // the empty cache did not have. A home detail error is ignored and
                            // shows no popup.
                            if (!checkUuidExit(context, uuid)) {
                                showPop(context);
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                        }
                    });
        } else {
            if (!checkUuidExit(context, uuid)) {
                showPop(context);
            }
        }
    }

    /**
     * Public scan used to find a device that is already paired and needs pairing again. It stores
     * the session fields and scans for 6000 ms, and each hit goes to handleReconfigDevice. Unlike
     * the private startScan, it arms no timeout task and shows no popup.
     */
    public void startScan(Activity context, String uuid, String pid, boolean isFromCiotNfc) {
        this.context = context;
        this.uuid = uuid;
        this.pid = pid;
        this.isFromCiotNfc = isFromCiotNfc;

        // Captured before the scan starts. handleReconfigDevice measures from it so its prompt
        // waits until the 6-second scan window has passed.
        long startTime = System.currentTimeMillis();
        LeScanSetting setting = new LeScanSetting.Builder()
                .setTimeout(6000)
                .addScanType(ScanType.SINGLE)
                .build();
        // The lambda captures this call's uuid, context and startTime, so later hits are checked
        // against these values even if the fields change.
        TuyaHomeSdk.getBleOperator().startLeScan(setting, bean -> handleReconfigDevice(uuid, startTime, context, bean));
    }

    /**
     * 解析并解密涂鸦广播 Payload。
     *
     * @param tuyaPayload 厂商数据（Type=0xFF）的值
     * @param source      完整广播数据，从其中 Type=0x16 的字段读取密钥
     */
    private static String decodeTuyaPayload(byte[] tuyaPayload, byte[] source) {
        // 1) 拆分字段
        byte[] header = new byte[2];
        // Byte 2 of the payload holds flag bits. Byte 3 chooses the layout, and only the value 3
        // is decoded further.
        byte diffInfo = 0;
        int mf201 = 0;                              // bit8:1=已绑定
        int mf202 = 0;
        // Layout read in order: 2 header bytes, the flag byte, the layout byte, a sub-type byte, 2
        // flag bytes, 1 skipped byte, then 16 encrypted bytes. A payload too short for this throws
        // BufferUnderflowException, which getUUIDWithTuya catches.
        ByteBuffer buf = ByteBuffer.wrap(tuyaPayload);
        buf.get(header);               // byte0-1
        diffInfo = buf.get();      // byte2
        // The shift is done on a signed byte, so for byte 0x80 (-128) the result is -128 >> 7 =
        // -1, and & 0x01 gives 1. For 0x40 it gives 0.
        mf201 = diffInfo >> 7 & 0x01;
        mf202 = diffInfo >> 1 & 0x01;
        diffInfo = buf.get();      // byte3
        // Both branches produce the unsigned byte value, so byte 0x03 gives 3 and byte 0xFF gives
        // 255.
        int mi = diffInfo >= 0 ? diffInfo & 0xFF : 256 + diffInfo;
        // 只处理 byte3 为 3 的数据
        if (mi == 3) {
            diffInfo = buf.get();
            int diffInfo1 = diffInfo >= 0 ? diffInfo & 0xFF : 256 + diffInfo;
            byte[] diffInfo2 = new byte[2];  //标志位
            buf.get(diffInfo2);
            buf.get();                       //跳过一个字节
            // Only sub-types 3 and 0 carry the 16 encrypted bytes decoded here; any other sub-type
            // returns null.
            if (diffInfo1 == 3 || diffInfo1 == 0) {
                byte enerptData[] = new byte[16];

                buf.get(enerptData);
                // The flag checks below use the second of the two flag bytes, read as unsigned.
                final int bindfalg = diffInfo2[1] & 0xFF;
                final int cclte_capable = bindfalg & 0x01;
                final int cclte_capable_ble_wifi = bindfalg & 0x04;
                final int disconnect_bind_xy_cap = bindfalg & 0x08;
                final int support_token_bind_cap = bindfalg & 0x40;
                // Decoding goes on only when bits 0x20, 0x10 and 0x02 are all clear and at least
                // one of bits 0x01, 0x04, 0x08 or 0x40 is set. For example, 0x05 passes and 0x03
                // fails because of bit 0x02.
                if ((bindfalg & 0x20) <= 0 && (bindfalg & 0x10) <= 0 && (bindfalg & 0x02) <= 0) {
                    if (cclte_capable == 1 || cclte_capable_ble_wifi > 0 || disconnect_bind_xy_cap > 0 || support_token_bind_cap > 0) {
                        // The key is not in the manufacturer data. It comes from the Type 0x16
                        // structure of the same advertising record, which is why the full record
                        // is passed in as well.
                        byte[] tuya_info_data = findTlvValue(0x16, source);
                        if (tuya_info_data == null) return null;
                        byte[] key = null;
                        // The structure length byte counts the type byte as well, so length + 1
                        // checks the full structure size. A value of 11 bytes is 2 token bytes + 1
                        // version byte + 8 key bytes, and 19 bytes gives a 16-byte key. Any other
                        // length returns null.
                        if (tuya_info_data.length + 1 == 12) {
                            key = new byte[8];
                        } else if (tuya_info_data.length + 1 == 20) {
                            key = new byte[16];
                        } else return null;
                        ByteBuffer buf1 = ByteBuffer.wrap(tuya_info_data);
                        byte[] token = new byte[2];
                        buf1.get(token);
                        // Only versions 0 and 1 are decrypted; other versions fall through to
                        // null.
                        int wff = buf1.get() & 0xFF;      // 版本
                        buf1.get(key);
                        if (wff == 0 || wff == 1) {
                            // 以 key 的 MD5 作为 AES 密钥和 IV
                            byte[] md5Key = md5Quietly(key);
                            return toUtf8String(aesCbcDecrypt(md5Key, md5Key, enerptData));
                        }
                    }
                }
            }

        }
        // Every layout, flag or version that is not handled returns null.
        return null;
    }

    /**
     * 开始搜索
     */
    private void startScan() {
        // Stopping first and removing the old timeout before posting a new one means a retry never
        // leaves two scans or two timeouts running.
        stopScan();
        mHandler.removeCallbacks(scanTimeOutTask);
        // 6000 ms equals the LE scan timeout on the next line, so the timeout task marks step 1
        // failed right when the scan window closes.
        mHandler.postDelayed(scanTimeOutTask, 6000);
        LeScanSetting setting = new LeScanSetting.Builder().setTimeout(6000).addScanType(ScanType.SINGLE).build();
        // Each hit goes to onBleDeviceFound, which acts only on the stored uuid.
        TuyaHomeSdk.getBleOperator().startLeScan(setting, this::onBleDeviceFound);

    }

    /**
     * Safe to call with no timer or no view. The timer field keeps the cancelled instance, and
     * cancelling it again has no further effect.
     */
    private void stopTimer(TextView textView) {
        if (timer != null) {
            timer.cancel();
        }
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a home when the user has none, then shows the pairing popup once creation succeeds.
     * A creation error is shown as a toast and no popup appears.
     */
    private void createHome(Context context) {//创建家庭
        // The title string is looked up by name at runtime. getIdentifier returns 0 when no
        // "home_title" resource exists, and getString(0) would then throw.
        int stringId = context.getResources().getIdentifier("home_title", "string", context.getPackageName());
        String string = context.getString(stringId);
        TuyaHomeSdk.getHomeManagerInstance().createHome(string, -1, -1,
                null, new ArrayList<>(), new ITuyaHomeResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil.showMessageToast(context, errorMsg);
                    }

                    @Override
                    public void onSuccess(HomeBean homeBean) {

                        // The flow goes straight to pairing without checkUuidExit, because a new
                        // home has no devices yet.
                        showPop(context);
                    }
                });
    }


    /**
     * Returns null instead of throwing. aesCbcDecrypt then fails on the null key, catches that
     * itself, and returns null.
     */
    private static byte[] md5Quietly(byte[] data) {

        try {
            return md5Digest(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps activator failure codes, given as strings, to localized texts: "time_out", "1" to "6",
     * and "100" to "119". Any other code is returned unchanged, so the user at least sees the raw
     * code.
     */
    private String getTextByCode(String s) {
        switch (s) {
            case "time_out":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_time_out);

            case "1":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_1);
            case "2":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_2);
            case "3":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_3);
            case "4":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_4);
            case "5":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_5);
            case "6":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_6);
            case "100":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_100);

            case "101":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_101);

            case "102":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_102);

            case "103":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_103);

            case "104":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_104);

            case "105":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_105);

            case "106":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_106);

            case "107":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_107);

            case "108":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_108);

            case "109":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_109);

            case "110":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_110);

            case "111":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_111);

            case "112":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_112);

            case "113":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_113);

            case "114":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_114);

            case "115":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_115);

            case "116":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_116);

            case "117":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_117);

            case "118":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_118);

            case "119":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_119);

        }
        return s;
    }


    /**
     * 从广播数据中提取 Type=0xFF 的厂商数据并解密出 UUID，
     * 解析失败时返回空字符串。
     */
    private static String getUUIDWithTuya(byte[] data) {
        // Never throws: any parsing or decoding exception, such as a short payload, gives "".
        try {
            // Type 0xFF is the manufacturer-specific data structure of the advertising record.
            byte[] value24 = parserBeanTuyaJiami(0xFF, data);
            if (value24 == null) return "";
            // The full record is passed as well, because decodeTuyaPayload reads the key from its
            // Type 0x16 structure.
            String decodeTuyaPayload = decodeTuyaPayload(value24, data);
            return decodeTuyaPayload;
        } catch (Exception e) {

        }
        return "";
    }


    /**
     * 解析厂商数据（Type=0xFF），取其第三个字节的最高位，1 表示已配网。
     *
     * @param scanResult BLE 设备扫描结果
     * @return true 如果已配网
     */
    private boolean isBind(ScanResult scanResult) {
        // Uses parseScanRecord to find the manufacturer data, which walks the record differently
        // from findTlvValue.
        byte[] manufacturer = parseScanRecord(0xFF, scanResult.getScanRecord().getBytes());
        if (manufacturer == null) return false;
        // The check allows exactly 2 bytes, but byte 2 is read below, so a 2-byte value throws
        // BufferUnderflowException, which is not caught here.
        if (manufacturer.length < 2) return false;
        byte[] tmp = new byte[2];
        ByteBuffer buf = ByteBuffer.wrap(manufacturer);
        buf.get(tmp);               // byte0-1
        // The sign of the byte is kept, and the & 0x01 after the shift still isolates the top bit.
        // For 0x80 the result is true, for 0x7F false.
        int diffInfo = buf.get();      // byte2
        return ((diffInfo >> 7) & 0x01) == 1;
    }

    /**
     * Looks for one advertising structure type by reading length, type and value. It returns the
     * value of the first structure whose type matches, or null for a null record, a zero length,
     * or no match within the loop limit.
     */
    private byte[] parseScanRecord(int wantedType, byte[] scanRecord) {
        if (scanRecord == null) return null;

        final ByteBuffer buffer = ByteBuffer.wrap(scanRecord);

        // Reads past the end throw BufferUnderflowException, and this method does not catch it.
        int length = buffer.get() & 0xFF;   // 第一个 Length

        // The number of passes is capped at the record's byte count, so the loop ends even if
        // length bytes never reach zero.
        for (int i = 0; i < buffer.array().length; i++) {
            if (length <= 0) {
                break;
            }
            int type = buffer.get() & 0xFF; // AD Type
            int valueLen = length - 1;      // 数据长度
            byte[] value = new byte[valueLen];
            // This compares valueLen with the whole array length, not with the bytes left, so a
            // structure that overruns the end still throws on the read below.
            if (type == wantedType && buffer.array().length >= valueLen) {
                buffer.get(value);
                return value;
            }
            buffer.get(value);
            length = buffer.get() & 0xFF;   // 读取下一个字节作为 Length
        }
        return null; // 未找到指定类型
    }


    /**
     * 注册蓝牙状态监听
     */
    private void registerReceiver(Context context) {
        // A new receiver is created each time. showPop unregisters the old one first, so at most
        // one is registered through these methods.
        mBleReceiver = new NfcConnectManager.BleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the context passed to showPop. onDestroy must get the same context for
        // unregisterReceiver to remove it.
        context.registerReceiver(mBleReceiver, filter);
    }

    /**
     * 注销广播监听
     */
    private void unregisterReceiver(Context context) {
        // Errors from unregistering, such as an unregistered receiver, are logged. mBleReceiver
        // stays set when unregistering throws.
        try {
            if (mBleReceiver != null) {
                context.unregisterReceiver(mBleReceiver);
                mBleReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * AES/CBC with NoPadding needs the ciphertext length to be a multiple of 16. The 16 encrypted
     * bytes give exactly 16 plaintext bytes, and any padding bytes stay in the result. Any
     * failure, including a null or wrong-size key, gives null.
     */
    private static byte[] aesCbcDecrypt(byte[] key, byte[] iv, byte[] ciphertext) {

        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            // The MD5 digest is 16 bytes, so it works both as an AES-128 key and as the 16-byte
            // CBC IV.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            return cipher.doFinal(ciphertext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示蓝牙连接进度弹窗，并开始搜索
     */
    private void showPop(Context context) {
        // Unregistering before registering keeps showing the popup again from stacking Bluetooth
        // receivers.
        unregisterReceiver(context);
        registerReceiver(context);
        // The scan and its 6-second timeout start before the popup object exists. The timeout task
        // runs later on the Handler's Looper, so in normal use the popup is assigned by then.
        startScan();
        // cancelActivator is the popup's first callback and onPopCancel its second, and both clear
        // the popup reference when called.
        nfcPopConnecting = new NfcPopConnecting(context, context.getString(R.string.mf_nfc_pop_ble_connecting),
                context.getString(R.string.cancel), 1, this::cancelActivator, this::onPopCancel);
        // Step buttons are handled by onPopItemClick: help at position 1, retry scan elsewhere.
        nfcPopConnecting.setOnItemClickListener(this::onPopItemClick);
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.borderRadius(DpUtils.dp2px(15));
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        // Same popup settings as the Wi-Fi input popup in config: a height of four fifths of the
        // screen, with 15 dp converted to pixels.
        builder.maxHeight((int) ((DpUtils.getScreenHeight() * 4.0f) / 5.0f));
        builder.asCustom(nfcPopConnecting);
        nfcPopConnecting.show();
    }

    /**
     * 手动停止搜索
     */
    private void stopScan() {
        // Stops only the SDK LE scan. The 6-second timeout task is removed separately by callers
        // that need it.
        TuyaHomeSdk.getBleOperator().stopLeScan();
    }

    private void onBack() {
    }

    private static boolean isPrintable(byte[] bs) {
        if (bs == null || bs.length == 0) return false;
        for (byte b : bs) {
            int c = b & 0xFF;
            if (c < 0x20 || c > 0x7E) return false;
        }
        return true;
    }

    // ========== 工具方法 ==========

    private static byte[] findTlvValue(int wantedType, byte[] data) {
        // Same length, type, value walk as parserBeanTuyaJiami. Here it finds the Type 0x16
        // structure that holds the key, and it returns null on null input, a zero length, no match
        // or a truncated buffer.
        if (data == null) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.wrap(data);
        try {
            int length = buf.get() & 0xFF; // length
            while (length > 0) {
                int type = buf.get() & 0xFF;      // type
                int valueLen = length - 1;        // value length
                byte[] value = new byte[valueLen];
                if (type == wantedType) {
                    buf.get(value);
                    return value;                 // 找到目标类型，返回原始 value
                } else {
                    // 跳过 value，读取下一个 length
                    buf.get(value);
                    length = buf.get() & 0xFF;
                }
            }
            return null;
        } catch (BufferUnderflowException e) {
            return null;
        }
    }

    /**
     * A null input gives null, which passes a failed decryption on as a null uuid.
     */
    private static String toUtf8String(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * MD5 always yields 16 bytes, the size AES-128 needs for both key and IV in aesCbcDecrypt.
     */
    private static byte[] md5Digest(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(data);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception becomes unchecked; md5Quietly catches it and returns null.
            throw new IllegalStateException(e);
        }
    }
}
