/*
 * Binds the activity_modify_code_input layout, a LinearLayout root with a
 * VerificationCodeInputView and a TextView. inflate produces the tree and bind resolves both
 * children, so the fields are set once and never change.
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

import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;

public final class ActivityModifyCodeInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final VerificationCodeInputView codeView;

    @NonNull
    public final TextView tvCodeDes;

    public ActivityModifyCodeInputBinding(@NonNull LinearLayout rootLayout,
            @NonNull VerificationCodeInputView codeView, @NonNull TextView tvCodeDes) {
        this.rootLayout = rootLayout;
        this.codeView = codeView;
        this.tvCodeDes = tvCodeDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityModifyCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModifyCodeInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters to the inflater. The child joins parent through
        // addView when attachToParent is true, which needs parent non-null.
        View root = inflater.inflate(R.layout.activity_modify_code_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModifyCodeInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so a layout missing both children reports codeView rather than
            // tvCodeDes.
            id = R.id.codeView;
            VerificationCodeInputView codeView = rootView.findViewById(id);
            if (codeView == null) {
                break missingId;
            }

            id = R.id.tvCodeDes;
            TextView tvCodeDes = rootView.findViewById(id);
            if (tvCodeDes == null) {
                break missingId;
            }

            // Only reached after both lookups succeed; the root must be a LinearLayout or the cast
            // throws.
            return new ActivityModifyCodeInputBinding((LinearLayout) rootView, codeView, tvCodeDes);
        }
        // Turns the failing id into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
