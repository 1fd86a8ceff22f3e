/*
 * Turns the fragment_sale_channel layout into a view tree and holds its LinearLayout root, a close
 * button, a search text field and a RecyclerView as final fields. inflate always delegates to
 * bind. bind resolves the three children by ID and throws if any is absent, so a bound instance
 * never holds a null view.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class FragmentSaleChannelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rv;

  public FragmentSaleChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseSearch, @NonNull EditText etSearch,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnCloseSearch = btnCloseSearch;
    this.etSearch = etSearch;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added to parent by hand when attachToParent is
    // true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sale_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleChannelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_close_search, et_search, then rv. id is set before each one, so when the
    // block breaks it points at the first view that returned null.
    missingId: {
      id = R.id.btn_close_search;
      ImageButton btnCloseSearch = rootView.findViewById(id);
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of reaching the
      // missing-view path.
      return new FragmentSaleChannelBinding((LinearLayout) rootView, btnCloseSearch, etSearch, rv);
    }
    // For example, a layout without the list makes id equal R.id.rv, so the message ends in that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
