/*
 * Binds a layout to its one required TextView, tv_add_empty, by looking it up under the given root
 * and casting that root to RelativeLayout. bind either returns a complete binding or throws, so
 * callers never receive a half-filled object.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;

public final class RecipeCollectEmptyDataViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvAddEmpty;

  public RecipeCollectEmptyDataViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAddEmpty) {
    this.rootView = rootView;
    this.tvAddEmpty = tvAddEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeCollectEmptyDataViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_add_empty;
      TextView tvAddEmpty = rootView.findViewById(id);
      if (tvAddEmpty == null) {
        break missingId;
      }

      return new RecipeCollectEmptyDataViewBinding((RelativeLayout) rootView, tvAddEmpty);
    }
    // This point is reached only when the lookup failed; id still holds the missing view's ID, so
    // its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
