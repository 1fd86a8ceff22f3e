/*
 * Runs the NFC tag flow for smart devices. An activity reads a tag with readTag to get a product
 * id and a device id. showBleConnecting then either opens the device, if the current home already
 * holds it, or shows a step-by-step popup: it scans Bluetooth LE for devices of that product,
 * reports the chosen device's binding to a server and activates it through the home SDK's
 * activators. The host activity must call onStart, enableForegroundDispatch, onPause and onDestroy
 * in lifecycle order so tag intents reach it. The fields uuid, pid, virtualId, isFromCiotNfc, the
 * popup and the countdown timer are shared by the scan, bind and activator callbacks, so every
 * callback reads whatever the latest showBleConnecting or startScan call stored. The popup's steps
 * are indexed 0 to 3, and each stage rewrites its own step's text, button and status.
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
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorManager;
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
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.OnConfigListener;
import com.solvivik.smart.nfc.bean.StepBean;
import com.solvivik.smart.nfc.listener.OnBindLister;
import com.solvivik.smart.nfc.pop.NfcSearchDevicePopConnecting;
import com.solvivik.smart.nfc.pop.SelectDevicePop;
import com.solvivik.smart.nfc.pop.WifiInputPop;
import com.solvivik.smart.service.MiffyNfcService;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends ScanCallback so raw platform scan results arrive in onScanResult, where the device id is
 * recovered from the advertisement bytes. The popup flow itself scans through the home SDK's BLE
 * operator rather than the platform scanner.
 */
public class NfcSearchDeviceConnectManager extends ScanCallback  implements MiffyNfcService {

    /**
     * Activity from the latest showBleConnecting or startScan call; config uses it to build the
     * Wi-Fi input popup, so it must be set before activation starts.
     */
    private Activity context;
    private PendingIntent pendingIntent;
    private NfcAdapter nfcAdapter;
    /**
     * Never set to false in this class, so the guarded methods always run. If it were false, the
     * lifecycle methods and showBleConnecting would return without doing anything.
     */
    private boolean enable = true;
    /**
     * Product id from the tag. onSearchDeviceScanned calls equals on it for every scanned device,
     * so it must be set before any private startScan runs. showPop compares it with one fixed
     * literal to choose the bind-only path.
     */
    private String pid;

    private OnConfigListener onConfigListener;
    private NfcSearchDevicePopConnecting nfcPopConnecting;
    /**
     * Device id from the tag. onScanResult compares decoded advertisement ids with it,
     * onTargetDeviceScanned waits for it, and stopActivatorAndReset falls back to it when no
     * activation has started.
     */
    private String uuid;
    /**
     * Uuid of the scanned device whose activation config last started.
     */
    private String activatingUuid;
    /**
     * The one shared countdown. countDown cancels the previous timer before it starts a new one,
     * so at most one countdown drives the popup's text view at a time.
     */
    private CountDownTimer timer;
    private BluetoothLeScanner bluetoothLeScanner;
    //为 true 时使用另一绑定接口，且选中搜索到的设备后不上报绑定关系，直接配网
    private boolean isFromCiotNfc;
    /**
     * Created without an explicit looper, so it posts to the looper of the thread that builds this
     * manager; only scanTimeOutTask is posted through it.
     */
    private final Handler mHandler =  new Handler();
    private final int TIME_OUT = 20*1000;
    /**
     * Matching devices found during the current scan. startScan clears it on every restart, and it
     * is handed to the popup list. contains relies on ScanDeviceBean equality to keep repeated
     * advertisements out.
     */
    private List<ScanDeviceBean> searchDeviceList = new ArrayList<>();
    /**
     * Starts as "NFC". checkUuidExit sets it to "NFC" again just before opening an existing
     * device, so readers of getOpenType see that value after an NFC open.
     */
    private String openType = "NFC";

    /**
     * Posted by the private startScan 15 s after a scan starts, and removed as soon as a matching
     * device is kept. If it runs, step 1 shows the timeout text with status -1 and the SDK scan is
     * stopped.
     */
    private final Runnable scanTimeOutTask = new Runnable() {
        @Override
        public void run() {
            if(nfcPopConnecting != null){
                StepBean itemBean = nfcPopConnecting.getItem(1);
                if(itemBean != null){
                    itemBean.setDes(BaseApplication.getInstance().getString(R.string.mf_nfc_search_ble_timeout));
                    itemBean.setStatus(-1);
                    nfcPopConnecting.update(1,itemBean);
                }
            }
            if(bluetoothLeScanner != null){
                bluetoothLeScanner.stopScan(NfcSearchDeviceConnectManager.this);
            }
            stopScan();
        }
    };
    /**
     * Sent together with the device id to the bind endpoint; set by showBleConnecting and used by
     * every bind path in showPop and onDeviceSelected.
     */
    private String virtualId;
    /**
     * Kept so that unregisterReceiver removes exactly the instance that showPop registered; null
     * means no receiver is currently registered by this manager.
     */
    private BleReceiver mBleReceiver;


