/*
 * Binds the external mini-app fragment layout and exposes its views as typed fields. Both inflate
 * overloads end in bind. bind passes each required child id and the root to ViewBindings.findChildViewById in a fixed order
 * and throws on the first id that yields null. Plain children are stored directly. Four included
 * sub-layouts are first checked as plain Views and then wrapped in their own binding classes. The
 * root is exposed twice, through getRoot and gzlFragmentRoot, and both refer to the same
 * AddOnRootView object. An instance therefore exists only when every listed view was present.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.loading.CustomLoadingView;
import com.zenlanex.smart.gzlminiapp.core.view.GZLSimpleImageView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.calverex.smart.panel.common.api.addon.AddOnRootView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

/**
 * 小程序 Fragment 布局，根视图为 {@link AddOnRootView} 。
 */
public final class MiniappFragmentExternalBinding implements ViewBinding {
  /**
   * Holds the same reference as gzlFragmentRoot; bind casts the one root view and passes it for
   * both parameters.
   */
  @NonNull
  private final AddOnRootView rootView;

  @NonNull
  public final CustomLoadingView fragmentContainerCustomLoading;

  @NonNull
  public final GZLCapsuleView gzlCapsuleView;

  @NonNull
  public final AddOnRootView gzlFragmentRoot;

  @NonNull
  public final CustomLongClickView gzlMoreView;

  @NonNull
  public final GZLSimpleImageView gzlPageBackground;

  @NonNull
  public final GZLNavigationBar gzlToolbar;

  /**
   * Holds a binding wrapping the included sub-layout, not the raw view; miniappLayoutSkeleton,
   * sameLoadingView and swipeRefreshHeader follow the same pattern.
   */
  @NonNull
  public final GzlBlankExceptionUiBinding miniappLayoutException;

  @NonNull
  public final GzlSimSkeletonUiBinding miniappLayoutSkeleton;

  @NonNull
  public final FrameLayout panelPluginsContainer;

  @NonNull
  public final FrameLayout panelPluginsContainerSafe;

  @NonNull
  public final ProgressBar progressWebviewLoading;

  @NonNull
  public final GzlCustomLoadingBinding sameLoadingView;

  @NonNull
  public final SwipeToLoadLayout swipeLayoutContainer;

  /**
   * Kept as a plain View with no wrapping binding, unlike swipeRefreshHeader, so callers get no
   * typed access to its children through this class.
   */
  @NonNull
  public final View swipeLoadMoreFooter;

  @NonNull
  public final MiniappCustomRefreshHeaderBinding swipeRefreshHeader;

  @NonNull
  public final TextView tvExperienceTag;

  @NonNull
  public final FrameLayout webviewContainer;

  private MiniappFragmentExternalBinding(@NonNull AddOnRootView rootView,
      @NonNull CustomLoadingView fragmentContainerCustomLoading,
      @NonNull GZLCapsuleView gzlCapsuleView, @NonNull AddOnRootView gzlFragmentRoot,
      @NonNull CustomLongClickView gzlMoreView, @NonNull GZLSimpleImageView gzlPageBackground,
      @NonNull GZLNavigationBar gzlToolbar, @NonNull GzlBlankExceptionUiBinding miniappLayoutException,
      @NonNull GzlSimSkeletonUiBinding miniappLayoutSkeleton,
      @NonNull FrameLayout panelPluginsContainer,
      @NonNull FrameLayout panelPluginsContainerSafe,
      @NonNull ProgressBar progressWebviewLoading, @NonNull GzlCustomLoadingBinding sameLoadingView,
      @NonNull SwipeToLoadLayout swipeLayoutContainer, @NonNull View swipeLoadMoreFooter,
      @NonNull MiniappCustomRefreshHeaderBinding swipeRefreshHeader,
      @NonNull TextView tvExperienceTag, @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.fragmentContainerCustomLoading = fragmentContainerCustomLoading;
    this.gzlCapsuleView = gzlCapsuleView;
    this.gzlFragmentRoot = gzlFragmentRoot;
    this.gzlMoreView = gzlMoreView;
    this.gzlPageBackground = gzlPageBackground;
    this.gzlToolbar = gzlToolbar;
    this.miniappLayoutException = miniappLayoutException;
    this.miniappLayoutSkeleton = miniappLayoutSkeleton;
    this.panelPluginsContainer = panelPluginsContainer;
    this.panelPluginsContainerSafe = panelPluginsContainerSafe;
    this.progressWebviewLoading = progressWebviewLoading;
    this.sameLoadingView = sameLoadingView;
    this.swipeLayoutContainer = swipeLayoutContainer;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.tvExperienceTag = tvExperienceTag;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public AddOnRootView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, leaving the root detached and without container
   * layout params.
   */
  @NonNull
  public static MiniappFragmentExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniappFragmentExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching makes the inflater return the inflated root
    // itself, which bind needs, while still sizing it for that parent. attachToParent may be true
    // only with a non-null parent, since the root is then added by hand.
    View root = inflater.inflate(R.layout.miniapp_fragment_external, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniappFragmentExternalBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is reassigned before every check, so a break leaves it holding the exact id that
      // yielded null.
      id = R.id.fragment_container_custom_loading;
      CustomLoadingView fragmentContainerCustomLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerCustomLoading == null) {
        break missingId;
      }

      id = R.id.gzl_capsule_view;
      GZLCapsuleView gzlCapsuleView = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleView == null) {
        break missingId;
      }

