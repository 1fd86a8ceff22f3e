/*
 * Holds typed references to the views of the add-step layout, so callers can reach them without
 * their own findViewById calls. Callers get an instance from inflate, which builds the layout and
 * passes its root to bind, or call bind on a view tree that already exists. bind looks up every
 * required ID in a fixed order and stops at the first one it cannot find. The constructor only
 * stores references and runs no checks of its own.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;
import com.solvivik.smart.view.PLEditText;

public final class ActivityAddStepBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the included image-upload layout, made by ItemImageUpdateBinding.bind on the
   * include's root view, so its inner views are reached through this object.
   */
  @NonNull
  public final ItemImageUpdateBinding includeUpdate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRecipeStep;

  @NonNull
  public final PLEditText tvRecipeStepDescription;

  @NonNull
  public final PLEditText tvRecipeStepTips;

  @NonNull
  public final TextView tvSave;

  /**
   * Also takes the cooking-steps, description and step-tips labels, so bind can pass every view it
   * checked, but only the views declared as fields above are kept.
   */
  public ActivityAddStepBinding(@NonNull LinearLayout rootView,
      @NonNull ItemImageUpdateBinding includeUpdate, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCookingSteps, @NonNull TextView tvDescription,
      @NonNull TextView tvRecipeStep, @NonNull PLEditText tvRecipeStepDescription,
      @NonNull PLEditText tvRecipeStepTips, @NonNull TextView tvSave,
      @NonNull TextView tvStepTips) {
    this.rootView = rootView;
    this.includeUpdate = includeUpdate;
    this.recyclerView = recyclerView;
    this.tvRecipeStep = tvRecipeStep;
    this.tvRecipeStepDescription = tvRecipeStepDescription;
    this.tvRecipeStepTips = tvRecipeStepTips;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the parent only supplies layout params, and the
    // root is added by hand afterwards. If attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStepBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    missingId: {
      // Each lookup needs the view to exist in the layout, including views that have no field
      // here.
      id = R.id.include_update;
      View includeUpdate = rootView.findViewById(id);
      if (includeUpdate == null) {
        break missingId;
      }
      ItemImageUpdateBinding binding_includeUpdate = ItemImageUpdateBinding.bind(includeUpdate);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cooking_steps;
      TextView tvCookingSteps = (TextView) rootView.findViewById(id);
      if (tvCookingSteps == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_recipe_step;
      TextView tvRecipeStep = (TextView) rootView.findViewById(id);
      if (tvRecipeStep == null) {
        break missingId;
      }

      id = R.id.tv_recipe_step_description;
      PLEditText tvRecipeStepDescription = (PLEditText) rootView.findViewById(id);
      if (tvRecipeStepDescription == null) {
        break missingId;
      }

      id = R.id.tv_recipe_step_tips;
      PLEditText tvRecipeStepTips = (PLEditText) rootView.findViewById(id);
      if (tvRecipeStepTips == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_step_tips;
      TextView tvStepTips = (TextView) rootView.findViewById(id);
      if (tvStepTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is of another type fails here
      // with a ClassCastException.
      return new ActivityAddStepBinding((LinearLayout) rootView, binding_includeUpdate, recyclerView,
          tvCookingSteps, tvDescription, tvRecipeStep, tvRecipeStepDescription, tvRecipeStepTips,
          tvSave, tvStepTips);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so the
    // message points at the exact view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
