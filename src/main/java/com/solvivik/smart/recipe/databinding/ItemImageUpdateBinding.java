/*
 * Binds an image tile with a RelativeLayout root holding a cover image, a delete area and an
 * add-cover caption. bind finds the three children in that order and passes them, with the cast
 * root, to the constructor. If any child is not found, it throws naming the first one missing.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;

public final class ItemImageUpdateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView recipeCover;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final TextView addStepCoverText;

  public ItemImageUpdateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView recipeCover,
      @NonNull RelativeLayout deleteLayout, @NonNull TextView addStepCoverText) {
    this.rootView = rootView;
    this.recipeCover = recipeCover;
    this.deleteLayout = deleteLayout;
    this.addStepCoverText = addStepCoverText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every findViewById is what lets the code after this block name the missing
    // view. For example, if rl_delete is absent, id remains R.id.rl_delete when the break lands
    // there.
    missingId: {
      id = R.id.iv_recipe_cover;
      ImageView recipeCover = (ImageView) rootView.findViewById(id);
      if (recipeCover == null) {
        break missingId;
      }

      id = R.id.rl_delete;
      RelativeLayout deleteLayout = (RelativeLayout) rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_step_cover;
      TextView addStepCoverText = (TextView) rootView.findViewById(id);
      if (addStepCoverText == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemImageUpdateBinding((RelativeLayout) rootView, recipeCover, deleteLayout,
          addStepCoverText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
