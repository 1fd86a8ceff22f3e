/*
 * Binds item_space_page_empty_view, the space page's row for a room with no abilities: a notice and, where the page allows it, a button (written from its view holder, SpacePageEmptyViewHolder).
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

/**
 * Wraps one inflated item_space_page_empty_view row, exposing its root LinearLayout, the notice
 * text and the button.
 */
public final class ItemSpacePageEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpaceEmpty;

  @NonNull
  public final Button btnSpaceEmptyAdd;

  private ItemSpacePageEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSpaceEmpty, @NonNull Button btnSpaceEmptyAdd) {
    this.rootView = rootView;
    this.tvSpaceEmpty = tvSpaceEmpty;
    this.btnSpaceEmptyAdd = btnSpaceEmptyAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params; when
    // attachToParent is true the root is then added by hand, and parent may not be null.
    View root = inflater.inflate(R.layout.item_space_page_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after the block can name whichever view was
    // absent.
    int id;
    // Each failed lookup breaks out of this block; the constructor runs only when both views
    // exist.
    missingId: {
      id = R.id.tvSpaceEmpty;
      TextView tvSpaceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceEmpty == null) {
        break missingId;
      }
      id = R.id.btnSpaceEmptyAdd;
      // The button is required just like the text: if the layout lacks btnSpaceEmptyAdd, bind
      // throws even though tvSpaceEmpty was found.
      Button btnSpaceEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnSpaceEmptyAdd == null) {
        break missingId;
      }
      return new ItemSpacePageEmptyViewBinding((LinearLayout) rootView, tvSpaceEmpty, btnSpaceEmptyAdd);
    }
    // The message names the missing view by its full resource name, such as one ending in
    // id/btnSpaceEmptyAdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
