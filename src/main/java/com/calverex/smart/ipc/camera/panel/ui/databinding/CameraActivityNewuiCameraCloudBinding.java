/*
 * Holds typed references to every view of the camera_activity_newui_camera_cloud layout, so
 * callers need no repeated lookups. Both inflate overloads build the hierarchy from that layout
 * resource and pass its root to bind. bind resolves each required id in a fixed order, builds the
 * two nested bindings for included layouts, and hands everything to the private constructor. Once
 * an instance exists, every reference is final and non-null. A single unresolved id stops bind
 * with a NullPointerException that names the id, and callers then reach views through the public
 * fields and the root through getRoot.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudStorageVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraFullScreenToolBarBinding;
import com.calverex.smart.ipc.camera.ui.databinding.TopBarLayoutBinding;

/**
 * Instances are created only through bind, directly or via inflate, because the constructor is
 * private; an instance therefore never holds a partly resolved hierarchy.
 */
public final class CameraActivityNewuiCameraCloudBinding {
  /**
   * The top view of the hierarchy, the same object bind received; it is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the included view with id action_bar_layout; the top bar's own
   * views are reached through its fields, not through this class.
   */
  @NonNull
  public final TopBarLayoutBinding actionBarLayout;

  @NonNull
  public final CameraCloudStorageVideoController cameraCloudController;

  @NonNull
  public final LoadingImageView cameraCloudLoadingImg;

  @NonNull
  public final CameraCloudVideoOpera cameraCloudOpera;

  @NonNull
  public final RelativeLayout cameraCloudOperaRl;

  @NonNull
  public final TextView cameraCloudOverWarning;

  @NonNull
  public final CloudTimebarView cameraCloudTimeBar;

  @NonNull
  public final FrameLayout cameraCloudTimeFl;

  @NonNull
  public final ThingCameraView cameraCloudVideoView;

  @NonNull
  public final CameraFullScreenOperateLayout cameraFullScreenOl;

  /**
   * A nested binding for the view with id camera_full_screen_tool_bar; as with actionBarLayout,
   * its children are validated and exposed by that binding, not by this one.
   */
  @NonNull
  public final CameraFullScreenToolBarBinding cameraFullScreenToolBar;

  @NonNull
  public final FlickerImageView cameraIvPhoto;

  @NonNull
  public final MobileNetworkTipLayout cameraNetworkLayout;

  @NonNull
  public final PhotoLayout cameraPhotoLayout;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final RelativeLayout cloudLayout;

  @NonNull
  public final RelativeLayout cloudVideoLayout;

  @NonNull
  public final CardView cvCloudPlayPreview;

  /**
   * Typed only as View, so bind applies no cast to it and any view class under divide_time is
   * accepted.
   */
  @NonNull
  public final View divideTime;

  @NonNull
  public final TextView emptyContent;

  @NonNull
  public final LinearLayout emptyContentLl;

  @NonNull
  public final ImageView ivAiDetectConfig;

  @NonNull
  public final ImageView ivCameraCloudAovSignal;

  @NonNull
  public final ImageView ivCameraCloudMute;

  @NonNull
  public final ImageView ivCameraFullCloudAovSignal;

  @NonNull
  public final ImageView ivCameraFullPlay;

  @NonNull
  public final ImageView ivCloudCalendar;

  @NonNull
  public final ImageView ivCloudFullScreen1;

  @NonNull
  public final ImageView ivCloudPlay;

  @NonNull
  public final GlideDecryptImageView ivCloudPlayPreview;

  @NonNull
  public final ImageView ivCloudRecordEmpty;

  /**
   * The cast in bind requires a RelativeLayout under this id despite the name prefix; the same
   * holds for llTimePiece.
   */
  @NonNull
  public final RelativeLayout llCloudAiTagList;

  @NonNull
  public final LinearLayout llCloudRecordEmpty;

  @NonNull
  public final LinearLayout llCloudViewSpeedContainer;

  @NonNull
  public final RelativeLayout llTimePiece;

  /**
   * Refers to the same object as rootView; bind takes it from the root without a lookup, so
   * changes made through this field and through getRoot affect one view.
   */
  @NonNull
  public final RelativeLayout rlCameraPanel;

