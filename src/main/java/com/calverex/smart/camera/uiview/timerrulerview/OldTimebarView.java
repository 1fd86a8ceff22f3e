/*
 * The older time ruler of the camera's full-screen operations (CameraScreenOperateLayout), written
 * from its callers: an hour of the day across its width, a tick each ten minutes and the hour's
 * time under each hour, the day's recorded slices (TimePieceBean, in seconds) as bars, and the time
 * shown at the centre line. Dragging moves the time; the listener hears the press, each move and the
 * end with the times at the left and right edges and the centre (milliseconds).
 */
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.utils.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OldTimebarView extends View {
    /**
     * One hour spans the full width, a tick falls every ten minutes, and a day is 24 hours.
     */
    private static final long SPAN_MILLIS = 60 * 60 * 1000L;
    private static final long TICK_MILLIS = 10 * 60 * 1000L;
    private static final long DAY_MILLIS = 24 * SPAN_MILLIS;

    public interface OnBarMoveListener {
        void onBarActionDown();

        void onBarMove(long screenLeftTime, long screenRightTime, long currentTime);

        void onBarMoveFinish(long screenLeftTime, long screenRightTime, long currentTime);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clipPaint = new Paint();
    private final Paint centrePaint = new Paint();
    private final List<TimePieceBean> clips = new ArrayList<>();
    private OnBarMoveListener onBarMoveListener;
    /**
     * Field initialisers run before the constructor, so the ruler opens with its centre line on
     * today's midnight in the device's default time zone.
     */
    private long dayStartMillis = dayStart(System.currentTimeMillis());
    private long currentTimeMillis = dayStartMillis;
    /**
     * Holds the x of the last touch event; each move is measured from it.
     */
    private float lastX;

    public OldTimebarView(Context context) {
        this(context, null);
    }

    public OldTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(Color.GRAY);
        tickPaint.setTextSize(DensityUtil.dip2px(10));
        clipPaint.setColor(Color.rgb(0x3D, 0x7E, 0xFF));
        centrePaint.setColor(Color.rgb(0xFF, 0x59, 0x2E));
        centrePaint.setStrokeWidth(DensityUtil.dip2px(2));
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The slices are copied into the view's own list, so later changes to the caller's list are
     * not drawn; null simply clears the bars.
     */
    public void setRecordDataExistTimeClipsList(List<TimePieceBean> timePieces) {
        clips.clear();
        if (timePieces != null) {
            clips.addAll(timePieces);
        }
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long millis) {
        currentTimeMillis = millis;
        invalidate();
    }

    public long getCurrentTimeInMillisecond() {
        return currentTimeMillis;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        onBarMoveListener = listener;
    }

    /** The day shown (yyyyMMdd): the time goes to its start unless it is already in it. */
    public void setCurrentDay(String day) {
        try {
            // Parsed in the formatter's default time zone, matching dayStart; a bad or null string
            // returns early with the day and time unchanged and no redraw.
            dayStartMillis = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day).getTime();
        } catch (ParseException | NullPointerException e) {
            return;
        }
        // A time already inside the 24 hours from the new day's start is kept, so setting the day
        // already shown does not move the ruler; otherwise the time goes to that day's midnight.
        if (currentTimeMillis < dayStartMillis || currentTimeMillis >= dayStartMillis + DAY_MILLIS) {
            currentTimeMillis = dayStartMillis;
        }
        invalidate();
    }

    /** Back to the ruler as set: no drag under way, redrawn. */
    public void initData() {
        lastX = 0;
        invalidate();
    }

    /**
     * A zero width, before layout, gives 0, so moves change nothing, and onDraw returns before x()
     * would divide by it. At a width of 1080 px this is about 3333 ms per pixel, so a 100 px drag
     * moves about 5.6 minutes.
     */
    private float millisPerPixel() {
        return getWidth() == 0 ? 0 : (float) SPAN_MILLIS / getWidth();
    }

    private long leftTime() {
        return currentTimeMillis - SPAN_MILLIS / 2;
    }

    private long rightTime() {
        return currentTimeMillis + SPAN_MILLIS / 2;
    }

    /**
     * The left edge maps to 0 and the current time maps to half the width.
     */
    private float x(long millis) {
        return (millis - leftTime()) / millisPerPixel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0) {
            return;
        }
        float height = getHeight();
        for (TimePieceBean clip : clips) {
            // Slice times are in seconds, hence the * 1000L; each bar fills the middle third of
            // the height, and slices outside the hour get x values beyond 0..width.
            canvas.drawRect(x(clip.getStartTime() * 1000L), height / 3, x(clip.getEndTime() * 1000L), height * 2 / 3, clipPaint);
        }
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The first tick is the last multiple of ten minutes, counted from the epoch, at or before
        // the left edge. For example, with a whole-hour zone offset, a left edge at 10:25 starts
        // the ticks at 10:20.
        for (long tick = leftTime() - leftTime() % TICK_MILLIS; tick <= rightTime(); tick += TICK_MILLIS) {
            // Hour ticks are found from the local midnight of each tick; they are drawn a third of
            // the height tall instead of a sixth, and they get a label.
            boolean onHour = (tick - dayStart(tick)) % SPAN_MILLIS == 0;
            canvas.drawLine(x(tick), 0, x(tick), onHour ? height / 3 : height / 6, tickPaint);
            if (onHour) {
                // The label starts at the tick's x and sits on the bottom edge as its baseline.
                canvas.drawText(hour.format(tick), x(tick), height, tickPaint);
            }
        }
        // The centre line is drawn last so it lies over the bars and ticks.
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, centrePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture, so the moves and the up come to this
                // view.
                lastX = event.getX();
                if (onBarMoveListener != null) {
                    onBarMoveListener.onBarActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right (a positive dx) moves the time back, so the content follows the
                // finger; the cast truncates toward zero.
                currentTimeMillis -= (long) ((event.getX() - lastX) * millisPerPixel());
                // lastX is updated on each move, so each pixel of a drag is counted once.
                lastX = event.getX();
                invalidate();
                if (onBarMoveListener != null) {
                    onBarMoveListener.onBarMove(leftTime(), rightTime(), currentTimeMillis);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled drag also ends with onBarMoveFinish, the same as a lifted finger.
            case MotionEvent.ACTION_CANCEL:
                if (onBarMoveListener != null) {
                    onBarMoveListener.onBarMoveFinish(leftTime(), rightTime(), currentTimeMillis);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
