/*
 * Wraps the inflated camera_activity_message_media layout and holds typed references to its album
 * header controls, the media controller image, the zoomable image and three nested panel bindings.
 * Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated root to bind. Both paths end in bind, which checks every required child in a fixed
 * order and only then calls the private constructor. The object therefore exists only when every
 * reference is non-null, and getRoot returns the same ConstraintLayout that bind received.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.imageview.ZoomableImageView;

/**
 * Immutable holder: every field is final and is set once in the private constructor, so references
 * stay fixed for the life of the instance.
 */
public final class CameraActivityMessageMediaBinding implements ViewBinding {

    @NonNull
    public final ImageView albumBack;

    @NonNull
    public final ImageView albumDelete;

    @NonNull
    public final ImageView albumDownload;

    @NonNull
    public final LinearLayout albumOpera;

    @NonNull
    public final ImageView albumShare;

    @NonNull
    public final TextView albumSubtitle;

    @NonNull
    public final TextView albumTitle;

    @NonNull
    public final ImageView ivMediaController;

    /**
     * These three fields hold bindings built from included sub-layouts rather than plain views, so
     * their own children are reached through them, for example messageAudioPanel.getRoot().
     */
    @NonNull
    public final CameraActivityAudioPanelBinding messageAudioPanel;

    @NonNull
    public final CameraIncludeVideoPanelBinding messageVideoPanel;

    @NonNull
    public final CameraActivityNewuiMessageVideoBinding newuiMessageVideo;

    /**
     * Private, with getRoot as the only accessor; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ZoomableImageView zoomableImageView;

    /**
     * Private, so bind is the only way to create an instance, and bind calls it only after every
     * argument has passed its null check.
     */
    private CameraActivityMessageMediaBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView4, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView5, @NonNull CameraActivityAudioPanelBinding cameraActivityAudioPanelBinding, @NonNull CameraIncludeVideoPanelBinding cameraIncludeVideoPanelBinding, @NonNull CameraActivityNewuiMessageVideoBinding cameraActivityNewuiMessageVideoBinding, @NonNull ZoomableImageView zoomableImageView) {
        this.rootView = constraintLayout;
        this.albumBack = imageView;
        this.albumDelete = imageView2;
        this.albumDownload = imageView3;
        this.albumOpera = linearLayout;
        this.albumShare = imageView4;
        this.albumSubtitle = textView;
        this.albumTitle = textView2;
        this.ivMediaController = imageView5;
        this.messageAudioPanel = cameraActivityAudioPanelBinding;
        this.messageVideoPanel = cameraIncludeVideoPanelBinding;
        this.newuiMessageVideo = cameraActivityNewuiMessageVideoBinding;
        this.zoomableImageView = zoomableImageView;
    }

    @NonNull
    public static CameraActivityMessageMediaBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so when the chain stops it names the
        // first child that came back null.
        int id = R.id.album_back;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.album_delete;
            ImageView imageView2 = ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.album_download;
                ImageView imageView3 = ViewBindings.findChildViewById(view, id);
                if (imageView3 != null) {
                    id = R.id.album_opera;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = R.id.album_share;
                        ImageView imageView4 = ViewBindings.findChildViewById(view, id);
                        if (imageView4 != null) {
                            id = R.id.album_subtitle;
                            TextView textView = ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = R.id.album_title;
                                TextView textView2 = ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    id = R.id.iv_media_controller;
                                    ImageView imageView5 = ViewBindings.findChildViewById(view, id);
                                    if (imageView5 != null) {
                                        id = R.id.message_audio_panel;
                                        // Included panels are fetched as plain View because their
                                        // nested binding, not this class, checks their type and
                                        // children.
                                        View audioPanelView = ViewBindings.findChildViewById(view, id);
                                        if (audioPanelView != null) {
                                            // The nested bind runs before the next lookup and can
                                            // throw its own missing-view exception, which then
                                            // names a child inside the panel rather than an id in
                                            // this layout.
                                            CameraActivityAudioPanelBinding cameraActivityAudioPanelBindingBind = CameraActivityAudioPanelBinding.bind(audioPanelView);
                                            id = R.id.message_video_panel;
                                            View videoPanelView = ViewBindings.findChildViewById(view, id);
                                            if (videoPanelView != null) {
                                                CameraIncludeVideoPanelBinding cameraIncludeVideoPanelBindingBind = CameraIncludeVideoPanelBinding.bind(videoPanelView);
                                                id = R.id.newui_message_video;
                                                View messageVideoView = ViewBindings.findChildViewById(view, id);
                                                if (messageVideoView != null) {
                                                    CameraActivityNewuiMessageVideoBinding cameraActivityNewuiMessageVideoBindingBind = CameraActivityNewuiMessageVideoBinding.bind(messageVideoView);
                                                    id = R.id.zoomable_image_view;
                                                    ZoomableImageView zoomableImageView = ViewBindings.findChildViewById(view, id);
                                                    if (zoomableImageView != null) {
                                                        // Reached only when all twelve lookups are non-null;
                                                        // the cast requires the root passed to bind to be a
                                                        // ConstraintLayout, or a ClassCastException is
                                                        // thrown here.
                                                        return new CameraActivityMessageMediaBinding((ConstraintLayout) view, imageView, imageView2, imageView3, linearLayout, imageView4, textView, textView2, imageView5, cameraActivityAudioPanelBindingBind, cameraIncludeVideoPanelBindingBind, cameraActivityNewuiMessageVideoBindingBind, zoomableImageView);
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
        // Every failed null check falls through to this line; with album_back and album_delete
        // present but album_download absent, id still holds R.id.album_download, and the message
        // ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CameraActivityMessageMediaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as calling the three-argument overload with no parent and no attach, so the new
        // root gets no layout params from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraActivityMessageMediaBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach; the parent is only used to build layout
        // params, and attaching is done below by hand.
        View viewInflate = layoutInflater.inflate(R.layout.camera_activity_message_media, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null because addView is called on
            // it directly.
            viewGroup.addView(viewInflate);
        }
        // Binding happens after attaching, so if a required child is missing the exception is
        // thrown with the root already added to the parent.
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the layout's root, which a caller can pass to setContentView or add to a
        // container.
        return this.rootView;
    }
}
