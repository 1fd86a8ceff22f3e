/*
 * The view binding of the gzl_custom_loading layout (in no file; written from the web pages that include
 * it): a page's own loading, as the loading page shows it, the mini app's logo over the loading
 * animation.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.zenlanex.smart.gzlminiapp.core.view.GZLSimpleImageView;
import com.zenlanex.smart.gzlminiapp.R;

/**
 * Binds a FrameLayout root with a LottieAnimationView and a GZLSimpleImageView; the binding starts
 * no animation and loads no image, leaving both to its users.
 */
public final class GzlCustomLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView gzlLoadingAnimView;

  /**
   * Typed as GZLSimpleImageView, so the view with this id must be that class or a subclass; any
   * other class makes bind's assignment throw ClassCastException.
   */
  @NonNull
  public final GZLSimpleImageView imageMiniLogo;

  private GzlCustomLoadingBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView gzlLoadingAnimView, @NonNull GZLSimpleImageView imageMiniLogo) {
    this.rootView = rootView;
    this.gzlLoadingAnimView = gzlLoadingAnimView;
    this.imageMiniLogo = imageMiniLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GzlCustomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's size attributes are not turned into LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GzlCustomLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps inflate's result on the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.gzl_custom_loading, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GzlCustomLoadingBinding bind(@NonNull View rootView) {
    // Kept after the block so that the failure path can name the lookup that broke.
    int id;
    missingId: {
      id = R.id.gzl_loading_anim_view;
      LottieAnimationView gzlLoadingAnimView = ViewBindings.findChildViewById(rootView, id);
      if (gzlLoadingAnimView == null) {
        break missingId;
      }

      id = R.id.image_mini_logo;
      // Reached only when gzl_loading_anim_view was found; if both views are missing, the message
      // names the animation view.
      GZLSimpleImageView imageMiniLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageMiniLogo == null) {
        break missingId;
      }

      // Any root other than a FrameLayout throws ClassCastException on this cast.
      return new GzlCustomLoadingBinding((FrameLayout) rootView, gzlLoadingAnimView, imageMiniLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception, never in a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
