/*
 * Draws a row of vertical bars that rise and fall continuously. Each bar is a bottom-to-top
 * gradient cut into short segments by masked stripes. Column width, spacing and count are derived
 * from the screen width at construction and derived again from the view width in onSizeChanged;
 * each BarColumn holds one column's animated height, its ValueAnimator and its shader. start()
 * checks visibility and size, then does one of three things: resumes paused animators, retries on
 * later message-queue turns until the view is measured, or calls startAnimationInternal to give
 * each column an endless animator. Animator updates write currentHeight and request a redraw, and
 * onDraw paints from those heights. stop() only pauses, while clearAnimations cancels and zeroes
 * everything and also runs on detach.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @description 音谱视图，支持多列动画和渐变效果，适配不同屏幕密度
 */
public class ThingNMCSpectrumView extends View {

    private static final String TAG = "ThingNMCSpectrumView";
    
    /**
     * Per-column width and gap limits in dp; calculateOptimalLayout multiplies them by display
     * density before clamping.
     */
    private static final float MIN_COLUMN_WIDTH_DP = 12f;
    private static final float MAX_COLUMN_WIDTH_DP = 24f;
    private static final float MIN_COLUMN_SPACING_DP = 6f;
    private static final float MAX_COLUMN_SPACING_DP = 12f;
    
    // 根据屏幕宽度计算最佳柱子数量，目标范围 20-50
    private static final int TARGET_MIN_COLUMNS = 20;
    private static final int TARGET_MAX_COLUMNS = 50;
    /**
     * Number of BarColumn entries expected in barColumns; recomputed by calculateOptimalLayout and
     * set directly by setColumnCount.
     */
    private int columnCount;
    
    /**
     * Height of each solid segment and of the masked gap above it, in canvas pixels; onDraw steps
     * upward by their sum.
     */
    private float barHeight = 2f;
    private float barSpacing = 4f;
    private float columnWidth = 16f;
    private float columnSpacing = 8f;
    /**
     * Bottom and top colors of every column's shader; the setters rebuild all column gradients
     * when the view has a height.
     */
    private int gradientStartColor = 0xFFFFFFFF;
    private int gradientEndColor = 0x4DFFFFFF;

    private Paint barPaint;
    private Paint maskPaint;
    private List<BarColumn> barColumns;
    private Random random;
    /**
     * True from the moment startAnimationInternal creates animators until clearAnimations; stop()
     * leaves it set, so a later start() resumes the paused animators instead of creating new ones.
     */
    private boolean isAnimating = false;
    /**
     * Counts posted start attempts while the view has no size; it is reset to 0 before each fresh
     * start, and postDelayedStart gives up at MAX_RETRY_COUNT.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 5;

    /**
     * Per-column state: currentHeight is written by the column's animator and read by onDraw, and
     * gradient is rebuilt whenever the view height or the colors change.
     */
    public static class BarColumn {
        float currentHeight = 0f;
        ValueAnimator animator;
        LinearGradient gradient;

        private BarColumn() {}
    }

    public ThingNMCSpectrumView(Context context) {
        super(context);
        init(context);
    }

