/*
 * Gives typed access to the views of the room pick layout: its action bar, a list, and an
 * empty-state area with an image and two texts. The inflate overloads load the layout and pass its
 * root to bind, which looks up each of the six required children by id in a fixed order. Reaching
 * the constructor means every lookup succeeded, so none of the public fields is null. A lookup
 * that fails ends bind with a NullPointerException carrying the resource name of that child.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityRoomPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAddScene;

  @NonNull
  public final TextView tvNoScene;

  private FamilyActivityRoomPickBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty,
      @NonNull RecyclerView rv, @NonNull TextView tvAddScene, @NonNull TextView tvNoScene) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.rv = rv;
    this.tvAddScene = tvAddScene;
    this.tvNoScene = tvNoScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityRoomPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add the result to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityRoomPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Because attachment is handled by addView
    // afterwards, root is the layout's own root view, which is what bind needs.
    View root = inflater.inflate(R.layout.family_activity_room_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityRoomPickBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // an id placed on the root would not be found here.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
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

      // Argument order must match the constructor's parameter order. The two TextViews share a
      // type, so swapping tvAddScene and tvNoScene would still compile.
      return new FamilyActivityRoomPickBinding((LinearLayout) rootView, actionBarLayout, ivEmpty,
          rlEmpty, rv, tvAddScene, tvNoScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
