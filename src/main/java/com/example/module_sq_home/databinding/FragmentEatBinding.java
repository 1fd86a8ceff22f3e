/*
 * Binds the fragment_eat layout, whose root element is itself the only bound view, a RecyclerView;
 * bind wraps that root without any id lookup.
 */
package com.example.module_sq_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.module_sq_home.R;

import java.util.Objects;

public final class FragmentEatBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentEatBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_eat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEatBinding bind(@NonNull View rootView) {
    // Fails at once with a NullPointerException labeled rootView, since there is no findViewById
    // call here that would otherwise hit a null argument.
    Objects.requireNonNull(rootView, "rootView");

    // The root is the list itself, so rootView and recyclerView refer to the same object; a root
    // of another type fails here with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentEatBinding((RecyclerView) rootView, recyclerView);
  }
}
