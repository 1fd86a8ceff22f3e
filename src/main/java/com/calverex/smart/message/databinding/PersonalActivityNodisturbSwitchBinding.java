/*
 * Wraps one inflated copy of the personal_activity_nodisturb_switch layout and holds direct
 * references to its seven named child views, so callers avoid repeated lookups. The one-argument
 * inflate delegates to the three-argument one. That method inflates the layout, optionally adds it
 * to a parent, and hands the root to bind. bind looks up each required child by id and either
 * builds the holder or throws, naming the first id it could not find. Instances do not change
 * after construction.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.remind.view.NotificationTipView;

public final class PersonalActivityNodisturbSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NotificationTipView notificationTipView;

  @NonNull
  public final RelativeLayout rlLineSwitch;

  @NonNull
  public final RecyclerView rvMessageSwitch;

  @NonNull
  public final RecyclerView rvNotifySwitch;

  @NonNull
  public final RecyclerView rvSystemSwitch;

  @NonNull
  public final TextView tvLineMessage;

  @NonNull
  public final TextView tvSystemAlarm;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null for the life of the object.
   */
  private PersonalActivityNodisturbSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull NotificationTipView notificationTipView, @NonNull RelativeLayout rlLineSwitch,
      @NonNull RecyclerView rvMessageSwitch, @NonNull RecyclerView rvNotifySwitch,
      @NonNull RecyclerView rvSystemSwitch, @NonNull TextView tvLineMessage,
      @NonNull TextView tvSystemAlarm) {
    this.rootView = rootView;
    this.notificationTipView = notificationTipView;
    this.rlLineSwitch = rlLineSwitch;
    this.rvMessageSwitch = rvMessageSwitch;
    this.rvNotifySwitch = rvNotifySwitch;
    this.rvSystemSwitch = rvSystemSwitch;
    this.tvLineMessage = tvLineMessage;
    this.tvSystemAlarm = tvSystemAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params. The attach flag
    // here is always false, so the returned View is the layout root rather than the parent, and
    // the add happens below.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_switch, parent, false);
    // A true flag requires a non-null parent, or addView throws. The one-argument overload passes
    // null with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbSwitchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // The labeled block gives one exit for every failed lookup. Each break skips the constructor
    // call and falls through to the throw, with id still set to the view that was missing.
    missingId: {
      id = R.id.notification_tip_view;
      NotificationTipView notificationTipView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTipView == null) {
        break missingId;
      }

      id = R.id.rl_line_switch;
      RelativeLayout rlLineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlLineSwitch == null) {
        break missingId;
      }

      id = R.id.rv_message_switch;
      RecyclerView rvMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageSwitch == null) {
        break missingId;
      }

      id = R.id.rv_notify_switch;
      RecyclerView rvNotifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifySwitch == null) {
        break missingId;
      }

      id = R.id.rv_system_switch;
      RecyclerView rvSystemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvSystemSwitch == null) {
        break missingId;
      }

      id = R.id.tv_line_message;
      TextView tvLineMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLineMessage == null) {
        break missingId;
      }

      id = R.id.tvSystemAlarm;
      TextView tvSystemAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemAlarm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new PersonalActivityNodisturbSwitchBinding((LinearLayout) rootView,
          notificationTipView, rlLineSwitch, rvMessageSwitch, rvNotifySwitch, rvSystemSwitch,
          tvLineMessage, tvSystemAlarm);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // layout lacking rv_notify_switch yields a message ending in id/rv_notify_switch rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
