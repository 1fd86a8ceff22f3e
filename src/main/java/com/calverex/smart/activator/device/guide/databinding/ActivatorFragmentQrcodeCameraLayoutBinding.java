/*
 * Binds the views of the QR code camera layout, whose root is a FrameLayout, to typed fields. The
 * inflate overloads inflate the layout and call bind, which can also take a root inflated
 * elsewhere. bind looks up the seven child views by id in a fixed order and builds the binding
 * only when all are present. A missing view throws a NullPointerException with the resource name
 * of the first id that failed.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.tuya.smart.activator.ui.kit.viewutil.GifPlayView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ActivatorFragmentQrcodeCameraLayoutBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; none of the other fields refer to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton btnConfirm;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final GifPlayView ivScanTip;

  /**
   * Typed as plain View, so only View members are available unless a caller casts it.
   */
  @NonNull
  public final View rlFrame;

  @NonNull
  public final NestedScrollView svScroll;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvTxtHelp;

  /**
   * Private; bind is the only caller and passes only views it has confirmed to be non-null.
   */
  private ActivatorFragmentQrcodeCameraLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton btnConfirm, @NonNull ImageView ivQrcode, @NonNull GifPlayView ivScanTip,
      @NonNull View rlFrame, @NonNull NestedScrollView svScroll, @NonNull TextView tvScanTip,
      @NonNull TextView tvTxtHelp) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivQrcode = ivQrcode;
    this.ivScanTip = ivScanTip;
    this.rlFrame = rlFrame;
    this.svScroll = svScroll;
    this.tvScanTip = tvScanTip;
    this.tvTxtHelp = tvTxtHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root, which bind requires.
    // Attaching, if requested, happens separately.
    View root = inflater.inflate(R.layout.activator_fragment_qrcode_camera_layout, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentQrcodeCameraLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check skips the return and reaches the throw. With several views missing,
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.btn_confirm;
      LoadingButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_scan_tip;
      GifPlayView ivScanTip = ViewBindings.findChildViewById(rootView, id);
      if (ivScanTip == null) {
        break missingId;
      }

      id = R.id.rl_frame;
      View rlFrame = ViewBindings.findChildViewById(rootView, id);
      if (rlFrame == null) {
        break missingId;
      }

      id = R.id.sv_scroll;
      NestedScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.tv_txt_help;
      TextView tvTxtHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtHelp == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a root of another type throws
      // ClassCastException after all lookups pass.
      return new ActivatorFragmentQrcodeCameraLayoutBinding((FrameLayout) rootView, btnConfirm,
          ivQrcode, ivScanTip, rlFrame, svScroll, tvScanTip, tvTxtHelp);
    }
    // getResourceName converts the failing id to its resource name, which the exception message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
