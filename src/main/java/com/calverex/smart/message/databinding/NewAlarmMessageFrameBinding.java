/*
 * Wraps the new_alarm_message_frame layout, a ConstraintLayout root with seven required children,
 * and exposes each child as a final field. The children are three custom layouts or views, a
 * TextView, a RecyclerView and two plain Views. inflate builds the view tree and hands it to bind.
 * bind resolves the seven children by ID, takes messageContent from the root itself, and only then
 * constructs the instance. A missing child ends bind with a NullPointerException naming it.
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
import com.calverex.smart.message.base.activity.message.alarmmessage.NewMessageStickyHeadView;
import com.calverex.smart.message.base.activity.message.alarmmessage.NewSecurityMessageFilterContentLayout;
import com.calverex.smart.message.base.activity.message.alarmmessage.NewSecurityMessageFilterHeadLayout;

public final class NewAlarmMessageFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View aiTagsDivider;

  @NonNull
  public final NewSecurityMessageFilterContentLayout flFilterContent;

  @NonNull
  public final NewSecurityMessageFilterHeadLayout flFilterHead;

  @NonNull
  public final NewMessageStickyHeadView flStickyHead;

  @NonNull
  public final TextView ivMessageNone;

  /**
   * Not a child: bind assigns the root view here, so this is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout messageContent;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final View vOverlayMask;

  /**
   * Reachable only from bind, after every argument has been checked.
   */
  private NewAlarmMessageFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View aiTagsDivider, @NonNull NewSecurityMessageFilterContentLayout flFilterContent,
      @NonNull NewSecurityMessageFilterHeadLayout flFilterHead,
      @NonNull NewMessageStickyHeadView flStickyHead, @NonNull TextView ivMessageNone,
      @NonNull ConstraintLayout messageContent, @NonNull RecyclerView rvMessage,
      @NonNull View vOverlayMask) {
    this.rootView = rootView;
    this.aiTagsDivider = aiTagsDivider;
    this.flFilterContent = flFilterContent;
    this.flFilterHead = flFilterHead;
    this.flStickyHead = flStickyHead;
    this.ivMessageNone = ivMessageNone;
    this.messageContent = messageContent;
    this.rvMessage = rvMessage;
    this.vOverlayMask = vOverlayMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAlarmMessageFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach, which leaves the
    // root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAlarmMessageFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. If it did, the inflater would return the parent rather than this
    // layout's root, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.new_alarm_message_frame, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAlarmMessageFrameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every break jumps past the constructor to the throw, carrying the failed ID in id.
    missingId: {
      id = R.id.ai_tags_divider;
      View aiTagsDivider = ViewBindings.findChildViewById(rootView, id);
      if (aiTagsDivider == null) {
        break missingId;
      }

      id = R.id.fl_filter_content;
      NewSecurityMessageFilterContentLayout flFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (flFilterContent == null) {
        break missingId;
      }

      id = R.id.fl_filter_head;
      NewSecurityMessageFilterHeadLayout flFilterHead = ViewBindings.findChildViewById(rootView, id);
      if (flFilterHead == null) {
        break missingId;
      }

      id = R.id.fl_sticky_head;
      NewMessageStickyHeadView flStickyHead = ViewBindings.findChildViewById(rootView, id);
      if (flStickyHead == null) {
        break missingId;
      }

      id = R.id.iv_message_none;
      TextView ivMessageNone = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageNone == null) {
        break missingId;
      }

      // The root is taken as this field without any lookup, so this field has no failure path.
      // findChildViewById searches only below the root, so it could not return the root itself.
      // The cast throws a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout messageContent = (ConstraintLayout) rootView;

      id = R.id.rv_message;
      RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.v_overlay_mask;
      View vOverlayMask = ViewBindings.findChildViewById(rootView, id);
      if (vOverlayMask == null) {
        break missingId;
      }

      return new NewAlarmMessageFrameBinding((ConstraintLayout) rootView, aiTagsDivider,
          flFilterContent, flFilterHead, flStickyHead, ivMessageNone, messageContent, rvMessage,
          vOverlayMask);
    }
    // Converts the failed numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
