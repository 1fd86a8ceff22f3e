/*
 * Wraps the fragment_shop layout, whose LinearLayout root must contain a progress bar, a progress
 * message TextView and the tvBind TextView. inflate inflates detached, optionally adds the root to
 * the parent, then calls bind, which looks each id up in turn. All three views must exist, though
 * only the root and tvBind are kept as fields.
 */
package com.example.module_yz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.module_yz.R;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvBind;

  public FragmentShopBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressDialogBar,
      @NonNull TextView progressDialogMessage, @NonNull TextView tvBind) {
    this.rootView = rootView;
    this.tvBind = tvBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent, the first absent one here
      // is the one reported.
      id = R.id.progress_dialog_bar;
      ProgressBar progressDialogBar = rootView.findViewById(id);
      if (progressDialogBar == null) {
        break missingId;
      }

      id = R.id.progress_dialog_message;
      TextView progressDialogMessage = rootView.findViewById(id);
      if (progressDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvBind;
      TextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      return new FragmentShopBinding((LinearLayout) rootView, progressDialogBar,
          progressDialogMessage, tvBind);
    }
    // getResourceName gives the id in package:type/entry form, so a missing tvBind yields a
    // message ending in id/tvBind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
