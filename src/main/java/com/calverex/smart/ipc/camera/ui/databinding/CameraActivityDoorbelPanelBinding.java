/*
 * Holds typed references to the views of the camera_activity_doorbel_panel layout so callers can
 * reach them without repeated lookups. Either inflate call creates the layout, optionally adds it
 * to a parent, and passes the root to bind; bind can also wrap a root that was inflated elsewhere.
 * bind checks twelve required ids in a fixed order and wraps the action_bar_layout view in its own
 * CameraBaseToolbarTopViewBinding. It returns a binding only when every view is present, and
 * otherwise throws naming the first missing id. All fields are final and set once in the private
 * constructor, so a binding never changes after creation.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.view.CameraControllerToolBar;
import com.calverex.smart.camera.uiview.view.CameraScreenOperateLayout;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.ControlBoardLayout;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Immutable holder. No instance exists without a successful bind, because the constructor is
 * private and only bind calls it.
 */
public final class CameraActivityDoorbelPanelBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CameraBaseToolbarTopViewBinding actionBarLayout;

    @NonNull
    public final CameraScreenOperateLayout cameraScreenOperateLayout;

    @NonNull
    public final ThingCameraView cameraVideoView;

    @NonNull
    public final ControlBoardLayout contorllerPanel;

    @NonNull
    public final ImageView ivCameraBack;

    @NonNull
    public final ImageView ivFullScreen;

    @NonNull
    public final CameraLoadingView lvVideoLoading;

    @NonNull
    public final RelativeLayout previewView;

    @NonNull
    public final CameraControllerToolBar rlCameraControllerToolBar;

    @NonNull
    public final RelativeLayout rlCameraFullTopBar;

    @NonNull
    public final RelativeLayout rlCameraPanel;

    @NonNull
    public final RelativeLayout rlController;

    @NonNull
    public final TextView tvWifiSignal;

    /**
     * Stores each argument as given. bind has already rejected null results before reaching this,
     * so no checks are repeated here.
     */
    private CameraActivityDoorbelPanelBinding(@NonNull RelativeLayout rootView,
            @NonNull CameraBaseToolbarTopViewBinding actionBarLayout,
            @NonNull CameraScreenOperateLayout cameraScreenOperateLayout,
            @NonNull ThingCameraView cameraVideoView, @NonNull ControlBoardLayout contorllerPanel,
            @NonNull ImageView ivCameraBack, @NonNull ImageView ivFullScreen,
            @NonNull CameraLoadingView lvVideoLoading, @NonNull RelativeLayout previewView,
            @NonNull CameraControllerToolBar rlCameraControllerToolBar,
            @NonNull RelativeLayout rlCameraFullTopBar, @NonNull RelativeLayout rlCameraPanel,
            @NonNull RelativeLayout rlController, @NonNull TextView tvWifiSignal) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.cameraScreenOperateLayout = cameraScreenOperateLayout;
        this.cameraVideoView = cameraVideoView;
        this.contorllerPanel = contorllerPanel;
        this.ivCameraBack = ivCameraBack;
        this.ivFullScreen = ivFullScreen;
        this.lvVideoLoading = lvVideoLoading;
        this.previewView = previewView;
        this.rlCameraControllerToolBar = rlCameraControllerToolBar;
        this.rlCameraFullTopBar = rlCameraFullTopBar;
        this.rlCameraPanel = rlCameraPanel;
        this.rlController = rlController;
        this.tvWifiSignal = tvWifiSignal;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraActivityDoorbelPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root takes no layout parameters from
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraActivityDoorbelPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches. When a parent is given it still supplies
        // layout parameters, and attaching is done separately below.
        View root = inflater.inflate(R.layout.camera_activity_doorbel_panel, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // The root is already added to parent before this runs, so if bind throws, the view stays
        // attached.
        return bind(root);
    }

    @NonNull
    public static CameraActivityDoorbelPanelBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        id = R.id.action_bar_layout;
        // Each lookup passes the id and the root to ViewBindings.findChildViewById. A null result skips every later check
        // and falls through to the throw at the end, with id still holding this lookup's value.
        View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionBarLayout != null) {
            // The sub-binding is built as soon as its view is found, so its own bind runs before
            // any later id here is checked.
            CameraBaseToolbarTopViewBinding binding_actionBarLayout = CameraBaseToolbarTopViewBinding.bind(actionBarLayout);
            id = R.id.camera_screen_operate_layout;
            // The cast comes before the null test, so a view of another type under this id throws
            // ClassCastException rather than the missing-view exception.
            CameraScreenOperateLayout cameraScreenOperateLayout = ViewBindings.findChildViewById(rootView, id);
            if (cameraScreenOperateLayout != null) {
                id = R.id.camera_video_view;
                ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
                if (cameraVideoView != null) {
                    id = R.id.contorller_panel;
                    ControlBoardLayout contorllerPanel = ViewBindings.findChildViewById(rootView, id);
                    if (contorllerPanel != null) {
                        id = R.id.iv_camera_back;
                        ImageView ivCameraBack = ViewBindings.findChildViewById(rootView, id);
                        if (ivCameraBack != null) {
                            id = R.id.iv_full_screen;
                            ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
                            if (ivFullScreen != null) {
                                id = R.id.lv_video_loading;
                                CameraLoadingView lvVideoLoading = ViewBindings.findChildViewById(rootView, id);
                                if (lvVideoLoading != null) {
                                    id = R.id.previewView;
                                    RelativeLayout previewView = ViewBindings.findChildViewById(rootView, id);
                                    if (previewView != null) {
                                        id = R.id.rl_camera_controller_tool_bar;
                                        CameraControllerToolBar rlCameraControllerToolBar = ViewBindings.findChildViewById(rootView, id);
                                        if (rlCameraControllerToolBar != null) {
                                            id = R.id.rl_camera_full_top_bar;
                                            RelativeLayout rlCameraFullTopBar = ViewBindings.findChildViewById(rootView, id);
                                            if (rlCameraFullTopBar != null) {
                                                // The panel is the root itself, so there is no
                                                // lookup or null check and id is not updated here. A
                                                // root that is not a RelativeLayout fails this cast.
                                                RelativeLayout rlCameraPanel = (RelativeLayout) rootView;
                                                id = R.id.rl_controller;
                                                RelativeLayout rlController = ViewBindings.findChildViewById(rootView, id);
                                                if (rlController != null) {
                                                    id = R.id.tv_wifi_signal;
                                                    TextView tvWifiSignal = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvWifiSignal != null) {
                                                        // Reached only when every lookup returned non-null.
                                                        // rootView is cast again for the private root field,
                                                        // so two fields point to one object.
                                                        return new CameraActivityDoorbelPanelBinding((RelativeLayout) rootView, binding_actionBarLayout, cameraScreenOperateLayout, cameraVideoView, contorllerPanel, ivCameraBack, ivFullScreen, lvVideoLoading, previewView, rlCameraControllerToolBar, rlCameraFullTopBar, rlCameraPanel, rlController, tvWifiSignal);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_full_screen is absent, id was last set to R.id.iv_full_screen, and
        // getResourceName reports that view's full resource name. Views after it are never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
