/*
 * Shows one decrypted image per file path in a horizontal pager, with round left and right arrows
 * centred vertically over it. updateFiles rebuilds the pages; each page is first sized to
 * pageWidth and resized to the real width in onSizeChanged, which also places the arrows. The page
 * index is shared state: both the arrow taps (through scrollToIndex) and the inner
 * PagingScrollView's release snap write currentIndex, then call updateArrowEnable to dim the
 * arrows at either end.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.passive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.glide.DecryptGlideInitializer;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.messagecenter.FlipUtils;

import java.util.ArrayList;
import java.util.List;

public class PassiveCallEventImageView extends FrameLayout {

    private static final String TAG = "PassiveCallImage";

    private static final int ARROW_INSET_DP = 16;
    private static final int ARROW_SIZE_DP = 44;
    /**
     * Kept in step with container's children, so onSizeChanged can resize every page.
     */
    private final List<GlideDecryptImageView> pages = new ArrayList<>();

    private final PagingScrollView scrollView;
    private final LinearLayout container;
    private final ImageView leftArrow;
    private final ImageView rightArrow;

    private int count = 0;
    private int currentIndex = 0;

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                v, getResources().getDisplayMetrics());
    }

    public PassiveCallEventImageView(Context context) {
        super(context);
        setClipChildren(true);

        scrollView = new PagingScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(container, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        leftArrow = makeArrow(true);
        rightArrow = makeArrow(false);
        leftArrow.setOnClickListener(v -> onLeftArrowTap(v));
        rightArrow.setOnClickListener(v -> onRightArrowTap(v));

        addView(leftArrow);
        addView(rightArrow);
    }

    private void onLeftArrowTap(View v) {
        scrollToIndex(currentIndex - 1);
    }

    private void onRightArrowTap(View v) {
        scrollToIndex(currentIndex + 1);
    }

    private void layoutArrow(ImageView iv, int leftMargin, int topMargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;
        iv.setLayoutParams(lp);
    }

    private void loadImage(GlideDecryptImageView view, String path, String secretKey, int rotationDegrees) {
        // An empty path leaves that page blank, but the page still counts toward count and paging.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean hasSecret = !TextUtils.isEmpty(secretKey);
        // The key text becomes bytes in the platform default charset. Null means the image is
        // loaded without a key.
        byte[] secretKeyBytes = hasSecret ? secretKey.getBytes() : null;
        // Logs only whether a key is present, never its value.
        L.d(TAG, "loadImage key=" + (hasSecret ? "YES" : "NO")
                + " rotation=" + rotationDegrees + " url=" + path);
        view.setEncryptImageViewLoadListener(new GlideDecryptImageView.EncryptImageViewLoadListener() {
            @Override
            public void onFinalImageSet(int w, int h) {
                L.i(TAG, "image loaded ok w=" + w + " h=" + h);
            }

            @Override
            public void onFailure(Exception e) {
                L.w(TAG, "image load failed: " + (e == null ? "null" : e.getMessage()));
            }
        });
        view.setImageURI(path, secretKeyBytes, rotationDegrees);
    }

    private ImageView makeArrow(boolean left) {
        ImageView iv = new ImageView(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.argb(102, 0, 0, 0));
        bg.setStroke(dp(1), Color.argb(51, 255, 255, 255));
        iv.setBackground(bg);
        iv.setImageResource(R.drawable.ic_passive_call_arrow);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        // Both arrows use the same drawable, and the left one is that image turned 180 degrees.
        if (left) iv.setRotation(180f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(ARROW_SIZE_DP), dp(ARROW_SIZE_DP));
        // Anchored to the top-left so the margins set in layoutArrow act as absolute x/y offsets.
        lp.gravity = Gravity.START | Gravity.TOP;
        iv.setLayoutParams(lp);
        return iv;
    }

    private int pageWidth() {
        // Before the first layout the width is 0, so the screen width stands in. onSizeChanged
        // later corrects the page widths.
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private void scrollToIndex(int index) {
        // Out-of-range taps are ignored. This also covers an arrow tap while count is 0.
        if (index < 0 || index >= count) return;
        currentIndex = index;
        L.d(TAG, "image switch(arrow) to index=" + currentIndex + "/" + count);
        scrollView.smoothScrollTo(currentIndex * pageWidth(), 0);
        updateArrowEnable();
    }

    private void updateArrowEnable() {
        boolean hasPrev = currentIndex > 0;
        boolean hasNext = currentIndex < count - 1;
        // Arrows at an end are dimmed to 40% and disabled, but they stay visible.
        leftArrow.setAlpha(hasPrev ? 1f : 0.4f);
        rightArrow.setAlpha(hasNext ? 1f : 0.4f);
        leftArrow.setEnabled(hasPrev);
        rightArrow.setEnabled(hasNext);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (GlideDecryptImageView iv : pages) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
            lp.width = w;
            iv.setLayoutParams(lp);
        }
        // For example, h = 600px at density 3 gives an arrow size of 132px and midY = (600 − 132)
        // / 2 = 234px.
        int midY = (h - dp(ARROW_SIZE_DP)) / 2;
        layoutArrow(leftArrow, dp(ARROW_INSET_DP), midY);
        layoutArrow(rightArrow, w - dp(ARROW_INSET_DP) - dp(ARROW_SIZE_DP), midY);

        // Page 0 already sits at offset 0. For later pages, the offset is recomputed from the new
        // width so a resize keeps the same image in view.
        if (currentIndex > 0) {
            scrollView.scrollTo(currentIndex * w, 0);
        }
    }

    /**
     * Non-static so it can read and update the outer count and currentIndex and reuse pageWidth.
     */
    public class PagingScrollView extends HorizontalScrollView {
        public PagingScrollView(Context context) {
            super(context);
            setOverScrollMode(OVER_SCROLL_NEVER);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Snap to the nearest page when the finger is lifted
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // The base class still receives the up or cancel event so its own touch tracking
                // ends. True is returned whatever it answers. It runs before the snap below, so
                // the snap replaces any fling it starts.
                super.onTouchEvent(ev);
                int w = pageWidth();
                if (w > 0) {
                    // Rounds to the nearest page. With w = 1080 and scrollX = 600, 600 / 1080 ≈
                    // 0.56 rounds to 1, so it snaps to 1080.
                    int targetIndex = Math.round((float) getScrollX() / w);
                    // Clamps to 0 … count − 1. With count 0, min gives −1 and max brings it back
                    // to 0.
                    targetIndex = Math.max(0, Math.min(targetIndex, count - 1));
                    currentIndex = targetIndex;
                    smoothScrollTo(targetIndex * w, 0);
                    updateArrowEnable();
                }
                return true;
            }
            return super.onTouchEvent(ev);
        }
    }

    public void updateFiles(List<String> files, String secretKey, String devId) {
        container.removeAllViews();
        pages.clear();

        // Null files are treated as an empty list, so the loop below never reads from them.
        count = files == null ? 0 : files.size();
        // Rotation derived from the device's flip setting
        int rotation = FlipUtils.flipTypeToDegrees(FlipUtils.getDeviceFlipType(devId));
        L.i(TAG, "updateFiles count=" + count
                + " secretKey=" + (TextUtils.isEmpty(secretKey) ? "NO" : "YES")
                + " rotation=" + rotation
                + " devId=" + devId);

        // Make sure the decrypting image loader is registered before any image loads.
        DecryptGlideInitializer.initialize(getContext().getApplicationContext());
        L.i(TAG, "DecryptGlideInitializer.initialize called (register DecryptImageModel loader)");

        // Every page gets the same key and rotation.
        for (int i = 0; i < count; i++) {
            GlideDecryptImageView iv = new GlideDecryptImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setAdjustViewBounds(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    pageWidth(), LayoutParams.WRAP_CONTENT);
            container.addView(iv, lp);
            pages.add(iv);
            loadImage(iv, files.get(i), secretKey, rotation);
        }

        // The index goes back to the first page for the new set.
        currentIndex = 0;
        scrollView.scrollTo(0, 0);
        // With zero or one image the arrows are hidden entirely, not just dimmed.
        boolean single = count <= 1;
        leftArrow.setVisibility(single ? GONE : VISIBLE);
        rightArrow.setVisibility(single ? GONE : VISIBLE);
        updateArrowEnable();
        requestLayout();
    }
}
