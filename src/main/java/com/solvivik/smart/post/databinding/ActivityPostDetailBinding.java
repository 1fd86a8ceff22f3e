/*
 * Binds the post detail layout. Its RelativeLayout root holds a banner with its indicator text, a
 * web view, a nested scroll view, a comment list inside a refresh container, an empty-state block
 * and a bottom bar. Four regions are included sub-layouts: bind finds each include by ID as a
 * plain View, hands it to that sub-layout's own bind, and stores the nested binding rather than
 * the view. inflate builds the tree and delegates to bind, which returns a binding only when every
 * view and nested binding is obtained.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.solvivik.smart.post.R;
import com.solvivik.tuya.databinding.EmptyDataViewBinding;

public final class ActivityPostDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * A nested binding, so the title bar's own views are reached through includeHead's fields.
   */
  @NonNull
  public final PostDetailTitleBarBinding includeHead;

  /**
   * Its binding class lives in com.solvivik.tuya.databinding rather than this package; bind still
   * finds its root through this layout's R.id.included_empty.
   */
  @NonNull
  public final EmptyDataViewBinding includedEmpty;

  /**
   * ll_comment and ll_post_detail_bottom are both includes, so despite the ll prefix these two
   * fields are bindings, not LinearLayouts.
   */
  @NonNull
  public final CommentTextImgReplyBinding llComment;

  /**
   * Separate from includedEmpty: this is a plain LinearLayout found by R.id.ll_empty, while
   * includedEmpty is a nested binding.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ItemPostDetailBottomBinding llPostDetailBottom;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvIndicatorCount;

  @NonNull
  public final TextView tvPostName;

  @NonNull
  public final WebView webView;

  private ActivityPostDetailBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull PostDetailTitleBarBinding includeHead, @NonNull EmptyDataViewBinding includedEmpty,
      @NonNull CommentTextImgReplyBinding llComment, @NonNull LinearLayout llEmpty,
      @NonNull ItemPostDetailBottomBinding llPostDetailBottom,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refresh, @NonNull RelativeLayout rlBanner,
      @NonNull RelativeLayout rlBottom, @NonNull TextView tvComments, @NonNull TextView tvEmpty,
      @NonNull TextView tvIndicatorCount, @NonNull TextView tvPostName, @NonNull WebView webView) {
    this.rootView = rootView;
    this.banner = banner;
    this.includeHead = includeHead;
    this.includedEmpty = includedEmpty;
    this.llComment = llComment;
    this.llEmpty = llEmpty;
    this.llPostDetailBottom = llPostDetailBottom;
    this.nestedScrollView = nestedScrollView;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
    this.rlBanner = rlBanner;
    this.rlBottom = rlBottom;
    this.tvComments = tvComments;
    this.tvEmpty = tvEmpty;
    this.tvIndicatorCount = tvIndicatorCount;
    this.tvPostName = tvPostName;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrowed to RelativeLayout, matching the cast in bind; unlike the other screens here, this
    // root is not a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds by hand, so the returned view is always the layout's own root,
    // which bind then casts; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    // On the first missing required view, jump out and report its resource name.
    int id;
    // Nested binds run inline, so anything PostDetailTitleBarBinding.bind or the other nested
    // binds throw propagates before any later top-level lookup here is checked.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.include_head;
      // Found as a plain View; the typed lookups for its children happen inside
      // PostDetailTitleBarBinding.bind.
      View includeHead = rootView.findViewById(id);
      if (includeHead == null) {
        break missingId;
      }
      PostDetailTitleBarBinding binding_includeHead = PostDetailTitleBarBinding.bind(includeHead);

      id = R.id.included_empty;
      View includedEmpty = rootView.findViewById(id);
      if (includedEmpty == null) {
        break missingId;
      }
      EmptyDataViewBinding binding_includedEmpty = EmptyDataViewBinding.bind(includedEmpty);

      id = R.id.ll_comment;
      View llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }
      CommentTextImgReplyBinding binding_llComment = CommentTextImgReplyBinding.bind(llComment);

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_post_detail_bottom;
      View llPostDetailBottom = rootView.findViewById(id);
      if (llPostDetailBottom == null) {
        break missingId;
      }
      ItemPostDetailBottomBinding binding_llPostDetailBottom = ItemPostDetailBottomBinding.bind(llPostDetailBottom);

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      RelativeLayout rlBanner = rootView.findViewById(id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = rootView.findViewById(id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tvComments;
      TextView tvComments = rootView.findViewById(id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_indicator_count;
      TextView tvIndicatorCount = rootView.findViewById(id);
      if (tvIndicatorCount == null) {
        break missingId;
      }

      id = R.id.tv_post_name;
      TextView tvPostName = rootView.findViewById(id);
      if (tvPostName == null) {
        break missingId;
      }

      // webView is the last lookup, so it is reported only when every earlier view, including all
      // four includes, was found.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Passes the four nested bindings in place of their views; the RelativeLayout cast fails
      // with ClassCastException if the layout's root type changes.
      return new ActivityPostDetailBinding((RelativeLayout) rootView, banner, binding_includeHead,
          binding_includedEmpty, binding_llComment, llEmpty, binding_llPostDetailBottom,
          nestedScrollView, recyclerview, refresh, rlBanner, rlBottom, tvComments, tvEmpty,
          tvIndicatorCount, tvPostName, webView);
    }
    // id holds R.id.webView or whichever earlier ID broke out, giving a message like "Missing
    // required view with ID: ...:id/rl_bottom".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
