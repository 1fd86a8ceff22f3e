/*
 * Binds the personal_fragment_message_content layout: a ConstraintLayout root with a
 * MessageStickyHeadView, a TextView named iv_message_none and a RecyclerView. bind resolves
 * fl_sticky_head, then iv_message_none, then rv_message, and throws naming the first id it cannot
 * find. The root is exposed twice, through getRoot and through messageContent.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.MessageStickyHeadView;

public final class PersonalFragmentMessageContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessageStickyHeadView flStickyHead;

  /**
   * Typed as TextView, so the iv_message_none view in the layout must be a TextView, or the
   * lookup's assignment throws a ClassCastException.
   */
  @NonNull
  public final TextView ivMessageNone;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final ConstraintLayout messageContent;

  @NonNull
  public final RecyclerView rvMessage;

  private PersonalFragmentMessageContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageStickyHeadView flStickyHead, @NonNull TextView ivMessageNone,
      @NonNull ConstraintLayout messageContent, @NonNull RecyclerView rvMessage) {
    this.rootView = rootView;
    this.flStickyHead = flStickyHead;
    this.ivMessageNone = ivMessageNone;
    this.messageContent = messageContent;
    this.rvMessage = rvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalFragmentMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalFragmentMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_fragment_message_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalFragmentMessageContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.fl_sticky_head;
      MessageStickyHeadView flStickyHead = ViewBindings.findChildViewById(rootView, id);
      if (flStickyHead == null) {
        break missingId;
      }

      id = R.id.iv_message_none;
      TextView ivMessageNone = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNone == null) {
        break missingId;
      }

      // The root itself is taken by cast rather than looked up, because findChildViewById searches
      // only below rootView. No id is set for it, so it can never be the one named in the
      // exception.
      ConstraintLayout messageContent = (ConstraintLayout) rootView;

      id = R.id.rv_message;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      return new PersonalFragmentMessageContentBinding((ConstraintLayout) rootView, flStickyHead,
          ivMessageNone, messageContent, rvMessage);
    }
    // For example, a layout with fl_sticky_head and iv_message_none but no rv_message reaches here
    // with id set to rv_message. It throws a NullPointerException whose message ends in
    // id/rv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
