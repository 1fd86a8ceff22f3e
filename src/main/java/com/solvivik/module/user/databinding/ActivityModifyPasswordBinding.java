/*
 * Binds the activity_modify_password layout, whose LinearLayout root contains a MaterialButton and
 * two CustomEditText fields, one bound as etPassword and one as etNewPassword. The one-argument
 * inflate delegates with no parent, and the three-argument form inflates and optionally attaches.
 * Both end in bind, which can also be called on an already inflated view.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.solvivik.module.user.R;
import com.example.common.widget.CustomEditText;

public final class ActivityModifyPasswordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton btnDone;

    /**
     * Bound from R.id.etNewPassword and looked up before etPassword, so a layout missing both
     * reports this one.
     */
    @NonNull
    public final CustomEditText etNewPassword;

    @NonNull
    public final CustomEditText etPassword;

    public ActivityModifyPasswordBinding(@NonNull LinearLayout rootLayout,
            @NonNull MaterialButton btnDone, @NonNull CustomEditText etNewPassword,
            @NonNull CustomEditText etPassword) {
        this.rootLayout = rootLayout;
        this.btnDone = btnDone;
        this.etNewPassword = etNewPassword;
        this.etPassword = etPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout parameters from a container. Keeping
        // attachToParent false means the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run btnDone, etNewPassword, etPassword. The id variable always names the one
        // being checked, so the throw below can report it.
        missingId: {
            id = R.id.btnDone;
            MaterialButton btnDone = rootView.findViewById(id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.etNewPassword;
            CustomEditText etNewPassword = rootView.findViewById(id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.etPassword;
            CustomEditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            // The cast ties this binding to a LinearLayout root.
            return new ActivityModifyPasswordBinding((LinearLayout) rootView, btnDone,
                    etNewPassword, etPassword);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