    public ThingNMCSpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThingNMCSpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * @description 根据屏幕宽度计算最佳柱子数量和布局参数
     * @param screenWidth 屏幕宽度（像素）
     * @param density 屏幕密度
     */
    private void calculateOptimalLayout(int screenWidth, float density) {
        float minColumnWidth = MIN_COLUMN_WIDTH_DP * density;
        float maxColumnWidth = MAX_COLUMN_WIDTH_DP * density;
        float minSpacing = MIN_COLUMN_SPACING_DP * density;
        float maxSpacing = MAX_COLUMN_SPACING_DP * density;
        
        // 根据屏幕宽度确定目标柱子数量
        int targetColumns;
        // Breakpoints are raw pixel widths: below 720 aims for 20 columns, 720 to 1079 for (20 +
        // 50) / 2 = 35, and 1080 or more for 50.
        if (screenWidth < 720) {
            targetColumns = TARGET_MIN_COLUMNS;
        } else if (screenWidth < 1080) {
            targetColumns = (TARGET_MIN_COLUMNS + TARGET_MAX_COLUMNS) / 2;
        } else {
            targetColumns = TARGET_MAX_COLUMNS;
        }
        
        // 计算每个柱子占用的空间：柱子宽度 + 间距
        // 假设柱子宽度和间距的比例约为 3:2
        float totalSpacePerColumn = (float) screenWidth / targetColumns;
        float columnWidthRatio = 0.6f;  // 柱子宽度占总空间的60%
        float calculatedColumnWidth = totalSpacePerColumn * columnWidthRatio;
        float calculatedSpacing = totalSpacePerColumn * 0.4f;
        
        // 限制在合理范围内
        this.columnWidth = Math.max(minColumnWidth, Math.min(maxColumnWidth, calculatedColumnWidth));
        // Like the width above, the gap is clamped to its density-scaled range, so the 60/40 split
        // of a slot only holds when both parts fall inside their limits.
        this.columnSpacing = Math.max(minSpacing, Math.min(maxSpacing, calculatedSpacing));
        
        // 根据实际柱子宽度和间距计算最终柱子数量
        float totalColumnSpace = columnWidth + columnSpacing;
        // Integer truncation drops any partial slot. Example at 1080 px and density 3: a target of
        // 50 gives a 21.6 px slot, split into 12.96 and 8.64 px, clamped up to 36 and 18 px, so
        // 1080 / 54 = 20 columns.
        this.columnCount = (int) (screenWidth / totalColumnSpace);
        
        // 确保柱子数量在目标范围内
        if (this.columnCount < TARGET_MIN_COLUMNS) {
            // When too few slots fit, the count is forced up to the minimum and the gap recomputed
            // as the leftover width per column, then clamped again to the dp range.
            this.columnCount = TARGET_MIN_COLUMNS;
            // 重新计算间距以适应所有柱子
            this.columnSpacing = (screenWidth - (columnWidth * columnCount)) / (columnCount);
            this.columnSpacing = Math.max(minSpacing, Math.min(maxSpacing, this.columnSpacing));
        } else if (this.columnCount > TARGET_MAX_COLUMNS) {
            // The same for too many: the count is capped at the maximum and the gap spreads the
            // leftover width, still within the dp range.
            this.columnCount = TARGET_MAX_COLUMNS;
            // 重新计算间距以适应所有柱子
            this.columnSpacing = (screenWidth - (columnWidth * columnCount)) / columnCount;
            this.columnSpacing = Math.max(minSpacing, Math.min(maxSpacing, this.columnSpacing));
        }
        
        L.d(TAG, "calculateOptimalLayout - screenWidth: " + screenWidth + 
                ", targetColumns: " + targetColumns + 
                ", final columnCount: " + columnCount + 
                ", columnWidth: " + columnWidth +
                ", columnSpacing: " + columnSpacing);
    }
    
    private void init(Context context) {
        // Uses the display width, not the view width, because the view is not measured yet;
        // onSizeChanged redoes the layout with the real width.
        float density = context.getResources().getDisplayMetrics().density;
        
        // 获取屏幕宽度并计算最佳布局
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        calculateOptimalLayout(screenWidth, density);
        
        barColumns = new ArrayList<>();
        random = new Random();
        
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // maskPaint paints the stripes between segments over the gradient, while barPaint gets a
        // per-column shader at draw time.
        maskPaint.setColor(0x80000000);
        maskPaint.setStyle(Paint.Style.FILL);
        
        // Columns start at height 0 with no animator or shader, so nothing is drawn until
        // animations run.
        for (int i = 0; i < columnCount; i++) {
            barColumns.add(new BarColumn());
        }
        
        L.d(TAG, "Initialized - screenWidth: " + screenWidth + 
                ", columnCount: " + columnCount + 
                ", columnWidth: " + columnWidth +
                ", columnSpacing: " + columnSpacing);
    }

