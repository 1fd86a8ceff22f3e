/*
 * Gives typed access to the views of the camera_message_center_class_type layout: a LinearLayout
 * root with one RecyclerView. Both inflate overloads build the view tree and pass it to bind,
 * which checks for the list and wraps the root and the list in a new holder. getRoot then returns
 * the same root that bind was given.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageCenterClassTypeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView messageCenterTypeRv;

    private CameraMessageCenterClassTypeBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView messageCenterTypeRv) {
        this.rootView = rootView;
        this.messageCenterTypeRv = messageCenterTypeRv;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMessageCenterClassTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMessageCenterClassTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters from it. Attaching is left
        // to the next step, which calls addView on parent directly, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.camera_message_center_class_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMessageCenterClassTypeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.message_center_type_rv;
            RecyclerView messageCenterTypeRv = ViewBindings.findChildViewById(rootView, id);
            if (messageCenterTypeRv == null) {
                break missingId;
            }

            // The cast requires the root of the bound view to be a LinearLayout; any other root
            // fails with ClassCastException.
            return new CameraMessageCenterClassTypeBinding((LinearLayout) rootView, messageCenterTypeRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
