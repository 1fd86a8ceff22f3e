/*
 * Wraps the item_step_layout row used for connection steps, exposing the root, status icon,
 * connector line, progress spinner, action button text, description and title. inflate always
 * inflates unattached and then optionally adds the root to the parent. bind looks up all six child
 * views in a fixed order and throws on the first one missing, naming it by resource name.
 */
package com.solvivik.smart.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.nfc.R;

public final class ItemStepLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Kept as a plain View, so any view type in the layout satisfies it.
     */
    @NonNull
    public final View line;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvBtn;

    @NonNull
    public final TextView tvDes;

    @NonNull
    public final TextView tvTitle;

    private ItemStepLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
            @NonNull View line, @NonNull ProgressBar progress, @NonNull TextView tvBtn,
            @NonNull TextView tvDes, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.line = line;
        this.progress = progress;
        this.tvBtn = tvBtn;
        this.tvDes = tvDes;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the row's root gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_step_layout, parent, false);
        // A null parent with attachToParent true throws here rather than being skipped.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStepLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order is ivIcon, line, progress, tvBtn, tvDes, tvTitle; if both progress and tvDes
        // were absent, only progress would be reported.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = (ImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.line;
            // No cast is applied, because the field is declared as View.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tvBtn;
            TextView tvBtn = (TextView) rootView.findViewById(id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tvDes;
            TextView tvDes = (TextView) rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ItemStepLayoutBinding((LinearLayout) rootView, ivIcon, line, progress, tvBtn,
                    tvDes, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the stored id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
