/*
 * Binds the basic environment card layout. inflate creates the tree and passes its root to bind.
 * bind resolves four children (a constraint Barrier, a RecyclerView, an image and a text view) in
 * a fixed order and stops at the first one that is absent. A successful bind returns an object
 * whose fields are final and all non-null. Callers read the views from those fields and get the
 * root ConstraintLayout through getRoot.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardEnvBasicViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a layout helper, yet bind still requires it to be present with this id. A layout
   * that drops the barrier can no longer be bound.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView envRecyclerview;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvName;

  /**
   * Private; instances come only from bind after every lookup has succeeded.
   */
  private ItemSpaceLargeCardEnvBasicViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull RecyclerView envRecyclerview, @NonNull ImageView ivMore,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.envRecyclerview = envRecyclerview;
    this.ivMore = ivMore;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, attachToParent is false, so nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching happens below so that bind sees the same root
    // view either way.
    View root = inflater.inflate(R.layout.item_space_large_card_env_basic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardEnvBasicViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The barrier is checked first. When several views are missing, the error names the earliest
      // one in this sequence.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.env_recyclerview;
      // If the view with this id has a class other than RecyclerView, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      RecyclerView envRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (envRecyclerview == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast comes after the lookups, so a wrong root
      // type surfaces only when all four children exist.
      return new ItemSpaceLargeCardEnvBasicViewBinding((ConstraintLayout) rootView, barrier,
          envRecyclerview, ivMore, tvName);
    }
    // id still holds the value tried when the search broke off. For example, if tv_name is absent,
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
