/*
 * Holds references into a storage variant of the calendar layout: the same arrows, Calendar, text
 * views and switch row as the plain calendar, plus an AI detection config image, a RelativeLayout
 * around a tag list and the RecyclerView that shows that list. inflate creates the tree and
 * delegates to bind; bind requires all ten children and fails fast on the first one that is
 * missing. The instance is immutable after construction, so a holder only exists when the whole
 * layout matched.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutViewCalendarBlackStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  @NonNull
  public final Calendar idCalendar;

  @NonNull
  public final TextView idTvCancel;

  @NonNull
  public final TextView idTvToday;

  @NonNull
  public final TextView idTvYearMonth;

  @NonNull
  public final ImageView ivAiDetectConfig;

  @NonNull
  public final RelativeLayout llCloudAiTagList;

  @NonNull
  public final RelativeLayout rlSwitch;

  @NonNull
  public final RecyclerView rvCloudAiTagList;

  private CameraLayoutViewCalendarBlackStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnLeft, @NonNull ImageView btnRight, @NonNull Calendar idCalendar,
      @NonNull TextView idTvCancel, @NonNull TextView idTvToday, @NonNull TextView idTvYearMonth,
      @NonNull ImageView ivAiDetectConfig, @NonNull RelativeLayout llCloudAiTagList,
      @NonNull RelativeLayout rlSwitch, @NonNull RecyclerView rvCloudAiTagList) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.idCalendar = idCalendar;
    this.idTvCancel = idTvCancel;
    this.idTvToday = idTvToday;
    this.idTvYearMonth = idTvYearMonth;
    this.ivAiDetectConfig = ivAiDetectConfig;
    this.llCloudAiTagList = llCloudAiTagList;
    this.rlSwitch = rlSwitch;
    this.rvCloudAiTagList = rvCloudAiTagList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackStorageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackStorageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is this layout's root; a
    // non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.camera_layout_view_calendar_black_storage, parent, false);
    // Manual attach; a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutViewCalendarBlackStorageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every check so that, after a break, it names the child that was not
    // found; the check order sets which id is reported when several are absent.
    missingId: {
      id = R.id.btn_left;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.id_calendar;
      Calendar idCalendar = ViewBindings.findChildViewById(rootView, id);
      if (idCalendar == null) {
        break missingId;
      }

      id = R.id.id_tv_cancel;
      TextView idTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (idTvCancel == null) {
        break missingId;
      }

      id = R.id.id_tv_today;
      TextView idTvToday = ViewBindings.findChildViewById(rootView, id);
      if (idTvToday == null) {
        break missingId;
      }

      id = R.id.id_tv_year_month;
      TextView idTvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (idTvYearMonth == null) {
        break missingId;
      }

      id = R.id.iv_ai_detect_config;
      ImageView ivAiDetectConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDetectConfig == null) {
        break missingId;
      }

      id = R.id.ll_cloud_ai_tag_list;
      RelativeLayout llCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
      if (llCloudAiTagList == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      RelativeLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.rv_cloud_ai_tag_list;
      // The tag list RecyclerView is checked last, so it is reported only when all nine earlier
      // children are present.
      RecyclerView rvCloudAiTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvCloudAiTagList == null) {
        break missingId;
      }

      // The constructor takes the children in the same order as the fields; the root cast fails if
      // the layout root is not a ConstraintLayout.
      return new CameraLayoutViewCalendarBlackStorageBinding((ConstraintLayout) rootView, btnLeft,
          btnRight, idCalendar, idTvCancel, idTvToday, idTvYearMonth, ivAiDetectConfig,
          llCloudAiTagList, rlSwitch, rvCloudAiTagList);
    }
    // Only runs after a break; the exception carries the resource name of the missing id rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
