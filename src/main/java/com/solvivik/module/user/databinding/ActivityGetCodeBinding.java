/*
 * Holds references to the activity_get_code layout's login button and description text, built by
 * bind from an inflated or existing LinearLayout root. The inflate overloads always inflate
 * without attaching, attach by hand when asked, and finish through bind. bind checks each child in
 * turn, including the toolbar, and throws if any is absent.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityGetCodeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ButtonView btnLogin;

    @NonNull
    public final TextView tvDes;

    public ActivityGetCodeBinding(@NonNull LinearLayout rootLayout,
            @NonNull ButtonView btnLogin,
            @NonNull ToolBarBinding toolBar,
            @NonNull TextView tvDes) {
        this.rootLayout = rootLayout;
        this.btnLogin = btnLogin;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGetCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_get_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGetCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnLogin;
            ButtonView btnLogin = rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // The included toolbar is bound through its own ToolBarBinding, so that layout's
            // required children are checked too, and a missing one fails there rather than here.
            ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

            id = R.id.tvDes;
            TextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a LinearLayout; any other root
            // type throws ClassCastException here.
            return new ActivityGetCodeBinding((LinearLayout) rootView, btnLogin, binding_toolbar,
                    tvDes);
        }
        // id still holds the lookup that failed, so the message names it. For example, a missing
        // tvDes after btnLogin and toolbar were found reports the tvDes resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
