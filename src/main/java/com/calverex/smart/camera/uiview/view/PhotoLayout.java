/*
 * The snapshot's preview on a camera page: the picture just taken with its tip, and the button
 * (camera_tv_goto_photos) that opens the album; it shows for three seconds, coming in with a slide
 * when asked to.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * Inflates camera_photo_layout into itself, and each loadImage fills its picture (decoded from the
 * file at path, or cleared for a null path) and its tip, makes it visible, slides it up when
 * asked, and sets a single hide to run three seconds later. getPhotoBtn hands the page the album
 * button to wire up, and isAnimationRunning tells whether that slide is still going.
 */
public class PhotoLayout extends RelativeLayout {
    /**
     * One runnable is kept so that removeCallbacks can find the hide that is waiting and cancel it
     * before a new one is posted.
     */
    private final Runnable hide = () -> setVisibility(GONE);

    public PhotoLayout(Context context) {
        this(context, null);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.camera_photo_layout, this, true);
    }

    public View getPhotoBtn() {
        return findViewById(R.id.camera_tv_goto_photos);
    }

    /**
     * True only between the start and the end of the view's current animation; false when no
     * animation was ever set.
     */
    public boolean isAnimationRunning() {
        return getAnimation() != null && getAnimation().hasStarted() && !getAnimation().hasEnded();
    }

    public void loadImage(String path, String tip) {
        loadImage(path, tip, false);
    }

    public void loadImage(String path, String tip, boolean animation) {
        ((ImageView) findViewById(R.id.camera_photo_sdv)).setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        ((TextView) findViewById(R.id.camera_photo_tv)).setText(tip);
        setVisibility(VISIBLE);
        if (animation) {
            // The slide starts one view height below and ends in place; getHeight is 0 before the
            // first layout, so a first showing does not move.
            TranslateAnimation slide = new TranslateAnimation(0, 0, getHeight(), 0);
            slide.setDuration(300);
            startAnimation(slide);
        }
        // Each new snapshot gets a full 3000 ms: a second shot taken 2 s after the first hides at
        // 5 s, not at 3 s.
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }
}