  @NonNull
  public final RelativeLayout rlDayList;

  /**
   * This and the next three RecyclerViews are bound with no adapter or layout manager set here;
   * code using this binding must attach them before the lists show anything.
   */
  @NonNull
  public final RecyclerView rvCloudAiTagList;

  @NonNull
  public final RecyclerView rvCloudRecordGroupList;

  @NonNull
  public final RecyclerView rvCloudRecordList;

  @NonNull
  public final RecyclerView rvDayList;

  @NonNull
  public final Button storageOperaBtn;

  @NonNull
  public final TextView tvCloudFullScreenSpeedPlay;

  @NonNull
  public final TextView tvCloudPlayBubble;

  @NonNull
  public final TextView tvCloudRecordEmpty;

  @NonNull
  public final TextView tvCloudSpeedPlay;

  /**
   * Parameters are positional and must follow the exact order of the call at the end of bind. Many
   * neighbours share a type, such as the runs of ImageView and RelativeLayout, so a swapped
   * argument would still compile and silently put the wrong view in a field.
   */
  private CameraActivityNewuiCameraCloudBinding(@NonNull RelativeLayout rootView,
      @NonNull TopBarLayoutBinding actionBarLayout,
      @NonNull CameraCloudStorageVideoController cameraCloudController,
      @NonNull LoadingImageView cameraCloudLoadingImg,
      @NonNull CameraCloudVideoOpera cameraCloudOpera, @NonNull RelativeLayout cameraCloudOperaRl,
      @NonNull TextView cameraCloudOverWarning, @NonNull CloudTimebarView cameraCloudTimeBar,
      @NonNull FrameLayout cameraCloudTimeFl, @NonNull ThingCameraView cameraCloudVideoView,
      @NonNull CameraFullScreenOperateLayout cameraFullScreenOl,
      @NonNull CameraFullScreenToolBarBinding cameraFullScreenToolBar,
      @NonNull FlickerImageView cameraIvPhoto, @NonNull MobileNetworkTipLayout cameraNetworkLayout,
      @NonNull PhotoLayout cameraPhotoLayout, @NonNull ChronometerLayout cameraRecordLy,
      @NonNull RelativeLayout cloudLayout, @NonNull RelativeLayout cloudVideoLayout,
      @NonNull CardView cvCloudPlayPreview, @NonNull View divideTime,
      @NonNull TextView emptyContent, @NonNull LinearLayout emptyContentLl,
      @NonNull ImageView ivAiDetectConfig, @NonNull ImageView ivCameraCloudAovSignal,
      @NonNull ImageView ivCameraCloudMute, @NonNull ImageView ivCameraFullCloudAovSignal,
      @NonNull ImageView ivCameraFullPlay, @NonNull ImageView ivCloudCalendar,
      @NonNull ImageView ivCloudFullScreen1, @NonNull ImageView ivCloudPlay,
      @NonNull GlideDecryptImageView ivCloudPlayPreview, @NonNull ImageView ivCloudRecordEmpty,
      @NonNull RelativeLayout llCloudAiTagList, @NonNull LinearLayout llCloudRecordEmpty,
      @NonNull LinearLayout llCloudViewSpeedContainer, @NonNull RelativeLayout llTimePiece,
      @NonNull RelativeLayout rlCameraPanel, @NonNull RelativeLayout rlDayList,
      @NonNull RecyclerView rvCloudAiTagList, @NonNull RecyclerView rvCloudRecordGroupList,
      @NonNull RecyclerView rvCloudRecordList, @NonNull RecyclerView rvDayList,
      @NonNull Button storageOperaBtn, @NonNull TextView tvCloudFullScreenSpeedPlay,
      @NonNull TextView tvCloudPlayBubble, @NonNull TextView tvCloudRecordEmpty,
      @NonNull TextView tvCloudSpeedPlay) {
    // Plain assignments with no checks: non-null values are guaranteed because bind leaves before
    // the constructor call if any lookup failed.
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cameraCloudController = cameraCloudController;
    this.cameraCloudLoadingImg = cameraCloudLoadingImg;
    this.cameraCloudOpera = cameraCloudOpera;
    this.cameraCloudOperaRl = cameraCloudOperaRl;
    this.cameraCloudOverWarning = cameraCloudOverWarning;
    this.cameraCloudTimeBar = cameraCloudTimeBar;
    this.cameraCloudTimeFl = cameraCloudTimeFl;
    this.cameraCloudVideoView = cameraCloudVideoView;
    this.cameraFullScreenOl = cameraFullScreenOl;
    this.cameraFullScreenToolBar = cameraFullScreenToolBar;
    this.cameraIvPhoto = cameraIvPhoto;
    this.cameraNetworkLayout = cameraNetworkLayout;
    this.cameraPhotoLayout = cameraPhotoLayout;
    this.cameraRecordLy = cameraRecordLy;
    this.cloudLayout = cloudLayout;
    this.cloudVideoLayout = cloudVideoLayout;
    this.cvCloudPlayPreview = cvCloudPlayPreview;
    this.divideTime = divideTime;
    this.emptyContent = emptyContent;
    this.emptyContentLl = emptyContentLl;
    this.ivAiDetectConfig = ivAiDetectConfig;
    this.ivCameraCloudAovSignal = ivCameraCloudAovSignal;
    this.ivCameraCloudMute = ivCameraCloudMute;
    this.ivCameraFullCloudAovSignal = ivCameraFullCloudAovSignal;
    this.ivCameraFullPlay = ivCameraFullPlay;
    this.ivCloudCalendar = ivCloudCalendar;
    this.ivCloudFullScreen1 = ivCloudFullScreen1;
    this.ivCloudPlay = ivCloudPlay;
    this.ivCloudPlayPreview = ivCloudPlayPreview;
    this.ivCloudRecordEmpty = ivCloudRecordEmpty;
    this.llCloudAiTagList = llCloudAiTagList;
    this.llCloudRecordEmpty = llCloudRecordEmpty;
    this.llCloudViewSpeedContainer = llCloudViewSpeedContainer;
    this.llTimePiece = llTimePiece;
    this.rlCameraPanel = rlCameraPanel;
    this.rlDayList = rlDayList;
    this.rvCloudAiTagList = rvCloudAiTagList;
    this.rvCloudRecordGroupList = rvCloudRecordGroupList;
    this.rvCloudRecordList = rvCloudRecordList;
    this.rvDayList = rvDayList;
    this.storageOperaBtn = storageOperaBtn;
    this.tvCloudFullScreenSpeedPlay = tvCloudFullScreenSpeedPlay;
    this.tvCloudPlayBubble = tvCloudPlayBubble;
    this.tvCloudRecordEmpty = tvCloudRecordEmpty;
    this.tvCloudSpeedPlay = tvCloudSpeedPlay;
  }