    /**
     * Each call spends one of MAX_RETRY_COUNT attempts before posting, so the check runs on a
     * later turn of the UI message queue, after layout may have happened. The posted task retries
     * only while the view is visible and still zero-sized, and stops if the view has become
     * hidden.
     */
    private void postDelayedStart() {
        if (retryCount >= MAX_RETRY_COUNT) {
            L.w(TAG, "Max retry count reached, giving up animation start");
            return;
        }
        
        retryCount++;
        post(new Runnable() {
            @Override
            public void run() {
                int visibility = getVisibility();
                int height = getHeight();
                int width = getWidth();
                L.d(TAG, "Delayed start attempt " + retryCount + 
                        " - visibility: " + visibility + 
                        ", height: " + height + ", width: " + width);
                if (visibility == View.VISIBLE) {
                    if (height == 0 || width == 0) {
                        if (retryCount < MAX_RETRY_COUNT) {
                            postDelayedStart();
                        } else {
                            L.w(TAG, "View size still 0 after " + MAX_RETRY_COUNT + " retries, giving up");
                        }
                        return;
                    }
                    startAnimationInternal();
                } else {
                    L.w(TAG, "View is not visible, stopping retry");
                }
            }
        });
    }
    
    /**
     * Only paused animators are resumed; cancelled or missing ones (after clearAnimations) are
     * left alone, which is why start takes this path only while isAnimating is true.
     */
    private void resumeAnimations() {
        for (BarColumn column : barColumns) {
            if (column.animator != null && column.animator.isPaused()) {
                column.animator.resume();
            }
        }
    }
    
    /**
     * True while some column's animator is started and not paused by stop.
     */
    private boolean isRunning() {
        for (BarColumn column : barColumns) {
            if (column.animator != null && column.animator.isStarted() && !column.animator.isPaused()) {
                return true;
            }
        }
        return false;
    }

    private void startAnimationInternal() {
        // Returning here keeps each column to one animator; a second pass would overwrite
        // column.animator while the old one kept running.
        if (isAnimating) {
            L.d(TAG, "startAnimationInternal: already animating, skipping");
            return;
        }
        
        int visibility = getVisibility();
        int height = getHeight();
        int width = getWidth();
        L.d(TAG, "startAnimationInternal - height: " + height + ", width: " + width + ", visibility: " + visibility);
        
        if (visibility != View.VISIBLE) {
            L.w(TAG, "View is not visible, cannot start animation");
            return;
        }
        
        if (height == 0 || width == 0) {
            L.w(TAG, "View size is 0, will retry later");
            if (retryCount < MAX_RETRY_COUNT) {
                postDelayedStart();
            } else {
                L.w(TAG, "Max retry count reached, cannot start animation");
            }
            return;
        }
        
        // Rebuilds the columns from the measured width if the list was emptied; a computed count
        // of 0 or less falls back to the minimum of 20.
        if (barColumns == null || barColumns.isEmpty()) {
            calculateOptimalLayout(width, getContext().getResources().getDisplayMetrics().density);
            if (columnCount <= 0) {
                columnCount = TARGET_MIN_COLUMNS;
            }
            L.d(TAG, "Reinitializing barColumns - columnCount: " + columnCount);
            barColumns = new ArrayList<>();
            for (int i = 0; i < columnCount; i++) {
                barColumns.add(new BarColumn());
            }
        }
        
        // Shaders depend on the view height, which is nonzero at this point, so they are rebuilt
        // before any bar is drawn.
        updateGradients();
        isAnimating = true;
        
        if (height == 0) {
            L.w(TAG, "Height is 0, using default: 24");
            height = 24;
        }
        final int finalHeight = height;
        
        L.d(TAG, "Starting animations for " + barColumns.size() + " columns, height: " + height);
        
        int animatedCount = 0;
        // Size is read once; the bound check inside the loop stops early if barColumns shrinks
        // while animators are being created.
        int size = barColumns.size();
        for (int i = 0; i < size; i++) {
            if (i >= barColumns.size()) {
                L.w(TAG, "barColumns size changed during animation setup, stopping at index " + i);
                break;
            }
            BarColumn column = barColumns.get(i);
            if (column == null) {
                continue;
            }
            final int columnIndex = i;
            final BarColumn finalColumn = column;
            // Bars never drop below a tenth of the height or one segment-plus-gap, and they peak
            // at 50 to 89 % of the height. Example at 100 px with the defaults 2 and 4: min =
            // max(10, 6) = 10, and max lies between 50 and 89.
            final float minHeight = Math.max(finalHeight * 0.1f, barHeight + barSpacing);
            final float maxHeight = finalHeight * (0.5f + (random.nextInt(40) / 100f));
            // Random cycles of 400 to 699 ms and start delays of 0 to 149 ms keep the columns out
            // of step with each other.
            long duration = 400 + random.nextInt(300);
            long delay = random.nextInt(150);
            
            L.d(TAG, "Creating animator for column " + i + 
                    " - minHeight: " + minHeight + ", maxHeight: " + maxHeight + 
                    ", duration: " + duration + ", delay: " + delay);
            
            // Each cycle goes min, max, min, so a repeat starts where the previous one ended
            // without a jump.
            ValueAnimator animator = ValueAnimator.ofFloat(minHeight, maxHeight, minHeight);
            animator.setDuration(duration);
            animator.setStartDelay(delay);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            final int debugColumnIndex = i;
            final int finalAnimatedCount = animatedCount;
            animator.addUpdateListener(animation -> {
                // The height is written only if the column at this index is still the same object,
                // so an animator whose column was replaced in barColumns no longer changes
                // heights.
                if (finalColumn != null && columnIndex < barColumns.size() && 
                    barColumns.get(columnIndex) == finalColumn) {
                    finalColumn.currentHeight = (float) animation.getAnimatedValue();
                    if (debugColumnIndex == 0 && finalAnimatedCount % 10 == 0) {
                        L.d(TAG, "Animation update - column " + debugColumnIndex + 
                                " height: " + finalColumn.currentHeight + ", column.currentHeight: " + finalColumn.currentHeight);
                    }
                    // postInvalidate schedules a redraw on the UI thread; every running column
                    // asks for one on each update.
                    postInvalidate();
                } else if (debugColumnIndex == 0) {
                    L.w(TAG, "Column reference mismatch at index " + columnIndex + 
                            ", barColumns.size: " + barColumns.size());
                }
            });
            column.animator = animator;
            animator.start();
            animatedCount++;
        }
        
        L.d(TAG, "Started " + animatedCount + " animations, invalidating view");
        postInvalidate();
    }
    
