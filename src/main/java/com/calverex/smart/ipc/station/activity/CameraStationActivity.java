/*
 * Lists the sub-devices of a base station, NVR or video gateway and keeps that list current.
 * onCreate builds a main-looper SafeHandler, then the presenter (registered as both sub-device and
 * device listener), then the toolbar and views, in that order. The presenter reports back through
 * the view methods (showDeviceList, showStationConnected, showError, setStationOnline,
 * updateSubDeviceCover), while SDK callbacks either reload the list or cache sub-device data
 * points. A loading overlay and a lview request dialog are each bounded by a delayed handler
 * message that handleMessage resolves. Cached data points in dpsMap are reapplied to the adapter
 * whenever new points or a new list arrive.
 */
package com.calverex.smart.ipc.station.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlanex.smart.gzlminiapp.core.more.CloseClickListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.JsonUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraConfigService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.station.adapter.CameraStationAdapter;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.ipc.station.contract.CameraStationContract;
import com.calverex.smart.ipc.station.presenter.CameraStationPresenter;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened through the route path "ipc_base_station"; the activity is also the Handler.Callback of
 * mHandler, so both timeout messages come back to handleMessage on the main thread.
 */
@ThingPageRoute(path = "ipc_base_station")
public class CameraStationActivity extends BaseCameraActivity implements CameraStationContract.ICameraStationView,ISubDevListener, Handler.Callback, IDevListener {

    private CameraStationPresenter cameraStationPresenter;
    private SwipeRefreshLayout stationRefresh;
    private LinearLayout offlineTip;
    private RecyclerView stationRv;
    /**
     * Read once from the presenter in initView and passed to the adapter; it also changes the
     * item-count threshold in showSubDevList.
     */
    private boolean nvrDevice;
    private boolean isVideoGateway;

    private CameraStationAdapter cameraStationAdapter;
    private ConstraintLayout mNvrLoadingLayout;
    /**
     * loading时长
     */
    private static final int LOADING_CONNECT_TIMEOUT_MS = 15 * 1000;
    /**
     * 超时消息id
     */
    private static final int MESSAGE_TYPE_LOADING_TIME_OUT = 1;

    /**
     * Posted by onAddClick for a lview station. While it is still pending it also serves as the
     * flag that lets onDpUpdate act on data point "116", so a reply after the timeout is ignored.
     */
    private static final int MESSAGE_TYPE_REQUEST_lAVIEW_DP_TIME_OUT = 2;

    private LinearLayout multiLl;
    private MenuItem stationOpen;
    private AnimationDrawable animationDrawable;
    /**
     * Device ids of the last list shown, in list order; rebuilt by showDeviceList and passed to
     * the multi-panel page and to the cover picture request.
     */
    private ArrayList<String> subDeviceIds;
    /**
     * Must exist before initView runs, because initView already posts the first loading timeout.
     */
    private SafeHandler mHandler;

    private AbsCameraConfigService mCameraConfigService;

    /**
     * Loading dialog shown during a lview request; dismissed either by the matching data point in
     * onDpUpdate or by the timeout in handleMessage.
     */
    private IDialog requestLaviewDP;

    /**
     * Latest parsed data point map per sub-device id. A new report replaces the device's previous
     * map instead of merging into it, and entries are never removed.
     */
    private Map<String, Map<String, Object>> dpsMap = new HashMap<>();

    /**
     * Must run before initToolBar and initView, because both read from the presenter; subDeviceIds
     * is also created here, before showDeviceList can use it.
     */
    private void initPresenter() {
        subDeviceIds = new ArrayList<>();
        cameraStationPresenter = new CameraStationPresenter(this, mDevId, this);
        cameraStationPresenter.registerSubDevListener(mDevId, this);
        cameraStationPresenter.registerDeviceListener(mDevId,this);
    }

