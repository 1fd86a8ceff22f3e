/*
 * Gives typed access to a screen with an action bar, a filter row with a count text, a size text,
 * a list, and an included empty-state layout. Inflation creates the root and calls bind. bind
 * looks up seven children in order and wraps the empty-state child in its own binding before the
 * remaining lookups continue. The binding is built only when every lookup succeeds.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * A view binding class for the layout file {@code family_activity_pms_set_dev_or_scene.xml}.
 *
 * <p>This class allows for type-safe access to the view hierarchy defined in the layout with view binding.</p>
 */
public final class FamilyActivityPmsSetDevOrSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * The lookup assigns this as a TextView, so the layout must declare a TextView or subclass under
   * imvFilterCount.
   */
  @NonNull
  public final TextView imvFilterCount;

  /**
   * Holds a nested binding for the included layout rather than a plain view, so that layout's
   * children are reached through this field.
   */
  @NonNull
  public final FamilyPmsEmptyLayoutBinding layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutFilter;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSize;

  private FamilyActivityPmsSetDevOrSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull TextView imvFilterCount,
      @NonNull FamilyPmsEmptyLayoutBinding layoutEmpty, @NonNull ConstraintLayout layoutFilter,
      @NonNull RecyclerView rcv, @NonNull TextView tvFilter, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.imvFilterCount = imvFilterCount;
    this.layoutEmpty = layoutEmpty;
    this.layoutFilter = layoutFilter;
    this.rcv = rcv;
    this.tvFilter = tvFilter;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityPmsSetDevOrSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityPmsSetDevOrSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root, not the parent. With a true flag
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_pms_set_dev_or_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityPmsSetDevOrSceneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.imvFilterCount;
      TextView imvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (imvFilterCount == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // The included layout is found as a plain View so that its own binding can resolve its
      // contents.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // This call runs before layoutFilter and the later views are looked up, so anything it
      // throws comes ahead of this method's missing-id message for those views.
      FamilyPmsEmptyLayoutBinding binding_layoutEmpty = FamilyPmsEmptyLayoutBinding.bind(layoutEmpty);

      id = R.id.layoutFilter;
      ConstraintLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The constructor receives the nested binding, not the raw view found for layoutEmpty.
      return new FamilyActivityPmsSetDevOrSceneBinding((ConstraintLayout) rootView, actionBarLayout,
          imvFilterCount, binding_layoutEmpty, layoutFilter, rcv, tvFilter, tvSize);
    }
    // For example, with layoutEmpty present but rcv absent, id holds R.id.rcv here and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
