/*
 * Binds the progress row layout: a LinearLayout root holding a ProgressBar and a TextView. inflate
 * builds the tree and calls bind. bind checks setting_item_progress, then setting_item_text, and
 * either constructs the binding or throws naming the first missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar settingItemProgress;

    @NonNull
    public final TextView settingItemText;

    /**
     * Called only from bind, once both lookups are non-null.
     */
    private CameraNewuiRecycleItemProgressBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar settingItemProgress, @NonNull TextView settingItemText) {
        this.rootView = rootView;
        this.settingItemProgress = settingItemProgress;
        this.settingItemText = settingItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraNewuiRecycleItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraNewuiRecycleItemProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. If attachToParent is true, the root is added to parent,
        // which must then be non-null.
        View root = inflater.inflate(R.layout.camera_newui_recycle_item_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraNewuiRecycleItemProgressBinding bind(@NonNull View rootView) {
        int id;
        // If the progress bar is present but the text is absent, id already holds
        // setting_item_text when the break happens, so that is the id reported.
        missingId: {
            id = R.id.setting_item_progress;
            ProgressBar settingItemProgress = ViewBindings.findChildViewById(rootView, id);
            if (settingItemProgress == null) {
                break missingId;
            }

            id = R.id.setting_item_text;
            TextView settingItemText = ViewBindings.findChildViewById(rootView, id);
            if (settingItemText == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
            return new CameraNewuiRecycleItemProgressBinding((LinearLayout) rootView, settingItemProgress,
                    settingItemText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
