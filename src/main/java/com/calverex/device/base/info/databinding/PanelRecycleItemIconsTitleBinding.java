/*
 * Binds the panel_recycle_item_icons_title layout, a LinearLayout root with one TextView. inflate
 * creates the view tree and hands it to bind. bind finds the text view by ID and wraps it with the
 * root, or throws if the text view is absent.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.device.base.info.R;

public final class PanelRecycleItemIconsTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIconCategory;

  private PanelRecycleItemIconsTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIconCategory) {
    this.rootView = rootView;
    this.tvIconCategory = tvIconCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelRecycleItemIconsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecycleItemIconsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. That root is what bind casts,
    // and it is added to parent only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.panel_recycle_item_icons_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecycleItemIconsTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // With a single required view, a failed lookup makes the exception name tv_icon_category.
      id = R.id.tv_icon_category;
      TextView tvIconCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvIconCategory == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a LinearLayout.
      return new PanelRecycleItemIconsTitleBinding((LinearLayout) rootView, tvIconCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
