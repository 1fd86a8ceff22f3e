/*
 * Holds typed final references to the child views of the device-reset step layout, whose root is a
 * NestedScrollView. The step views include a StepIndicator, a GifOrVideoPlayView, an image and
 * text views. Both inflate methods inflate the layout and delegate to bind. bind looks up eight
 * IDs in a fixed order. Seven are required and throw on absence, naming the first missing ID.
 * tv_step_electronic_manual is taken as found, so its field may be null.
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
import com.calverex.smart.activator.device.guide.ui.view.viewutil.StepIndicator;
import com.calverex.smart.activator.ui.kit.viewutil.GifOrVideoPlayView;

public final class ActivatorFragmentDeviceResetStepBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts its argument to NestedScrollView, so the layout's root must
   * be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cvGif;

  @NonNull
  public final GifOrVideoPlayView gifPlayView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final StepIndicator indicatorStep;

  @NonNull
  public final LinearLayout layoutImgVideo;

  @NonNull
  public final TextView tvContent;

  /**
   * This field may be null, because bind stores the lookup result for this ID without checking it.
   * Code using it must handle a layout that lacks this view.
   */
  @Nullable
  public final TextView tvStepElectronicManual;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentDeviceResetStepBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cvGif, @NonNull GifOrVideoPlayView gifPlayView, @NonNull ImageView imgVideo,
      @NonNull StepIndicator indicatorStep, @NonNull LinearLayout layoutImgVideo,
      @NonNull TextView tvContent, @Nullable TextView tvStepElectronicManual,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvGif = cvGif;
    this.gifPlayView = gifPlayView;
    this.imgVideo = imgVideo;
    this.indicatorStep = indicatorStep;
    this.layoutImgVideo = layoutImgVideo;
    this.tvContent = tvContent;
    this.tvStepElectronicManual = tvStepElectronicManual;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attachToRoot is false. The explicit
    // addView below attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetStepBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it at the missing view. For example, if
    // cv_gif, gifPlayView and img_video are found but indicator_step is not, the message names
    // indicator_step.
    missingId: {
      id = R.id.cv_gif;
      CardView cvGif = ViewBindings.findChildViewById(rootView, id);
      if (cvGif == null) {
        break missingId;
      }

      id = R.id.gifPlayView;
      GifOrVideoPlayView gifPlayView = ViewBindings.findChildViewById(rootView, id);
      if (gifPlayView == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.indicator_step;
      StepIndicator indicatorStep = ViewBindings.findChildViewById(rootView, id);
      if (indicatorStep == null) {
        break missingId;
      }

      id = R.id.layout_img_video;
      LinearLayout layoutImgVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgVideo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // This lookup has no null check, so a layout without this view still binds. The next
      // assignment replaces id, so this ID never reaches the exception message.
      id = R.id.tv_step_electronic_manual;
      TextView tvStepElectronicManual = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven required lookups succeeded by this point. The optional view is passed through
      // whether or not it was found.
      return new ActivatorFragmentDeviceResetStepBinding((NestedScrollView) rootView, cvGif,
          gifPlayView, imgVideo, indicatorStep, layoutImgVideo, tvContent, tvStepElectronicManual,
          tvTitle);
    }
    // getResourceName renders the failing ID as package:type/name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
