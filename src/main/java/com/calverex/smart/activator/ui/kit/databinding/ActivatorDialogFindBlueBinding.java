/*
 * Wraps the activator_dialog_find_blue layout in a view binding that gives typed access to its
 * button, close and icon images, blue list container, RecyclerView, title and end view. Callers
 * either inflate, which builds the layout and then calls bind, or call bind on a view they already
 * have. bind looks up each required child by id in a fixed order and stops at the first one that
 * is missing, throwing a NullPointerException that names it. An instance exists only after every
 * lookup succeeds, so each public field is non-null.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorDialogFindBlueBinding implements ViewBinding {
  /**
   * The same object as clRoot, both taken from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonButton btnGetConnect;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout rlBlue;

  @NonNull
  public final RecyclerView rvBlueList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewEnd;

  /**
   * Private, so bind is the only way an instance is made, and only after all lookups have
   * succeeded.
   */
  private ActivatorDialogFindBlueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonButton btnGetConnect, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView imgClose, @NonNull ImageView imgIcon, @NonNull LinearLayout rlBlue,
      @NonNull RecyclerView rvBlueList, @NonNull TextView tvTitle, @NonNull View viewEnd) {
    this.rootView = rootView;
    this.btnGetConnect = btnGetConnect;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.imgIcon = imgIcon;
    this.rlBlue = rlBlue;
    this.rvBlueList = rvBlueList;
    this.tvTitle = tvTitle;
    this.viewEnd = viewEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogFindBlueBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogFindBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activator_dialog_find_blue, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogFindBlueBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id after the break.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view that
    // was not found.
    missingId: {
      id = R.id.btn_get_connect;
      ThingCommonButton btnGetConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnGetConnect == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a root that is not a ConstraintLayout fails
      // with ClassCastException here rather than the missing-view error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.rl_blue;
      LinearLayout rlBlue = ViewBindings.findChildViewById(rootView, id);
      if (rlBlue == null) {
        break missingId;
      }

      id = R.id.rv_blue_list;
      RecyclerView rvBlueList = ViewBindings.findChildViewById(rootView, id);
      if (rvBlueList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ActivatorDialogFindBlueBinding((ConstraintLayout) rootView, btnGetConnect,
          clRoot, imgClose, imgIcon, rlBlue, rvBlueList, tvTitle, viewEnd);
    }
    // Turns the failed id into its resource name, in package:type/entry form, for the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
