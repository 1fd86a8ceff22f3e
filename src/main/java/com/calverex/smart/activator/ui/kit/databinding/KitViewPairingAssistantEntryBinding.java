/*
 * Inflates the pairing assistant entry layout directly into a parent the caller supplies, so the
 * binding's root is that parent and not a view from the layout. For that reason inflate requires a
 * parent and has no overload without one. bind then resolves the icon, the container LinearLayout,
 * and the arrow, subtitle and title texts by id inside that parent, failing with a
 * NullPointerException that names the first missing view.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.activator.ui.kit.R;

public final class KitViewPairingAssistantEntryBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind; it is typed as plain
   * View because no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivPairingAssistantIcon;

  @NonNull
  public final LinearLayout llPairingAssistantRoot;

  @NonNull
  public final TextView tvPairingAssistantArrow;

  @NonNull
  public final TextView tvPairingAssistantSubtitle;

  @NonNull
  public final TextView tvPairingAssistantTitle;

  private KitViewPairingAssistantEntryBinding(@NonNull View rootView,
      @NonNull ImageView ivPairingAssistantIcon, @NonNull LinearLayout llPairingAssistantRoot,
      @NonNull TextView tvPairingAssistantArrow, @NonNull TextView tvPairingAssistantSubtitle,
      @NonNull TextView tvPairingAssistantTitle) {
    this.rootView = rootView;
    this.ivPairingAssistantIcon = ivPairingAssistantIcon;
    this.llPairingAssistantRoot = llPairingAssistantRoot;
    this.tvPairingAssistantArrow = tvPairingAssistantArrow;
    this.tvPairingAssistantSubtitle = tvPairingAssistantSubtitle;
    this.tvPairingAssistantTitle = tvPairingAssistantTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KitViewPairingAssistantEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime despite the annotation: the content is attached to parent, and bind
    // searches parent, so a null here would leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the inflated views to parent;
    // the return value is ignored since every lookup goes through parent. Calling inflate twice on
    // the same parent adds the views twice.
    inflater.inflate(R.layout.kit_view_pairing_assistant_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static KitViewPairingAssistantEntryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits the block with id naming that view. For example, if
    // tvPairingAssistantArrow is absent, the icon and root lookups have passed and the message
    // names tvPairingAssistantArrow.
    missingId: {
      id = R.id.ivPairingAssistantIcon;
      ImageView ivPairingAssistantIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPairingAssistantIcon == null) {
        break missingId;
      }

      id = R.id.llPairingAssistantRoot;
      LinearLayout llPairingAssistantRoot = ViewBindings.findChildViewById(rootView, id);
      if (llPairingAssistantRoot == null) {
        break missingId;
      }

      id = R.id.tvPairingAssistantArrow;
      TextView tvPairingAssistantArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingAssistantArrow == null) {
        break missingId;
      }

      id = R.id.tvPairingAssistantSubtitle;
      TextView tvPairingAssistantSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingAssistantSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPairingAssistantTitle;
      TextView tvPairingAssistantTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingAssistantTitle == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View type is accepted as the root, unlike the
      // bindings that require a specific layout class.
      return new KitViewPairingAssistantEntryBinding(rootView, ivPairingAssistantIcon,
          llPairingAssistantRoot, tvPairingAssistantArrow, tvPairingAssistantSubtitle,
          tvPairingAssistantTitle);
    }
    // Converts the failing numeric id into its resource name so the exception text identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
