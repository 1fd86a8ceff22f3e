/*
 * Binds the item_recommend_notification layout: a FrameLayout root with an inner RelativeLayout
 * that holds a background image, an arrow icon and a title text. inflate builds the tree and
 * passes the root to bind, which checks the four children in order and either returns a complete
 * binding or throws naming the first id that is absent.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * View Binding 类，用于简化布局文件中视图的访问，避免空指针问题
 *
 */
public final class ItemRecommendNotificationBinding {
  /**
   * Set from the view given to bind after a cast to FrameLayout, so the layout's top element must
   * be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNotificationItemArrow;

  /**
   * Typed as AppCompatImageView, so the layout must supply that class or a subclass under
   * iv_notification_item_bg or the cast in bind fails.
   */
  @NonNull
  public final AppCompatImageView ivNotificationItemBg;

  @NonNull
  public final RelativeLayout rlNotificationItem;

  @NonNull
  public final TextView tvNotificationItemTitle;

  private ItemRecommendNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivNotificationItemArrow,
      @NonNull AppCompatImageView ivNotificationItemBg,
      @NonNull RelativeLayout rlNotificationItem,
      @NonNull TextView tvNotificationItemTitle) {
    this.rootView = rootView;
    this.ivNotificationItemArrow = ivNotificationItemArrow;
    this.ivNotificationItemBg = ivNotificationItemBg;
    this.rlNotificationItem = rlNotificationItem;
    this.tvNotificationItemTitle = tvNotificationItemTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's LayoutParams; attaching happens through addView afterwards,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemRecommendNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the arrow, background, container and title ids in that order and stops at the first
   * null result from ViewBindings.findChildViewById, so a layout missing both the arrow and the title reports only
   * iv_notification_item_arrow.
   */
  @NonNull
  public static ItemRecommendNotificationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_notification_item_arrow;
      ImageView ivNotificationItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationItemArrow == null) {
        break missingId;
      }

      id = R.id.iv_notification_item_bg;
      AppCompatImageView ivNotificationItemBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationItemBg == null) {
        break missingId;
      }

      id = R.id.rl_notification_item;
      RelativeLayout rlNotificationItem = ViewBindings.findChildViewById(rootView, id);
      if (rlNotificationItem == null) {
        break missingId;
      }

      id = R.id.tv_notification_item_title;
      TextView tvNotificationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationItemTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is cast here, after the child
      // checks.
      return new ItemRecommendNotificationBinding((FrameLayout) rootView, ivNotificationItemArrow,
          ivNotificationItemBg, rlNotificationItem, tvNotificationItemTitle);
    }
    // The resource name comes from the id that failed, turning the numeric id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
