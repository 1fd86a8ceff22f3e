/*
 * Binds family_toolbar_top_view, the family pages' top bar (FamilyActivityScenePickBinding's action_bar_layout include): its includer binds it by its root alone.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.family.main.view.R;

/**
 * Wraps only the root of family_toolbar_top_view and exposes no child views, so bind does no
 * lookups and cannot fail on a missing id.
 */
public final class FamilyToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FamilyToolbarTopViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and the root is attached afterwards when
    // asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.family_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyToolbarTopViewBinding bind(@NonNull View rootView) {
    // Despite the annotation, a null root is checked and reported as a NullPointerException naming
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FamilyToolbarTopViewBinding(rootView);
  }
}
