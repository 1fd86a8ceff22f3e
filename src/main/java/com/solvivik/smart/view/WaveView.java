/*
 * Draws expanding, fading concentric circles from the view's centre. While the view is running, a
 * self-reposting ticker adds a circle every speed milliseconds. onDraw paints each live circle and
 * drops circles older than duration. It keeps redrawing every 10 ms while any circles remain. The
 * radius and alpha of each circle come from its age, passed through the shared interpolator.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View
{
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean running;
    /**
     * This is how long one circle lives, in milliseconds, before onDraw removes it.
     */
    public long duration = 3000;
    /**
     * This is the interval in milliseconds between new circles. It is used both for the ticker
     * delay and for the minimum gap checked in addCircle.
     */
    public int speed = 800; // 速度
    public float maxRadius; // 最大半径（自动计算）
    public float initialRadius; // 初始半径（默认为0）
    public float maxRadiusRate = 0.85f; // 最大半径占空间的比例（默认0.85）
    public boolean maxRadiusSet; // 设置了最大半径
    public long lastCircleTime; // 最后的圆出现时间
    public List<Circle> circles = new ArrayList<>();
    public Interpolator interpolator = new LinearInterpolator();
    /**
     * The ticker only reposts itself while running is true. After stop(), the next pending run
     * does nothing and the chain ends.
     */
    public Runnable ticker = new Runnable() {
        @Override public void run() {
            if (running) {
                addCircle();
                WaveView.this.postDelayed(ticker, speed);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 添加一个圆
    public final void addCircle() {
        long now = System.currentTimeMillis();
        // This throttle keeps circles at least speed ms apart, even if the ticker is triggered
        // more often than that.
        if (now - lastCircleTime < speed) {
            return;
        }
    
        Circle circle = new Circle();
        circles.add(circle);
        invalidate();
    
        lastCircleTime = now;
    }

    public void start() {
        // The guard stops a second start() from beginning another ticker chain while one is
        // already running.
        if (!running) {
            running = true;
            ticker.run();
        }
    }

    public void stop() {
        running = false;
    }

    @Override 
    public void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = circles.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radius = circle.getRadius();
            // Circles past their duration are removed through the iterator, so the list can shrink
            // safely while it is being traversed.
            if (System.currentTimeMillis() - circle.createTime < duration) {
                paint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() /2, getHeight() /2, radius, paint);
            }
            else {
                iterator.remove();
            }
        }
    
        // The redraw loop stops by itself once every circle has expired.
        if (circles.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    @Override 
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // An explicit setMaxRadius takes precedence. Otherwise, for example, w=400 and h=300 with
        // a rate of 0.85 gives a maximum radius of 400×0.85/2 = 170.
        if (!maxRadiusSet) {
            maxRadius = Math.max(w, h) * maxRadiusRate / 2;
        }
    }

    /**
     * 圆
     */
    public class Circle {
        public long createTime;

        public Circle() {
            createTime = System.currentTimeMillis();
        }

        // 获取透明度（0-255）
        public int getAlpha() {
            // Alpha falls as the radius grows. With a linear interpolator, initial radius 0 and
            // maximum radius 100, a radius of 50 gives 255 − 0.5×255, which truncates to 127.
            float percent = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            return (int) (255 - interpolator.getInterpolation(percent) * 255);
        }
    
        // 获取半径
        public float getRadius() {
            // Age divided by duration gives progress. For example, 1500 ms into a 3000 ms duration
            // gives 0.5, which maps to halfway between the initial and maximum radius.
            float percent = 1.0f * (System.currentTimeMillis() - createTime) / duration;
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }
    }

    // 颜色
    public void setColor(int color) {
        paint.setColor(color);
    }
    // 时长
    public void setDuration(long duration) {
        this.duration = duration;
    }
     // 初始半径
    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }
    // 插值器
    public void setInterpolator(Interpolator i) {
        // Passing null falls back to a linear interpolator, so the Circle maths always has one to
        // use.
        interpolator = i;
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
    }
        // 最大半径
    public void setMaxRadius(float radius) {
        this.maxRadius = radius;
        // The flag stops later size changes from overwriting this radius.
        maxRadiusSet = true;
    }
    // 最大半径占比例（0-1）
    public void setMaxRadiusRate(float rate) {
        maxRadiusRate = rate;
    }
    // 速率
    public void setSpeed(int speed) {
        this.speed = speed;
    }
    // 样式
    public void setStyle(Paint.Style style) {
        this.paint.setStyle(style);
    }


    public WaveView(Context context) {
        super(context);
    }
}
