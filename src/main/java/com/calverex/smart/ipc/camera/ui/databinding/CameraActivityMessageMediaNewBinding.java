/*
 * Wraps the inflated camera_activity_message_media_new layout and exposes typed references to its
 * album header, a top bar, a cloud banner block, a play image, a zoomable image and three nested
 * panel bindings. Both inflate overloads end in bind, which runs each required id past ViewBindings.findChildViewById in a
 * fixed order, builds the nested bindings from their included sub-views as it goes, and calls the
 * private constructor only when nothing came back null. Any gap stops the chain and throws a
 * NullPointerException naming the first missing id. getRoot returns the ConstraintLayout passed to
 * bind, so the root and every field stay fixed after construction.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.imageview.ZoomableImageView;

/**
 * Holds eighteen final references, seventeen public plus the private root; none is reassigned
 * after the constructor.
 */
public final class CameraActivityMessageMediaNewBinding implements ViewBinding {

    @NonNull
    public final ImageView albumBack;

    @NonNull
    public final ImageView albumDelete;

    @NonNull
    public final ImageView albumDownload;

    @NonNull
    public final ImageView albumShare;

    @NonNull
    public final TextView albumSubtitle;

    @NonNull
    public final TextView albumTitle;

    /**
     * A ConstraintLayout separate from the root; the root is stored apart in rootView, so clTopBar
     * and getRoot() refer to different views.
     */
    @NonNull
    public final ConstraintLayout clTopBar;

    /**
     * Typed as AppCompatImageView rather than ImageView, so the view with this id in the layout
     * must be that class or a subclass, or the cast in bind fails.
     */
    @NonNull
    public final AppCompatImageView ivCloudBannerBg;

    @NonNull
    public final ImageView ivCloudBannerClose;

    @NonNull
    public final ImageView ivMediaPlay;

    /**
     * Nested bindings: layoutVideoPanel, messageAudioPanel and newuiMessageVideo are each built by
     * calling the matching class's bind on one child view, so their fields become available only
     * through these objects.
     */
    @NonNull
    public final CameraIncludeVideoPanelNewBinding layoutVideoPanel;

    @NonNull
    public final CameraActivityAudioPanelNewBinding messageAudioPanel;

    @NonNull
    public final CameraActivityPicMessageNewBinding newuiMessageVideo;

    /**
     * The banner container; ivCloudBannerBg, ivCloudBannerClose, tvCloudBannerTitle and
     * tvCloudBannerDetail are stored as separate fields, each with its own required id.
     */
    @NonNull
    public final RelativeLayout rlCloudBanner;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCloudBannerDetail;

    @NonNull
    public final TextView tvCloudBannerTitle;

    @NonNull
    public final ZoomableImageView zoomableImageView;

