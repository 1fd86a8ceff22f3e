/*
 * Gives typed access to the camera_message_layout_bird_agent layout, whose ConstraintLayout root
 * holds an icon and a text view. inflate creates the tree and defers to bind, which checks the two
 * child ids in order and fails with the name of the first one absent. The root itself is exposed
 * twice, through getRoot and as layoutBirdAgentContent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageLayoutBirdAgentBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBirdAiIcon;

    /**
     * Same object as rootView: bind fills it from the root, not from a child lookup, so it can
     * never be missing.
     */
    @NonNull
    public final ConstraintLayout layoutBirdAgentContent;

    @NonNull
    public final TextView tvBirdAiTxt;

    private CameraMessageLayoutBirdAgentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBirdAiIcon, @NonNull ConstraintLayout layoutBirdAgentContent,
            @NonNull TextView tvBirdAiTxt) {
        this.rootView = rootView;
        this.ivBirdAiIcon = ivBirdAiIcon;
        this.layoutBirdAgentContent = layoutBirdAgentContent;
        this.tvBirdAiTxt = tvBirdAiTxt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraMessageLayoutBirdAgentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraMessageLayoutBirdAgentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. The root is attached below with
        // parent.addView, which needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.camera_message_layout_bird_agent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraMessageLayoutBirdAgentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_bird_ai_icon;
            ImageView ivBirdAiIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBirdAiIcon == null) {
                break missingId;
            }

            // There is no lookup or null check here because the content layout is the root itself,
            // so only the icon and the text can make bind fail.
            ConstraintLayout layoutBirdAgentContent = (ConstraintLayout) rootView;

            id = R.id.tv_bird_ai_txt;
            TextView tvBirdAiTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvBirdAiTxt == null) {
                break missingId;
            }

            return new CameraMessageLayoutBirdAgentBinding((ConstraintLayout) rootView, ivBirdAiIcon,
                    layoutBirdAgentContent, tvBirdAiTxt);
        }
        // For example, if the icon is found but the text is not, id still holds
        // R.id.tv_bird_ai_txt and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
