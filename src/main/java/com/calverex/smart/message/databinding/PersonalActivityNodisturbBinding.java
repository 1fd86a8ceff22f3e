/*
 * Binds personal_activity_nodisturb, whose root is a RelativeLayout, to typed fields. inflate
 * creates the view tree and passes its root to bind. bind resolves twelve children in a fixed
 * order: layouts, a card, a frame, an image, a list and several TextViews. All twelve and the root
 * go into the constructor together. The first id that cannot be found stops the search and is
 * named in a thrown NullPointerException. A returned binding therefore never has a null field, and
 * no binding is returned when any child is absent.
 */
package com.calverex.smart.message.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNodisturbBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final RelativeLayout alarmLayout;

  @NonNull
  public final TextView alarmSubTitle;

  @NonNull
  public final TextView alarmText;

  @NonNull
  public final CardView cvRecyclerNoDisturbList;

  @NonNull
  public final FrameLayout flDetails;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llAlarmTitle;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView recyclerNoDisturbList;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private PersonalActivityNodisturbBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull RelativeLayout alarmLayout,
      @NonNull TextView alarmSubTitle, @NonNull TextView alarmText,
      @NonNull CardView cvRecyclerNoDisturbList, @NonNull FrameLayout flDetails,
      @NonNull ImageView ivTitle, @NonNull LinearLayout llAlarmTitle,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView recyclerNoDisturbList,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.alarmLayout = alarmLayout;
    this.alarmSubTitle = alarmSubTitle;
    this.alarmText = alarmText;
    this.cvRecyclerNoDisturbList = cvRecyclerNoDisturbList;
    this.flDetails = flDetails;
    this.ivTitle = ivTitle;
    this.llAlarmTitle = llAlarmTitle;
    this.llTitle = llTitle;
    this.recyclerNoDisturbList = recyclerNoDisturbList;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view returned is the layout root that bind
    // casts. Attaching is done by addView, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Ids are assigned just before each lookup so a break leaves id on the missing view. The
      // lookups run in this order, so if both iv_title and tv_title were missing, only iv_title
      // would be reported.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.alarm_layout;
      // Each lookup's generic result is cast at assignment; a view of a different class under an
      // id throws ClassCastException immediately instead of breaking out.
      RelativeLayout alarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmLayout == null) {
        break missingId;
      }

      id = R.id.alarm_sub_title;
      TextView alarmSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmSubTitle == null) {
        break missingId;
      }

      id = R.id.alarm_text;
      TextView alarmText = ViewBindings.findChildViewById(rootView, id);
      if (alarmText == null) {
        break missingId;
      }

      id = R.id.cv_recycler_no_disturb_list;
      CardView cvRecyclerNoDisturbList = ViewBindings.findChildViewById(rootView, id);
      if (cvRecyclerNoDisturbList == null) {
        break missingId;
      }

      id = R.id.fl_details;
      FrameLayout flDetails = ViewBindings.findChildViewById(rootView, id);
      if (flDetails == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_alarm_title;
      LinearLayout llAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recycler_no_disturb_list;
      // Found by its own id; its presence does not depend on the CardView lookup above succeeding
      // for the same reason.
      RecyclerView recyclerNoDisturbList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNoDisturbList == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructor arguments follow the field order; the root cast is checked only here, so a
      // non-RelativeLayout root throws ClassCastException after all twelve children were found.
      return new PersonalActivityNodisturbBinding((RelativeLayout) rootView, actionBarLayout,
          alarmLayout, alarmSubTitle, alarmText, cvRecyclerNoDisturbList, flDetails, ivTitle,
          llAlarmTitle, llTitle, recyclerNoDisturbList, tvSubTitle, tvTitle);
    }
    // Reached only by a break, with id holding the first absent view; getResourceName turns it
    // into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
