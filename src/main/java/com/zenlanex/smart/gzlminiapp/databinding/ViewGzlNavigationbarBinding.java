/*
 * Binds the view_gzl_navigationbar layout, a LinearLayout root, to typed fields for an
 * ImageButton, two SimpleDraweeViews, a plain View, a ProgressBar, a TextView and the
 * gzlLayoutProgressText LinearLayout. The root also serves as gzlNavigationbarLayoutContainer.
 * Both inflate overloads end in bind, which checks seven child IDs in a fixed order. It builds the
 * binding only when all of them are found; otherwise it throws a NullPointerException naming the
 * first absent ID. Every field is final and is set once in the private constructor.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;

public final class ViewGzlNavigationbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout gzlLayoutProgressText;

  @NonNull
  public final ImageButton gzlNavigationbarBtnBack;

  @NonNull
  public final SimpleDraweeView gzlNavigationbarBtnHome;

  @NonNull
  public final View gzlNavigationbarDivider;

  @NonNull
  public final SimpleDraweeView gzlNavigationbarIvLeft;

  /**
   * Refers to the root view, the same object getRoot() returns; bind looks up no child for it.
   */
  @NonNull
  public final LinearLayout gzlNavigationbarLayoutContainer;

  @NonNull
  public final ProgressBar gzlNavigationbarProgressBar;

  @NonNull
  public final TextView gzlNavigationbarTvTitle;

  private ViewGzlNavigationbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gzlLayoutProgressText, @NonNull ImageButton gzlNavigationbarBtnBack,
      @NonNull SimpleDraweeView gzlNavigationbarBtnHome, @NonNull View gzlNavigationbarDivider,
      @NonNull SimpleDraweeView gzlNavigationbarIvLeft,
      @NonNull LinearLayout gzlNavigationbarLayoutContainer,
      @NonNull ProgressBar gzlNavigationbarProgressBar, @NonNull TextView gzlNavigationbarTvTitle) {
    this.rootView = rootView;
    this.gzlLayoutProgressText = gzlLayoutProgressText;
    this.gzlNavigationbarBtnBack = gzlNavigationbarBtnBack;
    this.gzlNavigationbarBtnHome = gzlNavigationbarBtnHome;
    this.gzlNavigationbarDivider = gzlNavigationbarDivider;
    this.gzlNavigationbarIvLeft = gzlNavigationbarIvLeft;
    this.gzlNavigationbarLayoutContainer = gzlNavigationbarLayoutContainer;
    this.gzlNavigationbarProgressBar = gzlNavigationbarProgressBar;
    this.gzlNavigationbarTvTitle = gzlNavigationbarTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGzlNavigationbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML are not turned into layout params,
    // so a caller that adds the view later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGzlNavigationbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, while a non-null
    // parent still supplies layout params. Attaching is done below and needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_gzl_navigationbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGzlNavigationbarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // Example: if the first three lookups succeed but gzl_navigationbar_divider is absent, id is
    // left at R.id.gzl_navigationbar_divider and the remaining lookups are skipped.
    missingId: {
      id = R.id.gzl_layout_progress_text;
      LinearLayout gzlLayoutProgressText = ViewBindings.findChildViewById(rootView, id);
      if (gzlLayoutProgressText == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_btn_back;
      ImageButton gzlNavigationbarBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarBtnBack == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_btn_home;
      SimpleDraweeView gzlNavigationbarBtnHome = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarBtnHome == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_divider;
      View gzlNavigationbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarDivider == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_iv_left;
      SimpleDraweeView gzlNavigationbarIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarIvLeft == null) {
        break missingId;
      }

      // Taken from the root without a lookup and without changing id. A failure at the progress
      // bar therefore reports gzl_navigationbar_progress_bar, not this field.
      LinearLayout gzlNavigationbarLayoutContainer = (LinearLayout) rootView;

      id = R.id.gzl_navigationbar_progress_bar;
      ProgressBar gzlNavigationbarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarProgressBar == null) {
        break missingId;
      }

      id = R.id.gzl_navigationbar_tv_title;
      TextView gzlNavigationbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (gzlNavigationbarTvTitle == null) {
        break missingId;
      }

      // The cast above runs first, so a root that is not a LinearLayout fails there with
      // ClassCastException.
      return new ViewGzlNavigationbarBinding((LinearLayout) rootView, gzlLayoutProgressText,
          gzlNavigationbarBtnBack, gzlNavigationbarBtnHome, gzlNavigationbarDivider,
          gzlNavigationbarIvLeft, gzlNavigationbarLayoutContainer, gzlNavigationbarProgressBar,
          gzlNavigationbarTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
