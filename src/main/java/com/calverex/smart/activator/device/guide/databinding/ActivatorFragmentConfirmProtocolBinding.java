/*
 * Holds typed final references to the nine required child views of the confirm-protocol layout,
 * among them a toolbar, a ScrollView and a FullHeightRecyclerView. A caller gets an instance from
 * either inflate method, which inflates the layout and hands the root to bind, or by calling bind
 * directly on a root it already holds. bind checks the children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find, so a returned binding never holds a
 * null view. getRoot returns the same LinearLayout that bind received.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.view.FullHeightRecyclerView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentConfirmProtocolBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final FullHeightRecyclerView rvModes;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExtraDesc;

  @NonNull
  public final TextView tvSelectTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentConfirmProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull ImageView ivGuide,
      @NonNull FullHeightRecyclerView rvModes, @NonNull ScrollView scrollView,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvDesc,
      @NonNull TextView tvExtraDesc, @NonNull TextView tvSelectTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.ivGuide = ivGuide;
    this.rvModes = rvModes;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvExtraDesc = tvExtraDesc;
    this.tvSelectTitle = tvSelectTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentConfirmProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentConfirmProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container
    // without adding it. The manual addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_confirm_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentConfirmProtocolBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, and any missing view breaks out of this block with
    // id still set to that view's ID. The checks run from contentRoot through tvTitle, so when
    // several views are absent only the first in that order is reported.
    missingId: {
      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.rvModes;
      FullHeightRecyclerView rvModes = ViewBindings.findChildViewById(rootView, id);
      if (rvModes == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvExtraDesc;
      TextView tvExtraDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraDesc == null) {
        break missingId;
      }

      id = R.id.tvSelectTitle;
      TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only after all nine lookups return non-null views, which is what
      // makes the @NonNull fields hold.
      return new ActivatorFragmentConfirmProtocolBinding((LinearLayout) rootView, contentRoot,
          ivGuide, rvModes, scrollView, toolbar, tvDesc, tvExtraDesc, tvSelectTitle, tvTitle);
    }
    // The message uses the resource name of the ID that failed, for example the entry for rvModes
    // if contentRoot and ivGuide were found but rvModes was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
