/*
 * Binds the enum display item layout. inflate creates the tree and passes its root to bind, which
 * requires two TextViews, tv_icon_font and tv_name, and throws at the first one it cannot find.
 * The returned object exposes both text views and the root ConstraintLayout.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardViewEnumDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIconFont;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private ItemSpaceLargeCardViewEnumDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIconFont, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvIconFont = tvIconFont;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardViewEnumDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, attachToParent is false, so the root is neither attached nor given
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardViewEnumDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_large_card_view_enum_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardViewEnumDisplayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // tv_icon_font is tried first. When both ids are missing, only tv_icon_font appears in the
      // exception.
      id = R.id.tv_icon_font;
      TextView tvIconFont = ViewBindings.findChildViewById(rootView, id);
      if (tvIconFont == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException here.
      return new ItemSpaceLargeCardViewEnumDisplayBinding((ConstraintLayout) rootView, tvIconFont,
          tvName);
    }
    // id is the last id tried. For example, if tv_name is missing, the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
