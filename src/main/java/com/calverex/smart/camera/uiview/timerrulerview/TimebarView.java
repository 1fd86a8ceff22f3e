/*
 * A camera's time ruler over a day (the base of the playback and cloud rulers): six ticks of the scale across its width
 * (ThingTimelineUnitMode) with the hour under the hour ticks in the ruler's time zone, the recorded slices (and AI and
 * AOV slices) as bars in their colours, the time shown at the centre line, and an optional selected span. A drag moves
 * the time (the bar move listener hears the press and each move with the times at the left and right edges and the
 * centre, in milliseconds, and the end as the recording to play: the slice under the centre line, else the day's next one,
 * in seconds), unless touches are off; the selected span, shown or dragged, is told to the selected-time listener (in
 * seconds). A jump
 * moves the time by seconds and ends like a drag. The panel marks when a new day's data may be asked (canQueryData).
 */
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimebarView extends View {
    private static final int TICKS = 6;

    public interface OnBarMoveListener {
        void onBarActionDown();

        void onBarMove(long screenLeftTime, long screenRightTime, long currentTime);

        /** The recording to play where a move ended (seconds): its start and end and the time to play; -1 each for none. */
        void onBarMoveFinish(long startTime, long endTime, long currentTime);
    }

    public interface OnSelectedTimeListener {
        void onDragging(long startTime, long stopTime);

        /** The ruler was pinched (the scale's factor); the cloud ruler's listeners need not hear it. */
        default void onScale(float scaleFactor) {
        }
    }

    public interface OnTimelineUnitModeChangedListener {
        void onTimelineUnitModeChanged(ThingTimelineUnitMode oldUnitMode, ThingTimelineUnitMode newUnitMode);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint recordPaint = new Paint();
    private final Paint aiPaint = new Paint();
    private final Paint aovPaint = new Paint();
    private final Paint selectPaint = new Paint();
    private final Paint centrePaint = new Paint();
    private final List<TimePieceBean> clips = new ArrayList<>();
    private final List<AITimePieceBean> aiClips = new ArrayList<>();
    private TimePieceBean selectedClip;
    private OnBarMoveListener onBarMoveListener;
    private OnSelectedTimeListener onSelectedTimeListener;
    private OnTimelineUnitModeChangedListener onUnitModeChangedListener;
    private ThingTimelineUnitMode unitMode = ThingTimelineUnitMode.Mode_600;
    private TimeZone timeZone = TimeZone.getDefault();
    private long dayStartMillis;
    private long currentTimeMillis;
    private boolean notTouch;
    private boolean supportAov;
    private boolean canQueryData = true;
    private boolean queryNewVideoData;
    private boolean selectTimeArea;
    private long selectStartMillis;
    private long selectEndMillis;
    private long selectMinMillis = 10_000L;
    private long selectMaxMillis = 600_000L;
    private boolean hFullScreen;
    private boolean forcePortrait;
    private int orientation;
    private float lastX;

    public TimebarView(Context context) {
        this(context, null);
    }

    public TimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(Color.GRAY);
        tickPaint.setTextSize(DensityUtil.dip2px(10));
        setRecordColor(0x3D, 0x7E, 0xFF);
        setAIRecordColor(0x34, 0xE7, 0x4C);
        setAovColor(0x99, 0x99, 0x99);
        selectPaint.setColor(Color.argb(0x55, 0xFF, 0x59, 0x2E));
        centrePaint.setColor(Color.rgb(0xFF, 0x59, 0x2E));
        centrePaint.setStrokeWidth(DensityUtil.dip2px(2));
    }

    public void setRecordColor(int red, int green, int blue) {
        recordPaint.setColor(Color.rgb(red, green, blue));
    }

    public void setAIRecordColor(int red, int green, int blue) {
        aiPaint.setColor(Color.rgb(red, green, blue));
    }

    public void setAovColor(int red, int green, int blue) {
        aovPaint.setColor(Color.rgb(red, green, blue));
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> timePieces) {
        setRecordDataExistTimeClipsList(timePieces, null);
    }

    /** The day's slices, one of them marked as the one played. */
    public void setRecordDataExistTimeClipsList(List<TimePieceBean> timePieces, TimePieceBean selected) {
        clips.clear();
        if (timePieces != null) clips.addAll(timePieces);
        selectedClip = selected;
        invalidate();
    }

    public void setAiRecordDataExistTimeClipsList(List<AITimePieceBean> pieces) {
        aiClips.clear();
        if (pieces != null) aiClips.addAll(pieces);
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long millis) {
        currentTimeMillis = millis;
        invalidate();
    }

    public long getCurrentTimeInMillisecond() {
        return currentTimeMillis;
    }

    /** The day shown (its start, ms): the time goes to it unless it is already in that day. */
    public void setCurrentTimeConfig(long dayStartMillis) {
        this.dayStartMillis = dayStartMillis;
        if (currentTimeMillis < dayStartMillis || currentTimeMillis >= dayStartMillis + 24 * 3600_000L) {
            currentTimeMillis = dayStartMillis;
        }
        invalidate();
    }

    public void setTimeZone(TimeZone timeZone) {
        if (timeZone != null) this.timeZone = timeZone;
        invalidate();
    }

    public void setUnitMode(ThingTimelineUnitMode mode) {
        ThingTimelineUnitMode old = unitMode;
        unitMode = mode;
        if (onUnitModeChangedListener != null && old != mode) {
            onUnitModeChangedListener.onTimelineUnitModeChanged(old, mode);
        }
        invalidate();
    }

    public ThingTimelineUnitMode getUnitMode() {
        return unitMode;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        onBarMoveListener = listener;
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) {
        onSelectedTimeListener = listener;
    }

    public void setOnTimelineUnitModeChangedListener(OnTimelineUnitModeChangedListener listener) {
        onUnitModeChangedListener = listener;
    }

    public void setNotTouch(boolean notTouch) {
        this.notTouch = notTouch;
    }

    public void setSupportAov(boolean supportAov) {
        this.supportAov = supportAov;
        invalidate();
    }

    /** A new day's data may be asked again (after a move was handled). */
    public void setCanQueryData() {
        canQueryData = true;
    }

    public boolean isCanQueryData() {
        return canQueryData;
    }

    public void setQueryNewVideoData(boolean query) {
        queryNewVideoData = query;
    }

    public boolean isQueryNewVideoData() {
        return queryNewVideoData;
    }

    /** Shows or hides the selected span, a span of the least length from the time shown (told to the selected-time listener). */
    public void showSelectTimeArea(boolean show) {
        selectTimeArea = show;
        if (show) {
            selectStartMillis = currentTimeMillis;
            selectEndMillis = currentTimeMillis + selectMinMillis;
            notifySelectedTime();
        }
        invalidate();
    }

    /** The selected span to the selected-time listener, in seconds (the span a download takes). */
    private void notifySelectedTime() {
        if (onSelectedTimeListener != null) onSelectedTimeListener.onDragging(selectStartMillis / 1000L, selectEndMillis / 1000L);
    }

    public boolean isSelectTimeArea() {
        return selectTimeArea;
    }

    /** The least and most length of a selected span, in seconds. */
    public void setSelectTimeAreaRange(long minSeconds, long maxSeconds) {
        selectMinMillis = minSeconds * 1000L;
        selectMaxMillis = maxSeconds * 1000L;
    }

    public void setSelectTimeAreaRange(int minSeconds, int maxSeconds) {
        setSelectTimeAreaRange((long) minSeconds, (long) maxSeconds);
    }

    public void setHFullScreen(boolean fullScreen) {
        hFullScreen = fullScreen;
        invalidate();
    }

    public void setChangeOrientation(boolean changed, int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void setForcePortrait(boolean forcePortrait) {
        this.forcePortrait = forcePortrait;
    }

    /** Back to the ruler as set: no drag under way, redrawn. */
    public void initData() {
        lastX = 0;
        invalidate();
    }

    /** Moves the time forward or back by the seconds given, as a finished drag. */
    public void quickJumpTime(boolean forward, int seconds) {
        currentTimeMillis += (forward ? 1 : -1) * seconds * 1000L;
        invalidate();
        notifyBarMoveFinish();
    }

    /**
     * Tells the bar move listener the end of a drag or jump as the recording to play, in seconds: the slice's start
     * and end and the time to play; all -1 where no slice follows.
     */
    protected void notifyBarMoveFinish() {
        if (onBarMoveListener == null) return;
        TimePieceBean piece = pieceToPlay();
        if (piece == null) {
            onBarMoveListener.onBarMoveFinish(-1, -1, -1);
        } else {
            onBarMoveListener.onBarMoveFinish(piece.getStartTime(), piece.getEndTime(), playTime(piece));
        }
    }

    protected OnBarMoveListener getOnBarMoveListener() {
        return onBarMoveListener;
    }

    /** The slice under the centre line, else the day's next one; null where none follows. */
    protected TimePieceBean pieceToPlay() {
        long now = currentTimeMillis / 1000L;
        TimePieceBean next = null;
        for (TimePieceBean piece : clips) {
            if (now >= piece.getStartTime() && now < piece.getEndTime()) return piece;
            if (piece.getStartTime() > now && (next == null || piece.getStartTime() < next.getStartTime())) next = piece;
        }
        return next;
    }

    /** Where the slice plays from: the time at the centre line, or the slice's start when the line is before it. */
    protected long playTime(TimePieceBean piece) {
        return Math.max(currentTimeMillis / 1000L, piece.getStartTime());
    }

    private long spanMillis() {
        return unitMode.getSeconds() * 1000L * TICKS;
    }

    private float millisPerPixel() {
        return getWidth() == 0 ? 0 : (float) spanMillis() / getWidth();
    }

    private long leftTime() {
        return currentTimeMillis - spanMillis() / 2;
    }

    private long rightTime() {
        return currentTimeMillis + spanMillis() / 2;
    }

    private float x(long millis) {
        return (millis - leftTime()) / millisPerPixel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0) return;
        float height = getHeight();
        for (TimePieceBean clip : clips) {
            Paint paint = supportAov && clip.getType() == 2 ? aovPaint : recordPaint;
            canvas.drawRect(x(clip.getStartTime() * 1000L), height / 3, x(clip.getEndTime() * 1000L),
                    clip == selectedClip ? height * 3 / 4 : height * 2 / 3, paint);
        }
        for (AITimePieceBean clip : aiClips) {
            canvas.drawRect(x(clip.getStartTime() * 1000L), height / 3, x(clip.getEndTime() * 1000L), height / 2, aiPaint);
        }
        if (selectTimeArea) {
            canvas.drawRect(x(selectStartMillis), 0, x(selectEndMillis), height, selectPaint);
        }
        long tickMillis = unitMode.getSeconds() * 1000L;
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.getDefault());
        hour.setTimeZone(timeZone);
        for (long tick = leftTime() - Math.floorMod(leftTime() + timeZone.getOffset(leftTime()), tickMillis); tick <= rightTime(); tick += tickMillis) {
            canvas.drawLine(x(tick), 0, x(tick), height / 4, tickPaint);
            canvas.drawText(hour.format(tick), x(tick), height, tickPaint);
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, centrePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (notTouch) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                canQueryData = false;
                if (!selectTimeArea && onBarMoveListener != null) onBarMoveListener.onBarActionDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                long moved = (long) ((event.getX() - lastX) * millisPerPixel());
                lastX = event.getX();
                if (selectTimeArea) {
                    long length = Math.min(selectMaxMillis, Math.max(selectMinMillis, selectEndMillis - selectStartMillis + moved));
                    selectEndMillis = selectStartMillis + length;
                    notifySelectedTime();
                } else {
                    currentTimeMillis -= moved;
                    if (onBarMoveListener != null) onBarMoveListener.onBarMove(leftTime(), rightTime(), currentTimeMillis);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!selectTimeArea) notifyBarMoveFinish();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
