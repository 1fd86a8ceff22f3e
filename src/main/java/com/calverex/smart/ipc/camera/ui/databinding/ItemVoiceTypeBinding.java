/*
 * Binds the item_voice_type layout into an avatar image, a label and a border view held as final
 * fields. inflate builds the layout and calls bind. bind verifies the three children in order and
 * either returns a fully populated instance or throws, naming the first absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class ItemVoiceTypeBinding {
    private final LinearLayout rootView;

    public final ImageView ivVoiceAvatar;

    public final TextView tvVoiceLabel;

    /**
     * Typed only as View, so whatever widget carries v_voice_selected_border is accepted. Callers
     * can use only View members on it.
     */
    public final View vVoiceSelectedBorder;

    private ItemVoiceTypeBinding(LinearLayout rootView, ImageView ivVoiceAvatar,
            TextView tvVoiceLabel, View vVoiceSelectedBorder) {
        this.rootView = rootView;
        this.ivVoiceAvatar = ivVoiceAvatar;
        this.tvVoiceLabel = tvVoiceLabel;
        this.vVoiceSelectedBorder = vVoiceSelectedBorder;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemVoiceTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemVoiceTypeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_voice_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemVoiceTypeBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // If only the border is absent, the avatar and label are found first, id ends as
        // R.id.v_voice_selected_border, and that name is reported.
        missingId: {
            id = R.id.iv_voice_avatar;
            ImageView ivVoiceAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceAvatar == null) {
                break missingId;
            }

            id = R.id.tv_voice_label;
            TextView tvVoiceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceLabel == null) {
                break missingId;
            }

            id = R.id.v_voice_selected_border;
            // Unlike the other lookups, this one has no cast. This step can fail only because the
            // view is absent, never with ClassCastException.
            View vVoiceSelectedBorder = ViewBindings.findChildViewById(rootView, id);
            if (vVoiceSelectedBorder == null) {
                break missingId;
            }

            return new ItemVoiceTypeBinding((LinearLayout) rootView, ivVoiceAvatar, tvVoiceLabel,
                    vVoiceSelectedBorder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
