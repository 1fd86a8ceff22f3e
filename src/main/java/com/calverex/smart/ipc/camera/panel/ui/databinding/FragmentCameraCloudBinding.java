/*
 * Binds the fragment_camera_cloud layout to thirty-six typed public fields. These are plain views,
 * camera and storage widgets, one ViewStub, and three child bindings for included layouts; the
 * root RelativeLayout is also exposed as rlCameraPanel. inflate inflates without attaching and
 * passes the root to bind. bind walks 35 IDs in one fixed order, handing each with the root to
 * ViewBindings.findChildViewById and null-checking the result. For the three included layouts, bind passes the returned
 * view to that child binding's own bind. The first null result stops the walk with a
 * NullPointerException naming that ID; otherwise the private constructor stores every reference
 * exactly once.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.uiview.view.VideoTrialBannerView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.QuickPlayView2;

/**
 * 云存回放 Fragment 视图绑定。
 *
 * <p>对应布局 fragment_camera_cloud.xml，根视图为 rl_camera_panel（RelativeLayout）。
 * camera_full_screen_tool_bar、include_calendar_switch、ll_time_scale_container 为 include 布局，
 * 分别绑定为各自的 Binding。
 */
public final class FragmentCameraCloudBinding {
    /**
     * Same object as rlCameraPanel: bind casts the incoming root to RelativeLayout for both, so a
     * root of any other class ends in a ClassCastException at the final constructor call.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Taken from camera_cloud_controller, the first ID bind checks, so a layout lacking it is
     * reported before any other missing view.
     */
    @NonNull
    public final CameraStorageVideoController cameraCloudController;

    @NonNull
    public final LoadingImageView cameraCloudLoadingImg;

    @NonNull
    public final CameraCloudVideoOpera cameraCloudOpera;

    /**
     * One of three TextView fields. The cast in bind accepts any TextView subclass, so the layout
     * element may be a more specific text widget without breaking binding.
     */
    @NonNull
    public final TextView cameraCloudOverWarning;

    /**
     * A child binding, not a view: bind takes the view returned for camera_full_screen_tool_bar
     * and hands it to CameraStorageTopToolBarLayoutBinding.bind. The toolbar's inner views are
     * reached through this binding's own fields.
     */
    @NonNull
    public final CameraStorageTopToolBarLayoutBinding cameraFullScreenToolBar;

    /**
     * Typed to the storage package's network-tip widget. The cast in bind ties the layout element
     * with ID camera_network_layout to this class or a subclass.
     */
    @NonNull
    public final CameraStorageNetworkTipLayout cameraNetworkLayout;

    @NonNull
    public final PhotoLayout cameraPhotoLayout;

    /**
     * Taken from camera_playback_video_view and cast to ThingCameraView. Replacing that element in
     * the layout with another widget class makes bind throw a ClassCastException, not the
     * missing-view exception.
     */
    @NonNull
    public final ThingCameraView cameraPlaybackVideoView;

    @NonNull
    public final ChronometerLayout cameraRecordLy;

    /**
     * Cast to CloudTimebarView, the tenth check in bind. It is separate from flTimeBarContainer,
     * which is looked up later under its own ID.
     */
    @NonNull
    public final CloudTimebarView cameraTimeBar;

    /**
     * A ConstraintLayout taken from cl_recommend_notification_banner. Its close ImageView and its
     * TextView are separate fields resolved later by their own IDs.
     */
    @NonNull
    public final ConstraintLayout clRecommendNotificationBanner;

    @NonNull
    public final FrameLayout flAiTag;

    @NonNull
    public final FrameLayout flRecordListLoading;

    @NonNull
    public final FrameLayout flTimeBarContainer;

    /**
     * Child binding built by handing the view returned for include_calendar_switch to
     * CameraStorageSwitchCalendarBinding.bind, right after that view's null check and before
     * iv_ai_tag is looked up.
     */
    @NonNull
    public final CameraStorageSwitchCalendarBinding includeCalendarSwitch;

    @NonNull
    public final ImageView ivAiTag;

    /**
     * One of six ImageView fields; the others are ivAiTag, ivCloudPlay, ivCloudTempSpeedArrow,
     * ivLayoutSwitchFloating and ivRecommendNotificationClose. They share a type, so only the IDs
     * in bind keep them apart.
     */
    @NonNull
    public final ImageView ivCloudBirdIdentity;

    @NonNull
    public final ImageView ivCloudPlay;

    @NonNull
    public final ImageView ivCloudTempSpeedArrow;

