/*
 * Binds the tag icon, an inner LinearLayout and the name text of the camera_ai_tag_item layout,
 * whose root is a LinearLayout, to final fields. inflate creates the view tree and hands its root
 * to bind. bind looks up the three children in a fixed order and either returns a complete binding
 * or throws an exception naming the first absent view.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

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
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraAiTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivTagIcon;

  /**
   * Found by its own ID, so it is a child separate from the root; in the storage tag item the root
   * itself fills this role.
   */
  @NonNull
  public final LinearLayout llTagItem;

  @NonNull
  public final TextView tvTagName;

  private CameraAiTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivTagIcon, @NonNull LinearLayout llTagItem,
      @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
    this.llTagItem = llTagItem;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAiTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAiTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root; the parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.camera_ai_tag_item, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAiTagItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    // The first null lookup breaks out with id still set to that view's ID; for example, if
    // iv_tag_icon resolves but ll_tag_item does not, the exception names ll_tag_item and
    // tv_tag_name is never looked up.
    missingId: {
      id = R.id.iv_tag_icon;
      AppCompatImageView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      id = R.id.ll_tag_item;
      LinearLayout llTagItem = ViewBindings.findChildViewById(rootView, id);
      if (llTagItem == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new CameraAiTagItemBinding((LinearLayout) rootView, ivTagIcon, llTagItem, tvTagName);
    }
    // Converts the numeric ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
