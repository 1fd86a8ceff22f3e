/*
 * Binds the views of the hotspot connection layout to typed fields, with one optional text view
 * among otherwise required ones. Both inflate overloads inflate the layout and pass its root to
 * bind, which may also be called with a root inflated elsewhere. bind looks up each child by id in
 * order. Required views stop binding at the first absent one with a NullPointerException naming
 * its id, while the optional tvTips is stored as found.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentHotspotConnectBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvTipOne;

  @NonNull
  public final TextView tvTipTwo;

  /**
   * The only nullable field: bind stores the lookup result without checking it, so code using
   * tvTips must handle null.
   */
  @Nullable
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind supplies checked non-null views for every parameter except tvTips.
   */
  private ActivatorFragmentHotspotConnectBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull RecyclerView rv,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvIgnore, @NonNull TextView tvTipOne,
      @NonNull TextView tvTipTwo, @Nullable TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvIgnore = tvIgnore;
    this.tvTipOne = tvTipOne;
    this.tvTipTwo = tvTipTwo;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentHotspotConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentHotspotConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root; parent, when given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activator_fragment_hotspot_connect, parent, false);
    // A true flag with a null parent fails at addView, so callers asking to attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentHotspotConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed required lookup breaks out to the throw below, and views later in the order are
    // not checked.
    missingId: {
      id = R.id.btn_next;
      ThingCommonButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_tip_one;
      TextView tvTipOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipOne == null) {
        break missingId;
      }

      id = R.id.tv_tip_two;
      TextView tvTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTwo == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      // No null check follows, so binding continues without tv_tips. id is overwritten on the next
      // line, so this id is never reported.
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);

      // Because id was reassigned, a missing tv_title is reported correctly even though the
      // optional lookup came just before it.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all required views were found; tvTips may still be null here.
      return new ActivatorFragmentHotspotConnectBinding((LinearLayout) rootView, btnNext, rv,
          toolbar, tvIgnore, tvTipOne, tvTipTwo, tvTips, tvTitle);
    }
    // Turns the failing numeric id into its resource name for the exception message, for example a
    // name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
