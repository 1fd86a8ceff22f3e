/*
 * Binds the miniapp_custom_refresh_header layout, whose root is a MiniAppRefreshHeadLayout, and
 * exposes its one ProgressBar child. With only one required child, bind checks it with a plain if
 * and needs no labeled block. MiniappFragmentBaseBinding calls this bind on the header it finds,
 * so a missing ProgressBar there is reported by this class.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.pullrefresh.MiniAppRefreshHeadLayout;

public final class MiniappCustomRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final MiniAppRefreshHeadLayout rootView;

  @NonNull
  public final ProgressBar refreshHeader;

  private MiniappCustomRefreshHeaderBinding(@NonNull MiniAppRefreshHeadLayout rootView,
      @NonNull ProgressBar refreshHeader) {
    this.rootView = rootView;
    this.refreshHeader = refreshHeader;
  }

  @Override
  @NonNull
  public MiniAppRefreshHeadLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniappCustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniappCustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by addView only on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.miniapp_custom_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniappCustomRefreshHeaderBinding bind(@NonNull View rootView) {
    // Only the child is looked up; the root is taken as given and only cast below.
    int id = R.id.refresh_header;
    ProgressBar refreshHeader = ViewBindings.findChildViewById(rootView, id);
    if (refreshHeader == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be a MiniAppRefreshHeadLayout, or this cast throws ClassCastException instead
    // of the missing-view exception.
    return new MiniappCustomRefreshHeaderBinding((MiniAppRefreshHeadLayout) rootView, refreshHeader);
  }
}
