/*
 * Gives callers field access to the views of the activity_video_preview layout, whose root is a
 * LinearLayout. inflate builds the layout and hands its root to bind. bind looks up six child
 * views by id, one after another. It returns a binding only when every one is found; otherwise it
 * throws, naming the first id that was absent.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.jzvd.JzvdStd;

import com.solvivik.smart.post.R;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final ImageView ivBack;

  /**
   * player is an ImageView found by its own id, separate from the JzvdStd held in
   * vidoeChatContent.
   */
  @NonNull
  public final ImageView player;

  @NonNull
  public final JzvdStd vidoeChatContent;

  @NonNull
  public final WebView webContainer;

  private ActivityVideoPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flVideo, @NonNull ImageView imageFrame, @NonNull ImageView ivBack,
      @NonNull ImageView player, @NonNull JzvdStd vidoeChatContent,
      @NonNull WebView webContainer) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.imageFrame = imageFrame;
    this.ivBack = ivBack;
    this.player = player;
    this.vidoeChatContent = vidoeChatContent;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so bind receives the layout's root; attachToParent
    // true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The lookup order, fl_video through web_container, decides which id is reported when more
    // than one view is absent.
    missingId: {
      id = R.id.fl_video;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.image_frame;
      ImageView imageFrame = rootView.findViewById(id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.player;
      ImageView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.vidoe_chat_content;
      JzvdStd vidoeChatContent = rootView.findViewById(id);
      if (vidoeChatContent == null) {
        break missingId;
      }

      id = R.id.web_container;
      WebView webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityVideoPreviewBinding((LinearLayout) rootView, flVideo, imageFrame, ivBack,
          player, vidoeChatContent, webContainer);
    }
    // For example, an absent web_container leaves id at R.id.web_container, and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
