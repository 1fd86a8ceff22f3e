/*
 * Binds the item_doorbell_quick_reply layout, a single row with a send image and two text views,
 * into final fields so they need no repeated lookups. inflate creates the row and passes it to
 * bind. bind checks the three children in order and builds the instance through the private
 * constructor only when all of them exist.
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

public final class ItemDoorbellQuickReplyBinding {
    /**
     * The row root. It is cast to LinearLayout at construction, after all three children were
     * found.
     */
    private final LinearLayout rootView;

    public final ImageView ivReplySend;

    public final TextView tvReplyDuration;

    public final TextView tvReplyName;

    private ItemDoorbellQuickReplyBinding(LinearLayout rootView, ImageView ivReplySend,
            TextView tvReplyDuration, TextView tvReplyName) {
        this.rootView = rootView;
        this.ivReplySend = ivReplySend;
        this.tvReplyDuration = tvReplyDuration;
        this.tvReplyName = tvReplyName;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDoorbellQuickReplyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDoorbellQuickReplyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only to resolve the row's layout params. Attaching is a
        // separate addView, so passing attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_doorbell_quick_reply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDoorbellQuickReplyBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // If a row lacks tv_reply_duration, the check fails after iv_reply_send was found, the
        // duration id is reported, and tv_reply_name is never examined.
        missingId: {
            id = R.id.iv_reply_send;
            ImageView ivReplySend = ViewBindings.findChildViewById(rootView, id);
            if (ivReplySend == null) {
                break missingId;
            }

            id = R.id.tv_reply_duration;
            TextView tvReplyDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvReplyDuration == null) {
                break missingId;
            }

            id = R.id.tv_reply_name;
            TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
            if (tvReplyName == null) {
                break missingId;
            }

            return new ItemDoorbellQuickReplyBinding((LinearLayout) rootView, ivReplySend,
                    tvReplyDuration, tvReplyName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