    /**
     * Every column gets its own shader, running from the bottom edge (start color) to the top (end
     * color) over the full current height; with zero height or no columns nothing changes.
     */
    private void updateGradients() {
        int localHeight = getHeight();
        if (localHeight == 0) {
            return;
        }
        if (barColumns == null || barColumns.isEmpty()) {
            return;
        }
        for (BarColumn column : barColumns) {
            if (column != null) {
                column.gradient = new LinearGradient(
                    0, localHeight,
                    0, 0,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP
                );
            }
        }
    }
    
    public void clearAnimations() {
        // Unlike stop, this cancels and drops every animator and zeroes the heights, so the next
        // start builds new animators from scratch.
        isAnimating = false;
        for (BarColumn column : barColumns) {
            if (column.animator != null) {
                column.animator.cancel();
                column.animator = null;
            }
            column.currentHeight = 0f;
        }
        invalidate();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach keeps the endless animators from running after the view leaves the
        // window.
        clearAnimations();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int localHeight = getHeight();
        int localWidth = getWidth();
        
        // A zero-sized view has no area to draw into, and leaving here avoids building a shader
        // over zero height.
        if (localHeight == 0 || localWidth == 0) {
            L.w(TAG, "onDraw called but view size is 0 - height: " + localHeight + ", width: " + localWidth);
            return;
        }
        
        if (barColumns == null || barColumns.isEmpty()) {
            L.w(TAG, "onDraw called but barColumns is empty - columnCount: " + columnCount);
            return;
        }
        
        int drawnColumns = 0;
        float x = 0;
        // One segment-plus-gap stride; with the defaults 2 and 4, a solid 2 px band repeats every
        // 6 px.
        float barWithSpacing = barHeight + barSpacing;
        
        for (int i = 0; i < barColumns.size(); i++) {
            BarColumn column = barColumns.get(i);
            if (column == null) {
                continue;
            }
            float currentHeight = column.currentHeight;
            
            if (i == 0 && isAnimating) {
                L.d(TAG, "Drawing column 0 - currentHeight: " + currentHeight + 
                        ", animator: " + (column.animator != null ? (column.animator.isRunning() ? "running" : "paused") : "null"));
            }
            
            // Builds a missing shader on demand, which covers columns added after the last
            // updateGradients call.
            if (column.gradient == null && localHeight > 0) {
                column.gradient = new LinearGradient(
                    0, localHeight,
                    0, 0,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP
                );
            }
            
            if (currentHeight > 0 && column.gradient != null) {
                drawnColumns++;
                barPaint.setShader(column.gradient);
                
                canvas.save();
                // The clip keeps only the bottom currentHeight pixels; a height larger than the
                // view is held at the top edge.
                float clipTop = localHeight - currentHeight;
                if (clipTop < 0) clipTop = 0;
                canvas.clipRect(x, clipTop, x + columnWidth, localHeight);
                
                // The full-height rect is painted inside that clip, so the gradient is pinned to
                // the view height and a short bar shows only its lower colors rather than a
                // squeezed full gradient.
                canvas.drawRect(x, 0, x + columnWidth, localHeight, barPaint);
                
                // 用遮罩在整条渐变上切出分段效果
                for (float currentY = localHeight - barHeight; currentY >= clipTop && currentY >= 0; currentY -= barWithSpacing) {
                    // Stripes start barHeight above the bottom and step up one stride at a time;
                    // each gap of barSpacing is masked only if it lies wholly below the clip top.
                    // Example at 100 px with the defaults: gaps at 94 to 98, 88 to 92, and so on.
                    if (currentY - barSpacing >= clipTop) {
                        canvas.drawRect(x, currentY - barSpacing, x + columnWidth, currentY, maskPaint);
                    }
                }
                
                canvas.restore();
            }
            
            // x advances for every column, drawn or not, so each column keeps a fixed horizontal
            // slot.
            x += columnWidth + columnSpacing;
        }
        
        // Diagnostic only: when animating yet nothing was drawn, it logs the state of up to five
        // columns.
        if (drawnColumns == 0 && isAnimating) {
            L.w(TAG, "onDraw: isAnimating=true but no columns drawn - columnCount: " + columnCount + 
                    ", height: " + localHeight + ", width: " + localWidth + 
                    ", barColumns.size: " + (barColumns != null ? barColumns.size() : 0));
            if (barColumns != null) {
                int sampleCount = Math.min(barColumns.size(), 5);
                for (int i = 0; i < sampleCount; i++) {
                    BarColumn col = barColumns.get(i);
                    if (col != null) {
                        L.d(TAG, "Column " + i + " - currentHeight: " + col.currentHeight + 
                                ", gradient: " + (col.gradient != null ? "not null" : "null") +
                                ", animator: " + (col.animator != null ? (col.animator.isRunning() ? "running" : "not running") : "null"));
                    }
                }
            }
        } else if (drawnColumns > 0) {
            L.d(TAG, "onDraw: drawn " + drawnColumns + " columns, isAnimating: " + isAnimating);
        }
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        L.d(TAG, "onSizeChanged - w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh + ", visibility: " + getVisibility() + ", isAnimating: " + isAnimating);
        
        // Layout is recomputed from the measured width; columns are rebuilt only if the count
        // changes, and any animations are cancelled first and, if running, started again.
        if (w > 0) {
            float density = getContext().getResources().getDisplayMetrics().density;
            int oldColumnCount = columnCount;
            calculateOptimalLayout(w, density);
            
            if (oldColumnCount != columnCount) {
                boolean wasAnimating = isRunning();
                if (isAnimating) {
                    clearAnimations();
                }
                barColumns.clear();
                for (int i = 0; i < columnCount; i++) {
                    barColumns.add(new BarColumn());
                }
                L.d(TAG, "Column count changed from " + oldColumnCount + " to " + columnCount);
                if (wasAnimating) {
                    retryCount = 0;
                    start();
                }
            }
        }
        
        // Runs on every size change because each shader spans the old height and must match the
        // new one.
        updateGradients();
        
        // 从无尺寸变为有尺寸且可见、未在动画时，尝试启动动画
        if ((oldh == 0 || oldw == 0) && h > 0 && w > 0 && getVisibility() == View.VISIBLE && !isAnimating) {
            retryCount = 0;
            start();
        }
    }
    
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        
        L.d(TAG, "onVisibilityChanged - visibility: " + visibility + " (VISIBLE=" + View.VISIBLE + ", GONE=" + View.GONE + ")");
        
        // Android also calls this when an ancestor's visibility changes, passing that ancestor as
        // changedView; the value checked here is the one passed in, not this view's own.
        if (visibility == View.VISIBLE && getHeight() > 0 && getWidth() > 0) {
            if (!isAnimating) {
                retryCount = 0;
                start();
            }
        } else if (visibility != View.VISIBLE && isAnimating) {
            // Hiding only pauses the animators through stop, so showing the view again resumes
            // them through start.
            stop();
        }
    }

