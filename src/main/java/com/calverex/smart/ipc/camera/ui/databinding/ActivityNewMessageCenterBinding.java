/*
 * Binds a large RelativeLayout-rooted screen into final fields: a toolbar, two RecyclerViews, a
 * swipe refresh layout, edit-mode bars and two included sub-layouts. inflate builds the tree and
 * calls bind. bind resolves thirty-three ids one at a time, in alphabetical order of their id
 * names, and creates nested bindings for the two included layouts as it reaches them. It then
 * hands everything to the private constructor in that same order. Any unresolved id aborts the
 * bind with a NullPointerException naming it, so an instance exists only when every view is
 * present.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.GradientView;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.TouchInterceptorLayout;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

public final class ActivityNewMessageCenterBinding {
  /**
   * Root passed to bind and cast to RelativeLayout there; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowUpIv;

  @NonNull
  public final ImageView birdRecognitionFab;

  /**
   * Kept as a plain View; bind stores the result for this id without a cast, so any view type
   * there is accepted.
   */
  @NonNull
  public final View calendarBackgroundOverlay;

  /**
   * Only the reference is held: nothing in this class attaches an adapter or layout manager to
   * this list or to rvMessagePreview.
   */
  @NonNull
  public final RecyclerView cameraMoreMotionRv;

  @NonNull
  public final TextView cancelAllSelectTv;

  @NonNull
  public final ImageView classSelectorIv;

  @NonNull
  public final LinearLayout deleteAllSelectedLl;

  @NonNull
  public final LinearLayout deleteSelectedLl;

  @NonNull
  public final TextView deleteSelectedTv;

  @NonNull
  public final LinearLayout detailsButtonContainer;

  @NonNull
  public final LinearLayout editModeBottomBar;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout filterClassifyContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final GradientView gradientOverlay;

  /**
   * Bound as a LinearLayout, so the view at this id must be a LinearLayout or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ivCollapseArrow;

  @NonNull
  public final ImageView ivCollectionEdit;

  @NonNull
  public final ImageView ivDetailsIcon;

  @NonNull
  public final LinearLayout llAiBacktracking;

  @NonNull
  public final LinearLayout llCallNotificationTips;

  /**
   * A binding for an included layout, not a view; the included children are reached through that
   * binding's own fields.
   */
  @NonNull
  public final NewCameraMessageCenterClassTypeBinding messageCenterClassifyLayout;

  /**
   * The cast in bind requires this exact SimpleSwipeRefreshLayout class, or a subclass, at this
   * id.
   */
  @NonNull
  public final SimpleSwipeRefreshLayout messageCenterRefreshLayout;

  @NonNull
  public final RelativeLayout messagePreviewContainer;

  @NonNull
  public final LinearLayout navigationItemLl;

  @NonNull
  public final RecyclerView rvMessagePreview;

  /**
   * Like messageCenterClassifyLayout, this wraps an included layout through its own binding class.
   */
  @NonNull
  public final NewMessageCenterSmartCalendarBinding smartCalendar;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final FrameLayout titleFl;

  /**
   * This is the androidx appcompat Toolbar; an android.widget.Toolbar at this id would fail the
   * cast in bind.
   */
  @NonNull
  public final Toolbar toolbarTopView;

  /**
   * A custom layout type from the message center view package; bind casts to it directly.
   */
  @NonNull
  public final TouchInterceptorLayout touchInterceptorLayout;

  @NonNull
  public final TextView tvDetailsText;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvTitleCancel;

  /**
   * Parameter order mirrors the constructor call in bind. Many neighbours share a type, such as
   * deleteAllSelectedLl and deleteSelectedLl, so a swapped argument compiles silently and binds
   * the wrong view.
   */
  private ActivityNewMessageCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowUpIv, @NonNull ImageView birdRecognitionFab,
      @NonNull View calendarBackgroundOverlay, @NonNull RecyclerView cameraMoreMotionRv,
      @NonNull TextView cancelAllSelectTv, @NonNull ImageView classSelectorIv,
      @NonNull LinearLayout deleteAllSelectedLl, @NonNull LinearLayout deleteSelectedLl,
      @NonNull TextView deleteSelectedTv, @NonNull LinearLayout detailsButtonContainer,
      @NonNull LinearLayout editModeBottomBar, @NonNull TextView emptyTv,
      @NonNull LinearLayout filterClassifyContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull GradientView gradientOverlay, @NonNull LinearLayout ivCollapseArrow,
      @NonNull ImageView ivCollectionEdit, @NonNull ImageView ivDetailsIcon,
      @NonNull LinearLayout llAiBacktracking, @NonNull LinearLayout llCallNotificationTips,
      @NonNull NewCameraMessageCenterClassTypeBinding messageCenterClassifyLayout,
      @NonNull SimpleSwipeRefreshLayout messageCenterRefreshLayout,
      @NonNull RelativeLayout messagePreviewContainer, @NonNull LinearLayout navigationItemLl,
      @NonNull RecyclerView rvMessagePreview, @NonNull NewMessageCenterSmartCalendarBinding smartCalendar,
      @NonNull TextView tbTitleView, @NonNull FrameLayout titleFl, @NonNull Toolbar toolbarTopView,
      @NonNull TouchInterceptorLayout touchInterceptorLayout, @NonNull TextView tvDetailsText,
      @NonNull TextView tvGoSetting, @NonNull TextView tvTitleCancel) {
    this.rootView = rootView;
    this.arrowUpIv = arrowUpIv;
    this.birdRecognitionFab = birdRecognitionFab;
    this.calendarBackgroundOverlay = calendarBackgroundOverlay;
    this.cameraMoreMotionRv = cameraMoreMotionRv;
    this.cancelAllSelectTv = cancelAllSelectTv;
    this.classSelectorIv = classSelectorIv;
    this.deleteAllSelectedLl = deleteAllSelectedLl;
    this.deleteSelectedLl = deleteSelectedLl;
    this.deleteSelectedTv = deleteSelectedTv;
    this.detailsButtonContainer = detailsButtonContainer;
    this.editModeBottomBar = editModeBottomBar;
    this.emptyTv = emptyTv;
    this.filterClassifyContainer = filterClassifyContainer;
    this.fragmentContainer = fragmentContainer;
    this.gradientOverlay = gradientOverlay;
    this.ivCollapseArrow = ivCollapseArrow;
    this.ivCollectionEdit = ivCollectionEdit;
    this.ivDetailsIcon = ivDetailsIcon;
    this.llAiBacktracking = llAiBacktracking;
    this.llCallNotificationTips = llCallNotificationTips;
    this.messageCenterClassifyLayout = messageCenterClassifyLayout;
    this.messageCenterRefreshLayout = messageCenterRefreshLayout;
    this.messagePreviewContainer = messagePreviewContainer;
    this.navigationItemLl = navigationItemLl;
    this.rvMessagePreview = rvMessagePreview;
    this.smartCalendar = smartCalendar;
    this.tbTitleView = tbTitleView;
    this.titleFl = titleFl;
    this.toolbarTopView = toolbarTopView;
    this.touchInterceptorLayout = touchInterceptorLayout;
    this.tvDetailsText = tvDetailsText;
    this.tvGoSetting = tvGoSetting;
    this.tvTitleCancel = tvTitleCancel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root; attaching is handled
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_new_message_center, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMessageCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.arrow_up_iv;
      ImageView arrowUpIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowUpIv == null) {
        break missingId;
      }

      id = R.id.bird_recognition_fab;
      ImageView birdRecognitionFab = ViewBindings.findChildViewById(rootView, id);
      if (birdRecognitionFab == null) {
        break missingId;
      }

      id = R.id.calendar_background_overlay;
      // No cast, because the field is declared as View; only the null check applies.
      View calendarBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackgroundOverlay == null) {
        break missingId;
      }

      id = R.id.camera_more_motion_rv;
      RecyclerView cameraMoreMotionRv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMoreMotionRv == null) {
        break missingId;
      }

      id = R.id.cancel_all_select_tv;
      TextView cancelAllSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelAllSelectTv == null) {
        break missingId;
      }

      id = R.id.class_selector_iv;
      ImageView classSelectorIv = ViewBindings.findChildViewById(rootView, id);
      if (classSelectorIv == null) {
        break missingId;
      }

      id = R.id.delete_all_selected_ll;
      LinearLayout deleteAllSelectedLl = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllSelectedLl == null) {
        break missingId;
      }

      id = R.id.delete_selected_ll;
      LinearLayout deleteSelectedLl = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelectedLl == null) {
        break missingId;
      }

      id = R.id.delete_selected_tv;
      TextView deleteSelectedTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelectedTv == null) {
        break missingId;
      }

      id = R.id.details_button_container;
      LinearLayout detailsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonContainer == null) {
        break missingId;
      }

      id = R.id.edit_mode_bottom_bar;
      LinearLayout editModeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (editModeBottomBar == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.filter_classify_container;
      LinearLayout filterClassifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterClassifyContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.gradient_overlay;
      GradientView gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.iv_collapse_arrow;
      LinearLayout ivCollapseArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapseArrow == null) {
        break missingId;
      }

      id = R.id.iv_collection_edit;
      ImageView ivCollectionEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionEdit == null) {
        break missingId;
      }

      id = R.id.iv_details_icon;
      ImageView ivDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsIcon == null) {
        break missingId;
      }

      id = R.id.ll_ai_backtracking;
      LinearLayout llAiBacktracking = ViewBindings.findChildViewById(rootView, id);
      if (llAiBacktracking == null) {
        break missingId;
      }

      id = R.id.ll_call_notification_tips;
      LinearLayout llCallNotificationTips = ViewBindings.findChildViewById(rootView, id);
      if (llCallNotificationTips == null) {
        break missingId;
      }

      id = R.id.message_center_classify_layout;
      // The include's root is fetched as a plain View and null-checked first, so a missing include
      // is reported under message_center_classify_layout.
      View messageCenterClassifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterClassifyLayout == null) {
        break missingId;
      }
      // Created right after its null check and before the next id is tried, so nested bindings are
      // built in the same order as the fields.
      NewCameraMessageCenterClassTypeBinding binding_messageCenterClassifyLayout = NewCameraMessageCenterClassTypeBinding.bind(messageCenterClassifyLayout);

      id = R.id.message_center_refresh_layout;
      SimpleSwipeRefreshLayout messageCenterRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterRefreshLayout == null) {
        break missingId;
      }

      id = R.id.message_preview_container;
      RelativeLayout messagePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagePreviewContainer == null) {
        break missingId;
      }

      id = R.id.navigation_item_ll;
      LinearLayout navigationItemLl = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemLl == null) {
        break missingId;
      }

      id = R.id.rv_message_preview;
      RecyclerView rvMessagePreview = ViewBindings.findChildViewById(rootView, id);
      if (rvMessagePreview == null) {
        break missingId;
      }

      id = R.id.smart_calendar;
      // Same pattern as the classify include: fetch the root as a View, null-check it, then wrap
      // it.
      View smartCalendar = ViewBindings.findChildViewById(rootView, id);
      if (smartCalendar == null) {
        break missingId;
      }
      NewMessageCenterSmartCalendarBinding binding_smartCalendar = NewMessageCenterSmartCalendarBinding.bind(smartCalendar);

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
      // The cast here enforces the androidx Toolbar type declared on the field.
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.touch_interceptor_layout;
      TouchInterceptorLayout touchInterceptorLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchInterceptorLayout == null) {
        break missingId;
      }

      id = R.id.tv_details_text;
      TextView tvDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsText == null) {
        break missingId;
      }

      id = R.id.tv_go_setting;
      TextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      id = R.id.tv_title_cancel;
      TextView tvTitleCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCancel == null) {
        break missingId;
      }

      // The two binding_ locals go into the constructor in place of the raw include roots, so
      // those raw views are not kept as fields. The cast requires a RelativeLayout root.
      return new ActivityNewMessageCenterBinding((RelativeLayout) rootView, arrowUpIv,
          birdRecognitionFab, calendarBackgroundOverlay, cameraMoreMotionRv, cancelAllSelectTv,
          classSelectorIv, deleteAllSelectedLl, deleteSelectedLl, deleteSelectedTv,
          detailsButtonContainer, editModeBottomBar, emptyTv, filterClassifyContainer,
          fragmentContainer, gradientOverlay, ivCollapseArrow, ivCollectionEdit, ivDetailsIcon,
          llAiBacktracking, llCallNotificationTips, binding_messageCenterClassifyLayout,
          messageCenterRefreshLayout, messagePreviewContainer, navigationItemLl, rvMessagePreview,
          binding_smartCalendar, tbTitleView, titleFl, toolbarTopView, touchInterceptorLayout,
          tvDetailsText, tvGoSetting, tvTitleCancel);
    }
    // Example: if every id through empty_tv resolves but filter_classify_container does not, id
    // holds R.id.filter_classify_container and the message names it in package:type/entry form.
    // Ids after it, such as fragment_container, are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
