/*
 * A switch style holding three tint colour strings, which are turned into colour ints only when
 * read.
 */
package com.calverex.smart.widget.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.bean.UIBaseBean;
import com.calverex.smart.utils.ThingColorUtils;

@Keep
public class ThingSwitchBean extends UIBaseBean {

  /**
   * 关闭时的颜色
   */
  private String offTintColor;

  /**
   * 开启时候的颜色
   */
  private String onTintColor;

  /**
   * 按钮的颜色
   */
  private String thumbTintColor;

  public int getOffTintColor() {

    // A null or empty colour string short-circuits to 0 and is never passed to ThingColorUtils.
    // The same guard is repeated for the on and thumb tints.
    if (!TextUtils.isEmpty(offTintColor)) {
      return ThingColorUtils.getColor(offTintColor);
    }

    return 0;
  }

  public int getOnTintColor() {
    if (!TextUtils.isEmpty(onTintColor)) {
      return ThingColorUtils.getColor(onTintColor);
    }

    return 0;
  }

  public int getThumbTintColor() {
    if (!TextUtils.isEmpty(thumbTintColor)) {
      return ThingColorUtils.getColor(thumbTintColor);
    }

    return 0;
  }

  public void setOffTintColor(String offTintColor) {
    this.offTintColor = offTintColor;
  }

  public void setOnTintColor(String onTintColor) {
    this.onTintColor = onTintColor;
  }

  public void setThumbTintColor(String thumbTintColor) {
    this.thumbTintColor = thumbTintColor;
  }
}
