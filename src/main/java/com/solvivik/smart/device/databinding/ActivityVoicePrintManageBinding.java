/*
 * Voiceprints: the on/off row, the list with its header, the empty state and the add button.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

/**
 * Binds the voiceprint management layout. Seven children, from the switch row down to the add
 * button, are found once in bind and kept in public final fields.
 */
public final class ActivityVoicePrintManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout switchItem;

  @NonNull
  public final Switch voiceprintSwitch;

  @NonNull
  public final TextView listHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final Button addVoiceprintButton;

  /**
   * Private, so every instance carries non-null views for all seven fields.
   */
  private ActivityVoicePrintManageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout switchItem, @NonNull Switch voiceprintSwitch, @NonNull TextView listHeader, @NonNull RecyclerView recyclerView, @NonNull ImageView emptyIcon, @NonNull TextView emptyHint, @NonNull Button addVoiceprintButton) {
    this.rootView = rootView;
    this.switchItem = switchItem;
    this.voiceprintSwitch = voiceprintSwitch;
    this.listHeader = listHeader;
    this.recyclerView = recyclerView;
    this.emptyIcon = emptyIcon;
    this.emptyHint = emptyHint;
    this.addVoiceprintButton = addVoiceprintButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicePrintManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's layout_ attributes get no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicePrintManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes LayoutParams only. addView below attaches when asked, so attachToParent
    // true must come with a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_print_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoicePrintManageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and stop at the first null, leaving id set to that view's ID.
    missingId: {
      id = R.id.switch_item;
      LinearLayout switchItem = rootView.findViewById(id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.voiceprint_switch;
      // The found view is cast to Switch on assignment, so another view type under this ID throws
      // ClassCastException.
      Switch voiceprintSwitch = rootView.findViewById(id);
      if (voiceprintSwitch == null) {
        break missingId;
      }

      id = R.id.list_header;
      TextView listHeader = rootView.findViewById(id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The empty icon and hint are required too, so the layout must contain them even when the
      // list has items.
      id = R.id.empty_icon;
      ImageView emptyIcon = rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      TextView emptyHint = rootView.findViewById(id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.add_voiceprint_button;
      Button addVoiceprintButton = rootView.findViewById(id);
      if (addVoiceprintButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a different root type throws ClassCastException.
      return new ActivityVoicePrintManageBinding((LinearLayout) rootView, switchItem, voiceprintSwitch, listHeader, recyclerView, emptyIcon, emptyHint, addVoiceprintButton);
    }
    // For example, a layout without add_voiceprint_button passes all six earlier checks and then
    // fails here, with that ID's full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
