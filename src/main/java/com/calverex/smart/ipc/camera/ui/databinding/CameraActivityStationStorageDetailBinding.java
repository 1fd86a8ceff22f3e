/*
 * Binds the views of the camera_activity_station_storage_detail layout, whose root is a
 * LinearLayout, into one immutable holder. Total, used and remain each have a RelativeLayout row
 * and a TextView for the value; umount has only a row. A format TextView and the shared toolbar
 * binding complete the set. inflate creates the layout and delegates to bind, which checks the
 * nine ids in order and throws a NullPointerException naming the first missing one, so a returned
 * holder is always complete.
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

public final class CameraActivityStationStorageDetailBinding {
    /**
     * The toolbar is wrapped in its own binding, which is built from the included view once that
     * view is found.
     */
    public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

    public final TextView storageFormat;

    public final RelativeLayout storageRemain;

    public final TextView storageRemainValue;

    public final RelativeLayout storageTotal;

    public final TextView storageTotalValue;

    public final RelativeLayout storageUmount;

    public final RelativeLayout storageUsed;

    public final TextView storageUsedValue;

    /**
     * bind fills this private root by casting the view it receives, and getRoot exposes it.
     */
    private final LinearLayout rootView;

    private CameraActivityStationStorageDetailBinding(LinearLayout rootView,
            CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
            TextView storageFormat, RelativeLayout storageRemain,
            TextView storageRemainValue, RelativeLayout storageTotal,
            TextView storageTotalValue, RelativeLayout storageUmount,
            RelativeLayout storageUsed, TextView storageUsedValue) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.storageFormat = storageFormat;
        this.storageRemain = storageRemain;
        this.storageRemainValue = storageRemainValue;
        this.storageTotal = storageTotal;
        this.storageTotalValue = storageTotalValue;
        this.storageUmount = storageUmount;
        this.storageUsed = storageUsed;
        this.storageUsedValue = storageUsedValue;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraActivityStationStorageDetailBinding inflate(
            LayoutInflater inflater) {
        // No parent is passed, so the layout_ attributes on the root in XML are dropped and the
        // view is left detached.
        return inflate(inflater, null, false);
    }

    public static CameraActivityStationStorageDetailBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the flag only decides whether addView runs afterwards,
        // and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.camera_activity_station_storage_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraActivityStationStorageDetailBinding bind(View rootView) {
        // Tracks the id being resolved, so the exception after the block can name the one whose
        // lookup produced null.
        int id;
        missingId: {
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }
            // The nested bind is called only for a non-null toolbar view, and the remaining
            // lookups then continue on the outer root.
            CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

            id = R.id.storage_format;
            TextView storageFormat = ViewBindings.findChildViewById(rootView, id);
            if (storageFormat == null) {
                break missingId;
            }

            id = R.id.storage_remain;
            RelativeLayout storageRemain = ViewBindings.findChildViewById(rootView, id);
            if (storageRemain == null) {
                break missingId;
            }

            id = R.id.storage_remain_value;
            TextView storageRemainValue = ViewBindings.findChildViewById(rootView, id);
            if (storageRemainValue == null) {
                break missingId;
            }

            id = R.id.storage_total;
            RelativeLayout storageTotal = ViewBindings.findChildViewById(rootView, id);
            if (storageTotal == null) {
                break missingId;
            }

            id = R.id.storage_total_value;
            TextView storageTotalValue = ViewBindings.findChildViewById(rootView, id);
            if (storageTotalValue == null) {
                break missingId;
            }

            id = R.id.storage_umount;
            RelativeLayout storageUmount = ViewBindings.findChildViewById(rootView, id);
            if (storageUmount == null) {
                break missingId;
            }

            id = R.id.storage_used;
            RelativeLayout storageUsed = ViewBindings.findChildViewById(rootView, id);
            if (storageUsed == null) {
                break missingId;
            }

            id = R.id.storage_used_value;
            TextView storageUsedValue = ViewBindings.findChildViewById(rootView, id);
            if (storageUsedValue == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed, and the cast requires the root to be a
            // LinearLayout.
            return new CameraActivityStationStorageDetailBinding((LinearLayout) rootView,
                    binding_actionBarLayout, storageFormat, storageRemain, storageRemainValue,
                    storageTotal, storageTotalValue, storageUmount, storageUsed, storageUsedValue);
        }
        // For example, a layout that lacks storage_umount stops binding after storage_total_value,
        // and the message names an id of the form package:id/storage_umount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
