/*
 * Hosts a camera device panel in a tablet-style panel activity and adds camera-specific lifecycle
 * work around the base class. Orientation events from the base class are reposted to the main
 * thread. Value 1 strips the padding and clipping of the named pad root view, expands the window
 * and hides the status bar. Any other value re-adds side padding computed from the display metrics
 * and shows the status bar. A headset receiver is registered on every resume and unregistered on
 * every pause, the screen is kept on only while resumed, and starting the activity closes the
 * camera float window when that service exists.
 */
package com.calverex.smart.ipc.camera.rnpanel.activity;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.panel.react_native.ui.ThingRCTSmartPanelHDActivity;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.stencil.utils.ActivityUtils;

@ThingOptionalApi(types = AbsCameraFloatWindowService.class)
public class TRCTSmartCameraHDPanelActivity extends ThingRCTSmartPanelHDActivity {

    /**
     * Created lazily on the first resume and then reused: registered in onResume, unregistered in
     * onPause, and dropped in onDestroy.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * Main-looper handler created in onCreate; onEvent ignores events while it is still null.
     */
    private Handler handler;

    /** activity 结果：是否需要关闭当前 Activity */
    private static final String EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit";

    /**
     * Evaluates to 1092. Only a result under this request code with RESULT_OK, non-null data and
     * EXTRA_RESULT_NEED_EXIT set to true closes the panel.
     */
    private static final int REQUEST_PANEL_MORE = 1001 + 91;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PANEL_MORE && resultCode == Activity.RESULT_OK &&
                data != null && data.getBooleanExtra(EXTRA_RESULT_NEED_EXIT, false)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.back(this, 4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioUtils.getModel(this);
        com.calverex.smart.camera.utils.ActivityUtils.attachActivity(this);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHeadsetPlugReceiver = null;
        com.calverex.smart.camera.utils.ActivityUtils.detachActivity(this);
    }

    @Override
    public void onEvent(final PanelOrientationEventModel event) {
        // The base class handles the event first. The window changes are then posted through the
        // main-looper handler because window and view updates must run on the main thread,
        // whichever thread delivered the event.
        super.onEvent(event);
        if (event != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handEvent(event.orientation);
                }
            });
        }
    }

    private void handEvent(int orientation) {
        // Orientation 1 takes the full-window path; every other value takes the restore path.
        if (orientation == 1) {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            // Root padding and clipping are cleared first. Then the window is set to match parent
            // in both directions and anchored top-centre.
            clearPadRootLimit();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = FrameLayout.LayoutParams.MATCH_PARENT;
            attributes.height = FrameLayout.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            window.setAttributes(attributes);
            // Passing false hides the status bar through SYSTEM_UI_FLAG_FULLSCREEN.
            showStatusBar(false);
        } else {
            restorePadRootLimit();
            showStatusBar(true);
        }
    }

    private void clearPadRootLimit() {
        // The root id is resolved by resource name at runtime. getIdentifier returns 0 when no
        // such id exists in this package, and then the method does nothing.
        int id = getResources().getIdentifier("thing_activity_rn_pad_root", "id", getPackageName());
        if (id == 0) {
            return;
        }
        View root = findViewById(id);
        if (root == null) {
            return;
        }
        root.setClipToOutline(false);
        // The listener zeroes the padding on every later inset dispatch and consumes the system
        // window insets, so children do not receive them and inset handling cannot reapply
        // padding.
        root.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                v.setPadding(0, 0, 0, 0);
                return insets.consumeSystemWindowInsets();
            }
        });
        // Padding is also zeroed at once, then a layout pass and a fresh inset pass are requested
        // so the change takes effect without waiting for the next dispatch.
        root.setPadding(0, 0, 0, 0);
        root.requestLayout();
        root.requestApplyInsets();
    }

    private void restorePadRootLimit() {
        int id = getResources().getIdentifier("thing_activity_rn_pad_root", "id", getPackageName());
        View root = id == 0 ? null : findViewById(id);
        DisplayMetrics metrics = PanelProfileUtil.getDisplayMetrics(this);
        if (root == null || metrics == null) {
            return;
        }
        // Example for a 2560x1600 display: expectedVideoHeight = 1600*9/16 = 900 and
        // horizontalPadding = (2560-900)/2 = 830. Integer division truncates, and when the width
        // is below expectedVideoHeight, Math.max clamps the padding to 0.
        int expectedVideoHeight = metrics.heightPixels * 9 / 16;
        int horizontalPadding = Math.max(0, (metrics.widthPixels - expectedVideoHeight) / 2);
        // Only the left and right padding change; top and bottom are kept as they are.
        root.setOnApplyWindowInsetsListener(null);
        root.setPadding(horizontalPadding, root.getPaddingTop(), horizontalPadding, root.getPaddingBottom());
        root.requestLayout();
        root.requestApplyInsets();
    }

    @Override
    public void onPause() {
        // unregisterReceiver throws if the receiver is not currently registered, so that failure
        // is swallowed and onPause always reaches super.onPause.
        if (mHeadsetPlugReceiver != null) {
            try {
                this.unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception ex) {
            }
        }
        super.onPause();
        // Paired with addFlags in onResume, so the screen stays on only while the activity is
        // resumed.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerHeadSetPlugListener();
        AudioUtils.choiceAudioModel(AppUtils.getContext(), 0);
    }

    private void registerHeadSetPlugListener() {
        // The same instance is registered again on each resume after onPause has unregistered it.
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
        // The lookup may return null when no float window service is present; closing is then
        // skipped.
        AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.closeFloatWindow();
        }
    }
    /**
     * Passing true shows the system UI and false requests fullscreen. Any exception from the
     * window or decor view is printed and ignored.
     */
    private void showStatusBar(boolean isOrientation) {
        try {
            if (isOrientation) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
