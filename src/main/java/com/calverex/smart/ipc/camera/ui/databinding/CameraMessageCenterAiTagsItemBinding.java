/*
 * Binds one tag list item whose LinearLayout root holds an AppCompatImageView and a TextView.
 * inflate creates the item and passes it to bind, which builds the holder only when both children
 * are found.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageCenterAiTagsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView messageAiTagIv;

  @NonNull
  public final TextView messageAiTagTxt;

  private CameraMessageCenterAiTagsItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView messageAiTagIv, @NonNull TextView messageAiTagTxt) {
    this.rootView = rootView;
    this.messageAiTagIv = messageAiTagIv;
    this.messageAiTagTxt = messageAiTagTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMessageCenterAiTagsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMessageCenterAiTagsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, which bind needs; if
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.camera_message_center_ai_tags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMessageCenterAiTagsItemBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the text, so if both are absent the error names
    // message_ai_tag_iv.
    missingId: {
      id = R.id.message_ai_tag_iv;
      AppCompatImageView messageAiTagIv = ViewBindings.findChildViewById(rootView, id);
      if (messageAiTagIv == null) {
        break missingId;
      }

      id = R.id.message_ai_tag_txt;
      TextView messageAiTagTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageAiTagTxt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which fails with ClassCastException for any other root
      // type.
      return new CameraMessageCenterAiTagsItemBinding((LinearLayout) rootView, messageAiTagIv,
          messageAiTagTxt);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
