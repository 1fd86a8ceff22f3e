/*
 * The view binding of the activity_gzl_loading layout (in no file; written from the loading page and the
 * single and tab pages that include it): the card with the capsule, the mini app's logo, the loading
 * animation, the IDE step line and the error panel.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView;

/**
 * Holds the loading layout's views, each found once in bind, so callers reach them as fields
 * instead of looking them up by id.
 */
public final class ActivityGzlLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GZLCapsuleView gzlCapsuleView;

  @NonNull
  public final LottieAnimationView gzlLoadingAnimView;

  @NonNull
  public final SimpleDraweeView imageMiniLogo;

  @NonNull
  public final ImageView imagePanelMiniLogo;

  @NonNull
  public final CardView miniAppLoadingContainer;

  /**
   * The error panel is an included layout, so it is held as its own binding rather than as a
   * single view.
   */
  @NonNull
  public final GzlBlankExceptionUiBinding miniappLayoutException;

  @NonNull
  public final TextView tvIdeStep;

  /**
   * Private: instances come only from bind, after every required view has been found.
   */
  private ActivityGzlLoadingBinding(@NonNull LinearLayout rootView, @NonNull GZLCapsuleView gzlCapsuleView, @NonNull LottieAnimationView gzlLoadingAnimView, @NonNull SimpleDraweeView imageMiniLogo, @NonNull ImageView imagePanelMiniLogo, @NonNull CardView miniAppLoadingContainer, @NonNull GzlBlankExceptionUiBinding miniappLayoutException, @NonNull TextView tvIdeStep) {
    this.rootView = rootView;
    this.gzlCapsuleView = gzlCapsuleView;
    this.gzlLoadingAnimView = gzlLoadingAnimView;
    this.imageMiniLogo = imageMiniLogo;
    this.imagePanelMiniLogo = imagePanelMiniLogo;
    this.miniAppLoadingContainer = miniAppLoadingContainer;
    this.miniappLayoutException = miniappLayoutException;
    this.tvIdeStep = tvIdeStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGzlLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGzlLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which bind needs; the root is then added to the parent by hand when asked.
    View root = inflater.inflate(R.layout.activity_gzl_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGzlLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on a break, id names the first view that was
    // not found.
    missingId: {
      id = R.id.gzl_capsule_view;
      GZLCapsuleView gzlCapsuleView = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleView == null) {
        break missingId;
      }

      id = R.id.gzl_loading_anim_view;
      LottieAnimationView gzlLoadingAnimView = ViewBindings.findChildViewById(rootView, id);
      if (gzlLoadingAnimView == null) {
        break missingId;
      }

      id = R.id.image_mini_logo;
      SimpleDraweeView imageMiniLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageMiniLogo == null) {
        break missingId;
      }

      id = R.id.image_panel_mini_logo;
      ImageView imagePanelMiniLogo = ViewBindings.findChildViewById(rootView, id);
      if (imagePanelMiniLogo == null) {
        break missingId;
      }

      id = R.id.mini_app_loading_container;
      CardView miniAppLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniAppLoadingContainer == null) {
        break missingId;
      }

      id = R.id.miniapp_layout_exception;
      // Found as a plain view, then bound as the included layout, whose binding looks up that
      // layout's own children.
      View miniappLayoutException = ViewBindings.findChildViewById(rootView, id);
      if (miniappLayoutException == null) {
        break missingId;
      }
      GzlBlankExceptionUiBinding binding_miniappLayoutException = GzlBlankExceptionUiBinding.bind(miniappLayoutException);

      id = R.id.tv_ide_step;
      TextView tvIdeStep = ViewBindings.findChildViewById(rootView, id);
      if (tvIdeStep == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout.
      return new ActivityGzlLoadingBinding((LinearLayout) rootView, gzlCapsuleView, gzlLoadingAnimView, imageMiniLogo, imagePanelMiniLogo, miniAppLoadingContainer, binding_miniappLayoutException, tvIdeStep);
    }
    // The full resource name of the missing id goes into the exception message, so the missing
    // view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
