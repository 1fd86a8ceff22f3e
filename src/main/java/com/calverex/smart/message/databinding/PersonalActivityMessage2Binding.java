/*
 * Binds personal_activity_message2, whose root is a RelativeLayout, to typed fields. inflate
 * creates the tree and passes its root to bind. bind looks up six children: an action bar view, a
 * FrameLayout, a RecyclerView and three TextViews. The lookups go in a fixed order and end at the
 * first missing id, which the thrown NullPointerException names. A returned binding therefore
 * holds every view, each fixed for the life of the object.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityMessage2Binding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final FrameLayout flOperation;

  @NonNull
  public final TextView ivMessageNone;

  @NonNull
  public final RecyclerView listMessage;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  private PersonalActivityMessage2Binding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull FrameLayout flOperation,
      @NonNull TextView ivMessageNone, @NonNull RecyclerView listMessage,
      @NonNull TextView tvDelete, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.flOperation = flOperation;
    this.ivMessageNone = ivMessageNone;
    this.listMessage = listMessage;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityMessage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityMessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the inflater returns the layout root for bind;
    // attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_activity_message2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityMessage2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before every lookup so a break leaves it naming the missing view; with only
      // tv_delete absent, the exception ends with that id's resource name in package:id/tv_delete
      // form.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.fl_operation;
      FrameLayout flOperation = ViewBindings.findChildViewById(rootView, id);
      if (flOperation == null) {
        break missingId;
      }

      id = R.id.iv_message_none;
      TextView ivMessageNone = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNone == null) {
        break missingId;
      }

      id = R.id.list_message;
      RecyclerView listMessage = ViewBindings.findChildViewById(rootView, id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another type raises ClassCastException
      // only after all six children were found.
      return new PersonalActivityMessage2Binding((RelativeLayout) rootView, actionBarLayout,
          flOperation, ivMessageNone, listMessage, tvDelete, tvSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
