/*
 * Draws three dots in a row, centred in the view, whose opacities rotate once per tick to form a
 * loading animation. While the view is attached, a single-thread scheduler runs a runnable after
 * 500 ms and then every 800 ms; each run bumps playTimes and requests a redraw. onDraw maps
 * playTimes to which dot is fully, half or one-fifth opaque. Detaching cancels the task and shuts
 * the scheduler down.
 */
package com.calverex.smart.migration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.theme.ThingTheme;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

 public class DotLoadingView extends View{

    private Paint paint20;
    private Paint paint50;
    private Paint paint100;
    private float dotDistance;
    private float radius;
    private int playTimes = 0;

    private int mViewCenterX;

    private int mViewCenterY;

    public DotLoadingView(Context context) {
        super(context);
        init();
    }

    /**
     * Each paint ends up with the ThingTheme colour, which is set last, and differs only in alpha:
     * 51, 127 or 255 for the three calls in init.
     */
    private Paint getPaintWithAlpha(int alpha){
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#3899FD"));
        paint.setColor(ThingTheme.INSTANCE.getM4());
        paint.setAntiAlias(true);
        paint.setAlpha(alpha);
        return paint;
    }

    private void init() {
        paint20 = getPaintWithAlpha(255 / 5);
        paint50 = getPaintWithAlpha(255 / 2);
        paint100 = getPaintWithAlpha(255);
        // The integer division happens before the float store: at density 3, 7 dp is 21 px, so
        // radius is 10 and dotDistance, the centre-to-centre gap, is 31.
        radius = dip2px(getContext(), 7) / 2;
        dotDistance = radius + dip2px(getContext(), 7);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint transparentPaint;
        // With playTimes 0, dot 0 is full, dot 1 at 20% and dot 2 at 50%. With 1, dot 0 is at 50%,
        // dot 1 full and dot 2 at 20%. With 2, dot 2 is full, so the bright dot steps right each
        // tick.
        int transparentStart = (playTimes + 2) % 3;
        int middleStart = (playTimes + 1) % 3;
        for (int i = 0; i < 3; i++) {
            if (i == middleStart) {
                transparentPaint = paint20;
            } else if (i == transparentStart) {
                transparentPaint = paint50;
            } else {
                transparentPaint = paint100;
            }

            if(i==0){
                canvas.drawCircle(mViewCenterX-dotDistance,mViewCenterY,radius,transparentPaint);
            }else if(i==1){
                canvas.drawCircle(mViewCenterX,mViewCenterY,radius,transparentPaint);
            }else{
                canvas.drawCircle(mViewCenterX+dotDistance,mViewCenterY,radius,transparentPaint);
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int higth = getMeasuredHeight();

        // Centres are recomputed on every layout, so the dots follow size changes.
        mViewCenterX = width / 2;
        mViewCenterY = higth/ 2;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ScheduledExecutorService scheduleService = Executors.newSingleThreadScheduledExecutor();

    /**
     * The runnable reaches the view only through a WeakReference, so the scheduler thread alone
     * does not keep the view reachable.
     */
    private Runnable runnable = new DotLoadingRunnable(this);

    ScheduledFuture scheduleGetScanLists;

    /**
     * Runs on the scheduler thread, which is why it uses postInvalidate rather than invalidate,
     * since invalidate must run on the UI thread.
     */
    public void increaseTimes() {
        playTimes++;
        postInvalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scheduleService.isShutdown()) {
            scheduleService = Executors.newSingleThreadScheduledExecutor();
        }
        // The returned future is kept so that onDetachedFromWindow can cancel it.
        scheduleGetScanLists = scheduleService.scheduleAtFixedRate(runnable, 500, 800, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(scheduleGetScanLists!=null){
            // cancel(true) may interrupt a tick that is running at that moment.
            scheduleGetScanLists.cancel(true);
        }

        if(scheduleService!=null){
            scheduleService.shutdown();
        }

    }

    public static class DotLoadingRunnable implements Runnable {
        private WeakReference<DotLoadingView> viewWeakReference;

        public DotLoadingRunnable(DotLoadingView dotLoadingView) {
            viewWeakReference = new WeakReference<>(dotLoadingView);
        }

        @Override
        public void run() {
            DotLoadingView dotLoadingView = viewWeakReference.get();
            if (dotLoadingView != null) {
                dotLoadingView.increaseTimes();
            }
        }
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating, e.g. 7 dp at
        // density 2.625 is 18.375 + 0.5, stored as 18.
        return (int) (dipValue * scale + 0.5f);
    }

}
