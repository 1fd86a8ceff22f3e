/*
 * Gives typed access to the views of one row in the camera_activity_station_list_item layout,
 * whose root is a LinearLayout. inflate creates the row, optionally adds it to a parent, and
 * passes the root to bind. bind resolves sixteen views by id in field order and builds the holder
 * only if every one is present. The first absent view ends binding with a NullPointerException
 * carrying its resource name, so a row holder never has null fields and callers can read any of
 * them without checks.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Instances are fixed sets of the row's view references, and bind is the only path that creates
 * one.
 */
public final class CameraActivityStationListItemBinding {
    public final TextView channelName;

    public final TextView deviceAlert;

    /**
     * Typed as Space, so the cast in bind fails with ClassCastException if the layout puts another
     * widget under this id.
     */
    public final Space deviceAlertCenter;

    /**
     * Kept as a plain View: bind stores the result of ViewBindings.findChildViewById for this id without any cast, so any
     * widget type is accepted there.
     */
    public final View deviceAlertDot;

    public final TextView deviceCloud;

    public final TextView deviceNameTxt;

    public final LinearLayout deviceOffline;

    public final TextView devicePlayback;

    public final RelativeLayout devicePlayerRl;

    public final ImageView devicePowerIv;

    public final TextView devicePowerTxt;

    public final TextView deviceSetting;

    /**
     * Typed as GlideDecryptImageView, so the cast in bind succeeds only if the layout uses that
     * class or a subclass.
     */
    public final GlideDecryptImageView deviceSnapshotSdv;

    public final ImageView deviceStateIv;

    public final TextView deviceStateTxt;

    public final ImageView ivDevicePlay;

    /**
     * This root is private and reached only through getRoot, and it must be a LinearLayout for the
     * cast in bind to succeed.
     */
    private final LinearLayout rootView;

    private CameraActivityStationListItemBinding(LinearLayout rootView,
            TextView channelName, TextView deviceAlert,
            Space deviceAlertCenter, View deviceAlertDot,
            TextView deviceCloud, TextView deviceNameTxt,
            LinearLayout deviceOffline, TextView devicePlayback,
            RelativeLayout devicePlayerRl, ImageView devicePowerIv,
            TextView devicePowerTxt, TextView deviceSetting,
            GlideDecryptImageView deviceSnapshotSdv, ImageView deviceStateIv,
            TextView deviceStateTxt, ImageView ivDevicePlay) {
        this.rootView = rootView;
        this.channelName = channelName;
        this.deviceAlert = deviceAlert;
        this.deviceAlertCenter = deviceAlertCenter;
        this.deviceAlertDot = deviceAlertDot;
        this.deviceCloud = deviceCloud;
        this.deviceNameTxt = deviceNameTxt;
        this.deviceOffline = deviceOffline;
        this.devicePlayback = devicePlayback;
        this.devicePlayerRl = devicePlayerRl;
        this.devicePowerIv = devicePowerIv;
        this.devicePowerTxt = devicePowerTxt;
        this.deviceSetting = deviceSetting;
        this.deviceSnapshotSdv = deviceSnapshotSdv;
        this.deviceStateIv = deviceStateIv;
        this.deviceStateTxt = deviceStateTxt;
        this.ivDevicePlay = ivDevicePlay;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraActivityStationListItemBinding inflate(LayoutInflater inflater) {
        // Convenience overload with no parent, so the returned row is not attached to any
        // container.
        return inflate(inflater, null, false);
    }

    public static CameraActivityStationListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters. Attaching, when
        // requested, happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.camera_activity_station_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraActivityStationListItemBinding bind(View rootView) {
        // Holds the id currently being resolved. Because it is assigned before each lookup, the
        // code after the block reports exactly the view that failed.
        int id;
        // Any break leaves this labeled block and falls through to the exception code below, while
        // a full pass returns from inside the block.
        missingId: {
            id = R.id.channel_name;
            TextView channelName = ViewBindings.findChildViewById(rootView, id);
            if (channelName == null) {
                break missingId;
            }

            id = R.id.device_alert;
            TextView deviceAlert = ViewBindings.findChildViewById(rootView, id);
            if (deviceAlert == null) {
                break missingId;
            }

            id = R.id.device_alert_center;
            Space deviceAlertCenter = ViewBindings.findChildViewById(rootView, id);
            if (deviceAlertCenter == null) {
                break missingId;
            }

            id = R.id.device_alert_dot;
            // Unlike the other lookups, this one is not cast, which matches the plain View type of
            // its field.
            View deviceAlertDot = ViewBindings.findChildViewById(rootView, id);
            if (deviceAlertDot == null) {
                break missingId;
            }

            id = R.id.device_cloud;
            TextView deviceCloud = ViewBindings.findChildViewById(rootView, id);
            if (deviceCloud == null) {
                break missingId;
            }

            id = R.id.device_name_Txt;
            TextView deviceNameTxt = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameTxt == null) {
                break missingId;
            }

            id = R.id.device_offline;
            LinearLayout deviceOffline = ViewBindings.findChildViewById(rootView, id);
            if (deviceOffline == null) {
                break missingId;
            }

            id = R.id.device_playback;
            TextView devicePlayback = ViewBindings.findChildViewById(rootView, id);
            if (devicePlayback == null) {
                break missingId;
            }

            id = R.id.devicePlayer_Rl;
            RelativeLayout devicePlayerRl = ViewBindings.findChildViewById(rootView, id);
            if (devicePlayerRl == null) {
                break missingId;
            }

            id = R.id.device_power_Iv;
            ImageView devicePowerIv = ViewBindings.findChildViewById(rootView, id);
            if (devicePowerIv == null) {
                break missingId;
            }

            id = R.id.device_power_Txt;
            TextView devicePowerTxt = ViewBindings.findChildViewById(rootView, id);
            if (devicePowerTxt == null) {
                break missingId;
            }

            id = R.id.device_setting;
            TextView deviceSetting = ViewBindings.findChildViewById(rootView, id);
            if (deviceSetting == null) {
                break missingId;
            }

            id = R.id.device_snapshot_sdv;
            GlideDecryptImageView deviceSnapshotSdv = ViewBindings.findChildViewById(rootView, id);
            if (deviceSnapshotSdv == null) {
                break missingId;
            }

            id = R.id.device_state_Iv;
            ImageView deviceStateIv = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateIv == null) {
                break missingId;
            }

            id = R.id.device_state_Txt;
            TextView deviceStateTxt = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateTxt == null) {
                break missingId;
            }

            id = R.id.iv_device_play;
            ImageView ivDevicePlay = ViewBindings.findChildViewById(rootView, id);
            if (ivDevicePlay == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter list, which is in alphabetical field
            // order. Swapping two TextView arguments would still compile but would bind the wrong
            // views.
            return new CameraActivityStationListItemBinding((LinearLayout) rootView, channelName,
                    deviceAlert, deviceAlertCenter, deviceAlertDot, deviceCloud, deviceNameTxt,
                    deviceOffline, devicePlayback, devicePlayerRl, devicePowerIv, devicePowerTxt,
                    deviceSetting, deviceSnapshotSdv, deviceStateIv, deviceStateTxt,
                    ivDevicePlay);
        }
        // For example, if device_cloud is absent, the first four views resolve, binding stops with
        // id equal to R.id.device_cloud, and the message ends with a name of the form
        // package:id/device_cloud.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
