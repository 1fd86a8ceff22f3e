/*
 * Binds the activity_tm_qr_scan_result layout, which holds a verification-code input, an account
 * list RecyclerView, error image and message texts, three LinearLayout containers and a toolbar.
 * inflate builds the tree and hands the root to bind. bind resolves ten ids in order, wraps the
 * toolbar view in its own ToolBarBinding, and constructs this holder only when every view exists.
 * A missing id aborts with a NullPointerException naming it, so each public field is non-null
 * after construction.
 */
package com.solvivik.module.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.connect.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityTmQrScanResultBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final VerificationCodeInputView codeView;

    @NonNull
    public final ImageView ivError;

    @NonNull
    public final RecyclerView rvAccountList;

    @NonNull
    public final TextView tvCodeDes;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvSubMessage;

    @NonNull
    public final LinearLayout viewAccountList;

    @NonNull
    public final LinearLayout viewErrorMessage;

    @NonNull
    public final LinearLayout viewInputCode;

    public ActivityTmQrScanResultBinding(@NonNull LinearLayout rootView,
                                          @NonNull VerificationCodeInputView codeView, @NonNull ImageView ivError,
                                          @NonNull RecyclerView rvAccountList, @NonNull ToolBarBinding toolbar,
                                          @NonNull TextView tvCodeDes, @NonNull TextView tvMessage,
                                          @NonNull TextView tvSubMessage, @NonNull LinearLayout viewAccountList,
                                          @NonNull LinearLayout viewErrorMessage,
                                          @NonNull LinearLayout viewInputCode) {
        this.rootView = rootView;
        this.codeView = codeView;
        this.ivError = ivError;
        this.rvAccountList = rvAccountList;
        this.tvCodeDes = tvCodeDes;
        this.tvMessage = tvMessage;
        this.tvSubMessage = tvSubMessage;
        this.viewAccountList = viewAccountList;
        this.viewErrorMessage = viewErrorMessage;
        this.viewInputCode = viewInputCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTmQrScanResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTmQrScanResultBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false gives the root layout params for parent while
        // still returning the layout root for bind. The manual addView needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tm_qr_scan_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTmQrScanResultBinding bind(@NonNull View rootView) {

         int id;
        // Lookups follow the constructor's argument order. The first null leaves its id in id and
        // jumps past the return to the throw.
        missingId: {
            id = R.id.codeView;
            VerificationCodeInputView codeView = rootView.findViewById(id);
            if (codeView == null) {
                break missingId;
            }

            id = R.id.ivError;
            ImageView ivError = rootView.findViewById(id);
            if (ivError == null) {
                break missingId;
            }

            id = R.id.rvAccountList;
            RecyclerView rvAccountList = rootView.findViewById(id);
            if (rvAccountList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar is fetched as a plain View because its typed access comes from
            // ToolBarBinding instead of a field here.
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // ToolBarBinding.bind runs before tvCodeDes and the later ids are checked, so it
            // receives the toolbar view even if the rest of the layout turns out to be incomplete.
            ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

            id = R.id.tvCodeDes;
            TextView tvCodeDes = rootView.findViewById(id);
            if (tvCodeDes == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvSubMessage;
            TextView tvSubMessage = rootView.findViewById(id);
            if (tvSubMessage == null) {
                break missingId;
            }

            id = R.id.viewAccountList;
            LinearLayout viewAccountList = rootView.findViewById(id);
            if (viewAccountList == null) {
                break missingId;
            }

            id = R.id.viewErrorMessage;
            LinearLayout viewErrorMessage = rootView.findViewById(id);
            if (viewErrorMessage == null) {
                break missingId;
            }

            id = R.id.viewInputCode;
            LinearLayout viewInputCode = rootView.findViewById(id);
            if (viewInputCode == null) {
                break missingId;
            }

            // Arguments must match the constructor's order exactly, with binding_toolbar in the
            // fifth position. rootView is cast to LinearLayout, so the layout root must be one.
            return new ActivityTmQrScanResultBinding((LinearLayout) rootView, codeView, ivError,
                    rvAccountList, binding_toolbar, tvCodeDes, tvMessage, tvSubMessage,
                    viewAccountList, viewErrorMessage, viewInputCode);
        }
        // For example, a layout lacking viewErrorMessage passes eight lookups, then breaks with id
        // at R.id.viewErrorMessage, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
