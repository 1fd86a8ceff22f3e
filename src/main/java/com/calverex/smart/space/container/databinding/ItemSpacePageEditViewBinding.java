/*
 * Binds item_space_page_edit_view, the space page's editing row: the space's name and its edit entry (written from its view holder, SpacePageEditViewHolder).
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

/**
 * Wraps one inflated item_space_page_edit_view row, exposing its root LinearLayout and both
 * TextViews as fields.
 */
public final class ItemSpacePageEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpaceName;

  @NonNull
  public final TextView tvSpaceEdit;

  private ItemSpacePageEditViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSpaceName, @NonNull TextView tvSpaceEdit) {
    this.rootView = rootView;
    this.tvSpaceName = tvSpaceName;
    this.tvSpaceEdit = tvSpaceEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEditViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent can supply layout params; the root is added
    // to the parent only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_space_page_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEditViewBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a jump out of the block it names the view
    // that was missing.
    int id;
    // A missing view breaks out of this labelled block; the return inside it runs only when both
    // views are found.
    missingId: {
      id = R.id.tvSpaceName;
      // The view is searched for below rootView, and null means the layout has no such child.
      TextView tvSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceName == null) {
        break missingId;
      }
      id = R.id.tvSpaceEdit;
      TextView tvSpaceEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceEdit == null) {
        break missingId;
      }
      return new ItemSpacePageEditViewBinding((LinearLayout) rootView, tvSpaceName, tvSpaceEdit);
    }
    // getResourceName gives the package:id/name form; for example, a layout without tvSpaceEdit
    // yields a message ending in id/tvSpaceEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