    /**
     * The title is blanked before the action bar is installed and then set to the device name
     * taken from the presenter.
     */
    private void initToolBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
        setTitle(cameraStationPresenter.getDeviceName());
        setToolBarColor(Color.WHITE);
    }

    private void initView() {
        stationRefresh = findViewById(R.id.station_refresh_layout);
        stationRefresh.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        // Pull to refresh reloads the sub-device list; showDeviceList clears the spinner. With an
        // empty mDevId nothing is requested and the spinner is not forced on.
        stationRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!TextUtils.isEmpty(mDevId)){
                    cameraStationPresenter.getSubDevList(mDevId);
                    stationRefresh.setRefreshing(true);
                }
            }
        });

        offlineTip = findViewById(R.id.offline_tip);

        stationRv = findViewById(R.id.station_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        stationRv.setLayoutManager(linearLayoutManager);
        cameraStationAdapter = new CameraStationAdapter(this);
        stationRv.setAdapter(cameraStationAdapter);

        nvrDevice = cameraStationPresenter.isNvrDevice(mDevId);
        cameraStationAdapter.setNvrDevice(nvrDevice);

        isVideoGateway = cameraStationPresenter.isVideoGateway(mDevId);
        cameraStationAdapter.setVideoGateway(isVideoGateway);

        // The deferred click body reaches the activity only through this WeakReference and skips
        // navigation once it has been cleared.
        WeakReference<Context> cameraStationActivityWeak = new WeakReference<>(this);
        cameraStationAdapter.setmOnItemClickListener(new CameraStationAdapter.OnItemClickListener() {
            @Override
            public void onClick(final DeviceBean cameraMessageBean, final int position) {
                RXClickUtils.clickView(new RXClickUtils.IViewClick() {
                    @Override
                    public void onClick() {
                        if (cameraMessageBean != null && cameraStationActivityWeak.get() != null) {
                            UrlRouterUtils.gotoCameraTypeActivity(cameraStationActivityWeak.get(), cameraMessageBean.getDevId(), cameraMessageBean.getUiType(), cameraMessageBean.getUiName());
                        }
                    }
                });
            }

            @Override
            public void onShowLoadingView() {
                // Shows the overlay again and arms a fresh 15-second timeout, the same pair of
                // steps that initView performs at start.
                mNvrLoadingLayout.setVisibility(View.VISIBLE);
                mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
                mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_LOADING_TIME_OUT, LOADING_CONNECT_TIMEOUT_MS);
            }

            @Override
            public void onClickSubDeviceSetting(String subDeviceId) {
                cameraStationPresenter.gotoSubCameraPanelMoreActivity(subDeviceId);
            }

            @Override
            public void onAddClick() {
                //	当前是否是lview
                if (cameraStationPresenter.isLaviewStation()) {
                    //请求lview通道
                    mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_REQUEST_lAVIEW_DP_TIME_OUT, LOADING_CONNECT_TIMEOUT_MS);
                    // The dialog is shown before the update request goes out, so the user sees
                    // loading until onDpUpdate or the timeout dismisses it.
                    requestLaviewDP = CameraDialogUtil.getInstance().getLoadingDialog(CameraStationActivity.this,getString(R.string.loading),getString(R.string.loading),true,false);
                    requestLaviewDP.show();
                    cameraStationPresenter.requestLaviewDpUpdate();
                }else {
                    // Stations that are not lview go straight to the add-sub-device flow with a
                    // fixed id string.
                    UrlRouterUtils.gotoGWSubDevice(CameraStationActivity.this,mDevId, "fkzyav14");
                }
            }
        });

        // The list stays hidden until the first showDeviceList call.
        stationRv.setVisibility(View.GONE);

        multiLl = findViewById(R.id.multi_ll);
        // Multi-view entry starts disabled; showError or showStationConnected enables it once the
        // connection attempt ends.
        setMultiLlEnable(false);
        multiLl.setOnClickListener(new CloseClickListener(this, 18));
        // Sends an entry report for the multi-preview page if the report service is available; any
        // failure is only printed and does not stop setup.
        try {
            HashMap<String, Object> entryData = new HashMap<>();
            entryData.put("pageType", "preview");
            entryData.put("entry", "NVRList");
            entryData.put("isMultiPrview", true);
            AbsCameraEventReportService eventReportService =
                    (AbsCameraEventReportService) MicroServiceManager.getInstance()
                            .findServiceByInterface(AbsCameraEventReportService.class.getName());
            if (eventReportService != null) {
                eventReportService.sendEntryReportLog(entryData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNvrLoadingLayout = findViewById(R.id.nvr_cl_layout);
        // The overlay is visible at start and is hidden by whichever comes first: the timeout, the
        // close button, showError or showStationConnected.
        mNvrLoadingLayout.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_LOADING_TIME_OUT, LOADING_CONNECT_TIMEOUT_MS);
        findViewById(R.id.iv_nvr_n_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pending timeout is removed together with hiding the overlay, so it cannot
                // fire later for a dismissed overlay.
                mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
                mNvrLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static entry point that forwards a click on the multi-view row to openMultiPanel.
     */
    public static void onMultiLlClick(CameraStationActivity cameraStationActivity, View view) {
        cameraStationActivity.openMultiPanel(view);
    }

    private void openMultiPanel(View view) {
        // Does nothing until at least one sub-device has been loaded. The multi config is passed
        // only when the presenter reports multi support; otherwise null is passed.
        if (subDeviceIds != null && subDeviceIds.size() > 0) {
            boolean supportMulti = cameraStationPresenter.isSupportMulti();
            UrlRouterUtils.gotoCameraMultiPanelActivity(this, mDevId, subDeviceIds, supportMulti,
                    supportMulti ? cameraStationPresenter.getSupportMulti() : null);
        }
    }

    /**
     * Pushes the cached data points into the adapter. It is synchronized on the activity because
     * both onSubDevDpUpdate and showDeviceList call it.
     */
    private synchronized void showSubDevList() {
        if(dpsMap.isEmpty())
            return;

        // Stops while the adapter has no real items: for an NVR at 0 items, otherwise at up to 1.
        // For example, a non-NVR station with count 1 returns here, while a count of 2 continues.
        if(cameraStationAdapter.getItemCount() <= (nvrDevice ? 0 : 1)){
            return;
        }

        Set<Map.Entry<String, Map<String, Object>>> entries = dpsMap.entrySet();
        for(Map.Entry<String, Map<String, Object>> entry : entries){
            String key = entry.getKey();
            Map<String, Object> pairs = entry.getValue();
            Set<Map.Entry<String, Object>> pairEntry = pairs.entrySet();
            for(Map.Entry<String, Object> actionEntry : pairEntry){
                try {
                    // Values go through String.valueOf before parseInt, so both 80 and "80" give
                    // 80, while "80.5" throws. The error is logged and only that entry is skipped;
                    // the other keys are still applied.
                    if("145".equals(actionEntry.getKey())){
                        int percent = Integer.parseInt(String.valueOf(actionEntry.getValue()));
                        cameraStationAdapter.updateElectricValue(key,percent);
                    }else if("146".equals(actionEntry.getKey())){
                        int mode =  Integer.parseInt(String.valueOf(actionEntry.getValue()));
                        cameraStationAdapter.updateElectricMode(key,mode);
                    }else if("126".equals(actionEntry.getKey())){
                        int cap =  Integer.parseInt(String.valueOf(actionEntry.getValue()));
                        cameraStationAdapter.updateElectricReportCap(key,cap);
                    }
                }catch (NumberFormatException e){
                    L.e(getLocalClassName(),"dp parsing error: " + e );
                }
            }
        }
        // One full refresh after all cached entries have been applied, rather than one per value.
        cameraStationAdapter.notifyDataSetChanged();

    }

    private void startSignalPlay() {
        if (animationDrawable != null) {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    private void stopSignalPlay() {
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                // Resets to frame 0 so the stopped icon shows the first frame and not wherever the
                // animation paused.
                animationDrawable.selectDrawable(0);
            }
        }
    }

    @Override
    public String getPageName() {
        return getLocalClassName();
    }

    @Override
    public void gotoCameraPanelMoreActivity(String mDevId) {
        UrlRouterUtils.gotoCameraPanelMoreActivity(this, mDevId);
    }

    /**
     * Returns true for the two timeout ids and false for any other message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_TYPE_LOADING_TIME_OUT:
                if(mNvrLoadingLayout != null){
                    mNvrLoadingLayout.setVisibility(View.GONE);
                }
                return true;
            case MESSAGE_TYPE_REQUEST_lAVIEW_DP_TIME_OUT:
                // A timeout only dismisses the dialog. Because the message is then no longer
                // pending, onDpUpdate ignores a late "116" value.
                if(requestLaviewDP != null && requestLaviewDP.isShowing()){
                    requestLaviewDP.dismiss();
                }
                return true;
            default:
        }
        return false;
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#161616"));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is set before super.onCreate, so it is already in place when the base
        // activity starts.
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        ActivityUtils.detachActivity(this);
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
        setContentView(R.layout.camera_activity_station_list);
        initPresenter();
        initToolBar();
        initView();
        // May stay null if no config service is registered; onDpUpdate checks for this before use.
        mCameraConfigService = (AbsCameraConfigService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraConfigService.class.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_station_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops the animation, unregisters both listeners before destroying the presenter, and
        // destroys the handler before the base teardown.
        stopSignalPlay();
        cameraStationPresenter.unRegisterSubDevListener(mDevId);
        cameraStationPresenter.unRegisterDeviceListener(mDevId);
        cameraStationPresenter.onDestroy();
        mHandler.destroy();
        super.onDestroy();
    }

    @Override
    public void onDpUpdate(String devId, String dps) {

        // Only data points of the station itself are handled here; sub-device points arrive
        // through onSubDevDpUpdate.
        if (TextUtils.equals(mDevId, devId)) {
            L.d(getPageName(), "onDpUpdate devId:" + devId + "  dps " + dps);
            try {
                JSONObject dpObj = new JSONObject(dps);
                Map<String, Object> dpMap = JsonUtil.toMap(dpObj);
                // Acts only within the lview request window, that is, while the timeout posted by
                // onAddClick is still pending.
                if (dpMap.containsKey("116") && mHandler.hasMessages(MESSAGE_TYPE_REQUEST_lAVIEW_DP_TIME_OUT)) {
                    // A value that is not a String throws ClassCastException, which the catch
                    // below only logs, leaving the dialog up until the timeout.
                    String qrcode = (String) dpMap.get("116");
                    if(mCameraConfigService != null){
                        mCameraConfigService.setConfigQRCode(qrcode);
                    }
                    //关闭请求超时和loading 弹窗
                    mHandler.removeMessages(MESSAGE_TYPE_REQUEST_lAVIEW_DP_TIME_OUT);
                    if(requestLaviewDP != null && requestLaviewDP.isShowing()){
                        requestLaviewDP.dismiss();
                    }
                    // Opens the add-sub-device flow with the id held in a string resource, after
                    // the QR code has been stored in the config service.
                    String laviewPID = getString(R.string.thing_subdevice_activator_pid);
                    UrlRouterUtils.gotoGWSubDevice(this,mDevId,laviewPID);
                }
            } catch (Exception e) {
                L.e(getPageName(), "onDpUpdate devId:" + devId + "  error " + e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Siren toggle: if unsupported, the click is consumed without action; if the siren is on,
        // it is turned off at once; if it is off, turning it on requires the confirmation dialog.
        if (id == R.id.action_state) {
            if (!cameraStationPresenter.isSupportAlertSiren()) {
                return true;
            }
            boolean alert = cameraStationPresenter.isOpenAlertSiren();
            if (alert) {
                cameraStationPresenter.requestAlertSiren(false);
            } else {
                CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.ipc_alert_siren_dialog), "", getString(R.string.thing_confirm), getString(R.string.thing_cancel), false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                cameraStationPresenter.requestAlertSiren(true);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();
            }
            return true;
        } else if (id == R.id.action_setting) {
            UrlRouterUtils.gotoCameraPanelMoreActivity(this,mDevId,1);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each preparation loads the drawable again and replaces animationDrawable, so
        // startSignalPlay and stopSignalPlay act on the icon currently shown.
        stationOpen = menu.findItem(R.id.action_state);
        Resources resources = getResources();
        animationDrawable = (AnimationDrawable) resources.getDrawable(R.drawable.camera_station_signal_animation);
        stationOpen.setIcon(animationDrawable);

        if (cameraStationPresenter != null) {
            // The item is hidden when the siren is unsupported; setStationOnline applies the same
            // rule again on each call.
            stationOpen.setVisible(cameraStationPresenter.isSupportAlertSiren());
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is null-checked here, unlike most other callers, which rely on onCreate
        // having built it.
        if (cameraStationPresenter != null)
            cameraStationPresenter.onResume();
        CameraSettingThemeUtils.setRemoteSettingThemeId(1);
    }

    @Override
    public void onSubDevAdded(String devId) {
        // Any added, updated or removed sub-device triggers a full list reload rather than a local
        // change.
        if(!TextUtils.isEmpty(mDevId)){
            cameraStationPresenter.getSubDevList(mDevId);
        }
    }

    @Override
    public void onSubDevDpUpdate(String devId, String dpStr) {
        L.d(getPageName(), "onDpUpdate devId:" + devId + "  dps " + dpStr);
        // Malformed JSON is ignored silently: dps stays null and nothing is cached.
        Map<String, Object> dps = null;
        try {
            dps = JsonUtil.toMap(new JSONObject(dpStr));
        } catch (JSONException e) {
        }
        if(dps == null){
            return;
        }
        // Caching happens before the list may exist; showDeviceList calls showSubDevList again, so
        // early values still reach the items.
        dpsMap.put(devId,dps);
        showSubDevList();
    }

    @Override
    public void onSubDevInfoUpdate(String devId) {
        if(!TextUtils.isEmpty(mDevId)){
            cameraStationPresenter.getSubDevList(mDevId);
            // Besides reloading, marks the station as remote-online in the P2P SDK.
            ThingP2PSdk.getP2P().setRemoteOnline(mDevId);
        }
    }

    @Override
    public void onSubDevRemoved(String devId) {
        if(!TextUtils.isEmpty(mDevId)){
            cameraStationPresenter.getSubDevList(mDevId);
        }
    }

    @Override
    public void onSubDevStatusChanged(List<String> list, List<String> list1) {
        // Status changes reload the list only while the page is in front (isFront).
        if(!TextUtils.isEmpty(mDevId) && isFront){
            cameraStationPresenter.getSubDevList(mDevId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        // The online state is re-read from the presenter every time window focus changes, in
        // either direction.
        setStationOnline(cameraStationPresenter.isDeviceOnline());
    }

    @Override
    public void setMultiLlEnable(boolean enable) {
        if (multiLl != null) {
            multiLl.setEnabled(enable);
            // Disabled is shown at half opacity; the null check covers calls before initView.
            multiLl.setAlpha(enable ? 1f : 0.5f);
        }
    }

    @Override
    public void setNvrConnecting() {
        if(cameraStationAdapter != null){
            // Marks the connection as not finished and disables multi-view until showError or
            // showStationConnected ends it.
            cameraStationAdapter.setNvrConnectEnd(false);
        }
        setMultiLlEnable(false);
    }

    @Override
    public void setStationOnline(boolean isOnline) {
        if (offlineTip != null)
            offlineTip.setVisibility(isOnline ? View.GONE : View.VISIBLE);

        if (cameraStationAdapter != null) {
            cameraStationAdapter.setOffline(!isOnline);
            cameraStationAdapter.notifyDataSetChanged();
        }
        if (stationOpen != null) {
            stationOpen.setVisible(cameraStationPresenter.isSupportAlertSiren());
            stationOpen.setEnabled(isOnline);
            // Full opacity (255) when online and dimmed (102 of 255) when offline; the enabled
            // flag blocks clicks as well.
            stationOpen.getIcon().setAlpha(isOnline ? 255 : 102);
        }
    }

    @Override
    public void showDeviceList(List<DeviceBean> cameraMessageBeans) {
        if (stationRefresh != null) {
            // Ends the pull-to-refresh spinner started in onRefresh.
            if (stationRefresh.isRefreshing())
                stationRefresh.setRefreshing(false);
        }

        cameraStationAdapter.updateData(cameraMessageBeans, cameraStationPresenter.isShare());
        // Runs after updateData so the cached data points are applied to the newly loaded items.
        showSubDevList();

        stationRv.setVisibility(View.VISIBLE);

        // Ids are rebuilt from scratch; a null or empty list leaves them empty, which turns
        // openMultiPanel into a no-op.
        subDeviceIds.clear();
        if (cameraMessageBeans != null && cameraMessageBeans.size() > 0) {
            for (DeviceBean cameraMessageBean : cameraMessageBeans) {
                subDeviceIds.add(cameraMessageBean.getDevId());
            }
        }
        // Covers are requested for the current ids and come back through updateSubDeviceCover.
        cameraStationPresenter.requestSubDeviceCoverPic(subDeviceIds);
    }

    @Override
    public void showError() {
        // Like showStationConnected, ends the loading state; in both cases the connection is
        // marked ended and multi-view is enabled.
        if (mHandler.hasMessages(MESSAGE_TYPE_LOADING_TIME_OUT)) {
            mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
        }
        if(mNvrLoadingLayout != null){
            mNvrLoadingLayout.setVisibility(View.GONE);
        }

        cameraStationAdapter.setNvrConnectEnd(true);
        setMultiLlEnable(true);
    }

    @Override
    public void showStationConnected(boolean success) {
        setMultiLlEnable(true);
        cameraStationAdapter.setNvrConnectEnd(true);

        if (mHandler.hasMessages(MESSAGE_TYPE_LOADING_TIME_OUT)) {
            mHandler.removeMessages(MESSAGE_TYPE_LOADING_TIME_OUT);
        }
        if(mNvrLoadingLayout != null){
            mNvrLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAlertSirenState(boolean is) {
        // Has no effect until onPrepareOptionsMenu has created the menu item and its animation.
        if (stationOpen != null) {
            if (is) {
                startSignalPlay();
            } else {
                stopSignalPlay();
            }
        }
    }

    @Override
    public void updateSubDeviceCover(ArrayList<SubDeviceCoverBean> deviceCoverBeans) {
        cameraStationAdapter.updateDeviceCover(deviceCoverBeans);
    }

    @Override
    public void updateTitle(String devName) {
        setTitle(devName);
    }

    /**
     * The IDevListener callbacks below are left empty; station data points are handled only by
     * onDpUpdate.
     */
    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean onLine) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }
}
