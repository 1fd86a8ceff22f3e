/*
 * Inflates or binds the rv_item_select_address_dlg layout and keeps its FrameLayout root plus the
 * TextView with ID item_tv, the only child it requires. bind throws NullPointerException naming
 * item_tv when that view is absent.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class RvItemSelectAddressDlgBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView itemText;

  public RvItemSelectAddressDlgBinding(@NonNull FrameLayout rootView, @NonNull TextView itemText) {
    this.root = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Without a parent, the root element's layout_ attributes produce no LayoutParams.
   */
  @NonNull
  public static RvItemSelectAddressDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSelectAddressDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the item root itself, which bind and the
    // FrameLayout cast need.
    View root = inflater.inflate(R.layout.rv_item_select_address_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSelectAddressDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_tv;
      TextView itemText = rootView.findViewById(id);
      if (itemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a view that is not a FrameLayout,
      // even though item_tv was found.
      return new RvItemSelectAddressDlgBinding((FrameLayout) rootView, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
