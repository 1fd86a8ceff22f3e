/*
 * Binds the views of the home Wi-Fi password layout to typed fields, including a combined Wi-Fi
 * chooser and password input view. A caller inflates through either inflate overload, or calls
 * bind directly on a root inflated elsewhere. Both paths end in bind, which looks up every child
 * by id and creates the binding only if each one exists. Any missing view aborts binding with a
 * NullPointerException naming that view's resource id.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.tuya.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentHomeWifiPasswordBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. Unlike contentRoot, it is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnNext;

  /**
   * Looked up as a child of the root, so it is a separate LinearLayout from rootView.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WifiChooseAndInputPasswordView viewWifiInput;

  /**
   * Private; bind is the only caller and passes only views it has confirmed to be non-null.
   */
  private ActivatorFragmentHomeWifiPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnNext, @NonNull LinearLayout contentRoot,
      @NonNull ScrollView scrollView, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull WifiChooseAndInputPasswordView viewWifiInput) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.contentRoot = contentRoot;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewWifiInput = viewWifiInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentHomeWifiPasswordBinding inflate(@NonNull
      LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentHomeWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches, so the returned view is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.activator_fragment_home_wifi_password, parent, false);
    // Attaching needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentHomeWifiPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break exits this block and skips the return, leading straight to the throw. Lookups
    // run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.btnNext;
      LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last required lookup: if it fails, the error names viewWifiInput even though all earlier
      // views were found.
      id = R.id.viewWifiInput;
      WifiChooseAndInputPasswordView viewWifiInput = ViewBindings.findChildViewById(rootView, id);
      if (viewWifiInput == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different root type throws ClassCastException
      // only after all lookups pass.
      return new ActivatorFragmentHomeWifiPasswordBinding((LinearLayout) rootView, btnNext,
          contentRoot, scrollView, toolbar, tvSubTitle, tvTitle, viewWifiInput);
    }
    // getResourceName maps the failing id to its full resource name, which becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
