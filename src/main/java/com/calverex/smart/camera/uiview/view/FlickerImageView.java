/*
 * The snapshot's picture over a camera page: loadImage shows the file just taken over the whole
 * video, setFlickerAnimation shrinks it to the scale given while it moves by the translation given
 * (toward the button that took it), over the duration given, and alphaAnimation fades it out.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FlickerImageView extends AppCompatImageView {
    private static final long FADE_MS = 300;

    public FlickerImageView(Context context) {
        super(context);
    }

    public FlickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String imagePath) {
        animate().cancel();
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
        setImageBitmap(BitmapFactory.decodeFile(imagePath));
        setVisibility(VISIBLE);
    }

    public void setFlickerAnimation(float scaleX, float scaleY, int translationX, int translationY, long duration, boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        animate().scaleX(scaleX).scaleY(scaleY).translationX(translationX).translationY(translationY).setDuration(duration).start();
    }

    public void alphaAnimation() {
        animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> setVisibility(GONE)).start();
    }
}
