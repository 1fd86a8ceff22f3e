/*
 * Gives typed access to the no-family screen: an image view, an animation view and three text
 * views inside a LinearLayout root. Inflation creates the root and passes it to bind. bind looks
 * up five children by id and reuses the root itself as the background layout. The binding is built
 * only if all five lookups succeed.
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
 * A view binding class for the layout file {@code family_activity_no_family.xml}.
 *
 * <p>This class allows for type-safe access to the view hierarchy defined in the layout with view binding.</p>
 */
public final class FamilyActivityNoFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFamilyCreate;

  /**
   * The lookup for this field is cast to LottieAnimationView, so the layout must declare that
   * class under iv_family_remove.
   */
  @NonNull
  public final LottieAnimationView ivFamilyRemove;

  /**
   * Holds the same object as rootView, since bind assigns the root itself to this field.
   */
  @NonNull
  public final LinearLayout llNoFamilyBg;

  @NonNull
  public final TextView tvFamilyCreateRetry;

  @NonNull
  public final TextView tvFamilyCreateTips;

  @NonNull
  public final TextView tvFamilyRemoveTips;

  private FamilyActivityNoFamilyBinding(@NonNull LinearLayout rootView,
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
  public static FamilyActivityNoFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityNoFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the layout's own root rather than the parent. A
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.family_activity_no_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityNoFamilyBinding bind(@NonNull View rootView) {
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

      // The background layout is the root itself. The lookup helper searches only beneath the
      // root, so the root is cast directly, and this step cannot fail over a missing id.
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

      return new FamilyActivityNoFamilyBinding((LinearLayout) rootView, ivFamilyCreate,
          ivFamilyRemove, llNoFamilyBg, tvFamilyCreateRetry, tvFamilyCreateTips, tvFamilyRemoveTips);
    }
    // This is reached only through a break, with id naming the first view that was not found. For
    // example, it holds tv_family_remove_tips when the other four lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
