/*
 * The view binding of the dtools_layout_setting layout: its root and the views the dev tools pages use.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Binds five RadioGroups and one EditText under a LinearLayout root; each RadioGroup is exposed
 * whole, so reading a choice goes through its checked button id, which this class does not map to
 * any value.
 */
public final class DtoolsLayoutSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup dtoolsMemSwitch;

  @NonNull
  public final RadioGroup dtoolsNewLauncher;

  @NonNull
  public final RadioGroup dtoolsJssdkEagerInit;

  @NonNull
  public final RadioGroup dtoolsViewUseRawData;

  @NonNull
  public final RadioGroup dtoolsDebugServerEnabled;

  /**
   * The only text field of the page; its content reaches callers as raw text, with no parsing or
   * checking here.
   */
  @NonNull
  public final EditText dtoolsMiniappContainerVersion;

  /**
   * Only stores references. Five parameters share the RadioGroup type, so their order must match
   * what bind passes, because a swap would still compile.
   */
  private DtoolsLayoutSettingBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup dtoolsMemSwitch, @NonNull RadioGroup dtoolsNewLauncher, @NonNull RadioGroup dtoolsJssdkEagerInit, @NonNull RadioGroup dtoolsViewUseRawData, @NonNull RadioGroup dtoolsDebugServerEnabled, @NonNull EditText dtoolsMiniappContainerVersion) {
    this.rootView = rootView;
    this.dtoolsMemSwitch = dtoolsMemSwitch;
    this.dtoolsNewLauncher = dtoolsNewLauncher;
    this.dtoolsJssdkEagerInit = dtoolsJssdkEagerInit;
    this.dtoolsViewUseRawData = dtoolsViewUseRawData;
    this.dtoolsDebugServerEnabled = dtoolsDebugServerEnabled;
    this.dtoolsMiniappContainerVersion = dtoolsMiniappContainerVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtoolsLayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from a container until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtoolsLayoutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's LinearLayout root, which bind casts;
    // with true it would return parent.
    View root = inflater.inflate(R.layout.dtools_layout_setting, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtoolsLayoutSettingBinding bind(@NonNull View rootView) {
    // Declared before the block so that the failed id is still readable after a break.
    int id;
    // The six lookups run in field order. If only dtools_view_use_raw_data is missing, the first
    // three succeed, the fourth breaks with id on it, and the last two are never searched.
    missingId: {
      id = R.id.dtools_mem_switch;
      RadioGroup dtoolsMemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsMemSwitch == null) {
        break missingId;
      }

      id = R.id.dtools_new_launcher;
      RadioGroup dtoolsNewLauncher = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsNewLauncher == null) {
        break missingId;
      }

      id = R.id.dtools_jssdk_eager_init;
      RadioGroup dtoolsJssdkEagerInit = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsJssdkEagerInit == null) {
        break missingId;
      }

      id = R.id.dtools_view_use_raw_data;
      RadioGroup dtoolsViewUseRawData = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsViewUseRawData == null) {
        break missingId;
      }

      id = R.id.dtools_debug_server_enabled;
      RadioGroup dtoolsDebugServerEnabled = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsDebugServerEnabled == null) {
        break missingId;
      }

      id = R.id.dtools_miniapp_container_version;
      EditText dtoolsMiniappContainerVersion = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsMiniappContainerVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // six views were found.
      return new DtoolsLayoutSettingBinding((LinearLayout) rootView, dtoolsMemSwitch, dtoolsNewLauncher, dtoolsJssdkEagerInit, dtoolsViewUseRawData, dtoolsDebugServerEnabled, dtoolsMiniappContainerVersion);
    }
    // getResourceName turns the failed id into its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
