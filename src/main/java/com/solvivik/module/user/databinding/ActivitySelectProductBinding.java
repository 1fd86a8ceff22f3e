/*
 * Binds the product selection layout: a progress bar, two recycler views and an included toolbar.
 * The root is taken as a ConstraintLayout, and each child is found by id in a fixed order. The
 * toolbar subtree is bound through its own ToolBarBinding from the com.solvivik.tuya.databinding
 * package. Any absent id stops binding with an exception naming that id.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivitySelectProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final ToolBarBinding toolbar;

  public ActivitySelectProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull ProgressBar progress, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvTab, @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.rv = rv;
    this.rvTab = rvTab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; bind depends
    // on getting that root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProductBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The root doubles as main, so this cast runs before any lookup. A root of another type
      // throws a ClassCastException rather than the missing-view error, and that exception is not
      // caught by the labeled block.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = (RecyclerView) rootView.findViewById(id);
      if (rvTab == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View because it is the root of a separately bound
      // subtree; its own children are resolved in the next step.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding of the toolbar subtree is delegated to ToolBarBinding and runs only after the
      // toolbar view itself has been found.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The same root object is passed twice, once as rootView and once as main.
      return new ActivitySelectProductBinding((ConstraintLayout) rootView, main, progress, rv,
          rvTab, binding_toolbar);
    }
    // The message carries the resource name of the first id that failed, for example the rv_tab
    // entry when only rv_tab is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
