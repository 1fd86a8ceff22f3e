/*
 * Wraps the activity_connecting layout. inflate builds the view tree and passes its root to bind,
 * which finds the scan frame, the WaveView and three text views and constructs the holder only
 * when all five exist. Otherwise it throws a NullPointerException carrying the resource name of
 * the first id that failed, so callers never receive a half-filled binding.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.connect.R;
import com.solvivik.smart.view.WaveView;

/**
 * 连接设备界面
 */
public final class ActivityConnectingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout flScan;

    @NonNull
    public final WaveView searchView;

    public ActivityConnectingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flScan,
                                      @NonNull WaveView searchView, @NonNull TextView tvDes,
                                      @NonNull TextView tvDesStart, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flScan = flScan;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // parent is given only so the root gets layout params suited to it. Attach stays false so
        // bind receives the layout root rather than parent, and attachToParent true then requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_connecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectingBinding bind(@NonNull View rootView) {

         int id;
        // Lookups run in a fixed order: flScan, searchView, tvDes, tvDesStart, tvTitle. If flScan
        // is found but searchView is not, id still holds R.id.searchView when control leaves the
        // block.
        missingId: {
            id = R.id.flScan;
            FrameLayout flScan = rootView.findViewById(id);
            if (flScan == null) {
                break missingId;
            }

            id = R.id.searchView;
            WaveView searchView = rootView.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvDesStart;
            TextView tvDesStart = rootView.findViewById(id);
            if (tvDesStart == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a LinearLayout; any other root
            // type raises ClassCastException here.
            return new ActivityConnectingBinding((LinearLayout) rootView, flScan, searchView, tvDes,
                    tvDesStart, tvTitle);
        }
        // getResourceName turns the int id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
