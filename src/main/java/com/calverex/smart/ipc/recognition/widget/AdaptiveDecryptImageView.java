/*
 * Image view that reports the final width and height of a decrypted image to one registered
 * listener, so a layout can size itself to the picture. Only the keyed setImageURI overload is
 * overridden. Each keyed load installs a fresh load listener on the parent, and that listener
 * forwards sizes to mListener.
 */
package com.calverex.smart.ipc.recognition.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.glide.view.GlideDecryptImageView;

/**
 * Use GlideDecryptImageView for adaptive display
 *
 * */
public class AdaptiveDecryptImageView extends GlideDecryptImageView {
    private OnFinalImageSetListener mListener;

    public AdaptiveDecryptImageView(Context context) {
        super(context);
    }

    public AdaptiveDecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveDecryptImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * mListener is read when the callback fires, not when the load starts, so a listener set just
     * after this call still gets the size. Load failures are dropped, so the listener gets no call
     * at all.
     */
    @Override
    public void setImageURI(String uri, byte[] accessKey) {
        setEncryptImageViewLoadListener(new EncryptImageViewLoadListener() {
            @Override
            public void onFinalImageSet(int width, int height) {
                if (mListener != null) {
                    mListener.onFinalImageSet(width, height);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        super.setImageURI(uri, accessKey);
    }

    public void setOnFinalImageSetListener(OnFinalImageSetListener listener) {
        mListener = listener;
    }
    public interface OnFinalImageSetListener {
        void onFinalImageSet(int width, int height);
    }
}
