/*
 * The view binding of the com/tuya search result loading page (activator_fragment_search_loading_steps):
 * the toolbar, the progress image and percentage, the step group, the tips marquee and the
 * Bluetooth no-device tip.
 */
package com.tuya.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.search.result.databinding.ActivatorLayoutBtFindNotTipBinding;
import com.calverex.smart.activator.search.result.ui.view.ProgressImage;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.tuya.smart.activator.search.result.R;
import com.tuya.smart.activator.search.result.ui.view.MarqueeView;
import com.tuya.smart.activator.search.result.ui.view.StepGroup;

/**
 * Gives typed access to the loading page's views. Instances come only from bind, called directly
 * or through inflate, and bind checks every view first.
 */
public final class ActivatorFragmentSearchLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included Bluetooth tip layout, made from the included root view
   * rather than looked up as a widget.
   */
  @NonNull
  public final ActivatorLayoutBtFindNotTipBinding cardBlueFindTip;

  @NonNull
  public final MarqueeView marquee;

  @NonNull
  public final ProgressImage progress;

  @NonNull
  public final StepGroup stepGroup;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvProgress;

  private ActivatorFragmentSearchLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ActivatorLayoutBtFindNotTipBinding cardBlueFindTip, @NonNull MarqueeView marquee,
      @NonNull ProgressImage progress, @NonNull StepGroup stepGroup, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.cardBlueFindTip = cardBlueFindTip;
    this.marquee = marquee;
    this.progress = progress;
    this.stepGroup = stepGroup;
    this.toolbar = toolbar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand so that bind gets the layout root, not the
    // parent that an attaching inflate would return. Passing attachToParent as true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_search_loading_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself. The tip card is taken as a plain View here and is
    // wrapped in its own binding only after every lookup has succeeded.
    View card = rootView.findViewById(R.id.card_blue_find_tip);
    MarqueeView marquee = rootView.findViewById(R.id.marquee);
    ProgressImage progress = rootView.findViewById(R.id.progress);
    StepGroup stepGroup = rootView.findViewById(R.id.step_group);
    ThingCommonToolbar toolbar = rootView.findViewById(R.id.toolbar);
    TextView tvProgress = rootView.findViewById(R.id.tv_progress);
    // One missing view fails the whole bind. The message names the layout but not which id was
    // absent, unlike the edit-device-info dialog binding.
    if (card == null || marquee == null || progress == null || stepGroup == null || toolbar == null
        || tvProgress == null) {
      throw new NullPointerException("Missing required view in activator_fragment_search_loading_steps");
    }
    // The cast needs the root to be the layout's LinearLayout. The tip card's binding is made from
    // the card view that was found above.
    return new ActivatorFragmentSearchLoadingBinding((LinearLayout) rootView,
        ActivatorLayoutBtFindNotTipBinding.bind(card), marquee, progress, stepGroup, toolbar, tvProgress);
  }
}
