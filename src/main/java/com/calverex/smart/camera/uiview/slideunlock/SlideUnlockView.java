/*
 * A horizontal slide-to-unlock control. The constructor inflates a layout containing a thumb
 * container, a shadow track and a tip label, reads the styled attributes and then applies them to
 * those views. A touch listener on the thumb moves it by the finger's horizontal distance from
 * where it went down, clamped between zero and the maximum travel, and reports progress to
 * whenSlidingProgressChanged, which widens the shadow and fades the tip. Releasing before the end
 * springs the thumb back. Reaching the end detaches the listener, fades the thumb background and,
 * 300 ms later, swaps in the unlock icon and notifies the listener; reset() reverses this.
 */
package com.calverex.smart.camera.uiview.slideunlock;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * 滑动解锁控件
 */
public class SlideUnlockView extends ConstraintLayout {

    private int mBackGroundRes;

    private int mThumbBackGroundRes;

    private int mShadowColor;

    private int mThumbLockRes;

    private int mThumbUnlockRes;

    private String mTipString;

    private int mTipColor;

    /**
     * Notified once per completed swipe, 300 ms after release; may stay null, which is checked
     * before the call.
     */
    private OnSwipeUnlockListener onSwipeUnlockListener;

    /**
     * Kept as a field so reset() can reattach the same instance after a completed swipe has
     * detached it from the thumb.
     */
    private OnThumbTouchListener onThumbTouchListener;

    private ImageView ivShadow;
    private ImageView ivThumbBg;
    private ImageView ivThumb;
    private ConstraintLayout clThumb;
    private TextView tvTip;

    private View rootView;

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUnlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With attachToRoot true, inflate returns this view itself, so the background set on
        // rootView later is this control's own background.
        rootView = LayoutInflater.from(context).inflate(R.layout.suv_view_slide_unlock, this, true);
        ivShadow = rootView.findViewById(R.id.iv_shadow);
        ivThumbBg = rootView.findViewById(R.id.iv_thumb_bg);
        ivThumb = rootView.findViewById(R.id.iv_thumb);
        clThumb = rootView.findViewById(R.id.cl_thumb);
        tvTip = rootView.findViewById(R.id.tv_tip);

