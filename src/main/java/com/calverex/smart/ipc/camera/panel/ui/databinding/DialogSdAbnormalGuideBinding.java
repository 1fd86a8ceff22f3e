/*
 * Holds typed references to the five views of the dialog_sd_abnormal_guide layout: one ImageView
 * and four TextViews under a LinearLayout root. Both inflate overloads inflate the layout without
 * attaching it and pass the resulting root to bind. bind gives each required ID, together with the
 * root, to ViewBindings.findChildViewById, casts each result, and builds the binding only when all five results are
 * non-null. The first null result stops binding with a NullPointerException that names that ID.
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * one hierarchy it was bound from.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * "SD卡异常"引导弹窗视图绑定(ViewBinding)。
 *
 * <p>对应布局 dialog_sd_abnormal_guide.xml。
 *
 * <p>视图 ID：
 * <ul>
 *   <li>iv_sd_error_close（关闭）</li>
 *   <li>tv_sd_error_title（标题）</li>
 *   <li>tv_sd_error_message（状态描述）</li>
 *   <li>tv_sd_error_primary（主按钮）</li>
 *   <li>tv_sd_error_secondary（次按钮）</li>
 * </ul>
 */
public final class DialogSdAbnormalGuideBinding {
    /**
     * The view bind received, cast to LinearLayout at the constructor call. A root of any other
     * class fails there with a ClassCastException, and this happens only after all five children
     * have been found.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Taken from ID iv_sd_error_close. Like every public view field here, it is non-null whenever
     * a binding exists, because bind throws instead of constructing with a null.
     */
    @NonNull
    public final ImageView ivSdErrorClose;

    @NonNull
    public final TextView tvSdErrorMessage;

    @NonNull
    public final TextView tvSdErrorPrimary;

    @NonNull
    public final TextView tvSdErrorSecondary;

    @NonNull
    public final TextView tvSdErrorTitle;

    /**
     * Private, so instances come only from bind, which has already null-checked every view
     * argument.
     */
    private DialogSdAbnormalGuideBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivSdErrorClose, @NonNull TextView tvSdErrorMessage,
            @NonNull TextView tvSdErrorPrimary, @NonNull TextView tvSdErrorSecondary,
            @NonNull TextView tvSdErrorTitle) {
        this.rootView = rootView;
        this.ivSdErrorClose = ivSdErrorClose;
        this.tvSdErrorMessage = tvSdErrorMessage;
        this.tvSdErrorPrimary = tvSdErrorPrimary;
        this.tvSdErrorSecondary = tvSdErrorSecondary;
        this.tvSdErrorTitle = tvSdErrorTitle;
    }

    /**
     * Returns the same object as getRootLayout, typed as plain View for callers that only need to
     * attach or show it.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment. Without a parent the inflater has no container to build
     * layout params for the root, so the caller must place the view in a dialog or container
     * itself.
     */
    @NonNull
    public static DialogSdAbnormalGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSdAbnormalGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root and not
        // parent, which is the view bind needs to cast. Passing parent still lets its layout
        // params apply. When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_sd_abnormal_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSdAbnormalGuideBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed check fall through to the throw below while id still
        // holds the ID of the view whose result was null. For example, if iv_sd_error_close is
        // found but tv_sd_error_message is not, id is tv_sd_error_message and the exception names
        // it. Once one check fails, the later IDs are never looked up.
        missingId: {
            id = R.id.iv_sd_error_close;
            ImageView ivSdErrorClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSdErrorClose != null) {
                id = R.id.tv_sd_error_message;
                TextView tvSdErrorMessage = ViewBindings.findChildViewById(rootView, id);
                if (tvSdErrorMessage != null) {
                    id = R.id.tv_sd_error_primary;
                    TextView tvSdErrorPrimary = ViewBindings.findChildViewById(rootView, id);
                    if (tvSdErrorPrimary != null) {
                        id = R.id.tv_sd_error_secondary;
                        TextView tvSdErrorSecondary = ViewBindings.findChildViewById(rootView, id);
                        if (tvSdErrorSecondary != null) {
                            id = R.id.tv_sd_error_title;
                            TextView tvSdErrorTitle = ViewBindings.findChildViewById(rootView, id);
                            if (tvSdErrorTitle != null) {
                                return new DialogSdAbnormalGuideBinding((LinearLayout) rootView, ivSdErrorClose, tvSdErrorMessage, tvSdErrorPrimary, tvSdErrorSecondary, tvSdErrorTitle);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric ID held in id into its package:type/entry name for the
        // message. The local variable shares its name with the block label, which is legal because
        // labels and variables live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
