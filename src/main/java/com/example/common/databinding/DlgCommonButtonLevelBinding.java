/*
 * Binds the dlg_common_button_level dialog layout: a ConstraintLayout root with cancel and confirm
 * buttons, an EditText, horizontal and vertical line views, and content and title TextViews.
 * inflate creates the view tree and passes it to bind, which resolves every child by id in a fixed
 * order and builds the binding, or throws a NullPointerException naming the first id it could not
 * find. The no-parent inflate overload returns an unattached tree, for example for a dialog's
 * content view.
 */
package com.example.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.common.R;

public final class DlgCommonButtonLevelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnConfirm;

    /**
     * Bound to dlg_line_horizontal.
     */
    @NonNull
    public final View dlgCommonLine;

    /**
     * Bound to dlg_line_vertical.
     */
    @NonNull
    public final View dlgCommonLine2;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    public DlgCommonButtonLevelBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull Button dlgCommonBtnCancel, @NonNull Button dlgCommonBtnConfirm,
                                        @NonNull EditText dlgCommonEt, @NonNull View dlgCommonLine,
                                        @NonNull View dlgCommonLine2, @NonNull TextView dlgCommonTvContent,
                                        @NonNull TextView dlgCommonTvTitle) {
        this.rootView = rootView;
        this.btnCancel = dlgCommonBtnCancel;
        this.btnConfirm = dlgCommonBtnConfirm;
        this.dlgCommonLine = dlgCommonLine;
        this.dlgCommonLine2 = dlgCommonLine2;
        this.tvContent = dlgCommonTvContent;
        this.tvTitle = dlgCommonTvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DlgCommonButtonLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DlgCommonButtonLevelBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; attachToParent true adds it
        // below and then requires parent to be non-null.
        View root = inflater.inflate(R.layout.dlg_common_button_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DlgCommonButtonLevelBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after the block, it holds the id whose view was
        // missing.
        int id;
        missingId:
        {
            // Lookups run cancel, confirm, edit text, horizontal line, vertical line, content,
            // then title.
            id = R.id.dlg_btn_cancel;
            Button dlgCommonBtnCancel = rootView.findViewById(id);
            if (dlgCommonBtnCancel == null) {
                break missingId;
            }

            id = R.id.dlg_btn_confirm;
            Button dlgCommonBtnConfirm = rootView.findViewById(id);
            if (dlgCommonBtnConfirm == null) {
                break missingId;
            }

            // dlg_et is required like the others: without an EditText of this id, bind throws.
            id = R.id.dlg_et;
            EditText dlgCommonEt = rootView.findViewById(id);
            if (dlgCommonEt == null) {
                break missingId;
            }

            id = R.id.dlg_line_horizontal;
            View dlgCommonLine = rootView.findViewById(id);
            if (dlgCommonLine == null) {
                break missingId;
            }

            id = R.id.dlg_line_vertical;
            View dlgCommonLine2 = rootView.findViewById(id);
            if (dlgCommonLine2 == null) {
                break missingId;
            }

            id = R.id.dlg_tv_content;
            TextView dlgCommonTvContent = rootView.findViewById(id);
            if (dlgCommonTvContent == null) {
                break missingId;
            }

            id = R.id.dlg_tv_title;
            TextView dlgCommonTvTitle = rootView.findViewById(id);
            if (dlgCommonTvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all lookups have succeeded.
            return new DlgCommonButtonLevelBinding((ConstraintLayout) rootView, dlgCommonBtnCancel,
                    dlgCommonBtnConfirm, dlgCommonEt, dlgCommonLine, dlgCommonLine2, dlgCommonTvContent,
                    dlgCommonTvTitle);
        }
        // Example: a layout lacking dlg_tv_content fails after the five earlier lookups pass, so
        // the message carries dlg_tv_content's full resource name and title is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
