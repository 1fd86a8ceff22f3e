/*
 * Holds typed final references to the child views of the full-mode device-reset layout: a
 * ThingCommonButton, a CheckBoxWithAnim, a GifPlayView, a NestedScrollView and several text and
 * layout views. Either inflate method inflates the layout and passes its root to bind. bind looks
 * up thirteen IDs in a fixed order. Twelve of them must be present, or bind throws naming the
 * first one missing. tv_electronic_manual is looked up without a check, so tvElectronicManual is
 * the one field that may be null.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.tuya.smart.activator.ui.kit.viewutil.GifPlayView;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorFragmentDeviceResetFullModeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so the layout's root element must be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final CheckBoxWithAnim checkbox;

  @NonNull
  public final CardView cvGif;

  @NonNull
  public final GifPlayView gifPlayView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final LinearLayout layoutImgVideo;

  @NonNull
  public final LinearLayout llCb;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCbTip;

  @Nullable
  public final TextView tvElectronicManual;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvSwitchStep;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentDeviceResetFullModeBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull CheckBoxWithAnim checkbox,
      @NonNull CardView cvGif, @NonNull GifPlayView gifPlayView, @NonNull ImageView imgVideo,
      @NonNull LinearLayout layoutImgVideo, @NonNull LinearLayout llCb,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvCbTip,
      @Nullable TextView tvElectronicManual, @NonNull TextView tvStep,
      @NonNull TextView tvSwitchStep, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.checkbox = checkbox;
    this.cvGif = cvGif;
    this.gifPlayView = gifPlayView;
    this.imgVideo = imgVideo;
    this.layoutImgVideo = layoutImgVideo;
    this.llCb = llCb;
    this.scrollView = scrollView;
    this.tvCbTip = tvCbTip;
    this.tvElectronicManual = tvElectronicManual;
    this.tvStep = tvStep;
    this.tvSwitchStep = tvSwitchStep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetFullModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root is not attached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetFullModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root get layout params suited to
    // that parent without being added. The addView call below adds it, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset_full_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetFullModeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, and a failed check breaks out with id still naming that view.
    // The order runs from btn_next to tv_title. For example, if btn_next, checkbox and cv_gif are
    // found but gifPlayView is missing, the message names gifPlayView.
    missingId: {
      id = R.id.btn_next;
      ThingCommonButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBoxWithAnim checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cv_gif;
      CardView cvGif = ViewBindings.findChildViewById(rootView, id);
      if (cvGif == null) {
        break missingId;
      }

      id = R.id.gifPlayView;
      GifPlayView gifPlayView = ViewBindings.findChildViewById(rootView, id);
      if (gifPlayView == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.layout_img_video;
      LinearLayout layoutImgVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgVideo == null) {
        break missingId;
      }

      id = R.id.ll_cb;
      LinearLayout llCb = ViewBindings.findChildViewById(rootView, id);
      if (llCb == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_cb_tip;
      TextView tvCbTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCbTip == null) {
        break missingId;
      }

      // This view is optional, so no check follows and a null result is kept as is. Because id is
      // overwritten by the next lookup, this ID can never appear in the exception message.
      id = R.id.tv_electronic_manual;
      TextView tvElectronicManual = ViewBindings.findChildViewById(rootView, id);

      // Checks resume here. A missing tv_step breaks with id set to tv_step, not to the optional
      // view above.
      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_switch_step;
      TextView tvSwitchStep = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchStep == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all twelve required views were found. tvElectronicManual is
      // passed through even if it is null.
      return new ActivatorFragmentDeviceResetFullModeBinding((LinearLayout) rootView, btnNext,
          checkbox, cvGif, gifPlayView, imgVideo, layoutImgVideo, llCb, scrollView, tvCbTip,
          tvElectronicManual, tvStep, tvSwitchStep, tvTitle);
    }
    // getResourceName maps the last ID tried to its package:type/name string, which becomes part
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
