/*
 * Binds the family_recycle_item_create_header layout, whose RelativeLayout root holds, below it,
 * two RelativeLayouts, a CleanEditText, an ImageView, a divider View, a FrameLayout and four
 * TextViews. bind searches ten child ids in a fixed order and builds the binding only when every
 * one is found; otherwise it throws with the name of the first missing id. Here the root is a
 * RelativeLayout, so getRoot and the cast in bind use that type.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

public final class FamilyRecycleItemCreateHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * dividerFamilyCreate is typed as plain View, so any view class carrying this id satisfies the
   * lookup.
   */
  @NonNull
  public final View dividerFamilyCreate;

  @NonNull
  public final CleanEditText etHomeName;

  @NonNull
  public final RelativeLayout familyCreationLocationItem;

  @NonNull
  public final RelativeLayout familyCreationNameItem;

  @NonNull
  public final ImageView ivLocationArrow;

  @NonNull
  public final FrameLayout nameInputContainer;

  @NonNull
  public final TextView tvHomeSuffix;

  @NonNull
  public final TextView tvHomeTitle;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationTitle;

  private FamilyRecycleItemCreateHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerFamilyCreate, @NonNull CleanEditText etHomeName,
      @NonNull RelativeLayout familyCreationLocationItem,
      @NonNull RelativeLayout familyCreationNameItem, @NonNull ImageView ivLocationArrow,
      @NonNull FrameLayout nameInputContainer, @NonNull TextView tvHomeSuffix,
      @NonNull TextView tvHomeTitle, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationTitle) {
    this.rootView = rootView;
    this.dividerFamilyCreate = dividerFamilyCreate;
    this.etHomeName = etHomeName;
    this.familyCreationLocationItem = familyCreationLocationItem;
    this.familyCreationNameItem = familyCreationNameItem;
    this.ivLocationArrow = ivLocationArrow;
    this.nameInputContainer = nameInputContainer;
    this.tvHomeSuffix = tvHomeSuffix;
    this.tvHomeTitle = tvHomeTitle;
    this.tvLocation = tvLocation;
    this.tvLocationTitle = tvLocationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemCreateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemCreateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's RelativeLayout rather than the
    // parent, which bind needs for its cast and search.
    View root = inflater.inflate(R.layout.family_recycle_item_create_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemCreateHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider_family_create;
      // Lookups cover descendants at any depth below the root, so views nested inside other
      // children are found too, but the root's own id is not.
      View dividerFamilyCreate = ViewBindings.findChildViewById(rootView, id);
      if (dividerFamilyCreate == null) {
        break missingId;
      }

      id = R.id.et_home_name;
      // The view with et_home_name must be a CleanEditText. A view of another class under this id
      // throws ClassCastException instead of reaching the missing-id branch.
      CleanEditText etHomeName = ViewBindings.findChildViewById(rootView, id);
      if (etHomeName == null) {
        break missingId;
      }

      id = R.id.family_creation_location_item;
      RelativeLayout familyCreationLocationItem = ViewBindings.findChildViewById(rootView, id);
      if (familyCreationLocationItem == null) {
        break missingId;
      }

      id = R.id.family_creation_name_item;
      RelativeLayout familyCreationNameItem = ViewBindings.findChildViewById(rootView, id);
      if (familyCreationNameItem == null) {
        break missingId;
      }

      id = R.id.iv_location_arrow;
      ImageView ivLocationArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationArrow == null) {
        break missingId;
      }

      id = R.id.name_input_container;
      FrameLayout nameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameInputContainer == null) {
        break missingId;
      }

      id = R.id.tv_home_suffix;
      TextView tvHomeSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeSuffix == null) {
        break missingId;
      }

      id = R.id.tv_home_title;
      TextView tvHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by field name
      // like the lookups. Swapping two same-typed ones, such as the two RelativeLayouts or the
      // four TextViews, would still compile but bind the wrong views.
      return new FamilyRecycleItemCreateHeaderBinding((RelativeLayout) rootView,
          dividerFamilyCreate, etHomeName, familyCreationLocationItem, familyCreationNameItem,
          ivLocationArrow, nameInputContainer, tvHomeSuffix, tvHomeTitle, tvLocation,
          tvLocationTitle);
    }
    // For example, if only tv_location_title is missing, nine lookups succeed, id holds
    // R.id.tv_location_title, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
