/*
 * The view binding of the gzl_blank_exception_ui layout (in no file; written from the pages that include it
 * and fill it): the error panel with its icon, title, detail and button.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlanex.smart.gzlminiapp.R;

/**
 * Binds a FrameLayout root and five views. Each view is searched from the root, not from inside
 * gzlExceptionContainer, so the binding holds no matter where the icon, title, content and button
 * sit below the root.
 */
public final class GzlBlankExceptionUiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout gzlExceptionContainer;

  /**
   * Typed as TextView, not Button, so this view gets only TextView methods; any click listener is
   * set on it by the binding's users.
   */
  @NonNull
  public final TextView miniappExceptionButton;

  @NonNull
  public final TextView miniappExceptionContent;

  @NonNull
  public final ImageView miniappExceptionIcon;

  @NonNull
  public final TextView miniappExceptionTitle;

  private GzlBlankExceptionUiBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout gzlExceptionContainer, @NonNull TextView miniappExceptionButton, @NonNull TextView miniappExceptionContent, @NonNull ImageView miniappExceptionIcon, @NonNull TextView miniappExceptionTitle) {
    this.rootView = rootView;
    this.gzlExceptionContainer = gzlExceptionContainer;
    this.miniappExceptionButton = miniappExceptionButton;
    this.miniappExceptionContent = miniappExceptionContent;
    this.miniappExceptionIcon = miniappExceptionIcon;
    this.miniappExceptionTitle = miniappExceptionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GzlBlankExceptionUiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GzlBlankExceptionUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root, which bind casts; true would
    // return parent instead.
    View root = inflater.inflate(R.layout.gzl_blank_exception_ui, parent, false);
    // Passing true without a parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GzlBlankExceptionUiBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves the missing one here.
    int id;
    // Lookups run container, button, content, icon, title. If icon and title are both missing, the
    // message names miniapp_exception_icon, the earlier of the two.
    missingId: {
      id = R.id.gzl_exception_container;
      LinearLayout gzlExceptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (gzlExceptionContainer == null) {
        break missingId;
      }

      id = R.id.miniapp_exception_button;
      TextView miniappExceptionButton = ViewBindings.findChildViewById(rootView, id);
      if (miniappExceptionButton == null) {
        break missingId;
      }

      id = R.id.miniapp_exception_content;
      TextView miniappExceptionContent = ViewBindings.findChildViewById(rootView, id);
      if (miniappExceptionContent == null) {
        break missingId;
      }

      id = R.id.miniapp_exception_icon;
      ImageView miniappExceptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (miniappExceptionIcon == null) {
        break missingId;
      }

      id = R.id.miniapp_exception_title;
      TextView miniappExceptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniappExceptionTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new GzlBlankExceptionUiBinding((FrameLayout) rootView, gzlExceptionContainer, miniappExceptionButton, miniappExceptionContent, miniappExceptionIcon, miniappExceptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so every field can be used without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
