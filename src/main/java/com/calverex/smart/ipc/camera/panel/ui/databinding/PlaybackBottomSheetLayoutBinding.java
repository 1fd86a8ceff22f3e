/*
 * Holds typed references to the views of the playback_bottom_sheet_layout resource, with a
 * RelativeLayout root: a title, cancel and confirm text views, a divider, a bottom LinearLayout
 * and a RecyclerView. Both inflate overloads inflate the resource and pass the new root to bind.
 * bind looks up each required child id in a fixed order and builds the instance only when all six
 * are found. The fields are final, so views are reached only through them and getRoot.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class PlaybackBottomSheetLayoutBinding {

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerType;

    @NonNull
    public final TextView tvTitle;

    private PlaybackBottomSheetLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull View line, @NonNull LinearLayout llBottom, @NonNull RecyclerView recyclerType, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.line = line;
        this.llBottom = llBottom;
        this.recyclerType = recyclerType;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static PlaybackBottomSheetLayoutBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a result is null it still holds that view's
        // id for the exception text. For example, if btn_confirm is absent, id equals
        // R.id.btn_confirm when the throw below is reached.
        int id = R.id.btn_cancel;
        TextView btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel != null) {
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(view, id);
            if (btnConfirm != null) {
                id = R.id.line;
                View line = ViewBindings.findChildViewById(view, id);
                if (line != null) {
                    id = R.id.ll_bottom;
                    LinearLayout llBottom = ViewBindings.findChildViewById(view, id);
                    if (llBottom != null) {
                        id = R.id.recycler_type;
                        RecyclerView recyclerType = ViewBindings.findChildViewById(view, id);
                        if (recyclerType != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = ViewBindings.findChildViewById(view, id);
                            if (tvTitle != null) {
                                // The root is cast to RelativeLayout only after every child was
                                // found. A root of another type therefore fails here with
                                // ClassCastException, not with the missing-view message.
                                return new PlaybackBottomSheetLayoutBinding((RelativeLayout) view, btnCancel, btnConfirm, line, llBottom, recyclerType, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PlaybackBottomSheetLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static PlaybackBottomSheetLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed but attachToParent is false, so the parent only supplies layout
        // parameters and attaching is done separately below. When attachToParent is true,
        // viewGroup must not be null, or addView throws NullPointerException.
        View root = layoutInflater.inflate(R.layout.playback_bottom_sheet_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
