/*
 * Gives typed references to the children of the actvity_video_edit layout, including playback
 * views, an effects RecyclerView, a title bar and an audio-selection row. The inflate overloads
 * produce the root and pass it to bind. bind checks fifteen child ids in order and calls the
 * private constructor once. Any null result stops bind with an exception naming that id. The
 * rlVideoEdit field is not looked up by id: it is the root view itself, so rootView and
 * rlVideoEdit always refer to the same object.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.MarqueeText;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoController;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoView;

/**
 * 用于 actvity_video_edit.xml
 */
public final class ActvityVideoEditBinding {
    /**
     * This is the same object as rlVideoEdit; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnSelectOverlayAudio;

    @NonNull
    public final ConstraintLayout controlPlayBar;

    @NonNull
    public final ImageView ivMediaController;

    @NonNull
    public final ImageView ivSelectOverlayAudioClose;

    /**
     * This field is declared and cast as TextView, so the view at iv_video_edit must be a TextView
     * or a subclass of it, such as Button.
     */
    @NonNull
    public final TextView ivVideoEdit;

    @NonNull
    public final LinearLayout llVideoEditDownloadTips;

    @NonNull
    public final LinearLayout llVideoEditOverlayAudioContainer;

    /**
     * This field is filled from the root itself rather than from a ViewBindings.findChildViewById call, so it can never
     * trigger the missing-view exception.
     */
    @NonNull
    public final RelativeLayout rlVideoEdit;

    @NonNull
    public final TextView tbTitleView;

    @NonNull
    public final FrameLayout titleFl;

    @NonNull
    public final Toolbar toolbarTopView;

    /**
     * bind casts this child to MarqueeText, so a plain TextView declared at
     * tv_select_overlay_audio would make bind throw ClassCastException.
     */
    @NonNull
    public final MarqueeText tvSelectOverlayAudio;

    /**
     * This field is declared and cast as ImageView, so the view at tv_title_download must be an
     * ImageView or a subclass of it.
     */
    @NonNull
    public final ImageView tvTitleDownload;

    @NonNull
    public final RecyclerView videoEditRvVideoEffect;

    @NonNull
    public final PlayVideoController videoPlayerController;

    @NonNull
    public final PlayVideoView videoView;

