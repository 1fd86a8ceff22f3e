/*
 * Binds the settings screen: a logout control, a sound checkbox, several row containers and the
 * text views that show current values such as cache, language, area and time zone. inflate builds
 * activity_setting and hands its root to bind. bind resolves seventeen ids in a fixed order and
 * throws naming the first absent one. Only after every lookup succeeds does it build the binding,
 * whose fields are all final.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * btnLogout is typed as TextView, so the view under btn_logout may be any text view, not only a
   * Button.
   */
  @NonNull
  public final TextView btnLogout;

  /**
   * cbSound is the only checkable view in this binding.
   */
  @NonNull
  public final CheckBox cbSound;

  @NonNull
  public final LinearLayout llAccountSecurity;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llTimeZone;

  @NonNull
  public final LinearLayout llUpdate;

  /**
   * The rl prefix does not match the container type: rlAbout, rlAppMsgPush, rlCache and
   * rlNetDiagnostics are LinearLayouts, and only rlSound is a RelativeLayout.
   */
  @NonNull
  public final LinearLayout rlAbout;

  @NonNull
  public final LinearLayout rlAppMsgPush;

  @NonNull
  public final LinearLayout rlCache;

  @NonNull
  public final LinearLayout rlNetDiagnostics;

  @NonNull
  public final RelativeLayout rlSound;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final TextView tvVersion;

  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogout,
      @NonNull CheckBox cbSound, @NonNull LinearLayout llAccountSecurity,
      @NonNull LinearLayout llArea, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llTimeZone, @NonNull LinearLayout llUpdate,
      @NonNull LinearLayout rlAbout, @NonNull LinearLayout rlAppMsgPush,
      @NonNull LinearLayout rlCache, @NonNull LinearLayout rlNetDiagnostics,
      @NonNull RelativeLayout rlSound, @NonNull TextView tvArea, @NonNull TextView tvCache,
      @NonNull TextView tvLanguage, @NonNull TextView tvTimeZone, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.cbSound = cbSound;
    this.llAccountSecurity = llAccountSecurity;
    this.llArea = llArea;
    this.llLanguage = llLanguage;
    this.llTimeZone = llTimeZone;
    this.llUpdate = llUpdate;
    this.rlAbout = rlAbout;
    this.rlAppMsgPush = rlAppMsgPush;
    this.rlCache = rlCache;
    this.rlNetDiagnostics = rlNetDiagnostics;
    this.rlSound = rlSound;
    this.tvArea = tvArea;
    this.tvCache = tvCache;
    this.tvLanguage = tvLanguage;
    this.tvTimeZone = tvTimeZone;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind casts to
    // LinearLayout. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Resource ids mix styles, such as btn_logout, llUpdate and rl_Cache, while the fields are
    // camelCase. Check the id used here, not the field name, when editing the layout.
    missingId: {
      // Each step records its id before the lookup, so a break reports exactly the view that
      // failed. For example, a layout missing only tv_version passes sixteen checks and then
      // reports the tv_version name.
      id = R.id.btn_logout;
      TextView btnLogout = (TextView) rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.cb_sound;
      CheckBox cbSound = (CheckBox) rootView.findViewById(id);
      if (cbSound == null) {
        break missingId;
      }

      id = R.id.llAccountSecurity;
      LinearLayout llAccountSecurity = (LinearLayout) rootView.findViewById(id);
      if (llAccountSecurity == null) {
        break missingId;
      }

      // llArea must be present for bind to succeed.
      id = R.id.llArea;
      LinearLayout llArea = (LinearLayout) rootView.findViewById(id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.llLanguage;
      LinearLayout llLanguage = (LinearLayout) rootView.findViewById(id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_time_zone;
      LinearLayout llTimeZone = (LinearLayout) rootView.findViewById(id);
      if (llTimeZone == null) {
        break missingId;
      }

      id = R.id.llUpdate;
      LinearLayout llUpdate = (LinearLayout) rootView.findViewById(id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.rl_about;
      LinearLayout rlAbout = (LinearLayout) rootView.findViewById(id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_app_msgPush;
      LinearLayout rlAppMsgPush = (LinearLayout) rootView.findViewById(id);
      if (rlAppMsgPush == null) {
        break missingId;
      }

      // The id rl_Cache has a capital C; renaming it in the layout without matching the case here
      // makes this lookup return null.
      id = R.id.rl_Cache;
      LinearLayout rlCache = (LinearLayout) rootView.findViewById(id);
      if (rlCache == null) {
        break missingId;
      }

      id = R.id.rl_net_diagnostics;
      LinearLayout rlNetDiagnostics = (LinearLayout) rootView.findViewById(id);
      if (rlNetDiagnostics == null) {
        break missingId;
      }

      // rl_sound is cast to RelativeLayout. If the layout uses a LinearLayout like the
      // neighbouring rl rows, a ClassCastException is thrown instead of the missing-view error.
      id = R.id.rl_sound;
      RelativeLayout rlSound = (RelativeLayout) rootView.findViewById(id);
      if (rlSound == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = (TextView) rootView.findViewById(id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = (TextView) rootView.findViewById(id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = (TextView) rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = (TextView) rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      // tv_version is the last required view; it must exist for bind to reach the constructor.
      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed, so a root that is not a
      // LinearLayout fails last.
      return new ActivitySettingBinding((LinearLayout) rootView, btnLogout, cbSound,
          llAccountSecurity, llArea, llLanguage, llTimeZone, llUpdate, rlAbout, rlAppMsgPush,
          rlCache, rlNetDiagnostics, rlSound, tvArea, tvCache, tvLanguage, tvTimeZone, tvVersion);
    }
    // Reached only through a break, with id naming the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
