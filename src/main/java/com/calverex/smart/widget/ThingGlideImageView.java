/*
 * Image view whose loading calls are passed to the Glide helper, ThingImageLoader, so a null or
 * empty source clears the view instead of loading. It reads an optional tint colour from XML when
 * it is built and applies it as an SRC_IN colour filter. Local resources and drawables go through
 * the parent's setters, and their tinted forms add the same filter. Corner radii and circle
 * display are mapped onto the parent's corner and display-type settings.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.calverex.smart.baseuicomponents.R;

/**
 * Custom image View with enhanced functionality. included
 * 1. {@link #setActualImageResource(int, Object)} and {@link #setImageURI(String, Object)}
 * 2. {@link #setCornersRadii(float[])}
 * 3. {@link #setCircle()}
 * <p>
 *     The default image loading framework depends on ThingImageLoader
 */
public class ThingGlideImageView extends ThingImageView {

  public ThingGlideImageView(Context context) {
    this(context, (AttributeSet) null);
  }

  public ThingGlideImageView(Context context, String themeId) {
    super(context, null, 0, themeId);
    // The theme-id constructor has no attributes, so only the style defaults are read for the
    // tint.
    initCompatAttrs(context, null);
  }

  public ThingGlideImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ThingGlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initCompatAttrs(context, attrs);
  }

  /**
   * A value of 0 means no tint was given in XML, and no filter is set.
   */
  @ColorInt private int mXmlTintColor;

  private void initCompatAttrs(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThingGlideImageView);
    mXmlTintColor = a.getColor(R.styleable.ThingGlideImageView_tintColor, 0);
    // The typed array must be recycled before the filter is applied, since only the colour value
    // is needed after this point.
    a.recycle();
    if (0 != mXmlTintColor) setColorFilter(mXmlTintColor, PorterDuff.Mode.SRC_IN);
  }

  public void clearImage() {
    ThingImageLoader.clear(this);
  }

  public void setActualImageResource(@DrawableRes int resId) {
    super.setImageResource(resId);
  }

  public void setActualImageResource(@DrawableRes int resId, @ColorInt int tintColor) {
    super.setImageResource(resId, tintColor);
    // The SRC_IN filter replaces every opaque pixel with the tint colour while keeping the image's
    // alpha shape.
    setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
  }

  public  void setActualImageResource(Drawable drawable) {
    super.setImageDrawable(drawable);
  }

  public  void setActualImageResource(Drawable drawable, @ColorInt int tintColor) {
    super.setImageDrawable(drawable, tintColor);
    setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
  }

  /**
   * @param uri URI of the image
   */
  @Override
  public void setImageURI(Uri uri) {
    // A null URI clears any pending request and the shown drawable instead of loading nothing.
    if (uri == null) {
      clearImage();
      return;
    }
    ThingImageLoader.load(this, uri);
  }

  /**
   * @param uri URI of the image
   */
  public void setImageURI(Uri uri, Object allowDiskCaching) {
    // The caching argument is ignored; this overload behaves the same as setImageURI(Uri).
    setImageURI(uri);
  }

  /**
   * @param url URI of the image
   */
  public void setImageURI(String url) {
    // A null or empty URL clears the view, so the last image is not left on screen.
    if (TextUtils.isEmpty(url)) {
      clearImage();
    } else {
      ThingImageLoader.load(this, url);
    }
  }

  /**
   * @param url URI of the image
   */
  public void setImageURI(String url, Object allowDiskCaching) {
    setImageURI(url);
  }

  /**
   * @param resId The resource identifier of the image
   */
  public void setActualImageResource(@DrawableRes int resId, Object allowDiskCaching) {
    // The caching argument is ignored here as well.
    setActualImageResource(resId);
  }

  /**
   * @param radii the array of corners to [ topLeft, topRight, bottomRight, bottomLeft]:
   *             array length must be >= 8, and the even position data must be the same
   *             e.g(null|new float[]{0, 0, 0, 0, 0, 0, 0, 0}|new float[]{25, 25, 25, 25, 25, 25, 25, 25}...)
   */
  public void setCornersRadii(float[] radii) {
    // Null or short arrays are ignored and leave the current radii unchanged.
    if (radii == null || radii.length < 8) {
      return;
    }
    // Only the first value of each corner pair is read, at indices 0, 2, 6 and 4 and passed in
    // that order; the odd entries are never used.
    setCornerRadius(radii[0], radii[2], radii[6], radii[4]);
  }

  /**
   * Set Circle Style
   */
  public void setCircle() {
    setDisplayType(DisplayType.CIRCLE);
  }

}
