/*
 * Binds the scene entry layout item_space_large_card_scene_view. inflate creates the tree and
 * passes its root to bind. bind finds a ThingSimpleDraweeView, a TextView and a RelativeLayout in
 * that order and throws at the first one it cannot find. The returned object keeps those views and
 * the root in final fields for callers to fill in.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class ItemSpaceLargeCardSceneViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingSimpleDraweeView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlImage;

  /**
   * Private; bind calls it only once all three lookups have returned non-null views.
   */
  private ItemSpaceLargeCardSceneViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingSimpleDraweeView image, @NonNull TextView name,
      @NonNull RelativeLayout rlImage) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.rlImage = rlImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent set to false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done in the next step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_large_card_scene_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id records each id before its lookup. After a break, it identifies the view that was not
      // found; for example, if name is absent, the message names name.
      id = R.id.image;
      // A view with this id of another class throws ClassCastException on assignment, not the
      // missing-view exception.
      ThingSimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      // The root cast is done last, so a root that is not a ConstraintLayout is caught only after
      // every child is found.
      return new ItemSpaceLargeCardSceneViewBinding((ConstraintLayout) rootView, image, name,
          rlImage);
    }
    // getResourceName turns the integer id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
