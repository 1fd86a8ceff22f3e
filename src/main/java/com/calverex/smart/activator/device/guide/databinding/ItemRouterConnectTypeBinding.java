/*
 * View binding for a row layout with no bound child views: inflate builds the row and passes it to
 * bind, which wraps it, and getRoot hands that same LinearLayout back.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.device.guide.R;

/** The router activation's connect-type row (item_router_connect_type), included by the type page. */
public final class ItemRouterConnectTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemRouterConnectTypeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouterConnectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand only when asked, so bind always
    // receives the row itself and not the parent; passing true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_router_connect_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouterConnectTypeBinding bind(@NonNull View rootView) {
    // The cast expects the given view to be this layout's LinearLayout root; any other view type
    // throws ClassCastException.
    return new ItemRouterConnectTypeBinding((LinearLayout) rootView);
  }
}