      // The fragment root is not checked like the children; it is the root view itself, cast here.
      // A root that is not an AddOnRootView throws ClassCastException at this point, before any of
      // the remaining ids are checked.
      AddOnRootView gzlFragmentRoot = (AddOnRootView) rootView;

      id = R.id.gzl_more_view;
      CustomLongClickView gzlMoreView = ViewBindings.findChildViewById(rootView, id);
      if (gzlMoreView == null) {
        break missingId;
      }

      id = R.id.gzl_page_background;
      GZLSimpleImageView gzlPageBackground = ViewBindings.findChildViewById(rootView, id);
      if (gzlPageBackground == null) {
        break missingId;
      }

      id = R.id.gzl_toolbar;
      GZLNavigationBar gzlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gzlToolbar == null) {
        break missingId;
      }

      id = R.id.miniapp_layout_exception;
      // The include is checked as a plain View first. Only a non-null result is handed to the
      // sub-binding's bind, and any exception thrown inside that call propagates out unchanged
      // rather than through the missing-id path.
      View miniappLayoutException = ViewBindings.findChildViewById(rootView, id);
      if (miniappLayoutException == null) {
        break missingId;
      }
      GzlBlankExceptionUiBinding binding_miniappLayoutException = GzlBlankExceptionUiBinding.bind(miniappLayoutException);

      id = R.id.miniapp_layout_skeleton;
      View miniappLayoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (miniappLayoutSkeleton == null) {
        break missingId;
      }
      GzlSimSkeletonUiBinding binding_miniappLayoutSkeleton = GzlSimSkeletonUiBinding.bind(miniappLayoutSkeleton);

      id = R.id.panel_plugins_container;
      FrameLayout panelPluginsContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelPluginsContainer == null) {
        break missingId;
      }

      id = R.id.panel_plugins_container_safe;
      FrameLayout panelPluginsContainerSafe = ViewBindings.findChildViewById(rootView, id);
      if (panelPluginsContainerSafe == null) {
        break missingId;
      }

      id = R.id.progress_webview_loading;
      ProgressBar progressWebviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressWebviewLoading == null) {
        break missingId;
      }

      id = R.id.same_loading_view;
      View sameLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (sameLoadingView == null) {
        break missingId;
      }
      GzlCustomLoadingBinding binding_sameLoadingView = GzlCustomLoadingBinding.bind(sameLoadingView);

      id = R.id.swipe_layout_container;
      SwipeToLoadLayout swipeLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.swipe_load_more_footer;
      View swipeLoadMoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }

      // This id comes from com.calverex.smart.miniapp.R, not the module's own R. A changed or
      // missing header id must therefore be looked for in that other resource package.
      id = com.calverex.smart.miniapp.R.id.swipe_refresh_header;
      View swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }
      MiniappCustomRefreshHeaderBinding binding_swipeRefreshHeader = MiniappCustomRefreshHeaderBinding.bind(swipeRefreshHeader);

      id = R.id.tv_experience_tag;
      TextView tvExperienceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceTag == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // rootView is cast again for the private root field and passed next to gzlFragmentRoot, so
      // the two fields share one reference.
      return new MiniappFragmentExternalBinding((AddOnRootView) rootView,
          fragmentContainerCustomLoading, gzlCapsuleView, gzlFragmentRoot, gzlMoreView,
          gzlPageBackground, gzlToolbar, binding_miniappLayoutException, binding_miniappLayoutSkeleton,
          panelPluginsContainer, panelPluginsContainerSafe, progressWebviewLoading,
          binding_sameLoadingView, swipeLayoutContainer, swipeLoadMoreFooter, binding_swipeRefreshHeader,
          tvExperienceTag, webviewContainer);
    }
    // Only a break reaches here, with id holding the first id that yielded null. For example, if
    // every check passes up to gzl_toolbar and that one is null, id equals R.id.gzl_toolbar and
    // the message names that entry. Later ids such as webview_container are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
