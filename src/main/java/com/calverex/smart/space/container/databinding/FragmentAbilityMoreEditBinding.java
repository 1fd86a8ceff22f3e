/*
 * Gives typed access to the views of the fragment_ability_more_edit layout: a ConstraintLayout
 * root with a FrameLayout, a RecyclerView, a label and an included toolbar. bind resolves the four
 * IDs in order; the toolbar view is wrapped in its own ViewSpaceEditToolbarBinding, so its
 * children are reached through that nested binding rather than through fields here.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

/**
 * The toolbar field is a nested ViewSpaceEditToolbarBinding rather than a plain View. It is built
 * from the view found under R.id.toolbar.
 */
public final class FragmentAbilityMoreEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RecyclerView rvEditMore;

  @NonNull
  public final ViewSpaceEditToolbarBinding toolbar;

  @NonNull
  public final TextView tvEdit;

  private FragmentAbilityMoreEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull RecyclerView rvEditMore,
      @NonNull ViewSpaceEditToolbarBinding toolbar, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.rvEditMore = rvEditMore;
    this.toolbar = toolbar;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbilityMoreEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbilityMoreEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the inflated layout root and can
    // be handed straight to bind.
    View root = inflater.inflate(R.layout.fragment_ability_more_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbilityMoreEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.rv_edit_more;
      RecyclerView rvEditMore = ViewBindings.findChildViewById(rootView, id);
      if (rvEditMore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the field stores the nested binding, not the view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before tv_edit is checked, so if tv_edit is missing this nested binding is created
      // and then dropped when the exception is thrown.
      ViewSpaceEditToolbarBinding binding_toolbar = ViewSpaceEditToolbarBinding.bind(toolbar);

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentAbilityMoreEditBinding((ConstraintLayout) rootView, flContainer,
          rvEditMore, binding_toolbar, tvEdit);
    }
    // E.g. with fl_container present but rv_edit_more absent, the break at the second check leaves
    // id equal to R.id.rv_edit_more, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
