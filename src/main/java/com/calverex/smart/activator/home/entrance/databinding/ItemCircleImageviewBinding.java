/*
 * Wraps the item_circle_imageview layout, whose root is itself an ImageView, so the binding's root
 * and its ivItemCircle field are the same view.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverex.smart.activator.home.entrance.R;

public final class ItemCircleImageviewBinding {
  private final ImageView rootView;

  public final ImageView ivItemCircle;

  private ItemCircleImageviewBinding(ImageView rootView,
      ImageView ivItemCircle) {
    this.rootView = rootView;
    this.ivItemCircle = ivItemCircle;
  }

  public View getRoot() {
    return getRootView();
  }

  public ImageView getRootView() {
    return rootView;
  }

  public static ItemCircleImageviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCircleImageviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_circle_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCircleImageviewBinding bind(View rootView) {
    // A null root is rejected up front because the casts below would otherwise accept null and
    // produce a holder with two null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the circle image.
    ImageView ivItemCircle = (ImageView) rootView;
    // A root that is not an ImageView fails with ClassCastException at the earlier cast, before
    // this constructor runs.
    return new ItemCircleImageviewBinding((ImageView) rootView, ivItemCircle);
  }
}
