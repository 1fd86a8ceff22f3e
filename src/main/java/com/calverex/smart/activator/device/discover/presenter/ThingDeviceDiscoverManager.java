/*
 * Runs one process-wide discovery session that scans for nearby devices over Bluetooth and Matter,
 * collects the results and reports them to one observer and one response callback. A home scan
 * goes through startScan, which first asks prepareHomeScan whether to start now. prepareHomeScan
 * ties the scan to the foreground activity's lifecycle, stopping it on ON_STOP and restarting it
 * on ON_RESUME, or defers the start until the process resumes. The shared callback drops duplicate
 * devices by unique id, sends the first unseen third-party Matter device to foundThirdMatter, and
 * posts list updates to the main thread. operateNotAdd records which kinds of device were already
 * shown so later scans and popResponseView skip them.
 */
package com.calverex.smart.activator.device.discover.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity;
import com.calverex.smart.activator.device.discover.inter.IResponse;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.constant.ConstKt;
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState;
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper;
import com.calverex.smart.activator.ui.kit.utils.BluetoothUtils;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.utils.ActivityStackUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThingDeviceDiscoverManager {
    /**
     * Timeout in milliseconds, 120000 = two minutes, passed to every scan started here.
     */
    private static final long SCAN_TIMEOUT = 120000L;
    private static final String TAG = "ThingDeviceDiscoverManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ThingDeviceDiscoverManager mInstance;
    /**
     * Key of the running scan, or null when none is running. deviceFound drops results while it is
     * null, so once stopScan nulls it, late callbacks from the stopped scan are ignored.
     */
    private ThingActivatorScanKey mScanKey;
    /**
     * Only read by stopLightningScan, which stops the scan it names when it is non-null.
     */
    private ThingActivatorScanKey mLightningScanKey;
    /**
     * Set by operateNotAdd once a Bluetooth-capable device was listed. Nothing in this class
     * resets it; while it is true, startScan leaves Bluetooth out of home scans.
     */
    private boolean hasPopBle = false;
    /**
     * Set by operateNotAdd once any device with Matter info was listed; deviceFound then drops
     * Thing Matter devices.
     */
    private boolean hasPopThingMatter = false;
    /**
     * Unique ids of third-party Matter devices already surfaced; deviceFound and
     * hasThirdMatterDevice skip them.
     */
    private final List<String> hasPopThirdMatterList = new ArrayList<>();
    /**
     * True for startScan and false for startFilterQRTypeScan. It decides whether the ON_STOP
     * handler stops the scan and whether deviceFound requires a resumed foreground activity.
     */
    private boolean isHomeScan;
    /**
     * Single observer. clearCache nulls it, so every new scan drops the observer until
     * registerDataChangedListener is called again.
     */
    private ScanDeviceObserver mChangedListener;

    /**
     * Called after each device that deviceFound handles; scanFinish nulls it.
     */
    private IResponse response;

    /**
     * Attached to homeScanOwner; it stops the scan on ON_STOP and restarts it on ON_RESUME.
     */
    private LifecycleEventObserver homeScanObserver;
    /**
     * One-shot observer on the process lifecycle that starts a deferred home scan. stopScan
     * removes it.
     */
    private LifecycleEventObserver pendingHomeScanObserver;
    /**
     * Copy of the scan types of the last home-scan request, reused by lifecycle restarts.
     */
    private List<ScanType> homeScanTypes;
    private LifecycleOwner homeScanOwner;
    /**
     * Set when a home scan must start on the owner's next ON_RESUME.
     */
    private boolean restartHomeScan;

    /**
     * Every listener update and deferred start is posted here, so stopHandler can cancel all of
     * them at once.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * True only when Bluetooth is enabled and PermissionUtil reports BLE support.
     */
    private boolean isSupportStartBleScan() {
        boolean isSupportBle = BluetoothUtils.isBluetoothEnabled() && PermissionUtil.isBleSupported(ThingSdk.getApplication());
        ThingActivatorLogKt.logi("isSupportBle = " + isSupportBle,TAG);
        return isSupportBle ;
    }

    /**
     * Returns false for null or for an empty scan-type list before it checks the modes. It returns
     * true if any listed mode is among the Bluetooth, mesh, Zigbee-sub, beacon or multi-mode
     * activation types.
     */
    private Boolean isBleTypeDevice(ThingActivatorScanDeviceBean d) {
        if (d == null || d.getScanDeviceTypeList().isEmpty()) {
            return false;
        }
        List<ThingDeviceActiveModeEnum> supprotActivatorTypeList = d.getSupprotActivatorTypeList();
        if (supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.SINGLE_BLE)
                || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIFI)
                || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MESH_GW)
                || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MESH_SUB)
                || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
                || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.SIGMESH_SUB)
                || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_CAT1)
                || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MULT_BLE)
                || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MULT_MODE)
                || supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BEACON)) {
            return true;
        }
        return false;
    }

    private ThingDeviceDiscoverManager() {
    }

    /**
     * listUpdate runs on the main thread when posted by notifyListUpdate. foundThirdMatter is
     * called directly from deviceFound or registerDataChangedListener, without posting.
     */
    public interface ScanDeviceObserver {
        void listUpdate();

        void foundThirdMatter(ThingActivatorScanDeviceBean d);
    }


    /**
     * Set when a third-party Matter device stops the scan, and nulled by clearCache. operateNotAdd
     * records its id before clearing.
     */
    private ThingActivatorScanDeviceBean currentThirdMatterDevice;

    private void notifyScanListener() {
        if (mChangedListener != null) {
            mChangedListener.listUpdate();
        }
    }

    private void notifyListUpdate() {
        // Posting moves the listener call onto the main looper and lets stopHandler cancel queued
        // updates.
        mMainHandler.post(this::notifyScanListener);
    }

    public static ThingDeviceDiscoverManager getInstance() {
        if (mInstance == null) {
            synchronized (ThingDeviceDiscoverManager.class) {
                if (mInstance == null) {
                    mInstance = new ThingDeviceDiscoverManager();
                }
            }
        }
        return mInstance;
    }

    public void startScan(IResponse response) {
        // Home scan with the default Bluetooth type list.
        startScan(response, ConstKt.getBlueScanDefaultTypeList());
    }

    /**
     * QR-only scan that bypasses prepareHomeScan. With isHomeScan false, deviceFound accepts its
     * results whatever activity is in front. The old scan, cache and listener are cleared before
     * the hardware checks, so a skipped start still leaves the session empty.
     */
    public void startFilterQRTypeScan(IResponse response) {
        isHomeScan = false;
        stopScan();
        clearCache();
        this.response = response;

        // [BleLocationDecoupling] Scan only when Bluetooth is supported and enabled
        // and location is available for the BT_QRCODE link mode.
        boolean btSupported = BluetoothUtils.isSupportBluetooth();
        boolean btEnabled = BluetoothUtils.isBluetoothEnabled();
        boolean locationAvailable = AutoScanActivatorHelper.obtainLocationStateForLinkMode(
                ThingSdk.getApplication(), ConfigModeEnum.BT_QRCODE.getType())
                instanceof HardwareModuleState.Available;
        ThingActivatorLogKt.logi(
                "[BleLocationDecoupling] startFilterQRTypeScan, btSupported=" + btSupported
                        + ", btEnabled=" + btEnabled + ", locationAvailable=" + locationAvailable,
                TAG);
        if (!btSupported || !btEnabled || !locationAvailable) {
            ThingActivatorLogKt.loge(
                    "[BleLocationDecoupling] startFilterQRTypeScan skipped (missing bt / location)", TAG);
            return;
        }

        List<ScanType> list = new ArrayList<>();
        list.add(ScanType.SINGLE_QR);
        // Storing the key lets stopScan end this scan and keeps deviceFound accepting results.
        mScanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager()
                .startBlueToothDeviceSearch(SCAN_TIMEOUT, list, thingActivatorScanCallback);
    }

    /**
     * prepareHomeScan returns false when the scan must not start now; it may have arranged a later
     * call to this method.
     */
    public synchronized void startScan(IResponse response, List<ScanType> homeScanTypes) {
        if (!prepareHomeScan(response, homeScanTypes)) {
            return;
        }

        // The old scan is stopped before the cache is cleared, so nothing it reports is kept.
        stopScan();
        clearCache();
        isHomeScan = true;
        this.response = response;
        ThingActivatorLogKt.logi(
                "startScan: hasPopBle = " + hasPopBle + " ,hasPopThingMatter = " + hasPopThingMatter
                        + " ,hasPopThirdMatterList = " + hasPopThirdMatterList, TAG);
        ThingActivatorScanBuilder builder = new ThingActivatorScanBuilder();
        List<ThingActivatorScanType> scanTypeList = new ArrayList<>();
        // Bluetooth joins only until a BLE device has been shown. A null or empty homeScanTypes
        // falls back to the default type list.
        if (!hasPopBle && BluetoothUtils.isSupportBluetooth() && isSupportStartBleScan()) {
            scanTypeList.add(ThingActivatorScanType.BLUETOOTH);
            if (homeScanTypes != null && !homeScanTypes.isEmpty()) {
                builder.setBlueScanDeviceTypeList(homeScanTypes);
            } else {
                builder.setBlueScanDeviceTypeList(ConstKt.getBlueScanDefaultTypeList());
            }
        }
        // Matter needs the home-page flag, BLE support and available Wi-Fi. It is not gated by
        // hasPopThingMatter; deviceFound filters Thing Matter devices instead.
        if (ActivatorStateFromConstant.INSTANCE.isSupportScanMatterInHomePage()
                && isSupportStartBleScan()
                && AutoScanActivatorHelper.obtainWifiState(ThingSdk.getApplication()) instanceof HardwareModuleState.Available) {
            scanTypeList.add(ThingActivatorScanType.MATTER);
        }
        // When neither type qualifies, no scan starts; the old scan is already stopped and
        // mScanKey stays null.
        if (!scanTypeList.isEmpty()) {
            builder.setScanTypeList(scanTypeList);
        } else {
            ThingActivatorLogKt.logw("scanTypeList is empty, return", TAG);
            return;
        }
        builder.setMillisTimeOut(SCAN_TIMEOUT);
        //关闭默认向android上层传递蓝牙广播包的属性的参数
        Map<String, Object> map = new HashMap<>();
        map.put("beacon_broadcast_enabled", false);
        builder.setExtensions(map);
        ThingActivatorLogKt.logi("startScan ,builder = " + builder, TAG);
        // The returned key marks the scan as running for deviceFound and stopScan.
        mScanKey = ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().startScan(builder, thingActivatorScanCallback);
    }

    /**
     * Returns true only when the foreground activity is a LifecycleOwner that is resumed and is
     * not ThingDeviceDiscoverActivity. Every other case returns false, some of them after
     * scheduling a later start.
     */
    private boolean prepareHomeScan(IResponse response, List<ScanType> homeScanTypes) {
        Activity foreActivity = ActivityStackUtil.getForeActivity();
        if (foreActivity instanceof ThingDeviceDiscoverActivity) {
            return false;
        }
        if (foreActivity instanceof LifecycleOwner) {
            // Copied so later changes to the caller's list do not alter the types used on restart.
            this.homeScanTypes = homeScanTypes == null ? null : new ArrayList<>(homeScanTypes);
            LifecycleOwner lifecycleOwner = (LifecycleOwner) foreActivity;
            // The observer is replaced only when the foreground owner changes. It keeps the
            // response captured when it was built, and restarts use the latest homeScanTypes.
            if (homeScanOwner != lifecycleOwner) {
                if (homeScanOwner != null) {
                    homeScanOwner.getLifecycle().removeObserver(homeScanObserver);
                }
                homeScanOwner = lifecycleOwner;
                restartHomeScan = false;
                homeScanObserver = (source, event) -> {
                    // On stop, the scan and posted callbacks are cancelled, but results are kept
                    // while an observer is registered so its screen can still read them.
                    if (event == Lifecycle.Event.ON_STOP) {
                        restartHomeScan = true;
                        if (isHomeScan) {
                            stopScan();
                            stopHandler();
                            if (mChangedListener == null) {
                                clearCache();
                            }
                        }
                    } else if (event == Lifecycle.Event.ON_RESUME && restartHomeScan) {
                        // The flag is cleared first so that repeated ON_RESUME events restart only
                        // once per stop.
                        restartHomeScan = false;
                        startScan(response, this.homeScanTypes);
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        // Detaching here lets the next startScan from another activity register a
                        // fresh observer.
                        source.getLifecycle().removeObserver(homeScanObserver);
                        homeScanOwner = null;
                        homeScanObserver = null;
                    }
                };
                lifecycleOwner.getLifecycle().addObserver(homeScanObserver);
            }
            // Example: called from onCreate, the state is CREATED, so the start is deferred to the
            // owner's ON_RESUME.
            if (!homeScanOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                restartHomeScan = true;
                return false;
            }
            return true;
        }
        // Reached when the foreground activity is not a LifecycleOwner or there is none.
        Lifecycle processLifecycleOwner = ProcessLifecycleOwner.get().getLifecycle();
        if (!processLifecycleOwner.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // Any earlier pending observer is removed so only one deferred start waits at a time.
            if (pendingHomeScanObserver != null) {
                processLifecycleOwner.removeObserver(pendingHomeScanObserver);
            }
            // Start the scan once the app comes back to the foreground
            pendingHomeScanObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    source.getLifecycle().removeObserver(pendingHomeScanObserver);
                    pendingHomeScanObserver = null;
                    // The observer removes itself and posts the start, so stopHandler or stopScan
                    // before that point cancels it.
                    mMainHandler.post(() -> startScan(response, homeScanTypes));
                }
            };
            processLifecycleOwner.addObserver(pendingHomeScanObserver);
            return false;
        }
        // In this case no scan starts and nothing is scheduled.
        return false;
    }

    /**
     * One callback object shared by home and QR scans, so both feed the same list and flags.
     */
    private final ThingActivatorScanCallback thingActivatorScanCallback = new ThingActivatorScanCallback() {
        @Override
        public void scanFailure(ThingActivatorScanFailureBean thingActivatorScanFailureBean) {
        }

        @Override
        public void deviceFound(ThingActivatorScanDeviceBean d) {
            Activity activity = ActivityStackUtil.getForeActivity();
            // Home-scan results count only while the foreground activity is a resumed
            // LifecycleOwner; QR-scan results always pass.
            if (!isHomeScan || (activity instanceof LifecycleOwner && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))) {
                ThingActivatorLogKt.logi(
                        "deviceFound --- device = " + d + " --- ,mChangedListener = " + mChangedListener, TAG);
                if (Boolean.TRUE.equals(d.isThingMatter()) && hasPopThingMatter) {
                    ThingActivatorLogKt.logi("isThingMatter !!! && hasPopThingMatter" + ", device = " + d.getName()
                            , TAG);
                    return;
                }
                // A null key means the scan was stopped, so results still arriving are discarded.
                if (mScanKey == null) {
                    ThingActivatorLogKt.logi("is already stop scan !!", TAG);
                    return;
                }
                // Devices with no Matter info or with Thing Matter info go into the list; the rest
                // are third-party Matter devices.
                if (d.getMatterInfoExtra() == null || d.getMatterInfoExtra().isThingMatter()) {
                    ThingActivatorLogKt.logi("discoverDeviceIdList =  " + discoverDeviceIdList, TAG);
                    // Locks the instance, like the synchronized list methods. The id set drops
                    // duplicates, but the update is posted for every device that reaches this
                    // branch.
                    synchronized (ThingDeviceDiscoverManager.this) {
                        if (!discoverDeviceIdList.contains(d.getUniqueId())) {
                            ThingActivatorLogKt.logi("add new device list =  " + discoverDeviceIdList, TAG);
                            discoverDeviceList.add(d);
                            discoverDeviceIdList.add(d.getUniqueId());
                        }
                    }
                    notifyListUpdate();
                } else {
                    ThingActivatorLogKt.logi("is third matter device ", TAG);
                    // A third-party device is surfaced only if its id is unseen and the list is
                    // empty. Example: with one BLE device listed, it is ignored. The first one
                    // that qualifies stops the scan, so at most one is held.
                    if (hasPopThirdMatterList.contains(d.getUniqueId()) || !discoverDeviceList.isEmpty()) {
                        ThingActivatorLogKt.logi("is already show ,device name = " + d.getName(), TAG);
                        return;
                    } else {
                        currentThirdMatterDevice = d;
                        stopScan();
                        if (mChangedListener != null) {
                            mChangedListener.foundThirdMatter(currentThirdMatterDevice);
                        }
                    }
                }
                // Reached by both branches, duplicates included, but skipped by every early
                // return.
                if (response != null) {
                    response.onResponse();
                }
            }
        }

        @Override
        public void deviceUpdate(ThingActivatorScanDeviceBean d) {
            ThingActivatorLogKt.logi("deviceUpdate --- device = " + d, TAG);
            // Only entries already in the list are replaced; unknown ids are ignored, so updates
            // never add devices.
            if (updateDeviceInfo(d)) {
                notifyListUpdate();
            }
        }

        @Override
        public void deviceRepeat(ThingActivatorScanDeviceBean d) {
        }

        @Override
        public void scanFinish() {
            ThingActivatorLogKt.logi(" ---- scanFinsh ----", TAG);
            // Only the response is dropped; the collected devices stay available.
            response = null;
        }
    };

    /**
     * Replaces the first entry whose unique id matches. TextUtils.equals treats two null ids as
     * equal.
     */
    private synchronized boolean updateDeviceInfo(ThingActivatorScanDeviceBean data) {
        for (int i = 0; i < discoverDeviceList.size(); i++) {
            if (TextUtils.equals(discoverDeviceList.get(i).getUniqueId(), data.getUniqueId())) {
                discoverDeviceList.set(i, data);
                return true;
            }
        }
        return false;
    }

    public void stopScan() {
        // Also cancels a deferred process-level start, so a pending start cannot fire after an
        // explicit stop.
        if (pendingHomeScanObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(pendingHomeScanObserver);
            pendingHomeScanObserver = null;
        }
        ThingActivatorLogKt.logi("---------- stopScan ---------", TAG);
        if (mScanKey != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(mScanKey);
        }
        mScanKey = null;
    }

    /**
     * The observer is cleared too, so callers must register it again after every new scan.
     */
    public synchronized void clearCache() {
        ThingActivatorLogKt.logi("clearCache ---- ,discoverDeviceIdList = " + discoverDeviceIdList, TAG);
        mChangedListener = null;
        currentThirdMatterDevice = null;
        clearDiscoverDeviceIdList();
        discoverDeviceList.clear();
    }

    /**
     * Clears only the duplicate-check set; the device list stays as it is.
     */
    public void clearDiscoverDeviceIdList() {
        ThingActivatorLogKt.logi("clearDiscoverDeviceIdList ---- ,discoverDeviceIdList = " + discoverDeviceIdList, TAG);
        discoverDeviceIdList.clear();
    }

    private List<ThingActivatorScanDeviceBean> discoverDeviceList = new ArrayList<>();
    // discoverDeviceIdList：scanResultのUniqueIdで重複判定
    private Set<String> discoverDeviceIdList = new HashSet<>();

    /**
     * Returns a copy, so callers can iterate while scan callbacks change the list.
     */
    public synchronized List<ThingActivatorScanDeviceBean> getCurrentData() {
        ThingActivatorLogKt.logi("discoverDeviceList = " + discoverDeviceList, TAG);
        return new ArrayList<>(discoverDeviceList);
    }

    public ThingActivatorScanDeviceBean getCurrentThirdMatterDevice() {
        return currentThirdMatterDevice;
    }


    /**
     * True as soon as any listed device passes isBleTypeDevice.
     */
    public synchronized Boolean hasBleDeviceInDiscoverList() {
        if (discoverDeviceList != null && !discoverDeviceList.isEmpty()) {
            for (ThingActivatorScanDeviceBean device : discoverDeviceList) {
                Boolean res = isBleTypeDevice(device);
                if (res) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Marks Bluetooth and Matter as shown based on the listed devices, stops only that part of a
     * running scan, records the third-party device, then cancels posted work and clears the cache.
     * Example: one BLE device plus one device with Matter info sets both flags, and later home
     * scans omit Bluetooth.
     */
    public synchronized void operateNotAdd() {
        for (ThingActivatorScanDeviceBean single : discoverDeviceList) {
            if (!hasPopBle) {
                if (isBleTypeDevice(single)) {
                    hasPopBle = true;
                    ThingActivatorLogKt.logi("stop part bluetooth scan", TAG);
                    if (mScanKey != null) {
                        ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopPartScan(mScanKey, ThingActivatorScanType.BLUETOOTH);
                    }
                }
            }
            // Any Matter info, Thing or third-party, sets the flag.
            if (!hasPopThingMatter && single.getMatterInfoExtra() != null) {
                hasPopThingMatter = true;
                ThingActivatorLogKt.logi("stop part matter scan", TAG);
                if (mScanKey != null) {
                    ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopPartScan(mScanKey, ThingActivatorScanType.MATTER);
                }
            }
        }
        // 记录已弹出过的第三方matter设备
        if (currentThirdMatterDevice != null) {
            // The contains check keeps each id in the list once.
            if (!hasPopThirdMatterList.contains(currentThirdMatterDevice.getUniqueId())) {
                hasPopThirdMatterList.add(currentThirdMatterDevice.getUniqueId());
            }
            ThingActivatorLogKt.logi("third MatterList = " + hasPopThirdMatterList, TAG);
        }
        stopHandler();
        clearCache();
    }

    /**
     * True only for a held third-party device whose id was not yet recorded by operateNotAdd.
     */
    private boolean hasThirdMatterDevice() {
        return currentThirdMatterDevice != null && !hasPopThirdMatterList.contains(currentThirdMatterDevice.getUniqueId());
    }

    /**
     * Acts only for a live, resumed LifecycleOwner activity, and only when something was found.
     */
    public void popResponseView(Activity activity) {
        if (activity instanceof LifecycleOwner && !activity.isFinishing() && !activity.isDestroyed()
                && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            ThingActivatorLogKt.logi("popResponseView : discoverDeviceIdList = " + discoverDeviceIdList + " , currentThirdMatterDevice = " + currentThirdMatterDevice, TAG);
            if (discoverDeviceIdList.isEmpty() && currentThirdMatterDevice == null) {
                return;
            }
            ThingActivatorLogKt.logi("popResponseView: hasPopBle = " + hasPopBle + " ,hasPopThingMatter = " + hasPopThingMatter + " ,hasThirdMatterDevice = " + hasThirdMatterDevice(), TAG);
            // Opens unless both flags are set and no new third-party device is held. Example:
            // hasPopBle true and hasPopThingMatter false still opens the screen.
            if (!hasPopBle || !hasPopThingMatter || hasThirdMatterDevice()) {
                ThingDeviceDiscoverActivity.startDiscoverAction(activity);
                ThingActivatorEventPointsUploadKit.getInstance().discoverPopWindowExpose();
            }
        }
    }

    /**
     * Replays the current state at once: a non-empty list wins over a held third-party device.
     */
    public void registerDataChangedListener(ScanDeviceObserver changedListener) {
        this.mChangedListener = changedListener;
        if (!discoverDeviceList.isEmpty()) {
            this.mChangedListener.listUpdate();
        } else if (currentThirdMatterDevice != null) {
            this.mChangedListener.foundThirdMatter(currentThirdMatterDevice);
        }
    }

    /**
     * Clears only when the same instance is passed, so a stale observer cannot remove a newer one.
     */
    public void unregisterDataChangedListener(ScanDeviceObserver changedListener) {
        if (mChangedListener == changedListener) {
            mChangedListener = null;
            stopHandler();
        }
    }

    public void stopHandler() {
        // A null token removes every pending callback and message on the handler.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The key is left as it is, so calling this again stops the same scan again.
     */
    public void stopLightningScan() {
        L.d(TAG, "stopLightningScan: ");
        if (mLightningScanKey != null) {
            ThingActivatorCoreKit.INSTANCE.getScanDeviceManager().stopScan(mLightningScanKey);
        }
    }
}
