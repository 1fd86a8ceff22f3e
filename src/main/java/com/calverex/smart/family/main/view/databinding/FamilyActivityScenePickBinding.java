/*
 * Binds the scene pick layout, whose action bar is wrapped in its own FamilyToolbarTopViewBinding
 * and whose container is a FrameLayout. bind finds the action bar view and binds it as a nested
 * binding. It then finds the container and builds the object only when both lookups succeed. A
 * missing view ends in a NullPointerException naming its resource.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityScenePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FamilyToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final FrameLayout container;

  private FamilyActivityScenePickBinding(@NonNull LinearLayout rootView,
      @NonNull FamilyToolbarTopViewBinding actionBarLayout, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityScenePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityScenePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root unattached, and it is added to parent only if requested, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_scene_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityScenePickBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested binding is built from the found view before container is looked up. The
      // actionBarLayout field therefore holds that wrapper rather than the raw View.
      FamilyToolbarTopViewBinding binding_actionBarLayout = FamilyToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new FamilyActivityScenePickBinding((LinearLayout) rootView, binding_actionBarLayout,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
