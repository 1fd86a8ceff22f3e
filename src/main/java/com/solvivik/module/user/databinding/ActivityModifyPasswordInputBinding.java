/*
 * Binds the activity_modify_password_input layout, a RelativeLayout root with a confirm button,
 * two CustomEditText password fields, an included toolbar and two text views. bind walks six
 * children in order, binds the toolbar through ToolBarBinding and builds the object. The
 * constructor keeps the root, the button and both edit texts in fields. inflate always routes
 * through bind, so a broken layout fails at creation rather than later at use.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.example.common.widget.CustomEditText;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityModifyPasswordInputBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, the root is a RelativeLayout, and getRoot returns that type.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ButtonView btnConfirm;

    @NonNull
    public final CustomEditText etConfirmPwd;

    @NonNull
    public final CustomEditText etPwd;

    public ActivityModifyPasswordInputBinding(@NonNull RelativeLayout rootLayout,
            @NonNull ButtonView btnConfirm, @NonNull CustomEditText etConfirmPwd,
            @NonNull CustomEditText etPwd, @NonNull ToolBarBinding toolBar, @NonNull TextView tvTip,
            @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.btnConfirm = btnConfirm;
        this.etConfirmPwd = etConfirmPwd;
        this.etPwd = etPwd;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityModifyPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModifyPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_modify_password_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModifyPasswordInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnConfirm;
            ButtonView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.etConfirmPwd;
            CustomEditText etConfirmPwd = rootView.findViewById(id);
            if (etConfirmPwd == null) {
                break missingId;
            }

            id = R.id.etPwd;
            CustomEditText etPwd = rootView.findViewById(id);
            if (etPwd == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // A found toolbar view is handed to ToolBarBinding.bind, which applies its own checks
            // to the included layout before the remaining lookups continue.
            ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

            id = R.id.tvTip;
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            // Uses layout id tv_title, so the XML id differs from the local name. Both tvTip and
            // tv_title must exist for bind to return.
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's outer element to be a RelativeLayout.
            return new ActivityModifyPasswordInputBinding((RelativeLayout) rootView, btnConfirm,
                    etConfirmPwd, etPwd, binding_toolbar, tvTip, tvTitle);
        }
        // If, for example, tvTip is absent, id was last set to R.id.tvTip and the message carries
        // that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
