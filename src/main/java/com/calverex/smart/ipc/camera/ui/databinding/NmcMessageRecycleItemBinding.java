/*
 * Wraps the inflated nmc_message_recycle_item layout so callers reach its thirteen named child
 * views and its root through typed public fields instead of repeated lookups. Callers either use
 * one of the inflate overloads, which always end in bind, or pass an already inflated root to bind
 * directly. bind resolves each id in a fixed order and builds the instance only when every one is
 * present, so a constructed binding never holds a null view. All fields are final and set once in
 * the private constructor, and the root is exposed both through getRoot and as messageCallItem.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class NmcMessageRecycleItemBinding implements ViewBinding {
    public final LinearLayout cameraMessageAiTags;
    public final FlexboxLayout cameraMessageLensTags;
    public final ConstraintLayout clContent;
    public final ImageView ivSelect;
    public final GlideDecryptImageView ivTimeRangeSnapshot;
    public final ImageView ivVideoStart;
    /**
     * Holds the same object that getRoot returns, because bind casts the root itself rather than
     * looking up a child for it.
     */
    public final ConstraintLayout messageCallItem;
    private final ConstraintLayout rootView;
    public final RelativeLayout thumbnailContainer;
    public final TextView tvMsgContent;
    public final TextView tvMsgContentNew;
    public final TextView tvMsgTitle;
    public final TextView tvMsgTitleSecond;
    public final TextView tvSimilarityValue;
    public final TextView tvTimeStartTime;

    /**
     * Private so that instances only come from bind, which has already checked that every argument
     * is non-null; bind passes the root twice, as rootView and as messageCallItem.
     */
    private NmcMessageRecycleItemBinding(ConstraintLayout rootView, LinearLayout cameraMessageAiTags, FlexboxLayout cameraMessageLensTags, ConstraintLayout clContent, ImageView ivSelect, GlideDecryptImageView ivTimeRangeSnapshot, ImageView ivVideoStart, ConstraintLayout messageCallItem, RelativeLayout thumbnailContainer, TextView tvMsgContent, TextView tvMsgContentNew, TextView tvMsgTitle, TextView tvMsgTitleSecond, TextView tvSimilarityValue, TextView tvTimeStartTime) {
        this.rootView = rootView;
        this.cameraMessageAiTags = cameraMessageAiTags;
        this.cameraMessageLensTags = cameraMessageLensTags;
        this.clContent = clContent;
        this.ivSelect = ivSelect;
        this.ivTimeRangeSnapshot = ivTimeRangeSnapshot;
        this.ivVideoStart = ivVideoStart;
        this.messageCallItem = messageCallItem;
        this.thumbnailContainer = thumbnailContainer;
        this.tvMsgContent = tvMsgContent;
        this.tvMsgContentNew = tvMsgContentNew;
        this.tvMsgTitle = tvMsgTitle;
        this.tvMsgTitleSecond = tvMsgTitleSecond;
        this.tvSimilarityValue = tvSimilarityValue;
        this.tvTimeStartTime = tvTimeStartTime;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static NmcMessageRecycleItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent must be false when parent is null, since the true branch calls
     * parent.addView.
     */
    public static NmcMessageRecycleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without attaching it, and returns this layout's root rather than parent; attaching is
        // done separately below so that bind always receives the root it expects.
        View root = inflater.inflate(R.layout.nmc_message_recycle_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required id whose lookup yields null, and
     * ClassCastException if rootView or a found view is not of the declared type.
     */
    public static NmcMessageRecycleItemBinding bind(View rootView) {
        // id is reassigned before each lookup so that, when the chain falls through, it still
        // holds the id that failed.
        int id = R.id.camera_message_ai_tags;
        LinearLayout cameraMessageAiTags = ViewBindings.findChildViewById(rootView, id);
        if (cameraMessageAiTags != null) {
            id = R.id.camera_message_lens_tags;
            FlexboxLayout cameraMessageLensTags = ViewBindings.findChildViewById(rootView, id);
            if (cameraMessageLensTags != null) {
                id = R.id.cl_content;
                ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
                if (clContent != null) {
                    id = R.id.iv_select;
                    ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
                    if (ivSelect != null) {
                        id = R.id.iv_time_range_snapshot;
                        GlideDecryptImageView ivTimeRangeSnapshot = ViewBindings.findChildViewById(rootView, id);
                        if (ivTimeRangeSnapshot != null) {
                            id = R.id.iv_video_start;
                            ImageView ivVideoStart = ViewBindings.findChildViewById(rootView, id);
                            if (ivVideoStart != null) {
                                // The root is never looked up, so it is never reported missing;
                                // this cast requires rootView to be a ConstraintLayout.
                                ConstraintLayout messageCallItem = (ConstraintLayout) rootView;
                                id = R.id.thumbnail_container;
                                RelativeLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
                                if (thumbnailContainer != null) {
                                    id = R.id.tv_msg_content;
                                    TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
                                    if (tvMsgContent != null) {
                                        id = R.id.tv_msg_content_new;
                                        TextView tvMsgContentNew = ViewBindings.findChildViewById(rootView, id);
                                        if (tvMsgContentNew != null) {
                                            id = R.id.tv_msg_title;
                                            TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
                                            if (tvMsgTitle != null) {
                                                id = R.id.tv_msg_title_second;
                                                TextView tvMsgTitleSecond = ViewBindings.findChildViewById(rootView, id);
                                                if (tvMsgTitleSecond != null) {
                                                    id = R.id.tv_similarity_value;
                                                    TextView tvSimilarityValue = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvSimilarityValue != null) {
                                                        id = R.id.tv_time_start_time;
                                                        TextView tvTimeStartTime = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTimeStartTime != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null.
                                                            return new NmcMessageRecycleItemBinding(messageCallItem, cameraMessageAiTags, cameraMessageLensTags, clContent, ivSelect, ivTimeRangeSnapshot, ivVideoStart, messageCallItem, thumbnailContainer, tvMsgContent, tvMsgContentNew, tvMsgTitle, tvMsgTitleSecond, tvSimilarityValue, tvTimeStartTime);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the tv_msg_title lookup yields null, id still holds R.id.tv_msg_title here,
        // so getResourceName gives its package:id/tv_msg_title name for the message and the later
        // ids are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