    @NonNull
    public final ImageView ivLayoutSwitchFloating;

    @NonNull
    public final ImageView ivRecommendNotificationClose;

    @NonNull
    public final LinearLayout llAiBacktrackBtn;

    /**
     * llCloudTempSpeedTip and llCloudViewSpeedContainer are both LinearLayouts, checked back to
     * back in bind, each under its own ID.
     */
    @NonNull
    public final LinearLayout llCloudTempSpeedTip;

    @NonNull
    public final LinearLayout llCloudViewSpeedContainer;

    /**
     * The type follows the cast in bind, so the layout element with ID ll_time_piece must be a
     * RelativeLayout or a subclass.
     */
    @NonNull
    public final RelativeLayout llTimePiece;

    /**
     * Third child binding, built from the view returned for ll_time_scale_container by
     * CameraStorageTimeScaleBinding.bind. It is constructed before the ProgressBar lookup that
     * follows it.
     */
    @NonNull
    public final CameraStorageTimeScaleBinding llTimeScaleContainer;

    /**
     * Taken from pb_record_list_loading, separately from its FrameLayout field
     * flRecordListLoading, which bind resolves much earlier in the walk.
     */
    @NonNull
    public final ProgressBar pbRecordListLoading;

    /**
     * Typed to QuickPlayView2 from the storage widget package; bind casts the result for
     * portrait_quick_view to that class.
     */
    @NonNull
    public final QuickPlayView2 portraitQuickView;

    @NonNull
    public final RelativeLayout rlCalendarContainer;

    /**
     * Not looked up by ID: bind assigns the root itself here. This field and getRootLayout
     * therefore return the same RelativeLayout, and rl_camera_panel can never be the ID named in a
     * missing-view error.
     */
    @NonNull
    public final RelativeLayout rlCameraPanel;

    @NonNull
    public final RelativeLayout rlVideoContainer;

    /**
     * Only the list view is stored; no adapter is attached by this class.
     */
    @NonNull
    public final RecyclerView rvCloudRecordList;

    /**
     * Holds the ViewStub object found at bind time. A ViewStub replaces itself in its parent when
     * inflated, so after inflation this field still refers to the stub, not to the inflated view.
     */
    @NonNull
    public final ViewStub stubCameraVideoViewMulti;

    @NonNull
    public final TextView tvRecommendNotificationBanner;

    @NonNull
    public final TextView tvRemovedDeviceBanner;

    /**
     * Taken from video_trial_banner, the last ID bind checks, so it is reported missing only when
     * all 34 earlier lookups succeeded.
     */
    @NonNull
    public final VideoTrialBannerView videoTrialBanner;

