/*
 * Binds the camera_storage_controller_layout views to fifteen typed final fields. The root is a
 * LinearLayout holding a scrollable control strip, a row of ImageViews, a SmartImageQualityView
 * and a speed TextView. Callers obtain an instance through inflate, which inflates the layout and
 * hands the root to bind, or by calling bind on a root they already hold. bind resolves the
 * fifteen ids one after another and builds the instance only when none of them is null. The first
 * null skips the remaining lookups and produces an exception naming that id. The fields are final
 * and set once in the private constructor.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityView;
import com.calverex.smart.camera.uiview.view.ExpandableHorizontalScrollView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraStorageControllerLayoutBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that type; getRoot hands it back
     * unchanged.
     */
    private final LinearLayout rootView;

    /**
     * Looked up first in bind, so its id is the one reported whenever it is missing, regardless of
     * what else is absent.
     */
    public final ExpandableHorizontalScrollView hsvCloudBottomControls;

    public final ImageView ivCameraCloudMute;

    public final ImageView ivCloudAutoFit;

    public final ImageView ivCloudBottomControlsExpand;

    public final ImageView ivCloudDelete;

    public final ImageView ivCloudDownload;

    public final ImageView ivCloudFullScreen;

    public final ImageView ivCloudLongShort;

    public final ImageView ivCloudPortraitFullScreen;

    public final ImageView ivCloudRecord;

    public final ImageView ivCloudSnapshot;

    public final ImageView ivLayoutSwitchToolbar;

    /**
     * bind casts the view found under iv_smart_image_quality to SmartImageQualityView, so the
     * layout must declare that class for this id.
     */
    public final SmartImageQualityView ivSmartImageQuality;

    /**
     * Looked up by its own id, unlike the root, which bind takes by cast.
     */
    public final LinearLayout llCloudBottomControls;

    public final TextView tvCloudSpeedPlay;

    /**
     * Private: only bind calls it, and only with fifteen views it has already checked, so no field
     * here is ever null.
     */
    private CameraStorageControllerLayoutBinding(LinearLayout rootView,
            ExpandableHorizontalScrollView hsvCloudBottomControls, ImageView ivCameraCloudMute,
            ImageView ivCloudAutoFit, ImageView ivCloudBottomControlsExpand,
            ImageView ivCloudDelete, ImageView ivCloudDownload, ImageView ivCloudFullScreen,
            ImageView ivCloudLongShort, ImageView ivCloudPortraitFullScreen,
            ImageView ivCloudRecord, ImageView ivCloudSnapshot, ImageView ivLayoutSwitchToolbar,
            SmartImageQualityView ivSmartImageQuality, LinearLayout llCloudBottomControls,
            TextView tvCloudSpeedPlay) {
        this.rootView = rootView;
        this.hsvCloudBottomControls = hsvCloudBottomControls;
        this.ivCameraCloudMute = ivCameraCloudMute;
        this.ivCloudAutoFit = ivCloudAutoFit;
        this.ivCloudBottomControlsExpand = ivCloudBottomControlsExpand;
        this.ivCloudDelete = ivCloudDelete;
        this.ivCloudDownload = ivCloudDownload;
        this.ivCloudFullScreen = ivCloudFullScreen;
        this.ivCloudLongShort = ivCloudLongShort;
        this.ivCloudPortraitFullScreen = ivCloudPortraitFullScreen;
        this.ivCloudRecord = ivCloudRecord;
        this.ivCloudSnapshot = ivCloudSnapshot;
        this.ivLayoutSwitchToolbar = ivLayoutSwitchToolbar;
        this.ivSmartImageQuality = ivSmartImageQuality;
        this.llCloudBottomControls = llCloudBottomControls;
        this.tvCloudSpeedPlay = tvCloudSpeedPlay;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraStorageControllerLayoutBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    public static CameraStorageControllerLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater even when attaching, because with true it would return
        // parent rather than the layout root that bind needs; addView then attaches the root. A
        // null parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.camera_storage_controller_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraStorageControllerLayoutBinding bind(View rootView) {
        // The first view that is not found breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.hsv_cloud_bottom_controls;
            ExpandableHorizontalScrollView hsvCloudBottomControls = ViewBindings.findChildViewById(rootView, id);
            if (hsvCloudBottomControls == null) {
                break missingId;
            }

            id = R.id.iv_camera_cloud_mute;
            ImageView ivCameraCloudMute = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraCloudMute == null) {
                break missingId;
            }

            id = R.id.iv_cloud_auto_fit;
            ImageView ivCloudAutoFit = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudAutoFit == null) {
                break missingId;
            }

            id = R.id.iv_cloud_bottom_controls_expand;
            ImageView ivCloudBottomControlsExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudBottomControlsExpand == null) {
                break missingId;
            }

            id = R.id.iv_cloud_delete;
            ImageView ivCloudDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudDelete == null) {
                break missingId;
            }

            id = R.id.iv_cloud_download;
            ImageView ivCloudDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudDownload == null) {
                break missingId;
            }

            id = R.id.iv_cloud_full_screen;
            ImageView ivCloudFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_cloud_long_short;
            ImageView ivCloudLongShort = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudLongShort == null) {
                break missingId;
            }

            id = R.id.iv_cloud_portrait_full_screen;
            ImageView ivCloudPortraitFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudPortraitFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_cloud_record;
            ImageView ivCloudRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudRecord == null) {
                break missingId;
            }

            id = R.id.iv_cloud_snapshot;
            ImageView ivCloudSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudSnapshot == null) {
                break missingId;
            }

            id = R.id.iv_layout_switch_toolbar;
            ImageView ivLayoutSwitchToolbar = ViewBindings.findChildViewById(rootView, id);
            if (ivLayoutSwitchToolbar == null) {
                break missingId;
            }

            // A view found under this id but of another class fails with ClassCastException at
            // this cast, which bypasses the missing-id message.
            id = R.id.iv_smart_image_quality;
            SmartImageQualityView ivSmartImageQuality = ViewBindings.findChildViewById(rootView, id);
            if (ivSmartImageQuality == null) {
                break missingId;
            }

            id = R.id.ll_cloud_bottom_controls;
            LinearLayout llCloudBottomControls = ViewBindings.findChildViewById(rootView, id);
            if (llCloudBottomControls == null) {
                break missingId;
            }

            id = R.id.tv_cloud_speed_play;
            TextView tvCloudSpeedPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudSpeedPlay == null) {
                break missingId;
            }

            // Reached only after all fifteen checks pass. The root cast throws ClassCastException
            // if the top element of the layout is not a LinearLayout, even though every child was
            // found.
            return new CameraStorageControllerLayoutBinding((LinearLayout) rootView,
                    hsvCloudBottomControls, ivCameraCloudMute, ivCloudAutoFit,
                    ivCloudBottomControlsExpand, ivCloudDelete, ivCloudDownload, ivCloudFullScreen,
                    ivCloudLongShort, ivCloudPortraitFullScreen, ivCloudRecord, ivCloudSnapshot,
                    ivLayoutSwitchToolbar, ivSmartImageQuality, llCloudBottomControls,
                    tvCloudSpeedPlay);
        }
        // Trace: if only iv_cloud_record is missing, the nine lookups before it succeed and id
        // holds R.id.iv_cloud_record at the break. The message ends with that view's full resource
        // name, and the five later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
