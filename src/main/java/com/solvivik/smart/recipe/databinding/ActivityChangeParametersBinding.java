/*
 * Binds the change-parameters layout, which combines a start-cooking header taken from an included
 * layout with a list and a recipe-name label. inflate builds the tree and calls bind. bind finds
 * the include, binds its contents through StartCookingTopBinding, then checks the other views in
 * order. The first absent ID is turned into its resource name and thrown.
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

public final class ActivityChangeParametersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding of the included start-cooking header, so that header's own views are reached
   * through this object rather than looked up again.
   */
  @NonNull
  public final StartCookingTopBinding includeStartCooking;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRecipeName;

  public ActivityChangeParametersBinding(@NonNull LinearLayout rootView,
      @NonNull StartCookingTopBinding includeStartCooking, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvRecipeName) {
    this.rootView = rootView;
    this.includeStartCooking = includeStartCooking;
    this.recyclerView = recyclerView;
    this.tvRecipeName = tvRecipeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeParametersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at inflation time; with attachToParent true the root is added to
    // parent by hand, which then must not be null.
    View root = inflater.inflate(R.layout.activity_change_parameters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeParametersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_start_cooking;
      View includeStartCooking = rootView.findViewById(id);
      if (includeStartCooking == null) {
        break missingId;
      }
      // StartCookingTopBinding.bind runs its own required-view checks on the included root and can
      // throw before the views after it in this method are looked up.
      StartCookingTopBinding binding_includeStartCooking = StartCookingTopBinding.bind(includeStartCooking);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_recipe_name;
      TextView tvRecipeName = (TextView) rootView.findViewById(id);
      if (tvRecipeName == null) {
        break missingId;
      }

      // All three references are known to be non-null here; the root must be a LinearLayout or the
      // cast throws.
      return new ActivityChangeParametersBinding((LinearLayout) rootView,
          binding_includeStartCooking, recyclerView, tvRecipeName);
    }
    // Reports the ID that was current when the break happened, so the message names the first view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
