/*
 * Binds the preset point screen: a nested toolbar binding, a preset image and the RecyclerView
 * that lists the points, with the LinearLayout root returned by getRoot. inflate loads the layout
 * and passes its root to bind. bind requires all three children and throws a NullPointerException
 * naming the first one missing.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPresetPointActivityBinding {
    public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;
    public final ImageView ivPresetPoint;
    private final LinearLayout rootView;
    public final RecyclerView rvPresetPointList;

    private CameraPresetPointActivityBinding(LinearLayout rootView2, CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout2, ImageView ivPresetPoint2, RecyclerView rvPresetPointList2) {
        this.rootView = rootView2;
        this.actionBarLayout = actionBarLayout2;
        this.ivPresetPoint = ivPresetPoint2;
        this.rvPresetPointList = rvPresetPointList2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CameraPresetPointActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachment off and adds the root afterwards only when asked; attachToParent
     * true needs a non-null parent.
     */
    public static CameraPresetPointActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.camera_preset_point_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraPresetPointActivityBinding bind(View rootView2) {
        // Two id variables are kept: id only ever holds the action bar id, and id2 tracks the
        // later lookups, so each throw site names the resource that actually failed.
        int id = R.id.action_bar_layout;
        View view = ViewBindings.findChildViewById(rootView2, id);
        if (view != null) {
            // The include's own root is passed to the toolbar binding, which wraps it in its own
            // binding object.
            CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout2 = CameraNewuiPanelMoreToolbarTopViewBinding.bind(view);
            int id2 = R.id.iv_preset_point;
            ImageView ivPresetPoint2 = ViewBindings.findChildViewById(rootView2, id2);
            if (ivPresetPoint2 != null) {
                id2 = R.id.rv_preset_point_list;
                RecyclerView rvPresetPointList2 = ViewBindings.findChildViewById(rootView2, id2);
                if (rvPresetPointList2 != null) {
                    // The root is cast to LinearLayout only after all children are found; a root
                    // of another type throws ClassCastException.
                    return new CameraPresetPointActivityBinding((LinearLayout) rootView2, actionBarLayout2, ivPresetPoint2, rvPresetPointList2);
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id2)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
