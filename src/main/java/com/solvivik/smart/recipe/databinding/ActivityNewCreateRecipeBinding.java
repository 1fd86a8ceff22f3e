/*
 * Gives typed access to the views of the activity_new_create_recipe layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required id under that root and stops at the first one that is absent. If every id
 * is found, it builds a holder whose public final fields callers read directly. The image-update
 * include is wrapped in its own nested binding, so its child views are reached through
 * includeImageUpdate.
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

/**
 * The constructor only assigns fields and checks nothing, so a holder built directly rather than
 * through bind carries whatever views it is given.
 */
public final class ActivityNewCreateRecipeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText cookTimeInput;

  /**
   * A nested binding rather than a plain View: its fields expose the children of the included
   * layout, and its root is the view found under include_update.
   */
  @NonNull
  public final ItemImageUpdateBinding includeImageUpdate;

  @NonNull
  public final RecyclerView stepsRecycler;

  @NonNull
  public final RecyclerView pageRecycler;

  @NonNull
  public final RecyclerView ingredientsRecycler;

  @NonNull
  public final TextView addStepText;

  @NonNull
  public final TextView recipeClassText;

  @NonNull
  public final PLEditText recipeDescriptionInput;

  @NonNull
  public final TextView recipeDiffText;

  @NonNull
  public final PLEditText recipeIngredientsInput;

  @NonNull
  public final EditText recipeNameInput;

  @NonNull
  public final TextView saveText;

  public ActivityNewCreateRecipeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cookTimeInput, @NonNull ItemImageUpdateBinding includeImageUpdate,
      @NonNull RecyclerView stepsRecycler, @NonNull RecyclerView pageRecycler,
      @NonNull RecyclerView ingredientsRecycler, @NonNull TextView addStepText,
      @NonNull TextView cookingStepsText, @NonNull TextView cookingTimesText,
      @NonNull TextView descriptionText, @NonNull TextView ingredientsText,
      @NonNull TextView recipeClassText, @NonNull PLEditText recipeDescriptionInput,
      @NonNull TextView recipeDiffText, @NonNull PLEditText recipeIngredientsInput,
      @NonNull EditText recipeNameInput, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.cookTimeInput = cookTimeInput;
    this.includeImageUpdate = includeImageUpdate;
    this.stepsRecycler = stepsRecycler;
    this.pageRecycler = pageRecycler;
    this.ingredientsRecycler = ingredientsRecycler;
    this.addStepText = addStepText;
    this.recipeClassText = recipeClassText;
    this.recipeDescriptionInput = recipeDescriptionInput;
    this.recipeDiffText = recipeDiffText;
    this.recipeIngredientsInput = recipeIngredientsInput;
    this.recipeNameInput = recipeNameInput;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the view a caller attaches to the
    // screen or to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityNewCreateRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root are not turned into
    // LayoutParams until the view is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCreateRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the new root, and bind must receive this layout's own root. Passing
    // parent still lets the root get LayoutParams that match that parent.
    View root = inflater.inflate(R.layout.activity_new_create_recipe, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCreateRecipeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the exception names the
      // first one in this sequence; reordering the steps changes which id is reported.
      id = R.id.et_cookTime;
      EditText cookTimeInput = rootView.findViewById(id);
      if (cookTimeInput == null) {
        break missingId;
      }

      id = R.id.include_update;
      View includeImageUpdate = rootView.findViewById(id);
      if (includeImageUpdate == null) {
        break missingId;
      }
      // Reached only once the include's root is known to exist; the nested bind then resolves its
      // own children starting from that root, not from the whole activity tree.
      ItemImageUpdateBinding binding_includeImageUpdate = ItemImageUpdateBinding.bind(includeImageUpdate);

      id = R.id.recyclerView;
      RecyclerView stepsRecycler = rootView.findViewById(id);
      if (stepsRecycler == null) {
        break missingId;
      }

      id = R.id.rv_page;
      RecyclerView pageRecycler = rootView.findViewById(id);
      if (pageRecycler == null) {
        break missingId;
      }

      id = R.id.rv_recipe_ingredients;
      RecyclerView ingredientsRecycler = rootView.findViewById(id);
      if (ingredientsRecycler == null) {
        break missingId;
      }

      id = R.id.tv_add_step;
      TextView addStepText = rootView.findViewById(id);
      if (addStepText == null) {
        break missingId;
      }

      id = R.id.tv_cooking_steps;
      TextView cookingStepsText = rootView.findViewById(id);
      if (cookingStepsText == null) {
        break missingId;
      }

      id = R.id.tv_cooking_times;
      TextView cookingTimesText = rootView.findViewById(id);
      if (cookingTimesText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_ingredients;
      TextView ingredientsText = rootView.findViewById(id);
      if (ingredientsText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_class;
      TextView recipeClassText = rootView.findViewById(id);
      if (recipeClassText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_description;
      PLEditText recipeDescriptionInput = rootView.findViewById(id);
      if (recipeDescriptionInput == null) {
        break missingId;
      }

      id = R.id.tv_recipe_diff;
      TextView recipeDiffText = rootView.findViewById(id);
      if (recipeDiffText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_ingredients;
      PLEditText recipeIngredientsInput = rootView.findViewById(id);
      if (recipeIngredientsInput == null) {
        break missingId;
      }

      id = R.id.tv_recipe_name;
      EditText recipeNameInput = rootView.findViewById(id);
      if (recipeNameInput == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; if it is another type, this throws
      // ClassCastException even though every id was found, instead of the missing-view error
      // below.
      return new ActivityNewCreateRecipeBinding((LinearLayout) rootView, cookTimeInput,
          binding_includeImageUpdate, stepsRecycler, pageRecycler, ingredientsRecycler, addStepText,
          cookingStepsText, cookingTimesText, descriptionText, ingredientsText, recipeClassText,
          recipeDescriptionInput, recipeDiffText, recipeIngredientsInput, recipeNameInput,
          saveText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the absent view rather than printing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the resource name, before any field is read, instead of leaving a
    // later caller to hit a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