    /**
     * 向服务器上报设备与 virtualId 的绑定关系
     * @param uuid 设备id
     * @param orgListener 绑定结果回调
     */
    public void bindDevice(String uuid, String virtualId, OnBindLister orgListener) {
        // The endpoint depends on isFromCiotNfc, so that field must already hold the current
        // flow's value. The result arrives later on Retrofit's callback, never synchronously.
        DeviceBindVo deviceBindVo = new DeviceBindVo(uuid, virtualId);
        String url = Constant.mainApiUrl + (isFromCiotNfc ? "api/nfc/deviceBind/bind" : "api/mobile/deviceBind/bind");
        Call<BaseResponse> call = RetrofitUtil.getApiService().bindDevice(url, deviceBindVo);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Only the HTTP status decides the outcome; the body of a 2xx response is not read
                // before orgListener is told the bind succeeded.
                if (response.isSuccessful()) {
                    orgListener.onBindResult(true);
                } else {
                    orgListener.onBindResult(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network errors and response conversion failures are reported the same way as a
                // non-2xx status, as a failed bind.
                orgListener.onBindResult(false);
            }
        });

    }

    /**
     * Unregisters the Bluetooth receiver with the context that is passed in, which must be the one
     * used in showPop. It also removes the pending timeout so scanTimeOutTask cannot run after the
     * popup reference is cleared.
     */
    public void onDestroy(Activity context) {
        if(!enable)
            return;
        nfcPopConnecting = null;
        unregisterReceiver(context);
        this.onConfigListener = null;
        this.nfcAdapter = null;
        this.nfcPopConnecting = null;
        mHandler.removeCallbacks(scanTimeOutTask);
    }

    /**
     * Builds the PendingIntent that foreground dispatch delivers tag intents to, aimed at clazz.
     * On a device without NFC, nfcAdapter stays null and the two dispatch methods do nothing.
     */
    public void onStart(Class<?> clazz, Activity context) {
        if(!enable)
            return;
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter == null) {
            return;
        }
        pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, clazz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);

    }

    /**
     * Call from the activity's onResume after onStart. With null filters and tech lists, Android
     * routes every discovered tag to pendingIntent while this activity is in the foreground.
     */
    public void enableForegroundDispatch(Activity context) {
        if(!enable)
            return;

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(context, pendingIntent, null, null);
        }
    }

    /**
     * Pairs with enableForegroundDispatch; Android requires foreground dispatch to be disabled
     * before the activity finishes pausing.
     */
    public void onPause(Activity context) {
        if(!enable)
            return;
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(context);
        }
    }

    /**
     * Collects the current home's devices, its shared devices and the devices of shared and own
     * groups, then looks for uuid among them. On the first match it opens that device and returns
     * true, so the caller skips setup. A null uuid, no devices or any exception gives false.
     */
    @Override
    public boolean checkUuidExit(Context activityContext, String uuid) {
        if(uuid != null){
            try {
                List<DeviceBean> list = TuyaHomeSdk.getDataInstance().
                        getHomeDeviceList(TuyaApiManager.getInstance().getCurrentHomeId());
                HomeBean bean = TuyaHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getCurrentHomeId());
                if(bean != null) {
                    if(bean.getSharedDeviceList() != null){
                        list.addAll(bean.getSharedDeviceList());
                    }
                    if(bean.getSharedGroupList() != null){
                        for(GroupBean groupBean: bean.getSharedGroupList()){
                            list.addAll(groupBean.getDeviceBeans());
                        }
                    }
                    if(bean.getGroupList() != null){
                        for(GroupBean groupBean: bean.getGroupList()){
                            list.addAll(groupBean.getDeviceBeans());
                        }
                    }

                }

                if(list == null || list.size() == 0){
                    return false;
                }
                for(DeviceBean deviceBean:list){
                    if(TextUtils.equals(deviceBean.getUuid(), uuid)){
                        // Sets the open type before opening, so anything that reads getOpenType
                        // during the open sees "NFC".
                        setOpenType("NFC");
                        // The cast requires the caller to pass an Activity, even though the
                        // parameter type is Context.
                        DeviceUtils.openDevice((Activity) activityContext, DeviceUtils.toBaseDeviceBean(deviceBean));
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     *  读取nfc，返回uuid和pid
     * @param intent 扫描到NFC的intent
     * @param listener 获取成功的监听
     */
    public void readTag(Intent intent, OnReadListener listener) {
        String action = intent.getAction();
        LgUtil.logDebug("dataRes>>>>>>" + action + "...uri=" + intent.getDataString());
        // All three NFC dispatch actions are accepted, but only intents that carry NDEF messages
        // produce a result; for the others, rawMsgs is null and the method returns.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {

            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs = null;
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }

            if (msgs == null) {
                return;
            }
            try {
                for (NdefMessage msg : msgs) {
                    NdefRecord[] records = msg.getRecords();
                    for (NdefRecord record : records) {
                        // Each record's payload is turned into a String with the platform charset
                        // and parsed as a URI, and pid and id come from its query. For example, a
                        // query of pid=abc&id=123 calls onSuccess("abc", "123"). A record with an
                        // empty id is skipped, and pid may be null.
                        Uri parse = Uri.parse(new String(record.getPayload()));
                        LgUtil.logDebug("dataRes==" + parse);
                        String pid = parse.getQueryParameter("pid");
                        String uuid = parse.getQueryParameter("id");
                        if(!TextUtils.isEmpty(uuid)){
                            if(listener != null)
                                listener.onSuccess(pid, uuid);
                            // Ends the loop over the current message's records after the first
                            // record that has an id.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LgUtil.logDebug(e.getMessage());
            }
        }
    }

    /**
     *
     * @param uuid 设备id
     * @param pid  产品id
     * @param onConfigListener 配网成功的回调
     */
    @Override
    public void showBleConnecting(Activity activityContext, String uuid, String pid, String virtualId,
                                  boolean isFromCiotNfc, OnConfigListener onConfigListener) {
        // Ignored while the connecting popup is showing, so a second tag read neither stacks
        // popups nor overwrites the fields that a running flow depends on.
        if(!enable)
            return;
        if(nfcPopConnecting != null && nfcPopConnecting.isShow()){
            return;
        }
        // These fields are read later by the scan, bind and activation callbacks, so they are
        // stored before any asynchronous work starts.
        this.context = activityContext;
        this.onConfigListener = onConfigListener;
        this.uuid = uuid;
        this.pid = pid;
        this.virtualId = virtualId;
        this.isFromCiotNfc = isFromCiotNfc;
        // With no current home (-1), this call only queries the home list. If the list is empty, a
        // home is created and the popup is shown from createHome; otherwise nothing more happens
        // in this call.
        if(TuyaApiManager.getInstance().getCurrentHomeId() == -1){
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    if(homeBeans == null || homeBeans.size() == 0){
                        createHome(activityContext);
                    }
                }

                @Override
                public void onError(String errorCode, String error) {
                    ToastUtil.showMessageToast(activityContext, error);
                }
            });
            return;
        }
        List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(TuyaApiManager.getInstance().getCurrentHomeId());
        // When the cached device list is empty, the home detail is fetched and the existing-device
        // check runs in its callback. A home id of 0 stops here, and a failed fetch is silently
        // ignored.
        if(deviceBeans == null || deviceBeans.size() == 0){
            Long homeId = TuyaApiManager.getInstance().getCurrentHomeId();
            if(homeId == 0){
                return;
            }
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {

                    // A device that is already in the home is opened instead of being set up
                    // again; only otherwise does the popup flow start.
                    if(checkUuidExit(activityContext, uuid)){
                        return;
                    }
                    showPop(activityContext);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
        }else{
            // Same check as in the detail callback, run directly because the cached list already
            // has devices.
            if(checkUuidExit(activityContext, uuid)){
                return;
            }
            showPop(activityContext);
        }
    }

    /**
     * Looks up the home name by resource name at runtime and creates the home with coordinates
     * -1.0, -1.0 and no rooms. On success, the popup flow starts with the same context.
     */
    private void createHome(Context context) {
        int homeTitleId = context.getResources().getIdentifier("home_title", "string", context.getPackageName());
        TuyaHomeSdk.getHomeManagerInstance().createHome(context.getString(homeTitleId), -1.0, -1.0, null,
                new ArrayList<>(), new ITuyaHomeResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil.showMessageToast(context, errorMsg);
                    }

                    @Override
                    public void onSuccess(HomeBean bean) {
                        showPop(context);
                    }
                });
    }


    /**
     * Stores the flow fields and starts a 15 s single-type SDK scan that watches for uuid. Unlike
     * the private startScan, it posts no timeout task, clears no list and shows no popup.
     */
    public void startScan(Activity context, String uuid, String pid, boolean isFromCiotNfc) {
        this.context = context;
        this.uuid = uuid;
        this.pid = pid;
        this.isFromCiotNfc = isFromCiotNfc;
        // The start time feeds the minimum-wait calculation in onTargetDeviceScanned.
        final long scanStartTime = System.currentTimeMillis();
        final int scanTimeOut = 15 * 1000;
        final LeScanSetting scanSetting = new LeScanSetting.Builder().setTimeout(scanTimeOut)
                .addScanType(ScanType.SINGLE).build();
        TuyaHomeSdk.getBleOperator().startLeScan(scanSetting, scanDeviceBean -> {
            onTargetDeviceScanned(uuid, scanStartTime, context, scanDeviceBean);
        });
    }

    /**
     * Acts only on the advertisement whose uuid equals the target: scanning stops and the timeout
     * is removed. If that uuid is also a device in the current home, a reconfigure prompt is
     * scheduled. Other devices, or a target that is not in the home, change nothing else.
     */
    private void onTargetDeviceScanned(String uuid, long scanStartTime, Activity context, ScanDeviceBean scanDeviceBean) {
        LgUtil.logDebug(scanDeviceBean.getUuid());
        if(uuid.equals(scanDeviceBean.getUuid())){
            mHandler.removeCallbacks(scanTimeOutTask);
            stopScan();
            List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().
                    getHomeDeviceList(TuyaApiManager.getInstance().getCurrentHomeId());
            if(deviceBeans != null && deviceBeans.size() > 0){
                for(DeviceBean device:deviceBeans){
                    if(TextUtils.equals(device.getUuid(), uuid)){
                        // The delay keeps the prompt from appearing sooner than 15 s after the
                        // scan started. A match at 4000 ms waits 11000 ms, and a match at 16000 ms
                        // waits the minimum of 10 ms.
                        long scanDuration = System.currentTimeMillis() - scanStartTime;
                        long minDuration = (long)(15 * 1000);
                        long delay = 10;
                        if (scanDuration < minDuration) {
                            delay = minDuration - scanDuration;
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Closes any open device panel before the prompt is shown.
                                AppManager.getInstance().finishActivityOfClass(TYRCTSmartPanelActivity.class);
                                DialogUtil.showConfirmDialog(context, context.getResources().getString(R.string.ty_warm_tips),
                                        context.getResources().getString(R.string.mf_nfc_tip_need_reconfigured),
                                        new DialogOnListener() {
                                            @Override
                                            public void onConfirm() {
                                                // On confirm, the popup flow starts and
                                                // onConfigListener is replaced, so a successful
                                                // activation opens the newly configured device.
                                                showPop(context);
                                                onConfigListener = deviceBean -> {
                                                    DeviceUtils.openDevice(context, DeviceUtils.toBaseDeviceBean(deviceBean));
                                                };
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });

                            }
                        }, delay);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Tracks system Bluetooth on and off events while it is registered and updates popup steps 0
     * to 2 to match; it does nothing when the popup reference is null.
     */
    public class BleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // The default of -1 matches neither branch, so an intent without the state extra
                // is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Bluetooth turned on: step 0 gets status 1 and blank texts, step 1 is set back to
                // status 0, and the scan restarts with a fresh timeout.
                if (state == BluetoothAdapter.STATE_ON) {
                    LgUtil.logDebug("系统蓝牙已开启");
                    if(nfcPopConnecting != null){
                        StepBean itemBean = nfcPopConnecting.getItem(0);
                        if(itemBean != null){
                            itemBean.setBtnText("");
                            itemBean.setDes("");
                            itemBean.setStatus(1);
                            nfcPopConnecting.update(0,itemBean);
                        }
                        StepBean itemBean1 = nfcPopConnecting.getItem(1);
                        if(itemBean1 != null){
                            itemBean1.setBtnText("");
                            itemBean1.setDes("");
                            itemBean1.setStatus(0);
                            nfcPopConnecting.update(1,itemBean1);
                        }
                        startScan();
                    }
                }else if(state == BluetoothAdapter.STATE_OFF){
                    LgUtil.logDebug("系统蓝牙已关闭");
                    stopScan();
                    if(nfcPopConnecting != null){
                        StepBean itemBean = nfcPopConnecting.getItem(0);
                        if(itemBean != null){
                            itemBean.setBtnText(context.getString(R.string.mf_nfc_open_ble));
                            itemBean.setDes(context.getString(R.string.mf_nfc_ble_not_open));
                            itemBean.setStatus(-1);
                            nfcPopConnecting.update(0,itemBean);
                        }
                        StepBean itemBean1 = nfcPopConnecting.getItem(2);
                        if(itemBean1 != null){
                            itemBean1.setBtnText("");
                            itemBean1.setDes("");
                            itemBean1.setStatus(2);
                            nfcPopConnecting.update(2,itemBean1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Always creates a new receiver instance, which is why showPop unregisters first; otherwise an
     * earlier receiver would stay registered and also react.
     */
    private void registerReceiver(Context context) {
        mBleReceiver = new BleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(mBleReceiver, intentFilter);
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered with this
     * context; that exception is caught and printed here, so onDestroy cannot crash on it.
     */
    private void unregisterReceiver(Context context) {
        try {
            if (mBleReceiver != null) {
                context.unregisterReceiver(mBleReceiver);
                mBleReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPop(Context context) {
        //该产品的标签只做绑定关系，绑定后直接打开设备，不走配网逻辑
        boolean isPluginLabel = !TextUtils.isEmpty(pid) && "hmmdztxt8jfzgsas".equals(pid);
        // For the one fixed pid, no scan or activation runs: the home's devices of that product
        // are bound to virtualId and opened. With none, the user is offered to add a device; with
        // one, it is bound directly; with several, a chooser opens.
        if(isPluginLabel){
            List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().
                    getHomeDeviceList(TuyaApiManager.getInstance().getCurrentHomeId());
            List<DeviceBean> deviceBeanList = new ArrayList<>();
            for(DeviceBean device: deviceBeans){
                if(device.getProductId().equals(pid)){
                    deviceBeanList.add(device);
                }
            }

            if(deviceBeanList.size() <= 0){
                //没有这个产品，跳转添加
                DialogUtil.showConfirmDialogCustomButtons(context, "", context.getString(R.string.kd_nfc_no_device_for_pid),
                        context.getString(com.solvivik.tuya.R.string.cancel),
                        context.getString(com.solvivik.tuya.R.string.confirm),
                        new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        // The cast requires an Activity context, as for the other device-opening
                        // paths.
                        TuyaDeviceActivatorManager.INSTANCE.startDeviceActiveAction((Activity)context);
                    }

                    @Override
                    public void onCancel() {}
                });
            }else if(deviceBeanList.size() == 1){
                //直接绑定
                bindDevice(deviceBeanList.get(0).getUuid(), virtualId,
                        isSuccess -> {
                            // Handles the bind result like the chooser path does: success opens
                            // the panel, and failure offers a retry that reruns showPop.
                            onBindResultForList(context, deviceBeanList, isSuccess);
                        });
            }else{
                //弹窗选择绑定设备
                SelectDevicePop selectDevicePop = new SelectDevicePop(context, deviceBeanList);
                // Choosing a device binds it and opens its panel on success.
                selectDevicePop.setOnsSelectDeviceLister(deviceBean -> {
                    bindAndOpenDevice(context, deviceBean);
                });
                // Rounded corners of 15 dp and a maximum height of four fifths of the screen
                // height, for example 1600 px on a 2000 px screen.
                XPopup.Builder builder = new XPopup.Builder(context)
                        .borderRadius(DpUtils.dp2px(15))
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .maxHeight((int) (DpUtils.getScreenHeight() * 4.0f / 5.0f));
                // Attaches the builder's settings to the popup before show is called on it.
                builder.asCustom(selectDevicePop);
                selectDevicePop.show();
            }
            return;
        }


        // Unregister then register, so that repeated popups never leave more than one Bluetooth
        // receiver active.
        unregisterReceiver(context);
        registerReceiver(context);
        startScan();
        // Cancel stops any running activation and its countdown, and dismissal stops scanning. Both
        // clear nfcPopConnecting, which later callbacks check before they update steps.
        nfcPopConnecting = new NfcSearchDevicePopConnecting(context,
                context.getResources().getString(R.string.mf_nfc_pop_ble_connecting),
                context.getResources().getString(R.string.cancel), 1, () -> {
            stopActivatorAndReset();

        }, () -> {
            onPopDismissed();
        });
        // Picking a scanned device from the popup list starts binding or activation for that
        // device.
        nfcPopConnecting.setOnsSelectDeviceLister(deviceBean -> {
            onDeviceSelected(context, deviceBean);
        });
        // Step taps either open help or retry the search; see onConnectingItemClick.
        nfcPopConnecting.setOnItemClickListener((adapter, view, position) -> {
            onConnectingItemClick(adapter, view, position);
        });
        XPopup.Builder builder = new XPopup.Builder(context)
                .borderRadius(DpUtils.dp2px(15))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxHeight((int) (DpUtils.getScreenHeight() * 4.0f / 5.0f));
        builder.asCustom(nfcPopConnecting);
        nfcPopConnecting.show();
    }

    /**
     * Tapping step 1 opens the help screen for pid through ARouter, if pid is set. Tapping any
     * other step resets steps 2 and 3 to status 2 and restarts the scan, which serves as retry.
     */
    private void onConnectingItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 1) {
            if (!TextUtils.isEmpty(pid)) {
                ARouter.getInstance().build("/nfc/HelpActivity")
                        .withString("pid", pid)
                        .navigation();
            }
        } else {
            StepBean itemBean2 = nfcPopConnecting.getItem(2);
            if (itemBean2 != null) {
                itemBean2.setBtnText("");
                itemBean2.setDes("");
                itemBean2.setStatus(2);
                nfcPopConnecting.update(2, itemBean2);
            }
            StepBean itemBean3 = nfcPopConnecting.getItem(3);
            if (itemBean3 != null) {
                itemBean3.setBtnText("");
                itemBean3.setDes("");
                itemBean3.setStatus(2);
                nfcPopConnecting.update(3, itemBean3);
            }
            startScan();
        }
    }

    /**
     * Step 2 moves to status 0. With isFromCiotNfc the device is activated at once; otherwise the
     * binding is reported first and activation waits for a successful bind.
     */
    private void onDeviceSelected(Context context, ScanDeviceBean deviceBean) {
        StepBean itemBean = nfcPopConnecting.getItem(2);
        if (itemBean != null) {
            itemBean.setBtnText("");
            itemBean.setDes("");
            itemBean.setStatus(0);
            nfcPopConnecting.update(2, itemBean);
        }
        if(isFromCiotNfc){
            stopScan();
            config(deviceBean);
        }else{
            bindDevice(deviceBean.getUuid(), virtualId,
                    isSuccess -> {
                        onConfigBindResult(deviceBean, context, isSuccess);
                    });
        }

    }

    /**
     * Scanning stops only after a successful bind. On failure, step 1 shows the bind error with
     * status -1 and the scan keeps running until its own timeout.
     */
    private void onConfigBindResult(ScanDeviceBean deviceBean, Context context, boolean isSuccess) {
        if(isSuccess){
            stopScan();
            config(deviceBean);
        }else{
            StepBean itemBean1 = nfcPopConnecting != null ? nfcPopConnecting.getItem(1) : null;
            if(itemBean1 != null){
                itemBean1.setDes(context.getString(R.string.bind_error));
                itemBean1.setStatus(-1);
                nfcPopConnecting.update(1,itemBean1);
            }
        }
    }

    /**
     * Stops scanning and drops the popup reference so the scan, Bluetooth and activator callbacks
     * skip their step updates.
     */
    private void onPopDismissed() {
        stopScan();
        nfcPopConnecting = null;
    }

    /**
     * Clears the popup reference before the empty-uuid check, so later callbacks stop touching the
     * popup even when no activation can be stopped.
     */
    private void stopActivatorAndReset() {
        stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
        nfcPopConnecting = null;
        String activeUuid = TextUtils.isEmpty(activatingUuid) ? uuid : activatingUuid;
        if(TextUtils.isEmpty(activeUuid))
            return;

        TuyaHomeSdk.getActivator().newMultiModeActivator().stopActivator(activeUuid);
        TuyaHomeSdk.getActivator().newBleActivator().stopActivator();
    }

    @Override
    public Boolean isShowPop() {
        return nfcPopConnecting != null && nfcPopConnecting.isShow();
    }

    /**
     * Binds the chosen device and opens its panel on success; on failure it offers a retry through
     * showPop.
     */
    private void bindAndOpenDevice(Context context, DeviceBean deviceBean) {
        bindDevice(deviceBean.getUuid(), virtualId, isSuccess -> {
            onBindResultForDevice(context, deviceBean, isSuccess);
        });
    }

    /**
     * On success it opens the first device of the list, which in the single-device case is the
     * device that was bound. On failure, retry reruns showPop from the start, including the device
     * lookup.
     */
    private void onBindResultForList(Context context, List<DeviceBean> list, boolean isSuccess) {
        if(isSuccess){
            DeviceUtils.openPanel((Activity)context, list.get(0).getDevId());
        }else{
            DialogUtil.showConfirmDialogCustomButtons(context, "",
                    context.getString(R.string.bind_error),
                    context.getString(com.solvivik.tuya.R.string.cancel),
                    context.getString(com.solvivik.tuya.R.string.kd_common_retry),
            new DialogOnListener() {
                @Override
                public void onConfirm() {
                    showPop(context);
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

    /**
     * Same outcome handling as onBindResultForList, but it opens the chosen device rather than the
     * list's first device.
     */
    private void onBindResultForDevice(Context context, DeviceBean deviceBean, boolean isSuccess) {
        if(isSuccess){
            DeviceUtils.openPanel((Activity)context, deviceBean.getDevId());
        }else{
            DialogUtil.showConfirmDialogCustomButtons(context, "",
                    context.getString(R.string.bind_error),
                    context.getString(com.solvivik.tuya.R.string.cancel),
                    context.getString(com.solvivik.tuya.R.string.kd_common_retry),
                    new DialogOnListener() {
                        @Override
                        public void onConfirm() {
                            showPop(context);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    @Override
    public String getOpenType() {
        return openType;
    }

    @Override
    public void setOpenType(String openType) {
        // Lets callers record how a device was opened; checkUuidExit sets it to "NFC" on its own.
        this.openType = openType;
    }

    private void onBack(){
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        final String uuidResult = getUUIDWithTuya(result.getScanRecord().getBytes());
        if (!TextUtils.equals(uuid, uuidResult)) {
            return;
        }
        isBind(result);
    }

    /**
     * Takes the first manufacturer-specific (0xff) data block from the advertisement and reads bit
     * 7 of its third byte. For example, a third byte of 0x80 gives true and 0x40 gives false.
     */
    private boolean isBind(ScanResult result) {
        final byte[] uuidArray = parseScanRecord(0xff, result.getScanRecord().getBytes());
        if (uuidArray != null && uuidArray.length >= 2) {
            final byte[] data = new byte[2];
            ByteBuffer wrap = ByteBuffer.wrap(uuidArray);
            wrap.get(data);
            final byte d = wrap.get();
            // Shifting a negative byte sign-extends, and & 0x01 keeps only the bit that came from
            // position 7.
            int bind = (d >> 7) & 0x01;
            return bind == 1;
        }
        return false;
    }

    private byte[] parseScanRecord(int adType, byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(scanRecord);
        byte length = byteBuffer.get();
        for (int i = 0; i < byteBuffer.array().length; i++) {
            // Masking with 0xFF makes a length byte above 127 positive; for example, 0x81 becomes
            // 129 rather than -127.
            int dataLength = length & 0xFF;
            if (dataLength <= 0) {
                break;
            }
            final int type = byteBuffer.get() & 0xFF;
            dataLength--;
            byte[] data = new byte[dataLength];
            if (type == adType && byteBuffer.array().length >= dataLength) {
                byteBuffer.get(data);
                return data;
            }
            length = byteBuffer.get();
        }
        return null;
    }

    /**
     * Marks step 2 done and step 3 in progress, then picks the activation path from the scanned
     * device. Device types 404 and 304 use the multi-mode BLE activator with a cloud token, config
     * type "config_type_single" uses the plain BLE activator, and any other device first asks for
     * Wi-Fi credentials.
     */
    private void config(ScanDeviceBean mScanDeviceBean) {
        activatingUuid = mScanDeviceBean.getUuid();

        if(nfcPopConnecting != null){
            StepBean itemBean2 = nfcPopConnecting.getItem(2);
            if(itemBean2 != null){
                itemBean2.setBtnText("");
                itemBean2.setDes("");
                itemBean2.setStatus(1);
                nfcPopConnecting.update(2,itemBean2);
            }

            StepBean itemBean3 = nfcPopConnecting.getItem(3);
            if(itemBean3 != null){
                itemBean3.setBtnText("");
                itemBean3.setDes("");
                itemBean3.setStatus(0);
                nfcPopConnecting.update(3,itemBean3);
            }
        }

        if (mScanDeviceBean.getDeviceType() == 404
                || mScanDeviceBean.getDeviceType() == 304) {
            if(nfcPopConnecting != null){
                // The 20000 ms countdown runs alongside an activator timeout of 18000 ms, which is
                // 2 s shorter than the countdown shown to the user.
                countDown(nfcPopConnecting.getCountDownTextView(), 20000);
            }
            TuyaHomeSdk.getActivatorInstance().getActivatorToken(TuyaApiManager.getInstance().getCurrentHomeId(),
                    new ITuyaActivatorGetToken() {
                        @Override
                        public void onSuccess(String token) {
                            // The token ties the activated device to the current home; every value
                            // besides the token and home comes from the scanned advertisement.
                            final MultiModeActivatorBean bluetoothActivatorBean = new MultiModeActivatorBean();
                            bluetoothActivatorBean.deviceType = mScanDeviceBean.getDeviceType();
                            bluetoothActivatorBean.uuid = mScanDeviceBean.getUuid();
                            bluetoothActivatorBean.address = mScanDeviceBean.getAddress();
                            bluetoothActivatorBean.mac = mScanDeviceBean.getMac();
                            bluetoothActivatorBean.token = token;
                            bluetoothActivatorBean.homeId = TuyaApiManager.getInstance().getCurrentHomeId();
                            bluetoothActivatorBean.timeout = 18000L;
                            bluetoothActivatorBean.phase1Timeout = 1L;
                            TuyaHomeSdk.getActivator().newMultiModeActivator()
                                    .startBleActivator(bluetoothActivatorBean, new IMultiModeActivatorListener() {
                                        @Override
                                        public void onFailure(int type, String errorCode, Object errorMsg) {
                                            activatorFailure(type, errorCode, errorMsg);
                                        }

                                        @Override
                                        public void onSuccess(DeviceBean deviceBean) {
                                            activatorSuccess(deviceBean);
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            // If token fetching fails, the countdown stops and step 3 shows the
                            // server's message with a retry label and status -1.
                            stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
                            LgUtil.logDebug(msg);
                            if (nfcPopConnecting != null) {
                                StepBean itemBean = nfcPopConnecting.getItem(3);
                                itemBean.setBtnText(BaseApplication.getInstance().getString(R.string.retry));
                                itemBean.setStatus(-1);
                                itemBean.setDes(msg);
                                nfcPopConnecting.update(3,itemBean);
                            }
                        }
                    });
        } else if ("config_type_single".equals(mScanDeviceBean.getConfigType())) {
            if(nfcPopConnecting != null){
                countDown(nfcPopConnecting.getCountDownTextView(), 20000);
            }
            final BleActivatorBean bleActivatorBean = new BleActivatorBean();
            bleActivatorBean.homeId = TuyaApiManager.getInstance().getCurrentHomeId();
            bleActivatorBean.address = mScanDeviceBean.getAddress();
            bleActivatorBean.deviceType = mScanDeviceBean.getDeviceType();
            bleActivatorBean.uuid = mScanDeviceBean.getUuid();
            bleActivatorBean.productId = mScanDeviceBean.getProductId();
            bleActivatorBean.timeout = 18000L;
            TuyaHomeSdk.getActivator().newBleActivator().startActivator(bleActivatorBean, new IBleActivatorListener() {
                @Override
                public void onSuccess(DeviceBean deviceBean) {
                    activatorSuccess(deviceBean);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, Object handle) {
                    activatorFailure(errorCode, errorMsg, handle);
                }
            });
        } else {
            // Confirming passes the entered network name and password to startTokenActivator;
            // cancelling marks step 2 as cancelled.
            XPopup.Builder builder = new XPopup.Builder(context)
                    .borderRadius(DpUtils.dp2px(15))
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .maxHeight((int) (DpUtils.getScreenHeight() * 4.0f / 5.0f));
            WifiInputPop wifiInputPop = new WifiInputPop(context, (connectWifiName, connectWifiPwd) -> {
                startTokenActivator(mScanDeviceBean, connectWifiName, connectWifiPwd);
            }, () -> {
                cancelDistribution();
            });
            builder.asCustom(wifiInputPop);
            wifiInputPop.show();
        }
    }

    /**
     * The Wi-Fi path gets a 60000 ms countdown and an activator timeout of 60000 − 2000 = 58000
     * ms, so the activator reports a timeout 2 s before the display reaches zero.
     */
    private void startTokenActivator(ScanDeviceBean mScanDeviceBean, String connectWifiName, String connectWifiPwd) {

        if(nfcPopConnecting != null){
            countDown(nfcPopConnecting.getCountDownTextView(), 60000);
        }
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(TuyaApiManager.getInstance().getCurrentHomeId(),
                new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String token) {
                        final MultiModeActivatorBean bluetoothActivatorBean = new MultiModeActivatorBean();
                        bluetoothActivatorBean.deviceType = mScanDeviceBean.getDeviceType();
                        bluetoothActivatorBean.uuid = mScanDeviceBean.getUuid();
                        bluetoothActivatorBean.address = mScanDeviceBean.getAddress();
                        bluetoothActivatorBean.mac = mScanDeviceBean.getMac();
                        // The Wi-Fi credentials entered in the popup are sent to the device along
                        // with the token for the current home.
                        bluetoothActivatorBean.ssid = connectWifiName;
                        bluetoothActivatorBean.pwd = connectWifiPwd;
                        bluetoothActivatorBean.token = token;
                        bluetoothActivatorBean.homeId = TuyaApiManager.getInstance().getCurrentHomeId();
                        bluetoothActivatorBean.timeout = 60000 - 2000;
                        TuyaHomeSdk.getActivator().newMultiModeActivator()
                                .startActivator(bluetoothActivatorBean, new IMultiModeActivatorListener() {
                                    @Override
                                    public void onFailure(int type, String errorCode, Object errorMsg) {
                                        activatorFailure(type, errorCode, errorMsg);
                                    }

                                    @Override
                                    public void onSuccess(DeviceBean deviceBean) {
                                        activatorSuccess(deviceBean);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
                        LgUtil.logDebug(msg);
                        if (nfcPopConnecting != null) {
                            StepBean itemBean = nfcPopConnecting.getItem(3);
                            itemBean.setBtnText(BaseApplication.getInstance().getString(R.string.retry));
                            itemBean.setStatus(-1);
                            itemBean.setDes(msg);
                            nfcPopConnecting.update(3,itemBean);
                        }
                    }
                });
    }

    /**
     * Shows the cancel-distribution text on step 2 with status -1; this uses nfcPopConnecting
     * without a null check, so it relies on the popup still existing.
     */
    private void cancelDistribution() {
        StepBean itemBean3 = nfcPopConnecting.getItem(2);
        if(itemBean3 != null){
            itemBean3.setBtnText("");
            itemBean3.setStatus(-1);
            itemBean3.setDes(BaseApplication.getInstance().getString(R.string.cancel_distribution_network));
            nfcPopConnecting.update(2,itemBean3);
        }
    }

    /**
     * Shared failure path for all three activators. The numeric code becomes localized text
     * through getTextByCode and is shown on step 3 with a retry label and status -1, after the
     * countdown is stopped.
     */
    private void activatorFailure(int errorCode, String errorMsg, Object handle) {
        final String errorCodeS = String.valueOf(errorCode);
        stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
        String errorCodeText = getTextByCode(errorCodeS);
        LgUtil.logDebug("config " + errorCodeText);
        if(nfcPopConnecting != null){
            StepBean itemBean = nfcPopConnecting.getItem(3);
            itemBean.setBtnText(BaseApplication.getInstance().getString(R.string.retry));
            itemBean.setStatus(-1);
            itemBean.setDes(errorCodeText);
            nfcPopConnecting.update(3,itemBean);
        }
    }

    /**
     * Stops the countdown, marks step 3 done and closes the popup before notifying
     * onConfigListener. After a confirmed reconfigure prompt, that listener is the one that opens
     * the device.
     */
    private void activatorSuccess(DeviceBean deviceBean) {
        stopTimer(nfcPopConnecting != null ? nfcPopConnecting.getCountDownTextView() : null);
        L.d("BlueScanDevicePresenter", "jdoe BT connect success");
        if (nfcPopConnecting != null) {
            StepBean itemBean = nfcPopConnecting.getItem(3);
            if(itemBean != null){
                itemBean.setBtnText("");
                itemBean.setDes("");
                itemBean.setStatus(1);
                nfcPopConnecting.update(3, itemBean);
            }
            nfcPopConnecting.dismiss();
        }
        LgUtil.logDebug("onSuccess>>>" + deviceBean);
        if(onConfigListener != null){
            onConfigListener.onSuccess(deviceBean);
        }
    }

    /**
     * Maps the known activator codes to localized strings; any other code is returned unchanged,
     * for example "42" stays "42".
     */
    private String getTextByCode(String errorCodeS){
        switch (errorCodeS){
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
            case "time_out":
                return BaseApplication.getInstance().getString(R.string.mf_nfc_connect_fail_error_code_time_out);
        }
        return errorCodeS;
    }

    /**
     * Cancels any earlier timer, then ticks once a second, showing whole seconds left; for
     * example, 19850 ms remaining shows "19s". The view is made visible on the first tick and
     * hidden when the countdown finishes.
     */
    private void countDown(TextView tv, int millisInFuture) {
        stopTimer(tv);
        timer = new CountDownTimer(millisInFuture, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv != null) {
                    if (tv.getVisibility() == View.GONE) {
                        tv.setVisibility(View.VISIBLE);
                    }
                    tv.setText(millisUntilFinished / 1000+"s");
                }
            }

            @Override
            public void onFinish() {
                if (tv != null) {
                    tv.setText("0s");
                    tv.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * Cancelling an already finished CountDownTimer is harmless, so this is called on every
     * success and failure path; a null view only cancels the timer.
     */
    private void stopTimer(TextView tv) {
        if (timer != null) {
            timer.cancel();
        }
        if (tv != null) {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Restart sequence: stop any SDK scan, drop the pending timeout, clear earlier results, then
     * arm a 15 s timeout that matches the scan's own 15 s limit. Without removing the old task, an
     * earlier timeout could mark step 1 failed during the new scan.
     */
    private void startScan() {
        stopScan();
        mHandler.removeCallbacks(scanTimeOutTask);
        searchDeviceList.clear();
        int timeout = 15*1000;
        mHandler.postDelayed(scanTimeOutTask,timeout);
        final LeScanSetting scanSetting = new LeScanSetting.Builder().setTimeout(timeout)
                .addScanType(ScanType.SINGLE).build();
        TuyaHomeSdk.getBleOperator().startLeScan(scanSetting, scanDeviceBean -> {
            onSearchDeviceScanned(scanDeviceBean);
        });
    }

    private void stopScan() {
        TuyaHomeSdk.getBleOperator().stopLeScan();
    }

    /**
     * Keeps distinct devices whose product id equals pid. Once at least one is kept, each later
     * callback, including repeats, cancels the timeout and pushes the whole list to the popup
     * again.
     */
    private void onSearchDeviceScanned(ScanDeviceBean scanDeviceBean) {
        LgUtil.logDebug(scanDeviceBean.getUuid());
        if(!searchDeviceList.contains(scanDeviceBean)){
            if(pid != null && pid.equals(scanDeviceBean.getProductId())){
                searchDeviceList.add(scanDeviceBean);
            }
        }
        if(searchDeviceList.size() == 0){
            return;
        }
        mHandler.removeCallbacks(scanTimeOutTask);
        nfcPopConnecting.updateSearchDevices(searchDeviceList);
    }

    /**
     * Every Java platform is required to provide MD5, so NoSuchAlgorithmException is not expected
     * and is rethrown unchecked.
     */
    private static byte[] md5Digest(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true only for a non-empty array in which every byte is printable ASCII from 32 to
     * 126; the bytes of "AB" pass, and a 0x0A byte fails.
     */
    private static boolean three(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        for (byte aByte : bytes) {
            int ls = aByte & 0xff;
            if (ls < 32 || ls > 126) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any exception while decoding, including a missing manufacturer block that leaves uuidArray
     * null, yields an empty string instead of reaching the scan callback.
     */
    private static String getUUIDWithTuya(byte[] scanRecord) {
        try {
            final byte[] uuidArray = parserBeanTuyaJiami(0xff, scanRecord);
            return decryptUuid(uuidArray, scanRecord);
        } catch (Exception e) {
            // do nothing
        }
        return "";
    }

    /**
     * Walks the advertisement as length, type, data blocks, skipping each block that does not
     * match, and returns the data of the first block of requiredType. For example, 02 01 06 05 ff
     * a b c d skips type 01 with one data byte, then reads length 5 and type ff and returns a b c
     * d. A zero length ends the walk, and truncated input returns null.
     */
    private static byte[] parserBeanTuyaJiami(int requiredType, byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        byte[] data;
        ByteBuffer byteBuffer = ByteBuffer.wrap(scanRecord);
        try {
            int length = byteBuffer.get() & 0xFF;
            while (length > 0) {
                final int type = byteBuffer.get() & 0xFF;
                data = new byte[length - 1];
                if (type == requiredType) {
                    byteBuffer.get(data);
                    return data;
                }
                byteBuffer.get(data);
                length = byteBuffer.get() & 0xFF;
            }
            return null;
        } catch (BufferUnderflowException e) {
            return null;
        }
    }

    /**
     * Same block walk as parserBeanTuyaJiami: the returned data excludes the length and type
     * bytes, and a truncated record returns null.
     */
    private static byte[] findTlvValue(int tag, byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        byte[] data;
        ByteBuffer byteBuffer = ByteBuffer.wrap(scanRecord);
        try {
            int length = byteBuffer.get() & 0xFF;
            for (int i = 0; length > 0; i++) {
                final int type = byteBuffer.get() & 0xFF;
                data = new byte[length - 1];
                if (type == tag) {
                    byteBuffer.get(data);
                    return data;
                }
                byteBuffer.get(data);
                length = byteBuffer.get() & 0xFF;
            }
            return null;
        } catch (BufferUnderflowException e) {
            return null;
        }
    }

    // uuidArray 为厂商自定义数据，scanRecord 为完整广播包（从中取 0x16 服务数据）
    private static String decryptUuid(byte[] uuidArray, byte[] scanRecord) {
        final byte[] tuyaNet = new byte[2];
        final byte[] dyn = new byte[2];
        String result = null;
        byte[] data = null;
        // Read order in uuidArray: two bytes, a flag byte, a type byte. Only type 3 continues,
        // followed by a length byte, two dyn bytes, one more byte and 16 encrypted bytes; a short
        // array throws, and getUUIDWithTuya turns that into an empty result.
        ByteBuffer buffer = ByteBuffer.wrap(uuidArray);
        buffer.get(tuyaNet);
        final byte d = buffer.get();
        int dynamicVersion = (d >> 7) & 0x01;
        int bind = (d >> 1) & 0x01;
        final int dymicType = buffer.get() & 0xFF;
        if (dymicType == 3) {
            final int dynLength = buffer.get() & 0xff;
            buffer.get(dyn);
            data = new byte[16];

            int featureId = buffer.get();
            // Only dynLength 0 or 3 is decoded; any other value leaves result null.
            if (dynLength == 0 || dynLength == 3) {
                buffer.get(data);
                int flan = dyn[1] & 0xFF;
                int isNameReq = flan & 0x1;
                int isReset = flan & 0x4;
                int APSufUpdateFlag = flan & 0x8;
                int isSubDev = flan & 0x40;
                int secVer = flan & 0x20;
                int vid = flan & 0x10;
                int gwInfoV = flan & 0x2;

                // If any of secVer, vid or gwInfoV is set, the result is null, and at least one of
                // isNameReq, isReset, APSufUpdateFlag or isSubDev must be set. For example, flags
                // 0x04 pass, while 0x00 and 0x24 return null.
                if (secVer > 0 || vid > 0 || gwInfoV > 0) {
                    return null;
                }

                if (!(isNameReq == 1 || isReset > 0 || APSufUpdateFlag > 0 || isSubDev > 0)) {
                    return null;
                }
                // Key material comes from the 0x16 block of the full record. The payload excludes
                // the type byte, so payload.length + 1 equals the block's length byte: 12 gives an
                // 8-byte key and 20 a 16-byte key, after two leading bytes and a type byte.
                byte[] payload = findTlvValue(0x16, scanRecord);
                if (payload == null) {
                    return null;
                }
                byte[] pesudokey = null;
                if (payload.length + 1 == 12) {
                    pesudokey = new byte[8];
                } else if (payload.length + 1 == 20) {
                    pesudokey = new byte[16];
                } else {
                    return null;
                }
                ByteBuffer wrap = ByteBuffer.wrap(payload);
                byte[] droid = new byte[2];
                wrap.get(droid);
                int type = wrap.get() & 0xFF;
                wrap.get(pesudokey);
                // For type 0 or 1, the key bytes are hashed with MD5 into a 16-byte AES key that
                // second uses to decrypt the 16 data bytes, and the plaintext is read as UTF-8.
                // Other types leave result null.
                if (type == 0 || type == 1) {
                    byte[] key1 = first(pesudokey);
                    byte[] uuidVal = second(key1, key1, data);
                    result = bytesToUtf8(uuidVal);
                }
            }
        }
        return result;
    }

    /**
     * Returns the 16-byte MD5 digest of data, or null if hashing throws.
     */
    private static byte[] first(byte[] data) {
        try {
            return md5Digest(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES/CBC without padding needs input whose length is a multiple of 16; decryptUuid always
     * passes exactly 16 bytes. Any failure returns null, which bytesToUtf8 passes on as a null id.
     */
    private static byte[] second(byte[] key, byte[] iv, byte[] data) {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, spec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null input gives null rather than an empty string, so a failed decryption never matches a
     * stored uuid.
     */
    private static String bytesToUtf8(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

}
