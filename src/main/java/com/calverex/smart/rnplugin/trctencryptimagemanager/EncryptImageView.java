/*
 * The encrypted image manager's view: a drawee, whose hierarchy scales the image, that loads its
 * path (a file or a link) through Glide's decrypting loader (DecryptImageModel: with a key the
 * image's AES body is decrypted, without one the path loads as it is), turned by its rotation, and
 * tells its listener the outcome: the path and the image's size, or the error.
 */
package com.calverex.smart.rnplugin.trctencryptimagemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.calverex.glide.DecryptGlideInitializer;
import com.calverex.glide.model.DecryptImageModel;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * Each setImageURI cancels the previous Glide load and empties the hierarchy before starting a new
 * one. A newer path therefore replaces an older one, and the listener is told the outcome of each
 * load that is not cleared.
 */
public class EncryptImageView extends GenericDraweeView {

    /**
     * success gets the drawable's intrinsic size after any rotation. failure gets Glide's message.
     */
    public interface EncryptImageViewLoadListener {
        void failure(String imageUrl, String error);

        void success(String imageUrl, int width, int height);
    }

    /** The scale types by the ordinal of ImageView.ScaleType; MATRIX draws as CENTER. */
    private static final ScalingUtils.ScaleType[] SCALE_TYPES = {
            ScalingUtils.ScaleType.CENTER, ScalingUtils.ScaleType.FIT_XY, ScalingUtils.ScaleType.FIT_START,
            ScalingUtils.ScaleType.FIT_CENTER, ScalingUtils.ScaleType.FIT_END, ScalingUtils.ScaleType.CENTER,
            ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.CENTER_INSIDE};

    /**
     * May be null; both callbacks are then skipped.
     */
    private EncryptImageViewLoadListener listener;
    /**
     * Read only when a load starts, so changing it does not turn the image already shown.
     */
    private int rotation;
    /**
     * The running load, kept so the next setImageURI can clear it.
     */
    private CustomTarget<Drawable> target;

    public EncryptImageView(Context context) {
        super(context);
        DecryptGlideInitializer.initialize(context);
    }

    public void setEncryptImageViewLoadListener(EncryptImageViewLoadListener listener) {
        this.listener = listener;
    }

    /** Degrees (0, 90, 180, 270); it turns the next image loaded. */
    public void setImageRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setImageScaleType(int scaleType) {
        // Values outside the table are ignored, keeping the current scale type.
        if (scaleType >= 0 && scaleType < SCALE_TYPES.length) {
            getHierarchy().setActualImageScaleType(SCALE_TYPES[scaleType]);
        }
    }

    public void setImageURI(String path) {
        // Same as loading with a null key.
        setImageURI(path, null);
    }

    public void setImageURI(String path, byte[] key) {
        // Clearing the old target cancels its load, so a late result for an old path is not shown.
        if (target != null) {
            Glide.with(getContext().getApplicationContext()).clear(target);
            target = null;
        }
        // Resetting first means an empty path leaves the view blank.
        getHierarchy().reset();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // DiskCacheStrategy.NONE keeps Glide from writing the loaded image into its disk cache.
        RequestBuilder<Drawable> request = Glide.with(getContext().getApplicationContext())
                .load(new DecryptImageModel(path, key))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            // GlideException can be null; a fixed message stands in then.
                            listener.failure(path, e == null ? "load failed" : e.getMessage());
                        }
                        // Returning false lets Glide go on to notify the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Success is reported from the target instead, after the image is set.
                        return false;
                    }
                });
        if (rotation != 0) {
            // With 90 or 270 degrees, the width and height reported to success are swapped.
            request = request.transform(new Rotate(rotation));
        }
        target = request.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Progress 1 with immediate set shows the image fully at once, without a fade.
                getHierarchy().setImage(resource, 1f, true);
                if (listener != null) {
                    listener.success(path, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Runs when Glide clears this target, as in setImageURI, so the view stops holding
                // a drawable Glide may reuse.
                getHierarchy().reset();
            }
        });
    }
}
