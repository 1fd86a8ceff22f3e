/*
 * Binds the security_message_alarm_frame layout to typed non-null fields. Its ConstraintLayout
 * root holds filter head and content layouts, a sticky head view, an empty-state text and the
 * message RecyclerView. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves five child ids in the order written and throws on the first absent one. messageContent
 * is the root itself rather than a looked-up child, so it is the same object getRoot returns.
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
import com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout;

public final class SecurityMessageAlarmFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecurityMessageFilterContentLayout flFilterContent;

  @NonNull
  public final SecurityMessageFilterHeadLayout flFilterHead;

  @NonNull
  public final MessageStickyHeadView flStickyHead;

  /**
   * Despite the iv prefix, this is bound as a TextView, matching the lookup in bind.
   */
  @NonNull
  public final TextView ivMessageNone;

  @NonNull
  public final ConstraintLayout messageContent;

  @NonNull
  public final RecyclerView rvMessage;

  private SecurityMessageAlarmFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecurityMessageFilterContentLayout flFilterContent,
      @NonNull SecurityMessageFilterHeadLayout flFilterHead,
      @NonNull MessageStickyHeadView flStickyHead, @NonNull TextView ivMessageNone,
      @NonNull ConstraintLayout messageContent, @NonNull RecyclerView rvMessage) {
    this.rootView = rootView;
    this.flFilterContent = flFilterContent;
    this.flFilterHead = flFilterHead;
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
  public static SecurityMessageAlarmFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageAlarmFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Adding to it is done separately so
    // bind gets the layout root. A true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.security_message_alarm_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageAlarmFrameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // If only rv_message is missing, the four earlier lookups and the messageContent cast all run
    // first, and the error then names rv_message.
    missingId: {
      id = R.id.fl_filter_content;
      SecurityMessageFilterContentLayout flFilterContent =
          ViewBindings.findChildViewById(rootView, id);
      if (flFilterContent == null) {
        break missingId;
      }

      id = R.id.fl_filter_head;
      SecurityMessageFilterHeadLayout flFilterHead =
          ViewBindings.findChildViewById(rootView, id);
      if (flFilterHead == null) {
        break missingId;
      }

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

      // Taken by cast between lookups rather than searched for, so id is not changed. A root that
      // is not a ConstraintLayout throws ClassCastException here, before rv_message is ever
      // checked.
      ConstraintLayout messageContent = (ConstraintLayout) rootView;

      id = R.id.rv_message;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new SecurityMessageAlarmFrameBinding((ConstraintLayout) rootView, flFilterContent,
          flFilterHead, flStickyHead, ivMessageNone, messageContent, rvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