    /**
     * Private so that only bind can create an instance; the parameters follow bind's lookup order,
     * with the root first, and each is stored in the field of matching name.
     */
    private CameraActivityMessageMediaNewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView appCompatImageView, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull CameraIncludeVideoPanelNewBinding cameraIncludeVideoPanelNewBinding, @NonNull CameraActivityAudioPanelNewBinding cameraActivityAudioPanelNewBinding, @NonNull CameraActivityPicMessageNewBinding cameraActivityPicMessageNewBinding, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull ZoomableImageView zoomableImageView) {
        this.rootView = constraintLayout;
        this.albumBack = imageView;
        this.albumDelete = imageView2;
        this.albumDownload = imageView3;
        this.albumShare = imageView4;
        this.albumSubtitle = textView;
        this.albumTitle = textView2;
        this.clTopBar = constraintLayout2;
        this.ivCloudBannerBg = appCompatImageView;
        this.ivCloudBannerClose = imageView5;
        this.ivMediaPlay = imageView6;
        this.layoutVideoPanel = cameraIncludeVideoPanelNewBinding;
        this.messageAudioPanel = cameraActivityAudioPanelNewBinding;
        this.newuiMessageVideo = cameraActivityPicMessageNewBinding;
        this.rlCloudBanner = relativeLayout;
        this.tvCloudBannerDetail = textView3;
        this.tvCloudBannerTitle = textView4;
        this.zoomableImageView = zoomableImageView;
    }

    @NonNull
    public static CameraActivityMessageMediaNewBinding bind(@NonNull View view) {
        // id is reassigned before every lookup so that, when the chain stops, it holds the id
        // whose result was null, and the exception below reports that id.
        int id = R.id.album_back;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.album_delete;
            ImageView imageView2 = ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.album_download;
                ImageView imageView3 = ViewBindings.findChildViewById(view, id);
                if (imageView3 != null) {
                    id = R.id.album_share;
                    ImageView imageView4 = ViewBindings.findChildViewById(view, id);
                    if (imageView4 != null) {
                        id = R.id.album_subtitle;
                        TextView textView = ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.album_title;
                            TextView textView2 = ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.cl_top_bar;
                                // Cast before the null check; a view of another type under this id
                                // throws ClassCastException here rather than the missing-view
                                // exception.
                                ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
                                if (constraintLayout != null) {
                                    id = R.id.iv_cloud_banner_bg;
                                    AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, id);
                                    if (appCompatImageView != null) {
                                        id = R.id.iv_cloud_banner_close;
                                        ImageView imageView5 = ViewBindings.findChildViewById(view, id);
                                        if (imageView5 != null) {
                                            id = R.id.iv_media_play;
                                            ImageView imageView6 = ViewBindings.findChildViewById(view, id);
                                            if (imageView6 != null) {
                                                id = R.id.layout_video_panel;
                                                // Included panels are fetched as plain View because
                                                // their own bind checks the children inside them.
                                                View videoPanelView = ViewBindings.findChildViewById(view, id);
                                                if (videoPanelView != null) {
                                                    // layout_video_panel is checked before
                                                    // message_audio_panel, so when both are absent the
                                                    // message names layout_video_panel; the nested bind
                                                    // can also throw for a child missing inside the
                                                    // panel.
                                                    CameraIncludeVideoPanelNewBinding cameraIncludeVideoPanelNewBindingBind = CameraIncludeVideoPanelNewBinding.bind(videoPanelView);
                                                    id = R.id.message_audio_panel;
                                                    View audioPanelView = ViewBindings.findChildViewById(view, id);
                                                    if (audioPanelView != null) {
                                                        CameraActivityAudioPanelNewBinding cameraActivityAudioPanelNewBindingBind = CameraActivityAudioPanelNewBinding.bind(audioPanelView);
                                                        id = R.id.newui_message_video;
                                                        View messageVideoView = ViewBindings.findChildViewById(view, id);
                                                        if (messageVideoView != null) {
                                                            // newuiMessageVideo is built from the view with id
                                                            // newui_message_video through
                                                            // CameraActivityPicMessageNewBinding, so that
                                                            // sub-layout must contain what that class's bind
                                                            // requires.
                                                            CameraActivityPicMessageNewBinding cameraActivityPicMessageNewBindingBind = CameraActivityPicMessageNewBinding.bind(messageVideoView);
                                                            id = R.id.rl_cloud_banner;
                                                            RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, id);
                                                            if (relativeLayout != null) {
                                                                id = R.id.tv_cloud_banner_detail;
                                                                TextView textView3 = ViewBindings.findChildViewById(view, id);
                                                                if (textView3 != null) {
                                                                    id = R.id.tv_cloud_banner_title;
                                                                    TextView textView4 = ViewBindings.findChildViewById(view, id);
                                                                    if (textView4 != null) {
                                                                        id = R.id.zoomable_image_view;
                                                                        ZoomableImageView zoomableImageView = ViewBindings.findChildViewById(view, id);
                                                                        if (zoomableImageView != null) {
                                                                            // Runs only after all seventeen children and the
                                                                            // three nested bindings succeed; the root itself
                                                                            // must be a ConstraintLayout, since the cast here
                                                                            // throws ClassCastException otherwise.
                                                                            return new CameraActivityMessageMediaNewBinding((ConstraintLayout) view, imageView, imageView2, imageView3, imageView4, textView, textView2, constraintLayout, appCompatImageView, imageView5, imageView6, cameraIncludeVideoPanelNewBindingBind, cameraActivityAudioPanelNewBindingBind, cameraActivityPicMessageNewBindingBind, relativeLayout, textView3, textView4, zoomableImageView);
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
                    }
                }
            }
        }
        // Single exit for every failed check; for example, if album_back through
        // iv_cloud_banner_close are present but iv_media_play is missing, id is R.id.iv_media_play
        // and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CameraActivityMessageMediaNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and attachToParent false, so the root is returned detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CameraActivityMessageMediaNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The attach flag is never passed to the inflater; viewGroup only supplies layout params
        // for the new root here.
        View viewInflate = layoutInflater.inflate(R.layout.camera_activity_message_media_new, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true, because addView is
            // called on it with no check.
            viewGroup.addView(viewInflate);
        }
        // The root is added to the parent before bind runs, so a missing child throws after the
        // parent already holds the new view.
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact view that bind received, typed as ConstraintLayout to match the cast
        // made during binding.
        return this.rootView;
    }
}
