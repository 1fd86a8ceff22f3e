/*
 * Base for fragment dialogs that are set up through chained setters and then built from a layout
 * resource. The setters only store values. onCreate applies the no-title style, onCreateView
 * inflates mLayoutId and hands its root to the subclass's convertView through a new ViewHolder,
 * and onActivityCreated applies gravity, animation, size and cancel behaviour to the dialog
 * window. Setters therefore take effect only if they are called before the fragment reaches those
 * callbacks.
 */
package com.calverex.smart.camera.uiview.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

public abstract class BaseDialog extends DialogFragment
{
  private static final float DEFAULT_DIMAMOUNT = 0.5F;

  private int mLayoutId;
  private float dimAmount = DEFAULT_DIMAMOUNT;
  private int gravity = Gravity.BOTTOM;
  /**
   * Zero for width or height means unset, and initParams then falls back to match-parent width and
   * wrap-content height.
   */
  private int width;
  private int height;
  private boolean isOutCancel = true;
  private int animRes;
  protected IViewConvertListener mViewConvertListener;

  /**
   * Called on every onCreateView with a holder over the newly inflated root, so subclasses bind
   * texts and listeners here.
   */
  public abstract void convertView(ViewHolder holder, BaseDialog baseDialog);

  private void initParams() {
    Window window = getDialog().getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.dimAmount = dimAmount;
      // The stored height is converted locally with DensityUtil.dip2px, so callers pass it in the
      // unit that method takes, and the field keeps the value as it was set.
      int windowHeight = height;
      if (windowHeight != 0) {
        windowHeight = DensityUtil.dip2px(windowHeight);
      }
      if (windowHeight != 0) {
        window.setAttributes(params);
      }
      window.setGravity(gravity);
      // An animation of zero falls back to the module's default animation style.
      if (animRes == 0) {
        animRes = R.style.default_anim;
      }
      window.setWindowAnimations(animRes);
      if (width == 0) {
        width = ViewGroup.LayoutParams.MATCH_PARENT;
      }

      if (windowHeight == 0) {
        windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
      }
      window.setLayout(width, windowHeight);
    }
    if(getDialog() != null){
      getDialog().setCanceledOnTouchOutside(isOutCancel);
    }
    // isOutCancel drives both outside-touch and back-key cancellation, so a single setter controls
    // both.
    setCancelable(isOutCancel);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initParams();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(STYLE_NO_TITLE, R.style.baseDialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // mLayoutId must be set through setLayoutId before the dialog is shown; the root is inflated
    // unattached and returned for the fragment to place.
    View v = inflater.inflate(mLayoutId, container, false);
    convertView(ViewHolder.create(v), this);
    return v;
  }

  public BaseDialog setAnimRes(@StyleRes int animRes) {
    this.animRes = animRes;
    return this;
  }

  public BaseDialog setDimAmount(float dimAmount) {
    this.dimAmount = dimAmount;
    return this;
  }

  public BaseDialog setGravity(int gravity) {
    this.gravity = gravity;
    return this;
  }

  public BaseDialog setHeight(int height) {
    this.height = height;
    return this;
  }

  public BaseDialog setLayoutId(int layoutId) {
    mLayoutId = layoutId;
    return this;
  }

  public BaseDialog setOutCancel(boolean outCancel) {
    isOutCancel = outCancel;
    return this;
  }

  public BaseDialog setViewConvertListener(IViewConvertListener showListener) {
    mViewConvertListener = showListener;
    return this;
  }

  public BaseDialog setWidth(int width) {
    this.width = width;
    return this;
  }
}