    /**
     * Receives references bind has already null-checked, in field order, and the argument order in
     * bind's constructor call must match exactly. There are six ImageView parameters, five
     * RelativeLayout parameters counting the root, and three TextView parameters, so swapping two
     * of the same type would compile and silently mislabel views.
     */
    private FragmentCameraCloudBinding(@NonNull RelativeLayout rootView,
            @NonNull CameraStorageVideoController cameraCloudController,
            @NonNull LoadingImageView cameraCloudLoadingImg,
            @NonNull CameraCloudVideoOpera cameraCloudOpera,
            @NonNull TextView cameraCloudOverWarning,
            @NonNull CameraStorageTopToolBarLayoutBinding cameraFullScreenToolBar,
            @NonNull CameraStorageNetworkTipLayout cameraNetworkLayout,
            @NonNull PhotoLayout cameraPhotoLayout,
            @NonNull ThingCameraView cameraPlaybackVideoView,
            @NonNull ChronometerLayout cameraRecordLy, @NonNull CloudTimebarView cameraTimeBar,
            @NonNull ConstraintLayout clRecommendNotificationBanner,
            @NonNull FrameLayout flAiTag, @NonNull FrameLayout flRecordListLoading,
            @NonNull FrameLayout flTimeBarContainer,
            @NonNull CameraStorageSwitchCalendarBinding includeCalendarSwitch,
            @NonNull ImageView ivAiTag, @NonNull ImageView ivCloudBirdIdentity,
            @NonNull ImageView ivCloudPlay, @NonNull ImageView ivCloudTempSpeedArrow,
            @NonNull ImageView ivLayoutSwitchFloating,
            @NonNull ImageView ivRecommendNotificationClose,
            @NonNull LinearLayout llAiBacktrackBtn, @NonNull LinearLayout llCloudTempSpeedTip,
            @NonNull LinearLayout llCloudViewSpeedContainer,
            @NonNull RelativeLayout llTimePiece,
            @NonNull CameraStorageTimeScaleBinding llTimeScaleContainer,
            @NonNull ProgressBar pbRecordListLoading,
            @NonNull QuickPlayView2 portraitQuickView,
            @NonNull RelativeLayout rlCalendarContainer,
            @NonNull RelativeLayout rlCameraPanel, @NonNull RelativeLayout rlVideoContainer,
            @NonNull RecyclerView rvCloudRecordList,
            @NonNull ViewStub stubCameraVideoViewMulti,
            @NonNull TextView tvRecommendNotificationBanner,
            @NonNull TextView tvRemovedDeviceBanner,
            @NonNull VideoTrialBannerView videoTrialBanner) {
        this.rootView = rootView;
        this.cameraCloudController = cameraCloudController;
        this.cameraCloudLoadingImg = cameraCloudLoadingImg;
        this.cameraCloudOpera = cameraCloudOpera;
        this.cameraCloudOverWarning = cameraCloudOverWarning;
        this.cameraFullScreenToolBar = cameraFullScreenToolBar;
        this.cameraNetworkLayout = cameraNetworkLayout;
        this.cameraPhotoLayout = cameraPhotoLayout;
        this.cameraPlaybackVideoView = cameraPlaybackVideoView;
        this.cameraRecordLy = cameraRecordLy;
        this.cameraTimeBar = cameraTimeBar;
        this.clRecommendNotificationBanner = clRecommendNotificationBanner;
        this.flAiTag = flAiTag;
        this.flRecordListLoading = flRecordListLoading;
        this.flTimeBarContainer = flTimeBarContainer;
        this.includeCalendarSwitch = includeCalendarSwitch;
        this.ivAiTag = ivAiTag;
        this.ivCloudBirdIdentity = ivCloudBirdIdentity;
        this.ivCloudPlay = ivCloudPlay;
        this.ivCloudTempSpeedArrow = ivCloudTempSpeedArrow;
        this.ivLayoutSwitchFloating = ivLayoutSwitchFloating;
        this.ivRecommendNotificationClose = ivRecommendNotificationClose;
        this.llAiBacktrackBtn = llAiBacktrackBtn;
        this.llCloudTempSpeedTip = llCloudTempSpeedTip;
        this.llCloudViewSpeedContainer = llCloudViewSpeedContainer;
        this.llTimePiece = llTimePiece;
        this.llTimeScaleContainer = llTimeScaleContainer;
        this.pbRecordListLoading = pbRecordListLoading;
        this.portraitQuickView = portraitQuickView;
        this.rlCalendarContainer = rlCalendarContainer;
        this.rlCameraPanel = rlCameraPanel;
        this.rlVideoContainer = rlVideoContainer;
        this.rvCloudRecordList = rvCloudRecordList;
        this.stubCameraVideoViewMulti = stubCameraVideoViewMulti;
        this.tvRecommendNotificationBanner = tvRecommendNotificationBanner;
        this.tvRemovedDeviceBanner = tvRemovedDeviceBanner;
        this.videoTrialBanner = videoTrialBanner;
    }

