/*
 * Binds the dialog_voice_change_panel layout, a LinearLayout root that holds a LinearLayout and a
 * RecyclerView. The inflate overloads inflate without attaching and call bind. bind resolves the
 * two IDs in a fixed order through ViewBindings.findChildViewById and throws a NullPointerException naming the first one
 * whose result is null. Both fields are set only by the private constructor, after both checks
 * pass.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * 变声面板弹窗视图绑定（ViewBinding）。
 *
 * <p>对应布局 dialog_voice_change_panel.xml。
 *
 * <p>视图 ID：
 * <ul>
 *   <li>iv_voice_change_close（关闭按钮 / LinearLayout）</li>
 *   <li>rv_voice_items（音色列表 RecyclerView）</li>
 * </ul>
 */
public final class DialogVoiceChangePanelBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind casts the result for iv_voice_change_close to LinearLayout. The view carrying that ID
     * in the layout must therefore be a LinearLayout or a subclass, or bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout ivVoiceChangeClose;

    /**
     * Only the reference is stored; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvVoiceItems;

    private DialogVoiceChangePanelBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout ivVoiceChangeClose, @NonNull RecyclerView rvVoiceItems) {
        this.rootView = rootView;
        this.ivVoiceChangeClose = ivVoiceChangeClose;
        this.rvVoiceItems = rvVoiceItems;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DialogVoiceChangePanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVoiceChangePanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so the returned view is always the panel's root. Calling
        // with attachToParent true and a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_voice_change_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVoiceChangePanelBinding bind(@NonNull View rootView) {
        int id;
        // If iv_voice_change_close resolves but rv_voice_items does not, id still holds
        // rv_voice_items when the block is left, and that resource name goes into the exception
        // message.
        missingId: {
            id = R.id.iv_voice_change_close;
            LinearLayout ivVoiceChangeClose = ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceChangeClose != null) {
                id = R.id.rv_voice_items;
                RecyclerView rvVoiceItems = ViewBindings.findChildViewById(rootView, id);
                if (rvVoiceItems != null) {
                    // The root is cast to LinearLayout only after both children are found. A wrong
                    // root type therefore surfaces as a ClassCastException, not as the
                    // missing-view message.
                    return new DialogVoiceChangePanelBinding((LinearLayout) rootView, ivVoiceChangeClose, rvVoiceItems);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
