/*
 * Binds the search-loading layout, whose ConstraintLayout root holds a Lottie animation, a
 * progress bar, a toolbar, a title, a ViewFlipper and an included tip card. bind resolves the card
 * first and wraps it in its own ActivatorLayoutBtFindNotTipBinding. It then resolves the remaining
 * children in order, and any missing id ends in a NullPointerException that names it. The root is
 * exposed twice, as getRoot and as clRoot, and both are the same ConstraintLayout.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivatorLayoutBtFindNotTipBinding cardBlueFindTip;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LottieAnimationView lottileView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ActivatorFragmentSearchLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivatorLayoutBtFindNotTipBinding cardBlueFindTip,
      @NonNull ConstraintLayout clRoot, @NonNull LottieAnimationView lottileView,
      @NonNull ProgressBar progressbar, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvTitle, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.cardBlueFindTip = cardBlueFindTip;
    this.clRoot = clRoot;
    this.lottileView = lottileView;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_fragment_search_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The included card is found as a plain View, because its own binding class does the typed
      // lookups below it.
      id = R.id.card_blue_find_tip;
      View cardBlueFindTip = ViewBindings.findChildViewById(rootView, id);
      if (cardBlueFindTip == null) {
        break missingId;
      }
      // The nested bind runs before the later ids here are checked, so a problem inside the card
      // surfaces from that call, not from this method's error path.
      ActivatorLayoutBtFindNotTipBinding binding_cardBlueFindTip = ActivatorLayoutBtFindNotTipBinding.bind(cardBlueFindTip);

      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, before
      // lottile_view is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.lottile_view;
      LottieAnimationView lottileView = ViewBindings.findChildViewById(rootView, id);
      if (lottileView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // clRoot and the first argument are the same view, cast twice.
      return new ActivatorFragmentSearchLoadingBinding((ConstraintLayout) rootView,
          binding_cardBlueFindTip, clRoot, lottileView, progressbar, toolbar, tvTitle, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
