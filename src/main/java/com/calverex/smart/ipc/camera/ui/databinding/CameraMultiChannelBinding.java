/*
 * Gives typed access to the camera_multi_channel layout: a LinearLayout root with three text views
 * for channel_16, channel_4 and channel_9. bind is the one place that looks them up, and both
 * inflate overloads end in it, so every holder carries all three.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiChannelBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names follow the ids, as channel_16 becomes channel16. bind checks them in the order
     * 16, 4, 9 rather than numeric order.
     */
    @NonNull
    public final TextView channel16;

    @NonNull
    public final TextView channel4;

    @NonNull
    public final TextView channel9;

    private CameraMultiChannelBinding(@NonNull LinearLayout rootView, @NonNull TextView channel16,
            @NonNull TextView channel4, @NonNull TextView channel9) {
        this.rootView = rootView;
        this.channel16 = channel16;
        this.channel4 = channel4;
        this.channel9 = channel9;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMultiChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMultiChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout parameters only; the root is added below by hand,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.camera_multi_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMultiChannelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.channel_16;
            TextView channel16 = ViewBindings.findChildViewById(rootView, id);
            if (channel16 == null) {
                break missingId;
            }

            id = R.id.channel_4;
            TextView channel4 = ViewBindings.findChildViewById(rootView, id);
            if (channel4 == null) {
                break missingId;
            }

            id = R.id.channel_9;
            TextView channel9 = ViewBindings.findChildViewById(rootView, id);
            if (channel9 == null) {
                break missingId;
            }

            return new CameraMultiChannelBinding((LinearLayout) rootView, channel16, channel4, channel9);
        }
        // For example, with channel_16 present but channel_4 absent, id is R.id.channel_4 here and
        // channel_9 is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
