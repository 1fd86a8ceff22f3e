/*
 * The speaker panel: its status strip (title, tips, Wi-Fi icon, edit button), volume bar and menu.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;
import com.solvivik.smart.device.view.VolumeSeekBar;
import com.solvivik.smart.view.NormalListItemView;

/**
 * Binds the speaker panel layout. Each of its seven required children is looked up once in bind
 * and kept in a public final field.
 */
public final class ActivityMofeiPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final ImageView wifiIcon;

  @NonNull
  public final ImageView deviceInfoEdit;

  @NonNull
  public final VolumeSeekBar volumeSeekBar;

  @NonNull
  public final NormalListItemView menuList;

  /**
   * Private, so a binding exists only once bind has found every child.
   */
  private ActivityMofeiPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout statusLayout, @NonNull TextView titleText, @NonNull TextView tipsText, @NonNull ImageView wifiIcon, @NonNull ImageView deviceInfoEdit, @NonNull VolumeSeekBar volumeSeekBar, @NonNull NormalListItemView menuList) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.titleText = titleText;
    this.tipsText = tipsText;
    this.wifiIcon = wifiIcon;
    this.deviceInfoEdit = deviceInfoEdit;
    this.volumeSeekBar = volumeSeekBar;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMofeiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for an unparented, unattached inflate. The root's layout_ attributes then get no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMofeiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides LayoutParams here. Attaching is a separate step below, so bind always
    // works on the inflated root.
    View root = inflater.inflate(R.layout.activity_mofei_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMofeiPanelBinding bind(@NonNull View rootView) {
    int id;
    // The block runs the lookups in field order and breaks on the first null, with id naming that
    // view. Later lookups are then skipped.
    missingId: {
      id = R.id.status_layout;
      LinearLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      // The Wi-Fi icon is required like the rest: a layout without wifi_icon fails to bind rather
      // than leaving this field null.
      ImageView wifiIcon = rootView.findViewById(id);
      if (wifiIcon == null) {
        break missingId;
      }

      id = R.id.device_info_edit;
      ImageView deviceInfoEdit = rootView.findViewById(id);
      if (deviceInfoEdit == null) {
        break missingId;
      }

      id = R.id.volume_seek_bar;
      // Assigning the lookup result to VolumeSeekBar casts it, so a view of another type under
      // this ID throws ClassCastException.
      VolumeSeekBar volumeSeekBar = rootView.findViewById(id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.menu_list;
      NormalListItemView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type.
      return new ActivityMofeiPanelBinding((LinearLayout) rootView, statusLayout, titleText, tipsText, wifiIcon, deviceInfoEdit, volumeSeekBar, menuList);
    }
    // For example, if menu_list is absent, id holds its value and the message ends with its name
    // in the form package:id/menu_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
