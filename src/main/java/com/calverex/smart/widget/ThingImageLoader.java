/*
 * Static helpers that start or cancel Glide image loads into an ImageView. Each load first checks
 * whether the model is empty; if so, it clears the view rather than starting a request. The
 * placeholder overloads then show their placeholder directly, because no request runs that would
 * show it.
 */
package com.calverex.smart.widget;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading helper built on Glide.
 */
public final class ThingImageLoader {

  private ThingImageLoader() {}

  public static void clear(ImageView view) {
    if (null == view) return;
    // Cancels any pending Glide request for this view, then removes the drawable so the old image
    // disappears at once.
    Glide.with(view).clear(view);
    view.setImageDrawable(null);
  }

  private static boolean isEmptyModel(Object model) {
    // Empty means null or a zero-length string. Other model types, such as a Uri, are always
    // treated as present.
    return null == model || (model instanceof String && TextUtils.isEmpty((String) model));
  }

  public static void load(ImageView view, Object model) {
    if (isEmptyModel(model)) {
      clear(view);
    } else {
      Glide.with(view).load(model).into(view);
    }
  }

  public static void loadCircle(ImageView view, Object model) {
    // Only null counts as empty here; any other model, including an empty string, is handed to
    // Glide with a circle-crop transform.
    if (null == model) {
      clear(view);
    } else {
      Glide.with(view).load(model).apply(RequestOptions.circleCropTransform()).into(view);
    }
  }

  public static void load(ImageView view, Object model,
                          Drawable placeholderDrawable, Drawable errorDrawable) {
    if (isEmptyModel(model)) {
      clear(view);
      // With no request to run, the placeholder is set by hand so the view still shows it.
      if (null != placeholderDrawable) view.setImageDrawable(placeholderDrawable);
    } else {
      RequestOptions requestOptions = new RequestOptions();
      if (null != placeholderDrawable) requestOptions = requestOptions.placeholder(placeholderDrawable);
      if (null != errorDrawable) requestOptions = requestOptions.error(errorDrawable);
      Glide.with(view).load(model).apply(requestOptions).into(view);
    }
  }

  public static void load(ImageView view, Object model,
                          @DrawableRes int placeholderResId, @DrawableRes int fallbackResId) {
    if (isEmptyModel(model)) {
      clear(view);
      if (0 != placeholderResId) view.setImageResource(placeholderResId);
    } else {
      RequestOptions requestOptions = new RequestOptions();
      if (0 != placeholderResId) requestOptions = requestOptions.placeholder(placeholderResId);
      // The fallback resource is used as Glide's error image, shown when the load fails.
      if (0 != fallbackResId) requestOptions = requestOptions.error(fallbackResId);
      Glide.with(view).load(model).apply(requestOptions).into(view);
    }
  }

  public static void load(ImageView view, String url) {
    // For strings this is the same check isEmptyModel makes, so empty URLs clear the view before
    // the Object overload is reached.
    if (TextUtils.isEmpty(url)) {
      clear(view);
    } else {
      load(view, (Object) url);
    }
  }

  public static void load(ImageView view, Uri uri) {
    load(view, (Object) uri);
  }

  public static void load(ImageView view, @DrawableRes int resId) {
    // A resource id is loaded as it is, with no empty or zero check.
    Glide.with(view).load(resId).into(view);
  }


}
