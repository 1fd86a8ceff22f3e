/*
 * Binds one row of the item_basic_info_kit_row layout: a LinearLayout root with two TextViews,
 * basicInfoKitName and basicInfoKitVersion. bind is the single path that creates instances,
 * reached directly or after inflate. It throws a NullPointerException naming the first child it
 * cannot find.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

public final class ItemBasicInfoKitRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView basicInfoKitName;

  @NonNull
  public final TextView basicInfoKitVersion;

  private ItemBasicInfoKitRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView basicInfoKitName, @NonNull TextView basicInfoKitVersion) {
    this.rootView = rootView;
    this.basicInfoKitName = basicInfoKitName;
    this.basicInfoKitVersion = basicInfoKitVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row's root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ItemBasicInfoKitRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasicInfoKitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the later addView does the attaching, so a true attachToParent
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.item_basic_info_kit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasicInfoKitRowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.basicInfoKitName;
      TextView basicInfoKitName = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoKitName == null) {
        break missingId;
      }

      id = R.id.basicInfoKitVersion;
      TextView basicInfoKitVersion = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoKitVersion == null) {
        break missingId;
      }

      // Both text views were found; the root is cast to LinearLayout, so a root of another type
      // fails here with a ClassCastException.
      return new ItemBasicInfoKitRowBinding((LinearLayout) rootView, basicInfoKitName,
          basicInfoKitVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