    /**
     * Argument order must match the call at the end of bind. Several parameters share the
     * TextView, ImageView or LinearLayout types, so a swap would compile and silently mislabel
     * views.
     */
    private ActvityVideoEditBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnSelectOverlayAudio, @NonNull ConstraintLayout controlPlayBar,
            @NonNull ImageView ivMediaController, @NonNull ImageView ivSelectOverlayAudioClose,
            @NonNull TextView ivVideoEdit, @NonNull LinearLayout llVideoEditDownloadTips,
            @NonNull LinearLayout llVideoEditOverlayAudioContainer,
            @NonNull RelativeLayout rlVideoEdit, @NonNull TextView tbTitleView,
            @NonNull FrameLayout titleFl, @NonNull Toolbar toolbarTopView,
            @NonNull MarqueeText tvSelectOverlayAudio, @NonNull ImageView tvTitleDownload,
            @NonNull RecyclerView videoEditRvVideoEffect,
            @NonNull PlayVideoController videoPlayerController, @NonNull PlayVideoView videoView) {
        this.rootView = rootView;
        this.btnSelectOverlayAudio = btnSelectOverlayAudio;
        this.controlPlayBar = controlPlayBar;
        this.ivMediaController = ivMediaController;
        this.ivSelectOverlayAudioClose = ivSelectOverlayAudioClose;
        this.ivVideoEdit = ivVideoEdit;
        this.llVideoEditDownloadTips = llVideoEditDownloadTips;
        this.llVideoEditOverlayAudioContainer = llVideoEditOverlayAudioContainer;
        this.rlVideoEdit = rlVideoEdit;
        this.tbTitleView = tbTitleView;
        this.titleFl = titleFl;
        this.toolbarTopView = toolbarTopView;
        this.tvSelectOverlayAudio = tvSelectOverlayAudio;
        this.tvTitleDownload = tvTitleDownload;
        this.videoEditRvVideoEffect = videoEditRvVideoEffect;
        this.videoPlayerController = videoPlayerController;
        this.videoView = videoView;
    }

    /**
     * Returns the root given to bind, which is also rlVideoEdit.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActvityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The attach flag passed to LayoutInflater is always false, so the returned view is the layout
     * root; attaching is done by hand afterwards. parent must be non-null when attachToParent is
     * true.
     */
    @NonNull
    public static ActvityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.actvity_video_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind works on any inflated copy of actvity_video_edit. id is set before each ViewBindings.findChildViewById call, so
     * a break leaves id at the first failing child. For example, if title_fl gives null, seven
     * checks pass, rlVideoEdit is taken from the root, tb_title_view passes, and the message names
     * title_fl.
     */
    @NonNull
    public static ActvityVideoEditBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.btn_select_overlay_audio;
            TextView btnSelectOverlayAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectOverlayAudio == null) {
                break missingId;
            }

            id = R.id.control_play_bar;
            ConstraintLayout controlPlayBar = ViewBindings.findChildViewById(rootView, id);
            if (controlPlayBar == null) {
                break missingId;
            }

            id = R.id.iv_media_controller;
            ImageView ivMediaController = ViewBindings.findChildViewById(rootView, id);
            if (ivMediaController == null) {
                break missingId;
            }

            id = R.id.iv_select_overlay_audio_close;
            ImageView ivSelectOverlayAudioClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectOverlayAudioClose == null) {
                break missingId;
            }

            id = R.id.iv_video_edit;
            TextView ivVideoEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoEdit == null) {
                break missingId;
            }

            id = R.id.ll_video_edit_download_tips;
            LinearLayout llVideoEditDownloadTips = ViewBindings.findChildViewById(rootView, id);
            if (llVideoEditDownloadTips == null) {
                break missingId;
            }

            id = R.id.ll_video_edit_overlay_audio_container;
            LinearLayout llVideoEditOverlayAudioContainer = ViewBindings.findChildViewById(rootView, id);
            if (llVideoEditOverlayAudioContainer == null) {
                break missingId;
            }

            // No id is assigned here, so id still holds ll_video_edit_overlay_audio_container; no
            // break can happen before id is set again. If the root is not a RelativeLayout, this
            // cast throws ClassCastException before the remaining children are checked.
            RelativeLayout rlVideoEdit = (RelativeLayout) rootView;

            id = R.id.tb_title_view;
            TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
            if (tbTitleView == null) {
                break missingId;
            }

            id = R.id.title_fl;
            FrameLayout titleFl = ViewBindings.findChildViewById(rootView, id);
            if (titleFl == null) {
                break missingId;
            }

            id = R.id.toolbar_top_view;
            Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTopView == null) {
                break missingId;
            }

            id = R.id.tv_select_overlay_audio;
            MarqueeText tvSelectOverlayAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectOverlayAudio == null) {
                break missingId;
            }

            id = R.id.tv_title_download;
            ImageView tvTitleDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDownload == null) {
                break missingId;
            }

            id = R.id.video_edit_rv_video_effect;
            RecyclerView videoEditRvVideoEffect = ViewBindings.findChildViewById(rootView, id);
            if (videoEditRvVideoEffect == null) {
                break missingId;
            }

            id = R.id.video_player_controller;
            PlayVideoController videoPlayerController = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayerController == null) {
                break missingId;
            }

            id = R.id.video_view;
            PlayVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The root is cast a second time here; both casts yield the same object, which is why
            // rootView and rlVideoEdit are identical.
            return new ActvityVideoEditBinding((RelativeLayout) rootView, btnSelectOverlayAudio,
                    controlPlayBar, ivMediaController, ivSelectOverlayAudioClose, ivVideoEdit,
                    llVideoEditDownloadTips, llVideoEditOverlayAudioContainer, rlVideoEdit, tbTitleView,
                    titleFl, toolbarTopView, tvSelectOverlayAudio, tvTitleDownload, videoEditRvVideoEffect,
                    videoPlayerController, videoView);
        }
        // This line is reached only through a break, with id naming the first child that gave
        // null. getResourceName turns that id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
