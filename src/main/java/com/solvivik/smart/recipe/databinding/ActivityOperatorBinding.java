/*
 * Binds the activity_operator layout into typed fields: a LinearLayout holding a start-cooking
 * include and three text actions. inflate builds the tree and calls bind. bind checks the include
 * first and then the three TextViews in order, throwing on the first id not found. On success
 * every field is non-null and final.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;

public final class ActivityOperatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StartCookingTopBinding includeStartCooking;

  @NonNull
  public final TextView applyDeviceText;

  @NonNull
  public final TextView deleteRecipeText;

  @NonNull
  public final TextView editRecipeText;

  public ActivityOperatorBinding(@NonNull LinearLayout rootView,
      @NonNull StartCookingTopBinding includeStartCooking, @NonNull TextView applyDeviceText,
      @NonNull TextView deleteRecipeText, @NonNull TextView editRecipeText) {
    this.rootView = rootView;
    this.includeStartCooking = includeStartCooking;
    this.applyDeviceText = applyDeviceText;
    this.deleteRecipeText = deleteRecipeText;
    this.editRecipeText = editRecipeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_operator, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperatorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The include is checked first, so if it and a TextView are both missing, the include's id
      // is the one reported.
      id = R.id.include_start_cooking;
      View includeStartCooking = rootView.findViewById(id);
      if (includeStartCooking == null) {
        break missingId;
      }
      // The include is wrapped in a StartCookingTopBinding, so the views inside it are read
      // through includeStartCooking rather than by searching this root again.
      StartCookingTopBinding binding_includeStartCooking = StartCookingTopBinding.bind(includeStartCooking);

      id = R.id.tv_apply_device;
      TextView applyDeviceText = rootView.findViewById(id);
      if (applyDeviceText == null) {
        break missingId;
      }

      id = R.id.tv_delete_recipe;
      TextView deleteRecipeText = rootView.findViewById(id);
      if (deleteRecipeText == null) {
        break missingId;
      }

      id = R.id.tv_edit_recipe;
      TextView editRecipeText = rootView.findViewById(id);
      if (editRecipeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even though
      // every id was found.
      return new ActivityOperatorBinding((LinearLayout) rootView, binding_includeStartCooking,
          applyDeviceText, deleteRecipeText, editRecipeText);
    }
    // Turns the id saved before the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
