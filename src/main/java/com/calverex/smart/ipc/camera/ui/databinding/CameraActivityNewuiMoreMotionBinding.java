/*
 * Wraps a layout inflated from camera_activity_newui_more_motion in a typed object that holds a
 * final reference to each required child view. The inflate overloads build the view tree and pass
 * its root to bind. bind checks each child in a fixed order and wraps two included sections in
 * their own binding classes. It then either builds the object or throws, naming the first missing
 * ID. The object holds no other state, and every field is non-null, because bind rejects any null
 * result before it reaches the constructor.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

public final class CameraActivityNewuiMoreMotionBinding {
  /**
   * getRoot and getRootLayout both return this object. bind casts the passed root to
   * RelativeLayout, so a root of another class fails with ClassCastException instead of the
   * missing-view message.
   */
  private final RelativeLayout rootView;

  public final RecyclerView aiAllTagsRv;

  /**
   * Holds a binding, not a view: bind builds it by passing the child found under ai_tags_ll to
   * CameraMessageCenterAiTagsBinding.bind.
   */
  public final CameraMessageCenterAiTagsBinding aiTagsLl;

  public final Button cameraMessageDeleteConfirm;

  public final RecyclerView cameraMoreMotionRv;

  public final TextView classSelectorTv;

  public final TextView dateSelectorTv;

  public final TextView emptyTv;

  public final MessageCenterCalendarView messageCenterCalendarLayout;

  public final CameraMessageCenterClassTypeBinding messageCenterClassifyLayout;

  public final SimpleSwipeRefreshLayout messageCenterRefreshLayout;

  public final TextView tbTitleView;

  public final FrameLayout titleFl;

  public final LinearLayout titleItemLl;

  public final Toolbar toolbarTopView;

  public final TextView tvTitleCancel;

  public final TextView tvTitleEdit;

  /**
   * Private, so bind is the only caller, and it passes only references it has already checked
   * against null.
   */
  private CameraActivityNewuiMoreMotionBinding(RelativeLayout rootView,
      RecyclerView aiAllTagsRv, CameraMessageCenterAiTagsBinding aiTagsLl,
      Button cameraMessageDeleteConfirm, RecyclerView cameraMoreMotionRv, TextView classSelectorTv,
      TextView dateSelectorTv, TextView emptyTv, MessageCenterCalendarView messageCenterCalendarLayout,
      CameraMessageCenterClassTypeBinding messageCenterClassifyLayout,
      SimpleSwipeRefreshLayout messageCenterRefreshLayout, TextView tbTitleView, FrameLayout titleFl,
      LinearLayout titleItemLl, Toolbar toolbarTopView, TextView tvTitleCancel,
      TextView tvTitleEdit) {
    this.rootView = rootView;
    this.aiAllTagsRv = aiAllTagsRv;
    this.aiTagsLl = aiTagsLl;
    this.cameraMessageDeleteConfirm = cameraMessageDeleteConfirm;
    this.cameraMoreMotionRv = cameraMoreMotionRv;
    this.classSelectorTv = classSelectorTv;
    this.dateSelectorTv = dateSelectorTv;
    this.emptyTv = emptyTv;
    this.messageCenterCalendarLayout = messageCenterCalendarLayout;
    this.messageCenterClassifyLayout = messageCenterClassifyLayout;
    this.messageCenterRefreshLayout = messageCenterRefreshLayout;
    this.tbTitleView = tbTitleView;
    this.titleFl = titleFl;
    this.titleItemLl = titleItemLl;
    this.toolbarTopView = toolbarTopView;
    this.tvTitleCancel = tvTitleCancel;
    this.tvTitleEdit = tvTitleEdit;
  }

  /**
   * Returns the same RelativeLayout as getRootLayout, typed as plain View.
   */
  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from one.
   */
  public static CameraActivityNewuiMoreMotionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameraActivityNewuiMoreMotionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachment is always false here and is done by hand
    // below. Attaching through the inflater would make it return the parent rather than the
    // inflated root that bind needs.
    View root = inflater.inflate(R.layout.camera_activity_newui_more_motion, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameraActivityNewuiMoreMotionBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it still holds the ID that
      // failed. The message at the end depends on this ordering.
      id = R.id.ai_all_tags_rv;
      RecyclerView aiAllTagsRv = ViewBindings.findChildViewById(rootView, id);
      if (aiAllTagsRv == null) {
        break missingId;
      }

      id = R.id.ai_tags_ll;
      View aiTagsLl = ViewBindings.findChildViewById(rootView, id);
      if (aiTagsLl == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null view.
      // Anything it throws passes straight out of this bind.
      CameraMessageCenterAiTagsBinding binding_aiTagsLl = CameraMessageCenterAiTagsBinding.bind(aiTagsLl);

      id = R.id.camera_message_delete_confirm;
      Button cameraMessageDeleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cameraMessageDeleteConfirm == null) {
        break missingId;
      }

      id = R.id.camera_more_motion_rv;
      RecyclerView cameraMoreMotionRv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMoreMotionRv == null) {
        break missingId;
      }

      id = R.id.class_selector_tv;
      TextView classSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (classSelectorTv == null) {
        break missingId;
      }

      id = R.id.date_selector_tv;
      TextView dateSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorTv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.message_center_calendar_layout;
      // If a view exists under this ID but is another class, the cast throws ClassCastException
      // before the null check is reached. The same holds for every cast lookup in this method.
      MessageCenterCalendarView messageCenterCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterCalendarLayout == null) {
        break missingId;
      }

      id = R.id.message_center_classify_layout;
      View messageCenterClassifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterClassifyLayout == null) {
        break missingId;
      }
      CameraMessageCenterClassTypeBinding binding_messageCenterClassifyLayout = CameraMessageCenterClassTypeBinding.bind(messageCenterClassifyLayout);

      id = R.id.message_center_refresh_layout;
      SimpleSwipeRefreshLayout messageCenterRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterRefreshLayout == null) {
        break missingId;
      }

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

      id = R.id.title_item_ll;
      LinearLayout titleItemLl = ViewBindings.findChildViewById(rootView, id);
      if (titleItemLl == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_title_cancel;
      TextView tvTitleCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCancel == null) {
        break missingId;
      }

      id = R.id.tv_title_edit;
      TextView tvTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEdit == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups return non-null.
      return new CameraActivityNewuiMoreMotionBinding((RelativeLayout) rootView, aiAllTagsRv,
          binding_aiTagsLl, cameraMessageDeleteConfirm, cameraMoreMotionRv, classSelectorTv,
          dateSelectorTv, emptyTv, messageCenterCalendarLayout, binding_messageCenterClassifyLayout,
          messageCenterRefreshLayout, tbTitleView, titleFl, titleItemLl, toolbarTopView,
          tvTitleCancel, tvTitleEdit);
    }
    // For example, if tb_title_view is the first ID with a null result, id still holds
    // R.id.tb_title_view here. The message then ends with that view's full resource name, and the
    // five IDs after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
