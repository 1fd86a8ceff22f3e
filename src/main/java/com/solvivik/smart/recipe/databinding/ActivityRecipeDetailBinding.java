/*
 * Resolves the views of the activity_recipe_detail layout, whose root is a RelativeLayout, into a
 * holder of typed final fields. inflate creates the tree and passes its root to bind. bind walks a
 * fixed list of ids covering the app bar, banner, ingredient and step lists, section layouts and
 * many text labels. It throws as soon as one id is absent, so a binding either comes back complete
 * or is never built. Two includes share the ItemDetailBarBinding type and are bound separately,
 * each scoped to its own include root.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.solvivik.smart.recipe.R;

/**
 * Every field is assigned once in the constructor and never reassigned, so a binding stays tied to
 * the one inflated tree it was built from.
 */
public final class ActivityRecipeDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as the library's Banner class, so callers get its API directly without casting the
   * looked-up view.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView cookingStepsRecycler;

  @NonNull
  public final RecyclerView excipientsRecycler;

  /**
   * includeBanner and includeToolbar are bindings of the same type built from two different
   * include ids. Each nested bind searches only under its own include root, so inner views with
   * the same id do not collide between the two.
   */
  @NonNull
  public final ItemDetailBarBinding includeBanner;

  @NonNull
  public final ItemDetailBarBinding includeToolbar;

  @NonNull
  public final LinearLayout excipientsIngredientLayout;

  @NonNull
  public final LinearLayout kitchenUtensilsLayout;

  @NonNull
  public final LinearLayout mainIngredientLayout;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final LinearLayout recipeDetailCookLayout;

  @NonNull
  public final RecyclerView mainIngredientRecycler;

  @NonNull
  public final RelativeLayout collectLayout;

  @NonNull
  public final RelativeLayout likesLayout;

  /**
   * This is the androidx.appcompat Toolbar rather than android.widget.Toolbar, so it matches the
   * AppCompat APIs that take that type.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView detailAllText;

  @NonNull
  public final TextView startCookingText;

  @NonNull
  public final TextView kitchenUtensilsText;

  @NonNull
  public final TextView kitchenUtensilsAllText;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final TextView recipeDetailText;

  @NonNull
  public final TextView recipeLevelValueText;

  @NonNull
  public final TextView recipeNameText;

  @NonNull
  public final TextView recipeOperatorValueText;

  @NonNull
  public final TextView pageViewsText;

  @NonNull
  public final TextView recipeTimeValueText;

  @NonNull
  public final TextView smartRecipeText;

  /**
   * Parameters follow the order of the lookups in bind. Because many of them share the TextView
   * type, the compiler cannot catch two swapped arguments, so keep the parameter list, the bind
   * sequence and the call below aligned when adding a view.
   */
  public ActivityRecipeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Banner banner,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerView cookingStepsRecycler, @NonNull RecyclerView excipientsRecycler,
      @NonNull ItemDetailBarBinding includeBanner, @NonNull ItemDetailBarBinding includeToolbar,
      @NonNull LinearLayout excipientsIngredientLayout, @NonNull LinearLayout kitchenUtensilsLayout,
      @NonNull LinearLayout mainIngredientLayout, @NonNull RelativeLayout playLayout,
      @NonNull LinearLayout recipeDetailCookLayout, @NonNull RecyclerView mainIngredientRecycler,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout collectLayout,
      @NonNull RelativeLayout likesLayout, @NonNull Toolbar toolbar, @NonNull TextView detailAllText,
      @NonNull TextView startCookingText, @NonNull TextView kitchenUtensilsText,
      @NonNull TextView kitchenUtensilsAllText, @NonNull TextView collectText,
      @NonNull TextView likesText, @NonNull TextView recipeDetailText,
      @NonNull TextView recipeLevelNameText, @NonNull TextView recipeLevelValueText,
      @NonNull TextView recipeNameText, @NonNull TextView recipeOperatorNameText,
      @NonNull TextView recipeOperatorValueText, @NonNull TextView pageViewsText,
      @NonNull TextView recipeTimeNameText, @NonNull TextView recipeTimeValueText,
      @NonNull TextView smartRecipeText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.cookingStepsRecycler = cookingStepsRecycler;
    this.excipientsRecycler = excipientsRecycler;
    this.includeBanner = includeBanner;
    this.includeToolbar = includeToolbar;
    this.excipientsIngredientLayout = excipientsIngredientLayout;
    this.kitchenUtensilsLayout = kitchenUtensilsLayout;
    this.mainIngredientLayout = mainIngredientLayout;
    this.playLayout = playLayout;
    this.recipeDetailCookLayout = recipeDetailCookLayout;
    this.mainIngredientRecycler = mainIngredientRecycler;
    this.collectLayout = collectLayout;
    this.likesLayout = likesLayout;
    this.toolbar = toolbar;
    this.nestedScrollView = nestedScrollView;
    this.detailAllText = detailAllText;
    this.startCookingText = startCookingText;
    this.kitchenUtensilsText = kitchenUtensilsText;
    this.kitchenUtensilsAllText = kitchenUtensilsAllText;
    this.collectText = collectText;
    this.likesText = likesText;
    this.recipeDetailText = recipeDetailText;
    this.recipeLevelValueText = recipeLevelValueText;
    this.recipeNameText = recipeNameText;
    this.recipeOperatorValueText = recipeOperatorValueText;
    this.pageViewsText = pageViewsText;
    this.recipeTimeValueText = recipeTimeValueText;
    this.smartRecipeText = smartRecipeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root; every other view field is this root or one of its
    // descendants.
    return rootView;
  }

  @NonNull
  public static ActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root and not parent; bind needs
    // that root to find the ids and pass the final cast.
    View root = inflater.inflate(R.layout.activity_recipe_detail, parent, false);
    // A true flag with a null parent makes the addView call below throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root produced from activity_recipe_detail: findViewById searches only
   * that view and its descendants, and the final cast requires a RelativeLayout.
   */
  @NonNull
  public static ActivityRecipeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups start at the app bar and run in a fixed order; the first null ends the block, so
      // with several ids missing only the earliest one in this order is reported.
      id = R.id.appbar;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cooking_steps_recyclerView;
      RecyclerView cookingStepsRecycler = rootView.findViewById(id);
      if (cookingStepsRecycler == null) {
        break missingId;
      }

      id = R.id.excipients_recyclerView;
      RecyclerView excipientsRecycler = rootView.findViewById(id);
      if (excipientsRecycler == null) {
        break missingId;
      }

      id = R.id.include_banner;
      View includeBanner = rootView.findViewById(id);
      if (includeBanner == null) {
        break missingId;
      }
      // The nested bind runs only after the include's root is confirmed present, and it finds that
      // include's children starting from that root alone.
      ItemDetailBarBinding binding_includeBanner = ItemDetailBarBinding.bind(includeBanner);

      id = R.id.include_toolbar;
      View includeToolbar = rootView.findViewById(id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Same binding type as above but a separate instance; mixing up the two include ids would
      // swap which bar callers update.
      ItemDetailBarBinding binding_includeToolbar = ItemDetailBarBinding.bind(includeToolbar);

      id = R.id.ll_excipients_ingredient;
      LinearLayout excipientsIngredientLayout = rootView.findViewById(id);
      if (excipientsIngredientLayout == null) {
        break missingId;
      }

      id = R.id.ll_kitchen_utensils;
      LinearLayout kitchenUtensilsLayout = rootView.findViewById(id);
      if (kitchenUtensilsLayout == null) {
        break missingId;
      }

      id = R.id.ll_main_ingredient;
      LinearLayout mainIngredientLayout = rootView.findViewById(id);
      if (mainIngredientLayout == null) {
        break missingId;
      }

      id = R.id.ll_play;
      RelativeLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.ll_recipe_detail_cook;
      LinearLayout recipeDetailCookLayout = rootView.findViewById(id);
      if (recipeDetailCookLayout == null) {
        break missingId;
      }

      id = R.id.main_ingredient_recyclerView;
      RecyclerView mainIngredientRecycler = rootView.findViewById(id);
      if (mainIngredientRecycler == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // If an id is renamed in the layout, this reference either stops compiling or, when another
      // layout still declares the old id, makes bind throw at runtime.
      id = R.id.rl_recipe_detai_collect;
      RelativeLayout collectLayout = rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.rl_recipe_detai_likes;
      RelativeLayout likesLayout = rootView.findViewById(id);
      if (likesLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_detail_all;
      TextView detailAllText = rootView.findViewById(id);
      if (detailAllText == null) {
        break missingId;
      }

      id = R.id.tv_detail_start_cooking;
      TextView startCookingText = rootView.findViewById(id);
      if (startCookingText == null) {
        break missingId;
      }

      id = R.id.tv_kitchen_utensils;
      TextView kitchenUtensilsText = rootView.findViewById(id);
      if (kitchenUtensilsText == null) {
        break missingId;
      }

      id = R.id.tv_kitchen_utensils_all;
      TextView kitchenUtensilsAllText = rootView.findViewById(id);
      if (kitchenUtensilsAllText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_detai_collect;
      TextView collectText = rootView.findViewById(id);
      if (collectText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_detai_likes;
      TextView likesText = rootView.findViewById(id);
      if (likesText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_detail;
      TextView recipeDetailText = rootView.findViewById(id);
      if (recipeDetailText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_level_name;
      TextView recipeLevelNameText = rootView.findViewById(id);
      if (recipeLevelNameText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_level_value;
      TextView recipeLevelValueText = rootView.findViewById(id);
      if (recipeLevelValueText == null) {
        break missingId;
      }

      // tv_recipe_name is also used in activity_new_create_recipe, where it is an EditText. The
      // lookup here is limited to this root's subtree, so only this layout's TextView can be
      // found.
      id = R.id.tv_recipe_name;
      TextView recipeNameText = rootView.findViewById(id);
      if (recipeNameText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_operator_name;
      TextView recipeOperatorNameText = rootView.findViewById(id);
      if (recipeOperatorNameText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_operator_value;
      TextView recipeOperatorValueText = rootView.findViewById(id);
      if (recipeOperatorValueText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_pageviews;
      TextView pageViewsText = rootView.findViewById(id);
      if (pageViewsText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_time_name;
      TextView recipeTimeNameText = rootView.findViewById(id);
      if (recipeTimeNameText == null) {
        break missingId;
      }

      id = R.id.tv_recipe_time_value;
      TextView recipeTimeValueText = rootView.findViewById(id);
      if (recipeTimeValueText == null) {
        break missingId;
      }

      id = R.id.tv_smart_recipe;
      TextView smartRecipeText = rootView.findViewById(id);
      if (smartRecipeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after every
      // id above resolved.
      return new ActivityRecipeDetailBinding((RelativeLayout) rootView, appBarLayout, banner,
          collapsingToolbar, cookingStepsRecycler, excipientsRecycler, binding_includeBanner,
          binding_includeToolbar, excipientsIngredientLayout, kitchenUtensilsLayout,
          mainIngredientLayout, playLayout, recipeDetailCookLayout, mainIngredientRecycler,
          nestedScrollView, collectLayout, likesLayout, toolbar, detailAllText, startCookingText,
          kitchenUtensilsText, kitchenUtensilsAllText, collectText, likesText, recipeDetailText,
          recipeLevelNameText, recipeLevelValueText, recipeNameText, recipeOperatorNameText,
          recipeOperatorValueText, pageViewsText, recipeTimeNameText, recipeTimeValueText,
          smartRecipeText);
    }
    // Turns the id left over from the break into its full resource name, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between the layout and this binding surfaces at bind time with the view's name,
    // instead of later when a null field would be dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
