/*
 * Binds the miniapp_fragment_base layout, a FrameLayout root with a navigation bar, capsule and
 * more views, a page background, a web view container, a swipe-to-load container with its refresh
 * header and load-more footer, loading and progress views, and an experience tag. Four children
 * are roots of included layouts. For those, bind finds the root view and passes it to
 * GzlBlankExceptionUiBinding, GzlSimSkeletonUiBinding, GzlCustomLoadingBinding or
 * MiniappCustomRefreshHeaderBinding. All lookups run in a fixed order inside one labeled block,
 * and the first missing view stops the bind with an exception naming it.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.loading.CustomLoadingView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

public final class MiniappFragmentBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomLoadingView fragmentContainerCustomLoading;

  @NonNull
  public final GZLCapsuleView gzlCapsuleView;

  /**
   * Same object as rootView: bind assigns the cast root here and does no lookup for it.
   */
  @NonNull
  public final FrameLayout gzlFragmentRoot;

  @NonNull
  public final CustomLongClickView gzlMoreView;

  @NonNull
  public final SimpleDraweeView gzlPageBackground;

  @NonNull
  public final GZLNavigationBar gzlToolbar;

  /**
   * Nested binding for an included layout; its own children were checked by its bind before this
   * object was built.
   */
  @NonNull
  public final GzlBlankExceptionUiBinding miniappLayoutException;

  @NonNull
  public final GzlSimSkeletonUiBinding miniappLayoutSkeleton;

  @NonNull
  public final ProgressBar progressWebviewLoading;

  @NonNull
  public final GzlCustomLoadingBinding sameLoadingView;

  @NonNull
  public final SwipeToLoadLayout swipeLayoutContainer;

  /**
   * Kept as a plain View, so the footer may be of any widget type.
   */
  @NonNull
  public final View swipeLoadMoreFooter;

  /**
   * Nested binding whose bind casts the found header to MiniAppRefreshHeadLayout.
   */
  @NonNull
  public final MiniappCustomRefreshHeaderBinding swipeRefreshHeader;

  @NonNull
  public final TextView tvExperienceTag;

  @NonNull
  public final FrameLayout webviewContainer;

  /**
   * Private and positional. Several parameters share a type, for example three FrameLayouts and
   * pairs of nested bindings, so a swapped argument would still compile and put views in the wrong
   * fields.
   */
  private MiniappFragmentBaseBinding(@NonNull FrameLayout rootView,
      @NonNull CustomLoadingView fragmentContainerCustomLoading,
      @NonNull GZLCapsuleView gzlCapsuleView, @NonNull FrameLayout gzlFragmentRoot,
      @NonNull CustomLongClickView gzlMoreView, @NonNull SimpleDraweeView gzlPageBackground,
      @NonNull GZLNavigationBar gzlToolbar,
      @NonNull GzlBlankExceptionUiBinding miniappLayoutException,
      @NonNull GzlSimSkeletonUiBinding miniappLayoutSkeleton,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniappFragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniappFragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.miniapp_fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniappFragmentBaseBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order written. If both gzl_toolbar and webview_container were absent, the
    // toolbar check breaks first, and only the toolbar id appears in the message.
    missingId: {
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

      // Not a lookup, so id is not reassigned. If the root is not a FrameLayout, this cast throws
      // ClassCastException, not the missing-view exception.
      FrameLayout gzlFragmentRoot = (FrameLayout) rootView;

      id = R.id.gzl_more_view;
      CustomLongClickView gzlMoreView = ViewBindings.findChildViewById(rootView, id);
      if (gzlMoreView == null) {
        break missingId;
      }

      id = R.id.gzl_page_background;
      SimpleDraweeView gzlPageBackground = ViewBindings.findChildViewById(rootView, id);
      if (gzlPageBackground == null) {
        break missingId;
      }

      id = R.id.gzl_toolbar;
      GZLNavigationBar gzlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gzlToolbar == null) {
        break missingId;
      }

      id = R.id.miniapp_layout_exception;
      View miniappLayoutException = ViewBindings.findChildViewById(rootView, id);
      if (miniappLayoutException == null) {
        break missingId;
      }
      // The nested bind runs at once. A child missing inside the included layout therefore throws
      // from that class, with its own id, before any later lookup here.
      GzlBlankExceptionUiBinding binding_miniappLayoutException = GzlBlankExceptionUiBinding.bind(miniappLayoutException);

      id = R.id.miniapp_layout_skeleton;
      View miniappLayoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (miniappLayoutSkeleton == null) {
        break missingId;
      }
      // Same pattern as the exception layout: find the include root, then let its binding check
      // its children.
      GzlSimSkeletonUiBinding binding_miniappLayoutSkeleton = GzlSimSkeletonUiBinding.bind(miniappLayoutSkeleton);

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
      // The loading binding is stored in sameLoadingView; the raw view found here is not kept.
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

      // This id comes from the miniapp library's resources, not this module's.
      id = com.calverex.smart.miniapp.R.id.swipe_refresh_header;
      View swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }
      // A header that is found but is not a MiniAppRefreshHeadLayout fails inside this call with
      // ClassCastException.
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

      // Reached only after every lookup and nested bind succeeded, so no field of the new binding
      // is null.
      return new MiniappFragmentBaseBinding((FrameLayout) rootView, fragmentContainerCustomLoading,
          gzlCapsuleView, gzlFragmentRoot, gzlMoreView, gzlPageBackground, gzlToolbar,
          binding_miniappLayoutException, binding_miniappLayoutSkeleton, progressWebviewLoading,
          binding_sameLoadingView, swipeLayoutContainer, swipeLoadMoreFooter,
          binding_swipeRefreshHeader, tvExperienceTag, webviewContainer);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
