/*
 * Binds the view_gzl_capsule2 layout, a FrameLayout root holding two plain Views, a
 * CustomLongClickView and an AppCompatImageButton, to typed fields. bind checks the four IDs in a
 * fixed order and returns a binding only when all of them exist; otherwise it throws, naming the
 * first missing ID. Both inflate overloads pass through bind, so any binding they return holds
 * four non-null children.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView;

public final class ViewGzlCapsule2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomLongClickView gzlCapsuleBtnExit;

  @NonNull
  public final AppCompatImageButton gzlCapsuleBtnMore;

  @NonNull
  public final View gzlCapsuleRedBot;

  private ViewGzlCapsule2Binding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull CustomLongClickView gzlCapsuleBtnExit,
      @NonNull AppCompatImageButton gzlCapsuleBtnMore, @NonNull View gzlCapsuleRedBot) {
    this.rootView = rootView;
    this.divider = divider;
    this.gzlCapsuleBtnExit = gzlCapsuleBtnExit;
    this.gzlCapsuleBtnMore = gzlCapsuleBtnMore;
    this.gzlCapsuleRedBot = gzlCapsuleRedBot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGzlCapsule2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGzlCapsule2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params based on parent without adding it.
    // When attachToParent is true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_gzl_capsule2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGzlCapsule2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // Example: if divider and gzl_capsule_btn_exit are found but gzl_capsule_btn_more is not, the
    // break leaves id at R.id.gzl_capsule_btn_more and the lookup of gzl_capsule_red_bot never
    // runs.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gzl_capsule_btn_exit;
      CustomLongClickView gzlCapsuleBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleBtnExit == null) {
        break missingId;
      }

      id = R.id.gzl_capsule_btn_more;
      AppCompatImageButton gzlCapsuleBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleBtnMore == null) {
        break missingId;
      }

      id = R.id.gzl_capsule_red_bot;
      View gzlCapsuleRedBot = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleRedBot == null) {
        break missingId;
      }

      return new ViewGzlCapsule2Binding((FrameLayout) rootView, divider, gzlCapsuleBtnExit,
          gzlCapsuleBtnMore, gzlCapsuleRedBot);
    }
    // getResourceName turns the int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
