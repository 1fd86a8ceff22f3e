/*
 * Binds the new_camera_message_center_class_item row, a RelativeLayout root with an icon, a name
 * label, a divider and a selection indicator. Either inflate overload builds the row unattached
 * and optionally adds it to the parent. Both overloads then pass its root to bind. bind looks up
 * the four ids in a fixed order through ViewBindings.findChildViewById and creates the binding only if all four are
 * non-null. A missing id stops the sequence and raises a NullPointerException with the resource
 * name, so a binding always has every field set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class NewCameraMessageCenterClassItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView classifyAiIv;

  @NonNull
  public final TextView classifyName;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivClassifySelect;

  private NewCameraMessageCenterClassItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView classifyAiIv, @NonNull TextView classifyName, @NonNull View dividerLine,
      @NonNull ImageView ivClassifySelect) {
    this.rootView = rootView;
    this.classifyAiIv = classifyAiIv;
    this.classifyName = classifyName;
    this.dividerLine = dividerLine;
    this.ivClassifySelect = ivClassifySelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCameraMessageCenterClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCameraMessageCenterClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row as the returned view; the same call with true would return the
    // parent and break the cast in bind.
    View root = inflater.inflate(R.layout.new_camera_message_center_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCameraMessageCenterClassItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.classify_ai_iv;
      // Lookup order is classify_ai_iv, classify_name, divider_line, iv_classify_select; the first
      // absent one in this order is the id reported.
      ImageView classifyAiIv = ViewBindings.findChildViewById(rootView, id);
      if (classifyAiIv == null) {
        break missingId;
      }

      id = R.id.classify_name;
      TextView classifyName = ViewBindings.findChildViewById(rootView, id);
      if (classifyName == null) {
        break missingId;
      }

      id = R.id.divider_line;
      // Left as a plain View without a cast, so the divider can be any widget type in the layout.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.iv_classify_select;
      ImageView ivClassifySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivClassifySelect == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so the layout's top element must stay of that
      // type for bind to succeed.
      return new NewCameraMessageCenterClassItemBinding((RelativeLayout) rootView, classifyAiIv,
          classifyName, dividerLine, ivClassifySelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException type is kept for every missing view, so callers cannot tell missing
    // ids apart except by the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
