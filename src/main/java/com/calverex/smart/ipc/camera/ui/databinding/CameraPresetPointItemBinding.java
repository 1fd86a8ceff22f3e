/*
 * Binds the list item layout for one preset point: a RelativeLayout root holding a single title
 * TextView. inflate loads the item layout and passes its root to bind. bind fails with a
 * NullPointerException naming tv_preset_point_title if that view is missing.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPresetPointItemBinding {
    private final RelativeLayout rootView;
    public final TextView tvPresetPointTitle;

    private CameraPresetPointItemBinding(RelativeLayout rootView2, TextView tvPresetPointTitle2) {
        this.rootView = rootView2;
        this.tvPresetPointTitle = tvPresetPointTitle2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static CameraPresetPointItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraPresetPointItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters because attachment is passed as
        // false; the root is added to the parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.camera_preset_point_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraPresetPointItemBinding bind(View rootView2) {
        int id = R.id.tv_preset_point_title;
        TextView tvPresetPointTitle2 = ViewBindings.findChildViewById(rootView2, id);
        if (tvPresetPointTitle2 != null) {
            // A root that is not a RelativeLayout throws ClassCastException here, even though the
            // title was found.
            return new CameraPresetPointItemBinding((RelativeLayout) rootView2, tvPresetPointTitle2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
