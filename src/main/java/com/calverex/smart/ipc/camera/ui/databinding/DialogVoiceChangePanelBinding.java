/*
 * Gives typed access to the voice change panel, which has a close container and a RecyclerView,
 * both required. inflate creates the layout and calls bind. bind checks both children in order and
 * only then calls the private constructor, so a returned binding never has null fields.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class DialogVoiceChangePanelBinding {
    /**
     * Set once from the view passed to bind, after a cast to LinearLayout. getRoot returns this
     * same instance.
     */
    private final LinearLayout rootView;

    public final LinearLayout ivVoiceChangeClose;

    public final RecyclerView rvVoiceItems;

    private DialogVoiceChangePanelBinding(LinearLayout rootView, LinearLayout ivVoiceChangeClose,
            RecyclerView rvVoiceItems) {
        this.rootView = rootView;
        this.ivVoiceChangeClose = ivVoiceChangeClose;
        this.rvVoiceItems = rvVoiceItems;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogVoiceChangePanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogVoiceChangePanelBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_voice_change_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogVoiceChangePanelBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // There are only two checks. If the close container is null, iv_voice_change_close is
        // reported and the list is never examined. The list's id is reported only when the close
        // container was present.
        missingId: {
            id = R.id.iv_voice_change_close;
            LinearLayout ivVoiceChangeClose = ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceChangeClose == null) {
                break missingId;
            }

            id = R.id.rv_voice_items;
            RecyclerView rvVoiceItems = ViewBindings.findChildViewById(rootView, id);
            if (rvVoiceItems == null) {
                break missingId;
            }

            return new DialogVoiceChangePanelBinding((LinearLayout) rootView, ivVoiceChangeClose,
                    rvVoiceItems);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
