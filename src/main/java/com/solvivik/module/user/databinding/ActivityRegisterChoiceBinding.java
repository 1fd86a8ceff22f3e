/*
 * Binds the registration choice layout, whose root is a NestedScrollView. It holds four
 * FlowTagLayout tag groups, the LinearLayout rows for three of them, a skip TextView and a next
 * ButtonView. inflate builds R.layout.activity_register_choice and hands the tree to bind. bind
 * looks up fifteen ids in a fixed order and constructs the binding only when every one is present.
 * The toolbar include is wrapped in ToolBarBinding during the same pass.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.smart.view.tag.FlowTagLayout;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityRegisterChoiceBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ButtonView btnNext;

  @NonNull
  public final LinearLayout llCatMany;

  @NonNull
  public final LinearLayout llDogMany;

  @NonNull
  public final LinearLayout llDogPounds;

  /**
   * Resolved from id tagLayout; unlike the other three tag groups it has no matching ll_ row
   * field.
   */
  @NonNull
  public final FlowTagLayout tagLayout;

  @NonNull
  public final FlowTagLayout tagLayoutCatMany;

  @NonNull
  public final FlowTagLayout tagLayoutDogMany;

  @NonNull
  public final FlowTagLayout tagLayoutDogPounds;

  @NonNull
  public final TextView tvSkip;

  /**
   * Arguments follow the lookup order in bind, with the toolbar binding placed between
   * titleDogPounds and tvSkip. Anyone constructing this directly must pass non-null views in that
   * exact order.
   */
  public ActivityRegisterChoiceBinding(@NonNull NestedScrollView rootView,
      @NonNull ButtonView btnNext, @NonNull LinearLayout llCatMany,
      @NonNull LinearLayout llDogMany, @NonNull LinearLayout llDogPounds,
      @NonNull LinearLayout llTitle, @NonNull FlowTagLayout tagLayout,
      @NonNull FlowTagLayout tagLayoutCatMany, @NonNull FlowTagLayout tagLayoutDogMany,
      @NonNull FlowTagLayout tagLayoutDogPounds, @NonNull TextView title,
      @NonNull TextView titleCatMany, @NonNull TextView titleDogMany,
      @NonNull TextView titleDogPounds, @NonNull ToolBarBinding toolbar,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llCatMany = llCatMany;
    this.llDogMany = llDogMany;
    this.llDogPounds = llDogPounds;
    this.tagLayout = tagLayout;
    this.tagLayoutCatMany = tagLayoutCatMany;
    this.tagLayoutDogMany = tagLayoutDogMany;
    this.tagLayoutDogPounds = tagLayoutDogPounds;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and then calling addView keeps attaching optional. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_register_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterChoiceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view in this order. A
    // layout that has ll_title but lacks tagLayout_dog_many reports tagLayout_dog_many, since
    // every earlier lookup succeeded.
    missingId: {
      id = R.id.btnNext;
      ButtonView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ll_cat_many;
      LinearLayout llCatMany = rootView.findViewById(id);
      if (llCatMany == null) {
        break missingId;
      }

      id = R.id.ll_dog_many;
      LinearLayout llDogMany = rootView.findViewById(id);
      if (llDogMany == null) {
        break missingId;
      }

      // Ids match exactly, including the capital P in ll_dog_Pounds. findViewById searches
      // rootView and all its descendants and returns the first view with that id.
      id = R.id.ll_dog_Pounds;
      LinearLayout llDogPounds = rootView.findViewById(id);
      if (llDogPounds == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      FlowTagLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tagLayout_cat_many;
      FlowTagLayout tagLayoutCatMany = rootView.findViewById(id);
      if (tagLayoutCatMany == null) {
        break missingId;
      }

      id = R.id.tagLayout_dog_many;
      FlowTagLayout tagLayoutDogMany = rootView.findViewById(id);
      if (tagLayoutDogMany == null) {
        break missingId;
      }

      id = R.id.tagLayout_dog_Pounds;
      FlowTagLayout tagLayoutDogPounds = rootView.findViewById(id);
      if (tagLayoutDogPounds == null) {
        break missingId;
      }

      // The four title TextViews are required just like the stored fields, so removing any of them
      // from the layout makes bind throw.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_cat_many;
      TextView titleCatMany = rootView.findViewById(id);
      if (titleCatMany == null) {
        break missingId;
      }

      id = R.id.title_dog_many;
      TextView titleDogMany = rootView.findViewById(id);
      if (titleDogMany == null) {
        break missingId;
      }

      id = R.id.title_dog_Pounds;
      TextView titleDogPounds = rootView.findViewById(id);
      if (titleDogPounds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a generic View because it is wrapped by ToolBarBinding.bind rather than held as a
      // widget type.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so binding a tree with a different root type throws
      // ClassCastException after all fifteen lookups pass.
      return new ActivityRegisterChoiceBinding((NestedScrollView) rootView, btnNext, llCatMany,
          llDogMany, llDogPounds, llTitle, tagLayout, tagLayoutCatMany, tagLayoutDogMany,
          tagLayoutDogPounds, title, titleCatMany, titleDogMany, titleDogPounds, binding_toolbar,
          tvSkip);
    }
    // getResourceName converts the failing id into a readable name for the NullPointerException
    // message. An id these resources do not hold makes it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
