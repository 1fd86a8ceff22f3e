/*
 * Shows a drawable that can be pinch-zoomed, double-tap-zoomed and dragged, by driving an
 * ImageView in MATRIX scale type. resetMatrix builds baseMatrix, which fits the image inside the
 * view and centers it. Every zoom posts onto matrix one postScale by newScale / currentScale about
 * the gesture focus, so currentScale stays a factor relative to that fitted state. Drags post
 * translations onto matrix, and after each change fixTranslation either centers an axis the image
 * does not fill or pulls it back so no gap shows at an edge. While a zoomed image is being
 * dragged, the parent is asked not to intercept touches.
 */
package com.calverex.smart.video.weiget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class ZoomableImageView extends ImageView {

    // 滑动阈值
    private static final float TOUCH_SLOP = 5.0f;

    // 缩放相关常量
    private static final float MIN_SCALE = 1.0f;  // 最小缩放比例
    private static final float DEFAULT_MAX_SCALE = 5.0f;  // 默认最大缩放比例
    // 最大缩放比例
    private float maxScale = DEFAULT_MAX_SCALE;

    // 宽高比
    private float aspectRatio;
    // 操作图像的核心矩阵，包含缩放、平移等变换信息
    private final Matrix matrix = new Matrix();
    // 基础矩阵，用于恢复图像到适合视图的初始状态
    private final Matrix baseMatrix = new Matrix();

    // 图像边界，用于计算图像的位置和尺寸
    private final RectF imageBounds = new RectF();

    // 手势检测器
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    // 当前缩放比例
    private float currentScale = 1.0f;

    // 上一次触摸位置
    private float lastTouchX;
    private float lastTouchY;

    // 是否正在拖动
    private boolean isDragging;

    // 双击回调接口
    public interface OnDoubleTapListener {
        void onDoubleTap(float x, float y);
    }

    private OnDoubleTapListener doubleTapListener;

    public ZoomableImageView(Context context) {
        super(context);
        init();
    }

    public ZoomableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化控件，设置手势检测器和缩放类型
     */
    private void init() {
        setScaleType(ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The detector's factor is per event, so multiplying it into currentScale
                        // accumulates the pinch: scale 2 times factor 1.1 gives 2.2, clamped to
                        // maxScale. applyScale scales the current matrix, so any earlier drag
                        // offset is kept.
                        float newScale = clampScale(currentScale * detector.getScaleFactor());
                        applyScale(newScale, detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });

        gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (doubleTapListener != null) {
                            doubleTapListener.onDoubleTap(e.getX(), e.getY());
                        }
                        // A toggle: with the default maxScale of 5 the midpoint is 3, so any scale
                        // below 3 jumps to 5 and 3 or more returns to 1. The listener is told
                        // before the zoom is applied.
                        float targetScale = currentScale < (maxScale + 1) / 2f ? maxScale : MIN_SCALE;
                        applyScale(targetScale, e.getX(), e.getY());
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Only taps that turn out not to be part of a double tap count as clicks.
                        return performClick();
                    }
                });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 1080 with ratio 1.5 forces an exact height of 720; a width of 0 keeps the
        // given height spec.
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (width > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) (width / aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on view size, so any size change refits baseMatrix and drops the zoom.
        resetMatrix();
    }

    /**
     * 将给定的缩放因子限制在最小缩放比例和最大缩放比例之间
     *
     * @param scale 待限制的缩放因子
     * @return 限制后的缩放因子
     */
    private float clampScale(float scale) {
        return Math.max(MIN_SCALE, Math.min(maxScale, scale));
    }

    /**
     * 应用缩放因子，调整图像矩阵并更新当前缩放比例
     *
     * @param newScale  新的缩放因子
     * @param focusX    缩放操作的焦点 X 坐标
     * @param focusY    缩放操作的焦点 Y 坐标
     */
    private void applyScale(float newScale, float focusX, float focusY) {
        // 在当前矩阵上按相对比例缩放，保留已有的平移
        float factor = newScale / currentScale;
        // 根据新的缩放因子和焦点位置对图像矩阵进行缩放操作
        matrix.postScale(factor, factor, focusX, focusY);
        // 更新当前图像的缩放比例为新的缩放因子
        currentScale = newScale;
        // 调整图像的平移位置，防止图像移出视图边界
        fixTranslation();
        // 将调整后的矩阵应用到图像上，更新图像的显示效果
        setImageMatrix(matrix);
    }

    /**
     * 固定图像的平移位置，防止图像移出视图边界
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) return;

        imageBounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's intrinsic rectangle through matrix to get its on-screen position and
        // size.
        matrix.mapRect(imageBounds);

        float dx = getCorrectionDelta(imageBounds.left, imageBounds.right, getWidth(), imageBounds.width());
        float dy = getCorrectionDelta(imageBounds.top, imageBounds.bottom, getHeight(), imageBounds.height());

        // Only matrix changes here; callers push it with setImageMatrix afterwards.
        matrix.postTranslate(dx, dy);
    }

    /**
     * 重置图像的矩阵，使图像适合视图大小
     */

    private void resetMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        // Returns without touching matrix until there is a drawable and the view has been laid
        // out; onSizeChanged and the image setters call it again.
        if (d == null || vw == 0 || vh == 0) return;

        int iw = d.getIntrinsicWidth(), ih = d.getIntrinsicHeight();
        // Drawables with no intrinsic size report -1, as a ColorDrawable does, and are left
        // unfitted.
        if (iw <= 0 || ih <= 0) return;

        // Fit-center: a 1000x500 view and a 2000x2000 image give min(0.5, 0.25) = 0.25, so the
        // image draws at 500x500 with dx = (1000-500)/2 = 250 and dy = 0.
        float scale = Math.min((float) vw / iw, (float) vh / ih);
        baseMatrix.reset();
        baseMatrix.postScale(scale, scale);

        float dx = (vw - iw * scale) / 2;
        float dy = (vh - ih * scale) / 2;
        baseMatrix.postTranslate(dx, dy);

        matrix.set(baseMatrix);
        currentScale = MIN_SCALE;
        setImageMatrix(matrix);
    }

    /**
     * 获取校正偏移量，防止图像移出视图边界
     *
     * @param start         图像起始边界
     * @param end           图像结束边界
     * @param viewSize      视图大小
     * @param contentSize   图像大小
     * @return 校正偏移量
     */
    private float getCorrectionDelta(float start, float end, int viewSize, float contentSize) {
        // When the content fits on this axis it is centered: view 1000, content 500 starting at
        // 100 gives (1000-500)/2-100 = 150. Otherwise a gap at the start is closed by moving back
        // by start, a gap at the end by moving forward by viewSize-end, and with no gap the delta
        // is 0.
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2 - start;
        }
        if (start > 0) return -start;
        if (end < viewSize) return viewSize - end;
        return 0;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The offset is the negated x translation, so content shifted 200 px left reports 200.
        return (int) -values[Matrix.MTRANS_X];
    }

    @Override
    public int computeHorizontalScrollRange() {
        Drawable d = getDrawable();
        // With no drawable the range equals the extent, so nothing scrolls.
        if (d == null) return getWidth();
        float[] values = new float[9];
        matrix.getValues(values);
        return (int) (d.getIntrinsicWidth() * values[Matrix.MSCALE_X]);
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollOffset() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (int) -values[Matrix.MTRANS_Y];
    }

    @Override
    public int computeVerticalScrollRange() {
        Drawable d = getDrawable();
        if (d == null) return getHeight();
        float[] values = new float[9];
        matrix.getValues(values);
        return (int) (d.getIntrinsicHeight() * values[Matrix.MSCALE_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the switch, so their state stays in step with the
        // drag tracking.
        boolean handledScale = scaleDetector.onTouchEvent(event);
        boolean handledGesture = gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                isDragging = false;
                // Each new gesture first lets the parent intercept again; handleDrag claims the
                // stream only once a zoomed drag begins.
                requestParentIntercept(false);
                break;

            case MotionEvent.ACTION_MOVE:
                handleDrag(event);
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastTouchX = event.getX(remaining);
                lastTouchY = event.getY(remaining);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                requestParentIntercept(false);
                break;
        }
        // ImageView's own handling runs only when neither detector reports the event as handled.
        return handledScale || handledGesture || super.onTouchEvent(event);
    }

    /**
     * 处理拖动事件
     *
     * @param event 触摸事件
     */
    private void handleDrag(MotionEvent event) {
        float dx = event.getX() - lastTouchX;
        float dy = event.getY() - lastTouchY;

        // Once set, isDragging stays true until UP or CANCEL, so later small moves still pan.
        if (!isDragging && (Math.abs(dx) > TOUCH_SLOP || Math.abs(dy) > TOUCH_SLOP)) {
            isDragging = true;
        }

        // At scale 1 the image is fitted, so the drag is left to the parent.
        if (isDragging && currentScale > 1.0f) {
            requestParentIntercept(true);
            matrix.postTranslate(dx, dy);
            fixTranslation();
            setImageMatrix(matrix);
        } else {
            requestParentIntercept(false);
        }

        lastTouchX = event.getX();
        lastTouchY = event.getY();
    }

    /**
     * 请求父视图拦截触摸事件
     *
     * @param intercept 是否拦截
     */
    private void requestParentIntercept(boolean intercept) {
        if (getParent() != null) {
            // true stops ancestors from intercepting the current gesture; false allows it again.
            getParent().requestDisallowInterceptTouchEvent(intercept);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // 公开API
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        // Triggers onMeasure again so the height follows the new ratio.
        requestLayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void resetZoom() {
        resetMatrix();
    }

    public float getScaleFactor() {
        return currentScale;
    }

    public void setMaxScaleFactor(float scale) {
        // The current scale is not re-clamped here; the new limit applies from the next pinch or
        // double tap.
        maxScale = Math.max(1.0f, scale);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each image setter refits after the drawable changes; if the view has no size yet,
        // onSizeChanged refits later.
        resetMatrix();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }
}