  /**
   * Returns the same RelativeLayout for the life of the instance, also reachable as rlCameraPanel.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller must add it to one itself.
   */
  @NonNull
  public static CameraActivityNewuiCameraCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this view hierarchy.
   *
   * @param parent the optional parent to be used for loading {@link LayoutParams layout params}
   * or {@code null} if the new instance is not attached to a parent yet
   * @param attachToParent whether the new instance should be immediately attached to {@code parent}
   */
  @NonNull
  public static CameraActivityNewuiCameraCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attachToParent is true keeps the layout's own root as the
    // return value, which is what bind needs; inflating with true would return the parent instead.
    // A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.camera_activity_newui_camera_cloud, parent, false);
    // Attachment happens by hand after inflation, so the root becomes the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end in bind, so freshly inflated views go through the same
    // required-id checks as a root bound directly.
    return bind(root);
  }

  /**
   * Accepts a root that is already inflated and resolves every required id beneath it. The root
   * must be a RelativeLayout, or the casts near the end raise ClassCastException.
   */
  @NonNull
  public static CameraActivityNewuiCameraCloudBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so when control leaves the labelled block
    // early it still names the view that was missing.
    int id;
    // A labelled block used as the single failure exit: each break skips the constructor call and
    // lands on the throw after the block, so one throw serves every view.
    missingId: {
      // The first required view is handled differently: when its lookup yields null, the whole if
      // body is skipped and control falls through to the same throw, with id still set to
      // action_bar_layout.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout != null) {
        // The included top bar is bound at once, so its own required views are checked before any
        // other id of this layout; a failure there is thrown from TopBarLayoutBinding.bind, not
        // from this method.
        TopBarLayoutBinding binding_actionBarLayout = TopBarLayoutBinding.bind(actionBarLayout);
        // Every later step sets id first, then looks it up, then breaks on null, and keeping that
        // order is what makes the error message accurate. For example, if camera_cloud_opera were
        // absent, id would hold camera_cloud_opera when break runs, and the message would name it
        // rather than the previous id.
        id = R.id.camera_cloud_controller;
        // Each cast assumes the layout declares this view class, or a subclass of it, under the
        // id; any other class raises ClassCastException instead of the missing-view exception.
        CameraCloudStorageVideoController cameraCloudController = ViewBindings.findChildViewById(rootView, id);
        if (cameraCloudController == null) {
          break missingId;
        }

        id = R.id.camera_cloud_loading_img;
        LoadingImageView cameraCloudLoadingImg = ViewBindings.findChildViewById(rootView, id);
        if (cameraCloudLoadingImg == null) {
          break missingId;
        }

        id = R.id.camera_cloud_opera;
        CameraCloudVideoOpera cameraCloudOpera = ViewBindings.findChildViewById(rootView, id);
        if (cameraCloudOpera == null) {
          break missingId;
        }

        id = R.id.camera_cloud_opera_rl;
        RelativeLayout cameraCloudOperaRl = ViewBindings.findChildViewById(rootView, id);
        if (cameraCloudOperaRl == null) {
          break missingId;
        }

        id = R.id.camera_cloud_over_warning;
        TextView cameraCloudOverWarning = ViewBindings.findChildViewById(rootView, id);
        if (cameraCloudOverWarning == null) {
          break missingId;
        }

        id = R.id.camera_cloud_time_bar;
        CloudTimebarView cameraCloudTimeBar = ViewBindings.findChildViewById(rootView, id);
        if (cameraCloudTimeBar == null) {
          break missingId;
        }

        id = R.id.camera_cloud_time_fl;
        FrameLayout cameraCloudTimeFl = ViewBindings.findChildViewById(rootView, id);
        if (cameraCloudTimeFl == null) {
          break missingId;
        }

        id = R.id.camera_cloud_video_view;
        ThingCameraView cameraCloudVideoView = ViewBindings.findChildViewById(rootView, id);
        if (cameraCloudVideoView == null) {
          break missingId;
        }

        id = R.id.camera_full_screen_ol;
        CameraFullScreenOperateLayout cameraFullScreenOl = ViewBindings.findChildViewById(rootView, id);
        if (cameraFullScreenOl == null) {
          break missingId;
        }

        id = R.id.camera_full_screen_tool_bar;
        // Fetched as a plain View because only the nested binding uses it; the null check comes
        // before the nested bind, which takes a non-null root.
        View cameraFullScreenToolBar = ViewBindings.findChildViewById(rootView, id);
        if (cameraFullScreenToolBar == null) {
          break missingId;
        }
        // Like the top bar, the nested toolbar binding validates its own children here, midway
        // through this method, so a missing toolbar child ends the method before any later id is
        // checked.
        CameraFullScreenToolBarBinding binding_cameraFullScreenToolBar = CameraFullScreenToolBarBinding.bind(cameraFullScreenToolBar);

        id = R.id.camera_iv_photo;
        FlickerImageView cameraIvPhoto = ViewBindings.findChildViewById(rootView, id);
        if (cameraIvPhoto == null) {
          break missingId;
        }

        id = R.id.camera_network_layout;
        MobileNetworkTipLayout cameraNetworkLayout = ViewBindings.findChildViewById(rootView, id);
        if (cameraNetworkLayout == null) {
          break missingId;
        }

        id = R.id.camera_photo_layout;
        PhotoLayout cameraPhotoLayout = ViewBindings.findChildViewById(rootView, id);
        if (cameraPhotoLayout == null) {
          break missingId;
        }

        id = R.id.camera_record_ly;
        ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
        if (cameraRecordLy == null) {
          break missingId;
        }

        id = R.id.cloud_layout;
        RelativeLayout cloudLayout = ViewBindings.findChildViewById(rootView, id);
        if (cloudLayout == null) {
          break missingId;
        }

        id = R.id.cloud_video_layout;
        RelativeLayout cloudVideoLayout = ViewBindings.findChildViewById(rootView, id);
        if (cloudVideoLayout == null) {
          break missingId;
        }

        id = R.id.cv_cloud_play_preview;
        CardView cvCloudPlayPreview = ViewBindings.findChildViewById(rootView, id);
        if (cvCloudPlayPreview == null) {
          break missingId;
        }

        id = R.id.divide_time;
        // No cast is applied, because the field type is View.
        View divideTime = ViewBindings.findChildViewById(rootView, id);
        if (divideTime == null) {
          break missingId;
        }

        id = R.id.empty_content;
        TextView emptyContent = ViewBindings.findChildViewById(rootView, id);
        if (emptyContent == null) {
          break missingId;
        }

        id = R.id.empty_content_ll;
        LinearLayout emptyContentLl = ViewBindings.findChildViewById(rootView, id);
        if (emptyContentLl == null) {
          break missingId;
        }

        id = R.id.iv_ai_detect_config;
        ImageView ivAiDetectConfig = ViewBindings.findChildViewById(rootView, id);
        if (ivAiDetectConfig == null) {
          break missingId;
        }

        id = R.id.iv_camera_cloud_aov_signal;
        ImageView ivCameraCloudAovSignal = ViewBindings.findChildViewById(rootView, id);
        if (ivCameraCloudAovSignal == null) {
          break missingId;
        }

        id = R.id.iv_camera_cloud_mute;
        ImageView ivCameraCloudMute = ViewBindings.findChildViewById(rootView, id);
        if (ivCameraCloudMute == null) {
          break missingId;
        }

        id = R.id.iv_camera_full_cloud_aov_signal;
        ImageView ivCameraFullCloudAovSignal = ViewBindings.findChildViewById(rootView, id);
        if (ivCameraFullCloudAovSignal == null) {
          break missingId;
        }

        id = R.id.iv_camera_full_play;
        ImageView ivCameraFullPlay = ViewBindings.findChildViewById(rootView, id);
        if (ivCameraFullPlay == null) {
          break missingId;
        }

        id = R.id.iv_cloud_calendar;
        ImageView ivCloudCalendar = ViewBindings.findChildViewById(rootView, id);
        if (ivCloudCalendar == null) {
          break missingId;
        }

        id = R.id.iv_cloud_full_screen_1;
        ImageView ivCloudFullScreen1 = ViewBindings.findChildViewById(rootView, id);
        if (ivCloudFullScreen1 == null) {
          break missingId;
        }

        id = R.id.iv_cloud_play;
        ImageView ivCloudPlay = ViewBindings.findChildViewById(rootView, id);
        if (ivCloudPlay == null) {
          break missingId;
        }

        id = R.id.iv_cloud_play_preview;
        // The cast ties this id to GlideDecryptImageView specifically; a plain ImageView here
        // fails, even though the other image ids accept any ImageView.
        GlideDecryptImageView ivCloudPlayPreview = ViewBindings.findChildViewById(rootView, id);
        if (ivCloudPlayPreview == null) {
          break missingId;
        }

        id = R.id.iv_cloud_record_empty;
        ImageView ivCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
        if (ivCloudRecordEmpty == null) {
          break missingId;
        }

        id = R.id.ll_cloud_ai_tag_list;
        RelativeLayout llCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
        if (llCloudAiTagList == null) {
          break missingId;
        }

        id = R.id.ll_cloud_record_empty;
        LinearLayout llCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
        if (llCloudRecordEmpty == null) {
          break missingId;
        }

        id = R.id.ll_cloud_view_speed_container;
        LinearLayout llCloudViewSpeedContainer = ViewBindings.findChildViewById(rootView, id);
        if (llCloudViewSpeedContainer == null) {
          break missingId;
        }

        id = R.id.ll_time_piece;
        RelativeLayout llTimePiece = ViewBindings.findChildViewById(rootView, id);
        if (llTimePiece == null) {
          break missingId;
        }

        // The camera panel is the root view itself.
        RelativeLayout rlCameraPanel = (RelativeLayout) rootView;

        // rlCameraPanel needed no lookup, so no id change or null check comes before this step. If
        // rootView is not a RelativeLayout, that cast fails with ClassCastException before any
        // later id is tried.
        id = R.id.rl_day_list;
        RelativeLayout rlDayList = ViewBindings.findChildViewById(rootView, id);
        if (rlDayList == null) {
          break missingId;
        }

        id = R.id.rv_cloud_ai_tag_list;
        RecyclerView rvCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
        if (rvCloudAiTagList == null) {
          break missingId;
        }

        id = R.id.rv_cloud_record_group_list;
        RecyclerView rvCloudRecordGroupList = ViewBindings.findChildViewById(rootView, id);
        if (rvCloudRecordGroupList == null) {
          break missingId;
        }

        id = R.id.rv_cloud_record_list;
        RecyclerView rvCloudRecordList = ViewBindings.findChildViewById(rootView, id);
        if (rvCloudRecordList == null) {
          break missingId;
        }

        id = R.id.rv_day_list;
        RecyclerView rvDayList = ViewBindings.findChildViewById(rootView, id);
        if (rvDayList == null) {
          break missingId;
        }

        id = R.id.storage_opera_btn;
        Button storageOperaBtn = ViewBindings.findChildViewById(rootView, id);
        if (storageOperaBtn == null) {
          break missingId;
        }

        id = R.id.tv_cloud_full_screen_speed_play;
        TextView tvCloudFullScreenSpeedPlay = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudFullScreenSpeedPlay == null) {
          break missingId;
        }

        id = R.id.tv_cloud_play_bubble;
        TextView tvCloudPlayBubble = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudPlayBubble == null) {
          break missingId;
        }

        id = R.id.tv_cloud_record_empty;
        TextView tvCloudRecordEmpty = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudRecordEmpty == null) {
          break missingId;
        }

        id = R.id.tv_cloud_speed_play;
        TextView tvCloudSpeedPlay = ViewBindings.findChildViewById(rootView, id);
        if (tvCloudSpeedPlay == null) {
          break missingId;
        }

        // Reached only when every lookup succeeded; rootView is cast again and is also passed as
        // rlCameraPanel, so two constructor arguments are the same object.
        return new CameraActivityNewuiCameraCloudBinding((RelativeLayout) rootView,
            binding_actionBarLayout, cameraCloudController, cameraCloudLoadingImg,
            cameraCloudOpera, cameraCloudOperaRl, cameraCloudOverWarning, cameraCloudTimeBar,
            cameraCloudTimeFl, cameraCloudVideoView, cameraFullScreenOl,
            binding_cameraFullScreenToolBar, cameraIvPhoto, cameraNetworkLayout, cameraPhotoLayout,
            cameraRecordLy, cloudLayout, cloudVideoLayout, cvCloudPlayPreview, divideTime,
            emptyContent, emptyContentLl, ivAiDetectConfig, ivCameraCloudAovSignal, ivCameraCloudMute,
            ivCameraFullCloudAovSignal, ivCameraFullPlay, ivCloudCalendar, ivCloudFullScreen1,
            ivCloudPlay, ivCloudPlayPreview, ivCloudRecordEmpty, llCloudAiTagList, llCloudRecordEmpty,
            llCloudViewSpeedContainer, llTimePiece, rlCameraPanel, rlDayList, rvCloudAiTagList,
            rvCloudRecordGroupList, rvCloudRecordList, rvDayList, storageOperaBtn,
            tvCloudFullScreenSpeedPlay, tvCloudPlayBubble, tvCloudRecordEmpty, tvCloudSpeedPlay);
      }
    }
    // Reached only through a break or the failed first lookup. getResourceName turns the numeric
    // id into its package:type/name form for the message, and it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers handling layout errors must
    // catch that type; nothing is returned on failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