    public void start() {
        int visibility = getVisibility();
        int height = getHeight();
        int width = getWidth();
        L.d(TAG, "start() called - isAnimating: " + isAnimating + 
                ", visibility: " + visibility + " (VISIBLE=" + View.VISIBLE + ", GONE=" + View.GONE + ")" +
                ", height: " + height + ", width: " + width +
                ", parent visibility: " + (getParent() instanceof View ? ((View)getParent()).getVisibility() : "N/A"));
        
        // Order matters: a paused set is resumed before the parent check, and only a fresh start
        // resets the retry budget and may defer to postDelayedStart.
        if (visibility != View.VISIBLE) {
            L.w(TAG, "View is not visible (visibility=" + visibility + "), cannot start animation");
            return;
        }
        
        if (isAnimating) {
            L.d(TAG, "Already animating, resuming animations");
            resumeAnimations();
            return;
        }
        
        // Only the direct parent is checked; higher ancestors are not.
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                L.w(TAG, "Parent view is not visible, cannot start animation");
                return;
            }
        }
        
        retryCount = 0;
        
        if (height == 0 || width == 0) {
            L.d(TAG, "View not measured yet, posting delayed start");
            postDelayedStart();
            return;
        }
        
        startAnimationInternal();
    }
    
    public void stop() {
        // Pausing keeps the animators and isAnimating, so heights freeze at their current values
        // and the bars stay drawn.
        if (!isAnimating) {
            return;
        }
        
        L.d(TAG, "stop() called");
        
        for (BarColumn column : barColumns) {
            if (column != null && column.animator != null && column.animator.isRunning()) {
                column.animator.pause();
            }
        }
    }

    public float getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(float barHeight) {
        this.barHeight = barHeight;
        invalidate();
    }

    public float getBarSpacing() {
        return barSpacing;
    }

    public void setBarSpacing(float barSpacing) {
        this.barSpacing = barSpacing;
        invalidate();
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Replaces every column with a fresh one at height 0 with no animator; animations are cancelled
     * first and, unless they were paused by stop, started again for the new columns.
     */
    public void setColumnCount(int columnCount) {
        boolean wasAnimating = isRunning();
        if (isAnimating) {
            clearAnimations();
        }
        this.columnCount = columnCount;
        barColumns.clear();
        for (int i = 0; i < this.columnCount; i++) {
            barColumns.add(new BarColumn());
        }
        updateGradients();
        invalidate();
        if (wasAnimating) {
            retryCount = 0;
            start();
        }
    }

    public float getColumnWidth() {
        return columnWidth;
    }

    /**
     * Only redraws; the next onSizeChanged recomputes the layout and overwrites this width and the
     * spacing.
     */
    public void setColumnWidth(float columnWidth) {
        this.columnWidth = columnWidth;
        invalidate();
    }

    public float getColumnSpacing() {
        return columnSpacing;
    }

    public void setColumnSpacing(float columnSpacing) {
        this.columnSpacing = columnSpacing;
        invalidate();
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
        updateGradients();
        invalidate();
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
        updateGradients();
        invalidate();
    }
}
