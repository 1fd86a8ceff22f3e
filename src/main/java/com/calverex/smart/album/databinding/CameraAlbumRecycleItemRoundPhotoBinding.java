/*
 * Binds the camera_album_recycle_item_round_photo layout. bind resolves four required views,
 * rtspEarBg, rtspEarIcon, rtspEarText and viewZoomableImage, into public final fields next to the
 * ConstraintLayout root. The zoomable image uses the same id as in the plain photo layout, and the
 * three rtspEar views are extra. A missing id makes bind throw rather than return.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;
import com.calverex.smart.video.weiget.imageview.ZoomableImageView;

public final class CameraAlbumRecycleItemRoundPhotoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout rtspEarBg;

  @NonNull
  public final ImageView rtspEarIcon;

  @NonNull
  public final TextView rtspEarText;

  @NonNull
  public final ZoomableImageView viewZoomableImage;

  /**
   * Private and fed only by bind, so all four fields are non-null once an instance exists.
   */
  private CameraAlbumRecycleItemRoundPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout rtspEarBg, @NonNull ImageView rtspEarIcon,
      @NonNull TextView rtspEarText, @NonNull ZoomableImageView viewZoomableImage) {
    this.rootView = rootView;
    this.rtspEarBg = rtspEarBg;
    this.rtspEarIcon = rtspEarIcon;
    this.rtspEarText = rtspEarText;
    this.viewZoomableImage = viewZoomableImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAlbumRecycleItemRoundPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the parent's layout parameters are not applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAlbumRecycleItemRoundPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent; the
    // manual addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_album_recycle_item_round_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAlbumRecycleItemRoundPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being looked up, so a break here leaves the failing id ready for the
    // exception message.
    missingId: {
      id = R.id.rtsp_ear_bg;
      // The three rtspEar views are checked before the image, so a root that lacks both an rtspEar
      // view and the image reports the rtspEar id.
      LinearLayout rtspEarBg = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarBg == null) {
        break missingId;
      }

      id = R.id.rtsp_ear_icon;
      ImageView rtspEarIcon = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarIcon == null) {
        break missingId;
      }

      id = R.id.rtsp_ear_text;
      TextView rtspEarText = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarText == null) {
        break missingId;
      }

      // The same id is required by CameraAlbumRecycleItemPhotoBinding, so both item layouts must
      // declare a view_zoomable_image.
      id = R.id.view_zoomable_image;
      ZoomableImageView viewZoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (viewZoomableImage == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast also requires the root to be a
      // ConstraintLayout.
      return new CameraAlbumRecycleItemRoundPhotoBinding((ConstraintLayout) rootView, rtspEarBg,
          rtspEarIcon, rtspEarText, viewZoomableImage);
    }
    // The resource name makes the error readable; a missing rtsp_ear_text, for example, gives a
    // message ending in id/rtsp_ear_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
