/*
 * Binds the fragment_selfrender_view layout. Its FrameLayout root holds a navigation bar with
 * capsule views, a page background, render containers, a swipe-to-load layout, a load-more footer,
 * a refresh header and an experience tag. bind looks up each child by id in a fixed order and
 * throws on the first null. The refresh header is not stored as a view but wrapped in its own
 * MiniappCustomRefreshHeaderBinding, so this binding nests another. The root itself fills
 * gzlSelfFragmentRoot.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.GZLSimpleImageView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleLeadingSlot;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

public final class FragmentSelfrenderViewBinding implements ViewBinding {
  /**
   * The FrameLayout given to bind; gzlSelfFragmentRoot refers to the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GZLCapsuleLeadingSlot gzlSelfCapsuleLeadingSlot;

  @NonNull
  public final GZLCapsuleView gzlSelfCapsuleView;

  @NonNull
  public final FrameLayout gzlSelfFragmentRoot;

  @NonNull
  public final CustomLongClickView gzlSelfMoreView;

  @NonNull
  public final GZLSimpleImageView gzlSelfPageBackground;

  @NonNull
  public final GZLNavigationBar gzlSelfToolbar;

  @NonNull
  public final FrameLayout selfRenderContainer;

  @NonNull
  public final FrameLayout selfRenderContentContainer;

  @NonNull
  public final SwipeToLoadLayout swipeLayoutContainer;

  /**
   * Kept as a plain View, so bind does no cast and accepts any view class with this id.
   */
  @NonNull
  public final View swipeLoadMoreFooter;

  /**
   * A nested binding built from the view found under the swipe_refresh_header id, not that view
   * itself.
   */
  @NonNull
  public final MiniappCustomRefreshHeaderBinding swipeRefreshHeader;

  @NonNull
  public final TextView tvSelfExperienceTag;

  /**
   * Private: bind is the only caller and passes views it has already null-checked.
   */
  private FragmentSelfrenderViewBinding(@NonNull FrameLayout rootView,
      @NonNull GZLCapsuleLeadingSlot gzlSelfCapsuleLeadingSlot,
      @NonNull GZLCapsuleView gzlSelfCapsuleView, @NonNull FrameLayout gzlSelfFragmentRoot,
      @NonNull CustomLongClickView gzlSelfMoreView,
      @NonNull GZLSimpleImageView gzlSelfPageBackground, @NonNull GZLNavigationBar gzlSelfToolbar,
      @NonNull FrameLayout selfRenderContainer, @NonNull FrameLayout selfRenderContentContainer,
      @NonNull SwipeToLoadLayout swipeLayoutContainer, @NonNull View swipeLoadMoreFooter,
      @NonNull MiniappCustomRefreshHeaderBinding swipeRefreshHeader,
      @NonNull TextView tvSelfExperienceTag) {
    this.rootView = rootView;
    this.gzlSelfCapsuleLeadingSlot = gzlSelfCapsuleLeadingSlot;
    this.gzlSelfCapsuleView = gzlSelfCapsuleView;
    this.gzlSelfFragmentRoot = gzlSelfFragmentRoot;
    this.gzlSelfMoreView = gzlSelfMoreView;
    this.gzlSelfPageBackground = gzlSelfPageBackground;
    this.gzlSelfToolbar = gzlSelfToolbar;
    this.selfRenderContainer = selfRenderContainer;
    this.selfRenderContentContainer = selfRenderContentContainer;
    this.swipeLayoutContainer = swipeLayoutContainer;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.tvSelfExperienceTag = tvSelfExperienceTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfrenderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and adds the root to parent afterwards only when attachToParent is
   * true; parent must then be non-null or addView throws.
   */
  @NonNull
  public static FragmentSelfrenderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selfrender_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is cast to its field's type, so an id on a view of another class fails with a
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static FragmentSelfrenderViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gzl_self_capsule_leading_slot;
      GZLCapsuleLeadingSlot gzlSelfCapsuleLeadingSlot = ViewBindings.findChildViewById(rootView, id);
      if (gzlSelfCapsuleLeadingSlot == null) {
        break missingId;
      }

      id = R.id.gzl_self_capsule_view;
      GZLCapsuleView gzlSelfCapsuleView = ViewBindings.findChildViewById(rootView, id);
      if (gzlSelfCapsuleView == null) {
        break missingId;
      }

      // Taken from the root directly without a lookup, so id still holds gzl_self_capsule_view
      // here; a root that is not a FrameLayout fails this cast.
      FrameLayout gzlSelfFragmentRoot = (FrameLayout) rootView;

      id = R.id.gzl_self_more_view;
      CustomLongClickView gzlSelfMoreView = ViewBindings.findChildViewById(rootView, id);
      if (gzlSelfMoreView == null) {
        break missingId;
      }

      id = R.id.gzl_self_page_background;
      GZLSimpleImageView gzlSelfPageBackground = ViewBindings.findChildViewById(rootView, id);
      if (gzlSelfPageBackground == null) {
        break missingId;
      }

      id = R.id.gzl_self_toolbar;
      GZLNavigationBar gzlSelfToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gzlSelfToolbar == null) {
        break missingId;
      }

      id = R.id.self_render_container;
      FrameLayout selfRenderContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfRenderContainer == null) {
        break missingId;
      }

      id = R.id.self_render_content_container;
      FrameLayout selfRenderContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfRenderContentContainer == null) {
        break missingId;
      }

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

      // This id comes from the com.calverex.smart.miniapp R class rather than this module's, so
      // the header must carry that id, and a missing header is reported under that resource's
      // name.
      id = com.calverex.smart.miniapp.R.id.swipe_refresh_header;
      View swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; any failure inside
      // it comes from that class, not from this method's missing-id path.
      MiniappCustomRefreshHeaderBinding binding_swipeRefreshHeader = MiniappCustomRefreshHeaderBinding.bind(swipeRefreshHeader);

      id = R.id.tv_self_experience_tag;
      TextView tvSelfExperienceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfExperienceTag == null) {
        break missingId;
      }

      // Passes the nested binding in place of the raw header view, and casts the root to
      // FrameLayout for rootView.
      return new FragmentSelfrenderViewBinding((FrameLayout) rootView, gzlSelfCapsuleLeadingSlot,
          gzlSelfCapsuleView, gzlSelfFragmentRoot, gzlSelfMoreView, gzlSelfPageBackground,
          gzlSelfToolbar, selfRenderContainer, selfRenderContentContainer, swipeLayoutContainer,
          swipeLoadMoreFooter, binding_swipeRefreshHeader, tvSelfExperienceTag);
    }
    // With several views missing, only the first in lookup order appears: a missing
    // gzl_self_toolbar hides a missing tv_self_experience_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