        // Must run before initView, because initView reads the resource ids, colors and text that
        // resolveAttributes fills in.
        resolveAttributes(context, attrs);
        initView();
    }

    /**
     * 背景形状
     * @return Drawable
     */
    private Drawable createShadowBackground() {
        // Corner radius is half the declared layout height, which gives fully rounded ends: a
        // height of 48 gives a radius of 24. The fill starts transparent, so no shadow shows until
        // the first progress update sets the color.
        float h = ivShadow.getLayoutParams().height >> 1;
        float[] radiusArray = new float[]{h, h, h, h, h, h, h, h};
        RoundRectShape shapeDrawable = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable shadowShapeDrawable = new ShapeDrawable(shapeDrawable);
        shadowShapeDrawable.getPaint().setColor(Color.TRANSPARENT);
        shadowShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shadowShapeDrawable;
    }

    /**
     * 最大滑动距离
     * @return float
     */
    private float getThumbMaxPosition() {
        // Travel left once the thumb's width and its left inset on both sides are taken off. For
        // example, width 300, thumb 60 and left 8 give 300 − 60 − 16 = 224.
        return getWidth() - clThumb.getWidth() - clThumb.getLeft() * 2;
    }

    /**
     * 获取滑块位置
     * @return float
     */
    private float getThumbPosition() {
        // getX() is left plus translationX, so this returns the thumb's current translationX.
        return clThumb.getX() - clThumb.getLeft();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        rootView.setBackgroundResource(mBackGroundRes);
        ivThumbBg.setBackgroundResource(mThumbBackGroundRes);
        ivThumb.setBackgroundResource(mThumbLockRes);
        ivShadow.setBackground(createShadowBackground());

        onThumbTouchListener = new OnThumbTouchListener();
        clThumb.setOnTouchListener(onThumbTouchListener);
        tvTip.setText(mTipString);
        tvTip.setTextColor(mTipColor);
    }

    /**
     * 滑动改变界面监听
     */
    private void whenSlidingProgressChanged(float offsetPercentage) {
        // mutate() keeps the color and bounds change from affecting other drawables that share
        // this one's constant state.
        ShapeDrawable shapeDrawable = (ShapeDrawable) ivShadow.getBackground().mutate();
        shapeDrawable.getPaint().setColor(mShadowColor);
        Rect bounds = shapeDrawable.copyBounds();
        // The shadow's right edge runs from the thumb width at progress 0 to the full shadow width
        // at progress 1. With a thumb of 60, a shadow of 300 and progress 0.5: 60 + 0.5 × 240 =
        // 180.
        bounds.right = clThumb.getWidth() + (int) (offsetPercentage * (ivShadow.getWidth() - clThumb.getWidth()));
        shapeDrawable.setBounds(bounds);
        shapeDrawable.invalidateSelf();
        // The tip fades twice as fast as the thumb moves and reaches zero alpha at half the
        // travel; progress 0.25 gives alpha 0.5.
        tvTip.setAlpha(1f - 2 * offsetPercentage);
    }

    /**
     * 滑动实际距离与最大滑动距离的百分比
     * @return float
     */
    public float getOffsetPercentage(float offset) {
        // The absolute value makes a negative offset count as its size; the ratio is capped at 1.
        // With a maximum of 224, an offset of 112 gives 0.5, and 300 gives 1.
        double offsetRatio = Math.abs(offset) / getThumbMaxPosition();
        return (float) ((offsetRatio > 1) ? 1 : offsetRatio);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void reset() {
        // The listener is created in initView, so this check only fails if reset runs before
        // construction finishes. Reattaching undoes the detach done on unlock.
        if (null != onThumbTouchListener) {
            onThumbTouchListener.restoreState(getThumbPosition());
            clThumb.setOnTouchListener(onThumbTouchListener);
        }
    }

    /**
     * 初始化值
     */
    public void resolveAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideUnlockView);
        mBackGroundRes = typedArray.getResourceId(R.styleable.SlideUnlockView_suv_bg, R.drawable.suv_unlock_bg);
        mShadowColor = typedArray.getColor(R.styleable.SlideUnlockView_suv_shadowColor, Color.parseColor("#FFFFFF"));
        mThumbBackGroundRes = typedArray.getResourceId(R.styleable.SlideUnlockView_suv_thumbBg, R.drawable.suv_unlock_thumb_bg);
        mThumbLockRes = typedArray.getResourceId(R.styleable.SlideUnlockView_suv_thumbLock, R.drawable.camera_slide_lock);
        mThumbUnlockRes = typedArray.getResourceId(R.styleable.SlideUnlockView_suv_thumbUnlock, R.drawable.camera_slide_unlock);
        mTipString = typedArray.getString(R.styleable.SlideUnlockView_suv_tipText);
        // An absent or empty tipText attribute falls back to the string resource.
        if (TextUtils.isEmpty(mTipString)) {
            mTipString = getContext().getString(R.string.ipc_remote_unlock_hint);
        }
        mTipColor = typedArray.getColor(R.styleable.SlideUnlockView_suv_tipTextColor, Color.parseColor("#CCFFFFFF"));
        // The TypedArray must be recycled after use, so every value is read into fields first.
        typedArray.recycle();
    }

    /**
     * 监听滑动事件
     */
    public void setOnSwipeUnlockListener(OnSwipeUnlockListener onSwipeUnlockListener) {
        this.onSwipeUnlockListener = onSwipeUnlockListener;
    }

    /**
     * 拖动事件
     */
    public class OnThumbTouchListener implements OnTouchListener {

        /**
         * Screen x at ACTION_DOWN. Offsets use raw coordinates, so moving the thumb does not shift
         * the reference point.
         */
        private float downRawX = 0;

        /**
         * Set only when a move reaches the maximum travel. Every non-UP event clears it first, so
         * ACTION_UP acts on whether the last move hit the end.
         */
        private boolean isCompleted = false;

        private OnThumbTouchListener() {
        }

        /**
         * Runs two 200 ms animations in parallel: the thumb's translationX from its current
         * position back to 0, and a value from the given finger offset to 0 that redraws the
         * shadow and tip. It also fades the thumb background back in and shows the lock icon
         * again.
         */
        private void restoreState(float offset) {
            isCompleted = false;
            ObjectAnimator.ofFloat(clThumb, "translationX", getThumbPosition(), 0).setDuration(200).start();
            ValueAnimator animator = ValueAnimator.ofFloat(offset, 0).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offset = (float) animation.getAnimatedValue();
                    whenSlidingProgressChanged(getOffsetPercentage(offset));
                }
            });
            animator.start();
            ivThumbBg.animate().alpha(1f).setDuration(200).start();
            ivThumb.setBackgroundResource(mThumbLockRes);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float offset;
            if (event.getAction() != MotionEvent.ACTION_UP) {
                isCompleted = false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops parent views from intercepting, so a scrolling container cannot take
                    // over the drag.
                    requestDisallowInterceptTouchEvent(true);
                    downRawX = event.getRawX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    offset = event.getRawX() - downRawX;

                    // Clamped to 0, so the thumb never moves left of its start.
                    if (offset < 0) {
                        offset = 0;
                    }
                    // Clamped to the maximum travel; reaching it is the only way a swipe is marked
                    // complete.
                    if (offset > getThumbMaxPosition()) {
                        offset = getThumbMaxPosition();
                        isCompleted = true;
                    }
                    clThumb.setTranslationX(offset);
                    whenSlidingProgressChanged(getOffsetPercentage(offset));
                    return true;
                case MotionEvent.ACTION_UP:
                    requestDisallowInterceptTouchEvent(false);
                    // This is the raw distance, clamped only at 0; getOffsetPercentage in
                    // restoreState caps the resulting progress at 1.
                    offset = Math.max(0, event.getRawX() - downRawX);
                    if (!isCompleted) {
                        // 未滑动完的回弹
                        restoreState(offset);
                    } else {
                        // 已经解锁
                        clThumb.setOnTouchListener(null);
                        // With the listener removed, touches are ignored until reset(). The 300 ms
                        // delay before the icon swap and callback matches this fade.
                        ivThumbBg.animate().alpha(0f).setDuration(300).start();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivThumb.setBackgroundResource(mThumbUnlockRes);
                                if (null != onSwipeUnlockListener) {
                                    onSwipeUnlockListener.onSwipeUnlock();
                                }
                            }
                        }, 300);
                    }
                    return true;
                default:
                    // Any other action, such as ACTION_CANCEL, releases the parent, springs the
                    // thumb back and returns false.
                    requestDisallowInterceptTouchEvent(false);
                    restoreState(Math.max(0, event.getRawX() - downRawX));
                    return false;
            }
        }
    }

    /**
     * 滑动解锁监听
     */
    public interface OnSwipeUnlockListener {
        void onSwipeUnlock();
    }
}
