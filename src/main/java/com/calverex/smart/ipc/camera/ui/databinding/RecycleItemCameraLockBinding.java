/*
 * Gives typed access to the recycle_item_camera_lock layout: an image view, a text view and the
 * root LinearLayout. Both children must resolve in bind, image first, or it throws before any
 * instance exists.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class RecycleItemCameraLockBinding implements ViewBinding {
    public final ImageView cameraLockItemIg;
    public final TextView cameraLockItemTv;
    private final LinearLayout rootView;

    private RecycleItemCameraLockBinding(LinearLayout rootView, ImageView cameraLockItemIg, TextView cameraLockItemTv) {
        this.rootView = rootView;
        this.cameraLockItemIg = cameraLockItemIg;
        this.cameraLockItemTv = cameraLockItemTv;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RecycleItemCameraLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecycleItemCameraLockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return value is this layout's root, which bind needs;
        // attaching is done by addView, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.recycle_item_camera_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If the image lookup fails, the text lookup never runs and the error names
     * camera_lock_item_ig; the final cast requires rootView to be a LinearLayout.
     */
    public static RecycleItemCameraLockBinding bind(View rootView) {
        int id = R.id.camera_lock_item_ig;
        ImageView cameraLockItemIg = ViewBindings.findChildViewById(rootView, id);
        if (cameraLockItemIg != null) {
            id = R.id.camera_lock_item_tv;
            TextView cameraLockItemTv = ViewBindings.findChildViewById(rootView, id);
            if (cameraLockItemTv != null) {
                return new RecycleItemCameraLockBinding((LinearLayout) rootView, cameraLockItemIg, cameraLockItemTv);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
