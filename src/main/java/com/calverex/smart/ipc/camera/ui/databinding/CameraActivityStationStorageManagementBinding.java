/*
 * Binds the camera_activity_station_storage_management layout, whose LinearLayout root holds the
 * toolbar, two RelativeLayout rows and four TextViews. inflate creates the layout and passes its
 * root to bind. bind looks up the seven ids in field order, wraps the toolbar in its own binding,
 * and builds the holder only once all are present. The first missing id ends binding with a
 * NullPointerException carrying its resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Final fields and a private constructor mean the set of view references is fixed when bind runs.
 */
public final class CameraActivityStationStorageManagementBinding {
    public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

    public final RelativeLayout stationDevRl;

    public final TextView stationDevicesTitle;

    public final RelativeLayout stationNameRl;

    public final TextView storageDeviceName;

    public final TextView storageDeviceTv;

    public final TextView tvDevType;

    /**
     * Kept private and returned by getRoot; bind casts the view it receives to LinearLayout to
     * fill it.
     */
    private final LinearLayout rootView;

    private CameraActivityStationStorageManagementBinding(LinearLayout rootView,
            CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
            RelativeLayout stationDevRl, TextView stationDevicesTitle,
            RelativeLayout stationNameRl, TextView storageDeviceName,
            TextView storageDeviceTv, TextView tvDevType) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.stationDevRl = stationDevRl;
        this.stationDevicesTitle = stationDevicesTitle;
        this.stationNameRl = stationNameRl;
        this.storageDeviceName = storageDeviceName;
        this.storageDeviceTv = storageDeviceTv;
        this.tvDevType = tvDevType;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraActivityStationStorageManagementBinding inflate(
            LayoutInflater inflater) {
        // Overload with no parent and no attachment, so the returned layout is detached.
        return inflate(inflater, null, false);
    }

    public static CameraActivityStationStorageManagementBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by the addView call below rather than by the inflater, so a
        // parent is needed only when the flag is true.
        View root = inflater.inflate(R.layout.camera_activity_station_storage_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraActivityStationStorageManagementBinding bind(View rootView) {
        // The last id tried; after a break, it is the id whose lookup gave null.
        int id;
        missingId: {
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }
            // Only the toolbar gets a nested binding; the other views are cast straight to their
            // widget types.
            CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

            id = R.id.station_dev_rl;
            RelativeLayout stationDevRl = ViewBindings.findChildViewById(rootView, id);
            if (stationDevRl == null) {
                break missingId;
            }

            id = R.id.station_devices_title;
            TextView stationDevicesTitle = ViewBindings.findChildViewById(rootView, id);
            if (stationDevicesTitle == null) {
                break missingId;
            }

            id = R.id.station_name_rl;
            RelativeLayout stationNameRl = ViewBindings.findChildViewById(rootView, id);
            if (stationNameRl == null) {
                break missingId;
            }

            id = R.id.storage_device_name;
            TextView storageDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (storageDeviceName == null) {
                break missingId;
            }

            id = R.id.storage_device_tv;
            TextView storageDeviceTv = ViewBindings.findChildViewById(rootView, id);
            if (storageDeviceTv == null) {
                break missingId;
            }

            id = R.id.tv_dev_type;
            TextView tvDevType = ViewBindings.findChildViewById(rootView, id);
            if (tvDevType == null) {
                break missingId;
            }

            // Arguments match the constructor order. Two TextViews passed in swapped positions
            // would still compile but would fill the wrong fields.
            return new CameraActivityStationStorageManagementBinding((LinearLayout) rootView,
                    binding_actionBarLayout, stationDevRl, stationDevicesTitle, stationNameRl,
                    storageDeviceName, storageDeviceTv, tvDevType);
        }
        // For example, a layout missing tv_dev_type passes the first six checks and then throws
        // with a name of the form package:id/tv_dev_type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
