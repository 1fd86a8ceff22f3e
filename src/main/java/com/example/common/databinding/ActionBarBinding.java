/*
 * Binds the action_bar layout: a LinearLayout root holding a title TextView plus start and end
 * ImageButtons. inflate creates the view tree and hands it to bind, which looks up each child by
 * id and either returns a binding holding them or throws a NullPointerException naming the first
 * missing id.
 */
package com.example.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.common.R;

public final class ActionBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton btnEnd;

    @NonNull
    public final ImageButton btnStart;

    @NonNull
    public final TextView tvTitle;

    public ActionBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton actionBarBtnEnd,
                             @NonNull ImageButton actionBarBtnStart, @NonNull TextView actionBarTitle) {
        this.rootView = rootView;
        this.btnEnd = actionBarBtnEnd;
        this.btnStart = actionBarBtnStart;
        this.tvTitle = actionBarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params without adding the
        // view; it is added explicitly below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionBarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before breaking out, so after the block id names the missing
        // view; children are checked end button, start button, then title.
        missingId:
        {
            id = R.id.action_bar_btn_end;
            ImageButton actionBarBtnEnd = rootView.findViewById(id);
            if (actionBarBtnEnd == null) {
                break missingId;
            }

            id = R.id.action_bar_btn_start;
            ImageButton actionBarBtnStart = rootView.findViewById(id);
            if (actionBarBtnStart == null) {
                break missingId;
            }

            id = R.id.action_bar_title;
            TextView actionBarTitle = rootView.findViewById(id);
            if (actionBarTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ActionBarBinding((LinearLayout) rootView, actionBarBtnEnd, actionBarBtnStart,
                    actionBarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
