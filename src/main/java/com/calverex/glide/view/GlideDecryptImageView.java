/*
 * AppCompatImageView that loads DecryptImageModel images through Glide and can clip them to
 * rounded corners. The corner radius comes from the glideRoundedCornerRadius attribute or its
 * setter. It drives an outline that clips the view itself, and also bitmap transformations applied
 * to each load together with an optional quarter-turn rotation. setImageURI builds the Glide
 * request, reports its outcome to an optional EncryptImageViewLoadListener, and puts the result
 * into this view.
 */
package com.calverex.glide.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calverex.glide.DecryptGlideInitializer;
import com.calverex.glide.model.DecryptImageModel;
import com.calverex.smart.imagepipeleine_okhttp3.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * ImageView that loads encrypted images through Glide, with optional rounded corners.
 */
public class GlideDecryptImageView extends AppCompatImageView {

    /**
     * Callbacks for a load: onFailure receives Glide's exception, and onFinalImageSet receives the
     * resulting drawable's intrinsic width and height.
     */
    public interface EncryptImageViewLoadListener {
        void onFailure(Exception e);

        void onFinalImageSet(int width, int height);
    }

    private int roundedCornerRadiusPx;
    private EncryptImageViewLoadListener mEncryptControllerListener;

    /**
     * Reads the radius and the view size on every outline query, so a change to either only needs
     * invalidateOutline.
     */
    private final ViewOutlineProvider roundedOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundedCornerRadiusPx);
        }
    };

    public GlideDecryptImageView(Context context) {
        super(context);
        init(null, 0);
    }

    public GlideDecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public GlideDecryptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Views created in code have no attributes, so the radius stays 0 and the outline settings
        // are left at the platform defaults.
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.GlideDecryptImageView,
                defStyle,
                0
        );
        try {
            roundedCornerRadiusPx = a.getDimensionPixelSize(
                    R.styleable.GlideDecryptImageView_glideRoundedCornerRadius,
                    0
            );
        } finally {
            a.recycle();
        }
        updateRoundedOutline();
    }

    public int getGlideRoundedCornerRadius() {
        return roundedCornerRadiusPx;
    }

    public void setEncryptImageViewLoadListener(EncryptImageViewLoadListener encryptControllerListener) {
        mEncryptControllerListener = encryptControllerListener;
    }

    public void setGlideRoundedCornerRadius(int cornerRadiusPx) {
        // Negative radii are clamped to 0, which turns clipping off. The new radius reaches the
        // bitmap transformations only on the next setImageURI call.
        this.roundedCornerRadiusPx = Math.max(0, cornerRadiusPx);
        updateRoundedOutline();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rounded outline depends on width and height, so it is recomputed when either
        // changes.
        if (roundedCornerRadiusPx > 0 && (w != oldw || h != oldh)) {
            invalidateOutline();
        }
    }

    private void updateRoundedOutline() {
        // Clipping is switched on only with a positive radius. With 0 the provider is removed, so
        // no outline clips the view.
        if (roundedCornerRadiusPx > 0) {
            setClipToOutline(true);
            setOutlineProvider(roundedOutlineProvider);
            invalidateOutline();
        } else {
            setClipToOutline(false);
            setOutlineProvider(null);
            invalidateOutline();
        }
    }

    public void setImageURI(String uriString) {
        // A null key loads the image without decryption, and rotation 0 adds no rotation step.
        setImageURI(uriString, null, 0);
    }

    @Deprecated
    public void setImageURI(String uriString, String baseImagePath, String placeHolderImagePath, byte[] keyArr) {
        // baseImagePath and placeHolderImagePath are not used.
        setImageURI(uriString, keyArr);
    }

    public void setImageURI(String uriString, byte[] keyArr) {
        setImageURI(uriString, keyArr, 0);
    }

    /**
     * Loads an encrypted image URI with optional bitmap rotation in degrees (0, 90, 180, 270).
     */
    public void setImageURI(String uriString, byte[] keyArr, int rotation) {
        // Clearing first cancels any pending request for this view, so a late result cannot
        // overwrite the empty state.
        if (TextUtils.isEmpty(uriString)) {
            Glide.with(this).clear(this);
            setImageDrawable(null);
            return;
        }

        // The model's decrypting loader joins Glide's registry once, before the first load.
        DecryptGlideInitializer.initialize(getContext());
        // Each call creates a new model carrying its own copy of keyArr. The anonymous listener
        // passed to Q reports the outcome.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(new DecryptImageModel(uriString, keyArr))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(
                            GlideException e,
                            Object model,
                            Target<Drawable> target,
                            boolean isFirstResource
                    ) {
                        // Returning false lets Glide continue its normal handling, so the listener
                        // only observes the outcome and does not replace what the view shows.
                        if (mEncryptControllerListener != null) {
                            mEncryptControllerListener.onFailure(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        if (mEncryptControllerListener != null) {
                            mEncryptControllerListener.onFinalImageSet(
                                    resource.getIntrinsicWidth(),
                                    resource.getIntrinsicHeight()
                            );
                        }
                        return false;
                    }
                });

        // Null means no rotation and no rounding, so the request gets no extra transformation.
        Transformation<Bitmap> transformation = buildBitmapTransformation(rotation);
        if (transformation != null) {
            requestBuilder = requestBuilder.apply(new RequestOptions()
                    .transform(transformation));
        }
        requestBuilder.into(this);
    }

    /**
     * Steps are added in the order rotate, center crop, round corners, so corners are cut from the
     * final image. For example, rotation 90 with radius 12 and CENTER_CROP gives three steps
     * combined in a MultiTransformation, while rotation 45 with radius 0 gives null.
     */
    private Transformation<Bitmap> buildBitmapTransformation(int rotation) {
        ArrayList<Transformation<Bitmap>> transformations = new ArrayList<>(2);
        if (rotation == 90 || rotation == 180 || rotation == 270) {
            transformations.add(new RotateBitmapTransformation(rotation));
        }
        // With rounding, CENTER_CROP is applied to the bitmap itself, so corners are rounded on
        // the cropped result that fills the view. Other scale types get no crop step.
        if (roundedCornerRadiusPx > 0 && getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            transformations.add(new CenterCrop());
        }
        if (roundedCornerRadiusPx > 0) {
            transformations.add(new RoundedCorners(roundedCornerRadiusPx));
        }
        if (transformations.isEmpty()) {
            return null;
        }
        if (transformations.size() == 1) {
            return transformations.get(0);
        }
        return new MultiTransformation<>(transformations);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Platform Uri calls go through the string path with no key, so they load without
        // decryption.
        setImageURI(uri == null ? null : uri.toString(), null, 0);
    }

    /**
     * Glide transformation that rotates a bitmap by a fixed angle. equals, hashCode and the disk
     * cache key all include the angle, so results for different rotations are cached apart.
     */
    public static final class RotateBitmapTransformation extends BitmapTransformation {
        private static final String ID = "com.calverex.glide.view.GlideDecryptImageView$RotateBitmapTransformation";
        private static final Charset CHARSET = Key.CHARSET;

        private final int rotate;

        private RotateBitmapTransformation(int rotate) {
            this.rotate = rotate;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RotateBitmapTransformation)) {
                return false;
            }
            RotateBitmapTransformation that = (RotateBitmapTransformation) o;
            return rotate == that.rotate;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() * 31 + rotate;
        }

        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // The whole source bitmap is rotated with filtering; outWidth, outHeight and the pool
            // are not used. A quarter turn swaps the output's width and height, so 400x300 becomes
            // 300x400.
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // ID followed by the angle, for example the ID plus 90, separates this step and each
            // angle in Glide's disk cache key.
            messageDigest.update((ID + rotate).getBytes(CHARSET));
        }
    }
}
