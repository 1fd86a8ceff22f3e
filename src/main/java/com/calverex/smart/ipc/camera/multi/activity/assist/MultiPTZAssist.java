/*
 * Drives pan-tilt and zoom controls for whichever camera view is currently selected, with one set
 * of controls for portrait and another for landscape full screen. The activity points this helper
 * at a camera with setCurCameraView. checkShowPTS then decides which controls are visible and
 * which have listeners, based on orientation, full-screen mode, and the camera's PTZ support,
 * focus support and sleep state. The shared direction and zoom listeners read curCameraView at
 * event time and forward to it, doing nothing while it is null.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.ui.R;

public class MultiPTZAssist {

    private final IMultiPresenter mPresenter;

    /**
     * Null until setCurCameraView is called; every handler and checkShowPTS check it before use.
     */
    private MultiCameraView curCameraView;

    private CameraMultiActivity mMultiActivity;

    private View cameraFullPtzLayout;

    private NewUIPTZControlView ptzControlView;
    private View platformFocusControl;
    private ImageView controlEnlargeIv;
    private ImageView controlShrinkIv;
    private ImageView controlFullEnlargeIv;
    private ImageView controlFullShrinkIv;

    private NewUIPTZControlView mFullPtzView;

    public MultiPTZAssist(CameraMultiActivity multiActivity, IMultiPresenter presenter) {
        mPresenter = presenter;
        mMultiActivity = multiActivity;

        init();
    }

    private void findView() {
        cameraFullPtzLayout = mMultiActivity.findViewById(R.id.camera_full_ptz_layout);

        ptzControlView = mMultiActivity.findViewById(R.id.ptz_control);
        platformFocusControl = mMultiActivity.findViewById(R.id.platform_control);
        controlEnlargeIv = mMultiActivity.findViewById(R.id.control_enlarge);
        controlShrinkIv = mMultiActivity.findViewById(R.id.control_shrink);
        controlFullEnlargeIv = mMultiActivity.findViewById(R.id.cloud_platform_full_control_enlarge);
        controlFullShrinkIv = mMultiActivity.findViewById(R.id.cloud_platform_full_control_shrink);

        mFullPtzView = mMultiActivity.findViewById(R.id.camera_full_ptz);
    }

    private void init() {
        findView();

        // getDimension returns pixels as a float. The cast drops any fraction before the value is
        // passed as the height for the portrait PTZ control's visibility animation.
        int ptzControlHeight = (int) mMultiActivity.getResources().getDimension(com.calverex.dimencompat.R.dimen.thing_dp_216);
        ptzControlView.setVisibilityAnim(true, ptzControlHeight);
    }

    /**
     * Direction presses start continuous movement on the current camera, and the touch-up callback
     * stops it. The same instance serves both the portrait and the full-screen PTZ view.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {

        @Override
        public void onTouchEventUp() {
            if (curCameraView != null)
                curCameraView.stopPtz();
        }

        @Override
        public void onUp() {
            if (curCameraView != null)
                curCameraView.startPtz(PTZDirection.UP);
        }

        @Override
        public void onRight() {
            if (curCameraView != null)
                curCameraView.startPtz(PTZDirection.RIGHT);
        }

        @Override
        public void onLeft() {
            if (curCameraView != null)
                curCameraView.startPtz(PTZDirection.LEFT);
        }

        @Override
        public void onDown() {
            if (curCameraView != null)
                curCameraView.startPtz(PTZDirection.DOWN);
        }
    };

    /**
     * Only swaps the target; which controls are visible for the new camera is decided on the next
     * checkShowPTS call.
     */
    public void setCurCameraView(MultiCameraView cameraView) {
        curCameraView = cameraView;
    }

    /**
     * Shared by the four zoom buttons, which are told apart by view id. Enlarge ids start ENLARGE
     * focus on down, shrink ids start SHRINK, and up on either stops focus. It returns true for
     * every event, so it consumes all touches on these buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener onControlTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            if (id == R.id.control_enlarge || id == R.id.cloud_platform_full_control_enlarge) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (curCameraView != null)
                            curCameraView.setPTZFocus(CameraFocus.ENLARGE);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (curCameraView != null)
                            curCameraView.stopPTZFocus();
                        break;
                }
            } else if (id == R.id.control_shrink || id == R.id.cloud_platform_full_control_shrink) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (curCameraView != null)
                            curCameraView.setPTZFocus(CameraFocus.SHRINK);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (curCameraView != null)
                            curCameraView.stopPTZFocus();
                        break;
                }
            }
            return true;
        }
    };

    public void checkShowPTS(boolean isFull) {
        boolean portrait = mMultiActivity.isPortrait();
        // With no current camera all three flags stay false, so every PTZ and focus control ends
        // up hidden.
        boolean isSupportPTZ = false;
        boolean isSupportFocus = false;
        boolean isSleep = false;
        if (curCameraView != null) {
            isSupportPTZ = curCameraView.isSupportPTZ();
            isSupportFocus = curCameraView.isSupportFocus();
            isSleep = curCameraView.isDeviceSleep();
        }
        if (portrait) {
            // In portrait the full-screen layout is hidden and its PTZ view detached, so only the
            // portrait controls can drive the camera.
            cameraFullPtzLayout.setVisibility(View.GONE);
            mFullPtzView.setOnPTZTouchLisenter(null);

            if (isSupportPTZ) {
                ptzControlView.setVisibility(View.VISIBLE);
                // A sleeping camera keeps the control visible but gets no direction listener.
                ptzControlView.setOnPTZTouchLisenter(isSleep ? null : ptzTouchListener);
            } else {
                ptzControlView.setVisibility(View.GONE);
                ptzControlView.setOnPTZTouchLisenter(null);
            }

            // Without focus support, the zoom buttons are hidden and detached, and the method
            // returns before the listener setup below.
            if (!isSupportFocus) {
                platformFocusControl.setVisibility(View.GONE);

                controlEnlargeIv.setVisibility(View.GONE);
                controlShrinkIv.setVisibility(View.GONE);

                controlEnlargeIv.setOnTouchListener(null);
                controlShrinkIv.setOnTouchListener(null);
                return;
            }

            platformFocusControl.setVisibility(View.VISIBLE);

            controlEnlargeIv.setVisibility(View.VISIBLE);
            controlShrinkIv.setVisibility(View.VISIBLE);

            // While the camera sleeps, the buttons are shown but this call detaches their
            // listeners.
            if (isSleep) {
                controlEnlargeIv.setOnTouchListener(null);
                controlShrinkIv.setOnTouchListener(null);
                return;
            }

            controlEnlargeIv.setOnTouchListener(onControlTouchListener);
            controlShrinkIv.setOnTouchListener(onControlTouchListener);
        } else {
            // In landscape the portrait controls are always hidden; the full-screen controls can
            // appear only when isFull is true.
            ptzControlView.setVisibility(View.GONE);
            controlEnlargeIv.setVisibility(View.GONE);
            controlShrinkIv.setVisibility(View.GONE);

            if (!isFull) {
                cameraFullPtzLayout.setVisibility(View.GONE);
                return;
            }
            // Example: landscape, full screen, PTZ supported, no focus support, awake. The full
            // PTZ layout shows with the direction listener attached, and the full zoom buttons are
            // hidden and detached.
            if (isSupportPTZ) {
                cameraFullPtzLayout.setVisibility(View.VISIBLE);
                mFullPtzView.setOnPTZTouchLisenter(isSleep ? null : ptzTouchListener);
            } else {
                cameraFullPtzLayout.setVisibility(View.GONE);
            }

            if (!isSupportFocus) {
                controlFullEnlargeIv.setVisibility(View.GONE);
                controlFullShrinkIv.setVisibility(View.GONE);

                controlFullEnlargeIv.setOnTouchListener(null);
                controlFullShrinkIv.setOnTouchListener(null);
                return;
            }

            controlFullEnlargeIv.setVisibility(View.VISIBLE);
            controlFullShrinkIv.setVisibility(View.VISIBLE);

            if (isSleep) {
                controlFullEnlargeIv.setOnTouchListener(null);
                controlFullShrinkIv.setOnTouchListener(null);
                return;
            }

            controlFullEnlargeIv.setOnTouchListener(onControlTouchListener);
            controlFullShrinkIv.setOnTouchListener(onControlTouchListener);

        }
    }

    public void setEnable(boolean enable) {
        // Only the full-screen PTZ view is toggled; the portrait control and the zoom buttons are
        // unaffected.
        mFullPtzView.setEnabled(enable);
    }

}
