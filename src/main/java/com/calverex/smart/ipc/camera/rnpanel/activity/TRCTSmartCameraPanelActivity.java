/*
 * Hosts a camera device panel on top of the base panel activity, keyed by the devId intent extra.
 * onCreate first installs a log interception that copies every L log into this activity's
 * CameraDebugLogManager, which is registered in a shared holder under the device id. It then
 * reports a timing event and prefetches push recommendations. onDestroy tells the camera panel
 * service the panel was left, passing an ignoreDisconnect flag, and removes the log capture.
 * Between resume and pause the screen is kept on and a headset receiver is registered; starting
 * the activity closes the camera float window.
 */
package com.calverex.smart.ipc.camera.rnpanel.activity;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import com.calverex.smart.android.common.utils.log.ILogInterception;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;
import com.calverex.smart.camera.panelimpl.cloud.PushRecommendCache;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.ipc.camera.rnpanel.CameraDebugLogManager;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.RN)
@ThingOptionalApi(types = AbsCameraFloatWindowService.class)
public class TRCTSmartCameraPanelActivity extends ThingRCTSmartPanelActivity {

    /**
     * Tag for the L calls below, which also pass through the interception installed in
     * initDebugLog.
     */
    static final String TAG = "TRCTSmartCameraPanelActivity11";
    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    /**
     * Stays null until initDebugLog runs; deinitDebugLogManger removes it only when it is set.
     */
    private ILogInterception mLogInterception = null;

    /**
     * One manager per activity instance, created with the activity so it exists before onCreate
     * installs the interception.
     */
    private CameraDebugLogManager mCameraDebugLogManager = new CameraDebugLogManager();

    /**
     * Evaluates to 1092. A result closes the panel only with this code, RESULT_OK, non-null data
     * and EXTRA_RESULT_NEED_EXIT set to true.
     */
    public static final int REQUEST_PANEL_MORE = 1001 + 91;

    /** activity 结果：是否需要关闭当前 Activity */
    public static String EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit";

    private AbsCameraEventReportService eventReportService;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PANEL_MORE && resultCode == Activity.RESULT_OK && data != null &&
                data.getBooleanExtra(EXTRA_RESULT_NEED_EXIT, false))
            this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the first L.i call so the onCreate log line is captured too.
        initDebugLog();
        L.i(TAG,"onCreate");

        AudioUtils.getModel(this);
        ActivityUtils.attachActivity(this);

        // The report service is optional; when the lookup returns null, the timing event is
        // skipped.
        eventReportService = (AbsCameraEventReportService)MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (eventReportService != null) {

            eventReportService.trackEventIn(TimeTrackEventIn.create(getDevId(),"device RN Preview outflow time"));
        }

        PushRecommendCache.prefetchOnPanelEntry(getDevId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG,"onDestroy");

        // Reads extraInfo.ignoreDisconnect from the launch intent and keeps false when the intent,
        // its extras or the nested bundle is missing.
        boolean mIgnoreDisconnect = false;
        if (getIntent() != null) {
            if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("extraInfo") != null) {
                mIgnoreDisconnect = getIntent().getExtras().getBundle("extraInfo").getBoolean("ignoreDisconnect", false);
            }
        }

        AbsCameraPanelService cameraPanelService;
        if ((cameraPanelService = (AbsCameraPanelService)MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName())) != null) {
            // The flag and the device id are passed unchanged; nothing is sent when the panel
            // service lookup returns null.
            cameraPanelService.leavePanel(getDevId(), mIgnoreDisconnect);
        }
        mHeadsetPlugReceiver = null;
        ActivityUtils.detachActivity(this);

        // Runs last, so the onDestroy log lines above are still captured before the interception
        // is removed.
        deinitDebugLogManger();
    }


    @Override
    public void onPause() {
        L.i(TAG,"onPause");
        if (mHeadsetPlugReceiver != null) {
            try {
                // Throws when the receiver is not registered; the exception is swallowed so
                // onPause always completes.
                this.unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception ex) {
            }
        }
        super.onPause();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        L.i(TAG,"onResume");
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerHeadSetPlugListener();
        AudioUtils.choiceAudioModel(AppUtils.getContext(), 0);
    }

    private void registerHeadSetPlugListener() {
        // The same receiver instance is registered again on each resume after onPause has
        // unregistered it.
        if (null == mHeadsetPlugReceiver) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter headsetItf = new IntentFilter();
        headsetItf.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetItf.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        this.registerReceiver(mHeadsetPlugReceiver, headsetItf);
    }

    @Override
    public void onStart() {
        super.onStart();
        L.i(TAG,"onStart");
        // The lookup may return null when no float window service is present; closing is then
        // skipped.
        AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.closeFloatWindow();
        }
    }

    private void initDebugLog() {
        mLogInterception = new ILogInterception() {
            @Override
            public void log(int priority, String tag, String msg) {
                // The priority is dropped; every intercepted tag and message is handed to this
                // activity's manager through addFilterLog.
                mCameraDebugLogManager.addFilterLog(tag,msg);
            }
        };
        L.addInterception(mLogInterception);
        // Makes this manager reachable through the shared holder by device id;
        // deinitDebugLogManger removes the same key.
        CameraDebugLogManager.mCameraDebugLogManagerHolder.put(getDevId(), mCameraDebugLogManager);
    }

    private void deinitDebugLogManger() {
        if (mLogInterception != null) {
            L.removeInterception(mLogInterception);
        }
        // The captured log list is cleared before the holder entry is dropped.
        mCameraDebugLogManager.clearFilterLogList();
        CameraDebugLogManager.mCameraDebugLogManagerHolder.remove(getDevId());
    }

    private String getDevId() {
        // Returns null when the launch intent has no devId extra.
        return getIntent().getStringExtra("devId");
    }
}
