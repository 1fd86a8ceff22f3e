/*
 * Wraps the inflated top bar layout and exposes its four child views and the root as typed fields.
 * Both inflate overloads build the view tree from the layout resource and pass it to bind. bind
 * looks up each child id in a fixed order and then either builds the binding or throws, naming the
 * first id it could not resolve.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class TopBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cameraCloudEntrance;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child id, so this
   * field and getRoot() always return one view.
   */
  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ImageView recyclerState;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final Toolbar toolbarTopView;

  private TopBarLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView cameraCloudEntrance,
      @NonNull FrameLayout mainContent, @NonNull ImageView recyclerState,
      @NonNull TextView tbTitleView, @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.cameraCloudEntrance = cameraCloudEntrance;
    this.mainContent = mainContent;
    this.recyclerState = recyclerState;
    this.tbTitleView = tbTitleView;
    this.toolbarTopView = toolbarTopView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the inflater take layout params from parent without
    // attaching; the addView below does the attaching. If attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.top_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.camera_cloud_entrance;
      ImageView cameraCloudEntrance = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudEntrance == null) {
        break missingId;
      }

      // No null check is needed because this is the root itself. A root that is not a FrameLayout
      // throws ClassCastException here, not the missing-view error.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.recycler_state;
      ImageView recyclerState = ViewBindings.findChildViewById(rootView, id);
      if (recyclerState == null) {
        break missingId;
      }

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      return new TopBarLayoutBinding((FrameLayout) rootView, cameraCloudEntrance, mainContent,
          recyclerState, tbTitleView, toolbarTopView);
    }
    // Reached only through a break, so id still holds the id that failed; getResourceName turns it
    // into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
