/*
 * Binds the camera_activity_station_storage_device layout, a LinearLayout holding the shared
 * toolbar and a RecyclerView. inflate delegates to bind, which resolves the toolbar first and the
 * list second. If either is absent, bind fails with a NullPointerException that names it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationStorageDeviceBinding {
    public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

    /**
     * The list view is exposed directly; the holder sets no adapter or layout manager on it.
     */
    public final RecyclerView rvDevList;

    private final LinearLayout rootView;

    private CameraActivityStationStorageDeviceBinding(LinearLayout rootView,
            CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
            RecyclerView rvDevList) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.rvDevList = rvDevList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraActivityStationStorageDeviceBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraActivityStationStorageDeviceBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters, and addView does the attaching.
        View root = inflater.inflate(R.layout.camera_activity_station_storage_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraActivityStationStorageDeviceBinding bind(View rootView) {
        // Set before each lookup, so at the throw it names the first missing view. For example,
        // with a toolbar but no rv_dev_list, it holds R.id.rv_dev_list.
        int id;
        missingId: {
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }
            CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

            id = R.id.rv_dev_list;
            RecyclerView rvDevList = ViewBindings.findChildViewById(rootView, id);
            if (rvDevList == null) {
                break missingId;
            }

            // Both lookups succeeded, so neither field is null.
            return new CameraActivityStationStorageDeviceBinding((LinearLayout) rootView,
                    binding_actionBarLayout, rvDevList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
