/*
 * Binds the create-recipe form: an image-upload include, a list, editable name, class, description
 * and ingredients fields, and add-step and save actions, under a LinearLayout root. inflate
 * creates the tree and delegates to bind. bind checks every required ID in a fixed order, builds a
 * nested binding for the include, and throws on the first missing view with its resource name. The
 * constructor stores the references without checking them.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;
import com.solvivik.smart.view.PLEditText;

public final class ActivityCreateRecipeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding of the included image-upload layout, the same type the add-step screen uses.
   */
  @NonNull
  public final ItemImageUpdateBinding includeUpdate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAddStep;

  /**
   * Typed as a plain EditText, while description and ingredients are PLEditText. Changing the
   * widget type in the layout means changing these casts too.
   */
  @NonNull
  public final EditText tvRecipeClass;

  @NonNull
  public final PLEditText tvRecipeDescription;

  @NonNull
  public final PLEditText tvRecipeIngredients;

  @NonNull
  public final EditText tvRecipeName;

  @NonNull
  public final TextView tvSave;

  /**
   * Accepts three label views, for cooking steps, description and ingredients, that bind must
   * find, but no field keeps them. Only the views declared above remain reachable.
   */
  public ActivityCreateRecipeBinding(@NonNull LinearLayout rootView,
      @NonNull ItemImageUpdateBinding includeUpdate, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAddStep, @NonNull TextView tvCookingSteps,
      @NonNull TextView tvDescription, @NonNull TextView tvIngredients,
      @NonNull EditText tvRecipeClass, @NonNull PLEditText tvRecipeDescription,
      @NonNull PLEditText tvRecipeIngredients, @NonNull EditText tvRecipeName,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.includeUpdate = includeUpdate;
    this.recyclerView = recyclerView;
    this.tvAddStep = tvAddStep;
    this.tvRecipeClass = tvRecipeClass;
    this.tvRecipeDescription = tvRecipeDescription;
    this.tvRecipeIngredients = tvRecipeIngredients;
    this.tvRecipeName = tvRecipeName;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach so the root can be bound before it is added;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateRecipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_update;
      View includeUpdate = rootView.findViewById(id);
      if (includeUpdate == null) {
        break missingId;
      }
      // ItemImageUpdateBinding.bind checks the include's own views and may throw before the later
      // lookups run.
      ItemImageUpdateBinding binding_includeUpdate = ItemImageUpdateBinding.bind(includeUpdate);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_add_step;
      TextView tvAddStep = (TextView) rootView.findViewById(id);
      if (tvAddStep == null) {
        break missingId;
      }

      // Needed for the binding to succeed even though there is no field for it. Removing this view
      // from the layout makes bind throw.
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

      id = R.id.tv_ingredients;
      TextView tvIngredients = (TextView) rootView.findViewById(id);
      if (tvIngredients == null) {
        break missingId;
      }

      // The cast requires an EditText or a subclass at this ID; a plain TextView would throw a
      // ClassCastException.
      id = R.id.tv_recipe_class;
      EditText tvRecipeClass = (EditText) rootView.findViewById(id);
      if (tvRecipeClass == null) {
        break missingId;
      }

      id = R.id.tv_recipe_description;
      PLEditText tvRecipeDescription = (PLEditText) rootView.findViewById(id);
      if (tvRecipeDescription == null) {
        break missingId;
      }

      id = R.id.tv_recipe_ingredients;
      PLEditText tvRecipeIngredients = (PLEditText) rootView.findViewById(id);
      if (tvRecipeIngredients == null) {
        break missingId;
      }

      id = R.id.tv_recipe_name;
      EditText tvRecipeName = (EditText) rootView.findViewById(id);
      if (tvRecipeName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = (TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. Since several are TextViews, swapping
      // two would compile but bind the wrong views.
      return new ActivityCreateRecipeBinding((LinearLayout) rootView, binding_includeUpdate,
          recyclerView, tvAddStep, tvCookingSteps, tvDescription, tvIngredients, tvRecipeClass,
          tvRecipeDescription, tvRecipeIngredients, tvRecipeName, tvSave);
    }
    // id names the first missing view, because each lookup sets it before the check that may break
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