    /**
     * Returns the same object as getRootLayout and rlCameraPanel, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until the caller
     * adds it somewhere.
     */
    @NonNull
    public static FragmentCameraCloudBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraCloudBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself, the RelativeLayout
        // bind expects, instead of parent. When attachToParent is true, parent must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_camera_cloud, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraCloudBinding bind(@NonNull View rootView) {
        int id;
        // Each nested check sets id just before its lookup, so when any result is null, control
        // reaches the break with id naming that view. For example, if everything through
        // fl_time_bar_container resolves but include_calendar_switch does not, id holds
        // include_calendar_switch and no later ID is examined.
        missingId: {
            id = R.id.camera_cloud_controller;
            CameraStorageVideoController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
            if (cameraCloudController != null) {
                id = R.id.camera_cloud_loading_img;
                LoadingImageView cameraCloudLoadingImg = ViewBindings.findChildViewById(rootView, id);
                if (cameraCloudLoadingImg != null) {
                    id = R.id.camera_cloud_opera;
                    CameraCloudVideoOpera cameraCloudOpera = ViewBindings.findChildViewById(rootView, id);
                    if (cameraCloudOpera != null) {
                        id = R.id.camera_cloud_over_warning;
                        TextView cameraCloudOverWarning = ViewBindings.findChildViewById(rootView, id);
                        if (cameraCloudOverWarning != null) {
                            id = R.id.camera_full_screen_tool_bar;
                            // Include IDs are fetched as plain View with no cast, because their
                            // typed access comes from the child binding built on the next line.
                            View cameraFullScreenToolBar = ViewBindings.findChildViewById(rootView, id);
                            if (cameraFullScreenToolBar != null) {
                                // The child bind runs immediately after the null check, so
                                // anything it throws propagates out of this bind before
                                // camera_network_layout is looked up.
                                CameraStorageTopToolBarLayoutBinding binding_cameraFullScreenToolBar = CameraStorageTopToolBarLayoutBinding.bind(cameraFullScreenToolBar);
                                id = R.id.camera_network_layout;
                                CameraStorageNetworkTipLayout cameraNetworkLayout = ViewBindings.findChildViewById(rootView, id);
                                if (cameraNetworkLayout != null) {
                                    id = R.id.camera_photo_layout;
                                    PhotoLayout cameraPhotoLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (cameraPhotoLayout != null) {
                                        id = R.id.camera_playback_video_view;
                                        ThingCameraView cameraPlaybackVideoView = ViewBindings.findChildViewById(rootView, id);
                                        if (cameraPlaybackVideoView != null) {
                                            id = R.id.camera_record_ly;
                                            ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
                                            if (cameraRecordLy != null) {
                                                id = R.id.camera_time_bar;
                                                CloudTimebarView cameraTimeBar = ViewBindings.findChildViewById(rootView, id);
                                                if (cameraTimeBar != null) {
                                                    id = R.id.cl_recommend_notification_banner;
                                                    ConstraintLayout clRecommendNotificationBanner = ViewBindings.findChildViewById(rootView, id);
                                                    if (clRecommendNotificationBanner != null) {
                                                        id = R.id.fl_ai_tag;
                                                        FrameLayout flAiTag = ViewBindings.findChildViewById(rootView, id);
                                                        if (flAiTag != null) {
                                                            id = R.id.fl_record_list_loading;
                                                            FrameLayout flRecordListLoading = ViewBindings.findChildViewById(rootView, id);
                                                            if (flRecordListLoading != null) {
                                                                id = R.id.fl_time_bar_container;
                                                                FrameLayout flTimeBarContainer = ViewBindings.findChildViewById(rootView, id);
                                                                if (flTimeBarContainer != null) {
                                                                    id = R.id.include_calendar_switch;
                                                                    View includeCalendarSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                    if (includeCalendarSwitch != null) {
                                                                        // Same pattern as the toolbar include: the returned
                                                                        // view is handed whole to
                                                                        // CameraStorageSwitchCalendarBinding.bind, and only
                                                                        // that binding object is kept.
                                                                        CameraStorageSwitchCalendarBinding binding_includeCalendarSwitch = CameraStorageSwitchCalendarBinding.bind(includeCalendarSwitch);
                                                                        id = R.id.iv_ai_tag;
                                                                        ImageView ivAiTag = ViewBindings.findChildViewById(rootView, id);
                                                                        if (ivAiTag != null) {
                                                                            id = R.id.iv_cloud_bird_identity;
                                                                            ImageView ivCloudBirdIdentity = ViewBindings.findChildViewById(rootView, id);
                                                                            if (ivCloudBirdIdentity != null) {
                                                                                id = R.id.iv_cloud_play;
                                                                                ImageView ivCloudPlay = ViewBindings.findChildViewById(rootView, id);
                                                                                if (ivCloudPlay != null) {
                                                                                    id = R.id.iv_cloud_temp_speed_arrow;
                                                                                    ImageView ivCloudTempSpeedArrow = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (ivCloudTempSpeedArrow != null) {
                                                                                        id = R.id.iv_layout_switch_floating;
                                                                                        ImageView ivLayoutSwitchFloating = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (ivLayoutSwitchFloating != null) {
                                                                                            id = R.id.iv_recommend_notification_close;
                                                                                            ImageView ivRecommendNotificationClose = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ivRecommendNotificationClose != null) {
                                                                                                id = R.id.ll_ai_backtrack_btn;
                                                                                                LinearLayout llAiBacktrackBtn = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (llAiBacktrackBtn != null) {
                                                                                                    id = R.id.ll_cloud_temp_speed_tip;
                                                                                                    LinearLayout llCloudTempSpeedTip = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (llCloudTempSpeedTip != null) {
                                                                                                        id = R.id.ll_cloud_view_speed_container;
                                                                                                        LinearLayout llCloudViewSpeedContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (llCloudViewSpeedContainer != null) {
                                                                                                            id = R.id.ll_time_piece;
                                                                                                            RelativeLayout llTimePiece = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (llTimePiece != null) {
                                                                                                                id = R.id.ll_time_scale_container;
                                                                                                                View llTimeScaleContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (llTimeScaleContainer != null) {
                                                                                                                    // Last of the three include bindings; the raw View
                                                                                                                    // from ll_time_scale_container is not stored, only
                                                                                                                    // the binding built from it.
                                                                                                                    CameraStorageTimeScaleBinding binding_llTimeScaleContainer = CameraStorageTimeScaleBinding.bind(llTimeScaleContainer);
                                                                                                                    id = R.id.pb_record_list_loading;
                                                                                                                    ProgressBar pbRecordListLoading = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (pbRecordListLoading != null) {
                                                                                                                        id = R.id.portrait_quick_view;
                                                                                                                        QuickPlayView2 portraitQuickView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (portraitQuickView != null) {
                                                                                                                            id = R.id.rl_calendar_container;
                                                                                                                            RelativeLayout rlCalendarContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (rlCalendarContainer != null) {
                                                                                                                                // No lookup here, so id still holds
                                                                                                                                // rl_calendar_container. That is harmless because
                                                                                                                                // the next line reassigns id before any check can
                                                                                                                                // fail.
                                                                                                                                RelativeLayout rlCameraPanel = (RelativeLayout) rootView;
                                                                                                                                id = R.id.rl_video_container;
                                                                                                                                RelativeLayout rlVideoContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (rlVideoContainer != null) {
                                                                                                                                    id = R.id.rv_cloud_record_list;
                                                                                                                                    RecyclerView rvCloudRecordList = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (rvCloudRecordList != null) {
                                                                                                                                        id = R.id.stub_camera_video_view_multi;
                                                                                                                                        // The ViewStub goes through the same null check as
                                                                                                                                        // the other views, so binding fails if no result
                                                                                                                                        // comes back for stub_camera_video_view_multi.
                                                                                                                                        ViewStub stubCameraVideoViewMulti = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (stubCameraVideoViewMulti != null) {
                                                                                                                                            id = R.id.tv_recommend_notification_banner;
                                                                                                                                            TextView tvRecommendNotificationBanner = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tvRecommendNotificationBanner != null) {
                                                                                                                                                id = R.id.tv_removed_device_banner;
                                                                                                                                                TextView tvRemovedDeviceBanner = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvRemovedDeviceBanner != null) {
                                                                                                                                                    id = R.id.video_trial_banner;
                                                                                                                                                    VideoTrialBannerView videoTrialBanner = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (videoTrialBanner != null) {
                                                                                                                                                        // Reached only when all 35 lookups returned
                                                                                                                                                        // non-null. The root is cast to RelativeLayout again
                                                                                                                                                        // for rootView, which is the same object already
                                                                                                                                                        // passed as rlCameraPanel.
                                                                                                                                                        return new FragmentCameraCloudBinding((RelativeLayout) rootView, cameraCloudController, cameraCloudLoadingImg, cameraCloudOpera, cameraCloudOverWarning, binding_cameraFullScreenToolBar, cameraNetworkLayout, cameraPhotoLayout, cameraPlaybackVideoView, cameraRecordLy, cameraTimeBar, clRecommendNotificationBanner, flAiTag, flRecordListLoading, flTimeBarContainer, binding_includeCalendarSwitch, ivAiTag, ivCloudBirdIdentity, ivCloudPlay, ivCloudTempSpeedArrow, ivLayoutSwitchFloating, ivRecommendNotificationClose, llAiBacktrackBtn, llCloudTempSpeedTip, llCloudViewSpeedContainer, llTimePiece, binding_llTimeScaleContainer, pbRecordListLoading, portraitQuickView, rlCalendarContainer, rlCameraPanel, rlVideoContainer, rvCloudRecordList, stubCameraVideoViewMulti, tvRecommendNotificationBanner, tvRemovedDeviceBanner, videoTrialBanner);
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
            }
            // Leaves the block whenever any check failed. A successful walk has already returned
            // above, so everything after the block runs only on failure.
            break missingId;
        }
        // getResourceName turns the ID left in id into its resource name. For example, if
        // video_trial_banner is the only absent view, 34 checks pass, id holds video_trial_banner,
        // and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
