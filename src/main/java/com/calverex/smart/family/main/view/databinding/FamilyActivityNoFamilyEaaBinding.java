/*
 * Gives typed access to the no-family layout variant with the eaa suffix, which exposes the same
 * six fields as the plain no-family binding. Inflating it produces the root and hands it to bind.
 * bind looks up five children by id, takes the root itself as the background layout, and
 * constructs the binding only when every lookup succeeds.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.family.main.view.R;

/**
 * A view binding class for the layout file {@code family_activity_no_family_eaa.xml}.
 *
 * <p>This class allows for type-safe access to the view hierarchy defined in the layout with view binding.</p>
 */
public final class FamilyActivityNoFamilyEaaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFamilyCreate;

  /**
   * This field comes from casting the iv_family_remove lookup, so the layout must place a
   * LottieAnimationView under that id or bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivFamilyRemove;

  /**
   * Refers to the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llNoFamilyBg;

  @NonNull
  public final TextView tvFamilyCreateRetry;

  @NonNull
  public final TextView tvFamilyCreateTips;

  @NonNull
  public final TextView tvFamilyRemoveTips;

  private FamilyActivityNoFamilyEaaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFamilyCreate, @NonNull LottieAnimationView ivFamilyRemove,
      @NonNull LinearLayout llNoFamilyBg, @NonNull TextView tvFamilyCreateRetry,
      @NonNull TextView tvFamilyCreateTips, @NonNull TextView tvFamilyRemoveTips) {
    this.rootView = rootView;
    this.ivFamilyCreate = ivFamilyCreate;
    this.ivFamilyRemove = ivFamilyRemove;
    this.llNoFamilyBg = llNoFamilyBg;
    this.tvFamilyCreateRetry = tvFamilyCreateRetry;
    this.tvFamilyCreateTips = tvFamilyCreateTips;
    this.tvFamilyRemoveTips = tvFamilyRemoveTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityNoFamilyEaaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false yield a detached root with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityNoFamilyEaaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so it returns the layout's root and not the parent.
    // Attaching follows by hand, which throws if the flag is true but parent is null.
    View root = inflater.inflate(R.layout.family_activity_no_family_eaa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityNoFamilyEaaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_family_create;
      ImageView ivFamilyCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyCreate == null) {
        break missingId;
      }

      id = R.id.iv_family_remove;
      LottieAnimationView ivFamilyRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyRemove == null) {
        break missingId;
      }

      // The root is used directly because the lookup helper only searches its children. This cast
      // requires the root to be a LinearLayout, and it runs before the text views are looked up.
      LinearLayout llNoFamilyBg = (LinearLayout) rootView;

      id = R.id.tv_family_create_retry;
      TextView tvFamilyCreateRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCreateRetry == null) {
        break missingId;
      }

      id = R.id.tv_family_create_tips;
      TextView tvFamilyCreateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCreateTips == null) {
        break missingId;
      }

      id = R.id.tv_family_remove_tips;
      TextView tvFamilyRemoveTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyRemoveTips == null) {
        break missingId;
      }

      // Construction happens only after the last check, so each public field is non-null as
      // annotated.
      return new FamilyActivityNoFamilyEaaBinding((LinearLayout) rootView, ivFamilyCreate,
          ivFamilyRemove, llNoFamilyBg, tvFamilyCreateRetry, tvFamilyCreateTips, tvFamilyRemoveTips);
    }
    // The numeric id is turned back into its resource name so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
