/*
 * Connects the message-list layout to typed references for two tab layouts, two images, two
 * divider includes and a ViewPager. inflate loads the layout and passes the root to bind, which
 * finds each child by id in a fixed order and builds the object only after all seven are found.
 * Each divider include is wrapped in its own ViewLineBinding, so viewLine1 and viewLine2 are
 * separate bindings of the same kind. The first missing view aborts with a NullPointerException
 * naming its id.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.post.R;

public final class ActivityMyMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout layoutTabComment;

  @NonNull
  public final LinearLayout layoutTabPraise;

  @NonNull
  public final ViewLineBinding viewLine1;

  @NonNull
  public final ViewLineBinding viewLine2;

  @NonNull
  public final ViewPager viewpager;

  private ActivityMyMessageListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull ImageView ivVideo, @NonNull LinearLayout layoutTabComment,
      @NonNull LinearLayout layoutTabPraise, @NonNull ViewLineBinding viewLine1,
      @NonNull ViewLineBinding viewLine2, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivVideo = ivVideo;
    this.layoutTabComment = layoutTabComment;
    this.layoutTabPraise = layoutTabPraise;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller receives an unattached root from getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so the layout root, not the parent, is what gets
    // bound. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_my_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMessageListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.layout_tab_comment;
      LinearLayout layoutTabComment = rootView.findViewById(id);
      if (layoutTabComment == null) {
        break missingId;
      }

      id = R.id.layout_tab_praise;
      LinearLayout layoutTabPraise = rootView.findViewById(id);
      if (layoutTabPraise == null) {
        break missingId;
      }

      // The two divider includes are looked up by separate ids and bound separately. If view_line1
      // is missing, the lookup stops before view_line2 and viewpager are searched.
      id = R.id.view_line1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }
      ViewLineBinding binding_viewLine1 = ViewLineBinding.bind(viewLine1);

      id = R.id.view_line2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }
      ViewLineBinding binding_viewLine2 = ViewLineBinding.bind(viewLine2);

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Requires a LinearLayout root; other root types fail this cast.
      return new ActivityMyMessageListBinding((LinearLayout) rootView, ivImg, ivVideo,
          layoutTabComment, layoutTabPraise, binding_viewLine1, binding_viewLine2, viewpager);
    }
    // id still holds the failed lookup, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
