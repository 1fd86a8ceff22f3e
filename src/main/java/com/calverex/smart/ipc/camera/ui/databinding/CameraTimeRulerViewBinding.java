/*
 * Binds a LinearLayout whose one required child is a TimeRulerRealView. inflate loads the layout
 * and delegates to bind. bind accepts the root only when the time_ruler child is present,
 * otherwise it throws with that id's resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.timerrulerview.TimeRulerRealView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraTimeRulerViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TimeRulerRealView timeRuler;

    private CameraTimeRulerViewBinding(LinearLayout rootView,
            TimeRulerRealView timeRuler) {
        this.rootView = rootView;
        this.timeRuler = timeRuler;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CameraTimeRulerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because addView is called on it.
     */
    public static CameraTimeRulerViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root itself, so bind receives the view that owns
        // time_ruler rather than the parent.
        View root = inflater.inflate(R.layout.camera_time_ruler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The only failure cases are a missing time_ruler (NullPointerException naming it) or a wrong
     * root or child type (ClassCastException).
     */
    public static CameraTimeRulerViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.time_ruler;
            TimeRulerRealView timeRuler = ViewBindings.findChildViewById(rootView, id);
            if (timeRuler == null) {
                break missingId;
            }

            return new CameraTimeRulerViewBinding((LinearLayout) rootView, timeRuler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
