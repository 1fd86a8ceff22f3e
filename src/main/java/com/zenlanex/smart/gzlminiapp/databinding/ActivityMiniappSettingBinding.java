/*
 * Connects the mini-app settings layout to typed view references. inflate builds the tree from
 * R.layout.activity_miniapp_setting and hands it to bind, which looks up twelve child views by ID
 * and stores them, with the root, in final public fields. The root must be a CardView and is kept
 * twice: as rootView behind getRoot, and as miniAppSettingContainer. A binding comes only from
 * inflate or bind. A missing child makes bind throw, so a partly filled binding is never returned.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;

public final class ActivityMiniappSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as
   * miniAppSettingContainer.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView forceApiChannel;

  @NonNull
  public final TextView forceMemCache;

  @NonNull
  public final GZLNavigationBar gzlToolbar;

  /**
   * Not looked up by ID: bind fills it by casting the root view itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final CardView miniAppSettingContainer;

  @NonNull
  public final LinearLayout miniappLlAuthinfo;

  @NonNull
  public final LinearLayout miniappPermissionEmpty;

  @NonNull
  public final RecyclerView miniappRvPermissions;

  @NonNull
  public final ImageView miniappSettingIcon;

  @NonNull
  public final TextView miniappTextDetail;

  @NonNull
  public final TextView miniappTvAuthinfo;

  @NonNull
  public final TextView miniappTvViewAppPermission;

  @NonNull
  public final TextView tvMiniAppId;

  @NonNull
  public final TextView tvMiniAppIdCopy;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMiniappSettingBinding(@NonNull CardView rootView,
      @NonNull TextView forceApiChannel, @NonNull TextView forceMemCache,
      @NonNull GZLNavigationBar gzlToolbar, @NonNull CardView miniAppSettingContainer,
      @NonNull LinearLayout miniappLlAuthinfo, @NonNull LinearLayout miniappPermissionEmpty,
      @NonNull RecyclerView miniappRvPermissions, @NonNull ImageView miniappSettingIcon,
      @NonNull TextView miniappTextDetail, @NonNull TextView miniappTvAuthinfo,
      @NonNull TextView miniappTvViewAppPermission, @NonNull TextView tvMiniAppId,
      @NonNull TextView tvMiniAppIdCopy) {
    this.rootView = rootView;
    this.forceApiChannel = forceApiChannel;
    this.forceMemCache = forceMemCache;
    this.gzlToolbar = gzlToolbar;
    this.miniAppSettingContainer = miniAppSettingContainer;
    this.miniappLlAuthinfo = miniappLlAuthinfo;
    this.miniappPermissionEmpty = miniappPermissionEmpty;
    this.miniappRvPermissions = miniappRvPermissions;
    this.miniappSettingIcon = miniappSettingIcon;
    this.miniappTextDetail = miniappTextDetail;
    this.miniappTvAuthinfo = miniappTvAuthinfo;
    this.miniappTvViewAppPermission = miniappTvViewAppPermission;
    this.tvMiniAppId = tvMiniAppId;
    this.tvMiniAppIdCopy = tvMiniAppIdCopy;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is returned detached.
   * The caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static ActivityMiniappSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiniappSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but never attached here, so parent can supply layout parameters for
    // the root while attaching is done separately below. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_miniapp_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a lookup failure throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMiniappSettingBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // Every step writes its resource ID into id before testing for null. break then leaves the
    // block with id still naming the failed view, which the code after the block turns into the
    // error message.
    missingId: {
      id = R.id.force_api_channel;
      TextView forceApiChannel = ViewBindings.findChildViewById(rootView, id);
      if (forceApiChannel == null) {
        break missingId;
      }

      id = R.id.force_mem_cache;
      TextView forceMemCache = ViewBindings.findChildViewById(rootView, id);
      if (forceMemCache == null) {
        break missingId;
      }

      id = R.id.gzlToolbar;
      GZLNavigationBar gzlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gzlToolbar == null) {
        break missingId;
      }

      // A cast, not a lookup: it throws ClassCastException if the layout root is not a CardView.
      // It runs only after the first three lookups succeed, so a missing earlier child is reported
      // first.
      CardView miniAppSettingContainer = (CardView) rootView;

      id = R.id.miniapp_ll_authinfo;
      LinearLayout miniappLlAuthinfo = ViewBindings.findChildViewById(rootView, id);
      if (miniappLlAuthinfo == null) {
        break missingId;
      }

      id = R.id.miniapp_permission_empty;
      LinearLayout miniappPermissionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (miniappPermissionEmpty == null) {
        break missingId;
      }

      id = R.id.miniapp_rv_permissions;
      RecyclerView miniappRvPermissions = ViewBindings.findChildViewById(rootView, id);
      if (miniappRvPermissions == null) {
        break missingId;
      }

      id = R.id.miniapp_setting_icon;
      ImageView miniappSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (miniappSettingIcon == null) {
        break missingId;
      }

      id = R.id.miniapp_text_detail;
      TextView miniappTextDetail = ViewBindings.findChildViewById(rootView, id);
      if (miniappTextDetail == null) {
        break missingId;
      }

      id = R.id.miniapp_tv_authinfo;
      TextView miniappTvAuthinfo = ViewBindings.findChildViewById(rootView, id);
      if (miniappTvAuthinfo == null) {
        break missingId;
      }

      id = R.id.miniapp_tv_view_app_permission;
      TextView miniappTvViewAppPermission = ViewBindings.findChildViewById(rootView, id);
      if (miniappTvViewAppPermission == null) {
        break missingId;
      }

      id = R.id.tv_mini_app_id;
      TextView tvMiniAppId = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniAppId == null) {
        break missingId;
      }

      id = R.id.tv_mini_app_id_copy;
      TextView tvMiniAppIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniAppIdCopy == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root is cast again for the
      // rootView field.
      return new ActivityMiniappSettingBinding((CardView) rootView, forceApiChannel, forceMemCache,
          gzlToolbar, miniAppSettingContainer, miniappLlAuthinfo, miniappPermissionEmpty,
          miniappRvPermissions, miniappSettingIcon, miniappTextDetail, miniappTvAuthinfo,
          miniappTvViewAppPermission, tvMiniAppId, tvMiniAppIdCopy);
    }
    // Example: if only miniapp_rv_permissions is absent, id holds R.id.miniapp_rv_permissions and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
