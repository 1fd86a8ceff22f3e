/*
 * Binds the scene list fragment layout: a RelativeLayout root holding a list and an empty-state
 * area with an image and two texts. inflate loads the layout and passes the root to bind, which
 * finds the five required children by id in order. The instance is created only when every child
 * is found, so the public fields never hold null. A missing child ends bind with a
 * NullPointerException naming that child's resource.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyFragmentSceneListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView swipeTarget;

  @NonNull
  public final TextView tvAddScene;

  @NonNull
  public final TextView tvNoScene;

  private FamilyFragmentSceneListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty,
      @NonNull RecyclerView swipeTarget, @NonNull TextView tvAddScene,
      @NonNull TextView tvNoScene) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.swipeTarget = swipeTarget;
    this.tvAddScene = tvAddScene;
    this.tvNoScene = tvNoScene;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyFragmentSceneListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyFragmentSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it supplies layout params, even though the inflater does not attach.
    // Attaching happens only through addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.family_fragment_scene_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyFragmentSceneListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // rlEmpty has the same RelativeLayout type as the root. The lookup checks only children, so
      // it cannot return the root itself even though the types match.
      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RecyclerView swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.tv_add_scene;
      TextView tvAddScene = ViewBindings.findChildViewById(rootView, id);
      if (tvAddScene == null) {
        break missingId;
      }

      id = R.id.tv_no_scene;
      TextView tvNoScene = ViewBindings.findChildViewById(rootView, id);
      if (tvNoScene == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FamilyFragmentSceneListBinding((RelativeLayout) rootView, ivEmpty, rlEmpty,
          swipeTarget, tvAddScene, tvNoScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
