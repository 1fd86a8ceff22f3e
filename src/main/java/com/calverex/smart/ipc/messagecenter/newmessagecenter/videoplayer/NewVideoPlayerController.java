/*
 * A FrameLayout that inflates a playback control bar with a seek bar and a drag-time hint, and
 * reports the user's scrubbing to a MediaPlayerControlImpl callback as START, then SLIDING for
 * each user change, then END. Playback code pushes progress in through setProgressBar,
 * forceSetProgress and playFinish. During a drag, mIsDragging and mState make setProgressBar drop
 * those pushes, so the thumb stays under the finger. Touches anywhere on video_opera_ll are moved
 * into seek-bar coordinates and forwarded, so the whole bar acts as a drag zone. The thumb
 * drawable changes with state: none at progress 0, the normal thumb otherwise, and the big thumb
 * with a dragging track while scrubbing.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.Locale;

import androidx.core.content.ContextCompat;

public class NewVideoPlayerController extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private static final String TAG = "VideoPlayerController";

    /**
     * All three constructors call initView, so the child views, listeners and styling are set up
     * before any public method runs.
     */
    public NewVideoPlayerController(Context context) {
        super(context);
        initView(context);
    }

    private SeekBar mProgressSeekBar;
    private LinearLayout videoOperaLl;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; setProgressBar reads it to
     * skip outside updates.
     */
    private boolean mIsDragging = false; // 拖动标志
    /**
     * Null when idle; set to START, then SLIDING on user changes, then END, and reset to null once
     * END has been sent.
     */
    private VideoProgressState mState;
    private MediaPlayerControlImpl mMediaControl;
    private TextView mDragTimeHint; // 拖动时间提示
    /**
     * Holds the progress at drag start, is updated on each user change, and is the value sent with
     * END.
     */
    private int mLastProgress = 0; // 记录最后的进度值

    public NewVideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewVideoPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private String formatPlayTime(long time) {
        // 截断到整秒后再格式化
        time = (long) (Math.floor(time / 1000f) * 1000);
        // The time is in milliseconds and is floored to a whole second first, e.g. 125999 becomes
        // 125000 and formats as 02:05.
        long totalSeconds = time / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 负责逻辑处理
     */
    private void initData() {
        // The order matters: setSeekBarPadding measures thumbs and ends by calling
        // updateThumbOffset, which replaces the thumb set by setCustomProgressBarStyle based on
        // the current progress.
        mProgressSeekBar.setOnSeekBarChangeListener(this);
        setCustomProgressBarStyle();
        // 设置 SeekBar 的内边距，为 thumb 预留显示空间
        setSeekBarPadding();
        // 让整个底部热区也可拖动进度
        registerSeekBarHotZone(videoOperaLl);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // The layout is inflated into this view, so the findViewById calls below and initData see
        // its children.
        View.inflate(context, R.layout.new_video_player_controller, this);
        videoOperaLl = findViewById(R.id.video_opera_ll);
        mProgressSeekBar = findViewById(R.id.media_controller_progress);
        mDragTimeHint = findViewById(R.id.drag_time_hint);
        initData();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void registerSeekBarHotZone(View target) {
        if (null == target) return;
        // The listener returns whatever forwardTouchToSeekBar returns, so the bar consumes a touch
        // only when the seek bar handled it.
        target.setOnTouchListener((v, event) -> forwardTouchToSeekBar(v, event));
    }

    /**
     * 设置自定义的进度条样式
     */
    private void setCustomProgressBarStyle() {
        if (mProgressSeekBar != null) {
            // 设置自定义进度条样式
            mProgressSeekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.new_center_video_player_progressbar));
            // 设置自定义thumb（小白点）样式
            mProgressSeekBar.setThumb(getContext().getResources().getDrawable(R.drawable.new_center_video_player_progress_thumb));
            
            // 设置SeekBar属性
            mProgressSeekBar.setSplitTrack(false);
        }
    }

    /**
     * 为 SeekBar 设置合适的内边距，给 thumb 预留空间
     */
    private void setSeekBarPadding() {
        if (mProgressSeekBar == null) return;
        
        // 获取 thumb 的尺寸
        int thumbWidth = 0;
        int thumbHeight = 0;
        
        // 尝试获取大图标的尺寸
        Drawable bigThumb = ContextCompat.getDrawable(getContext(), R.drawable.new_center_video_player_progress_big_thumb);
        if (bigThumb != null) {
            thumbWidth = bigThumb.getIntrinsicWidth();
            thumbHeight = bigThumb.getIntrinsicHeight();
        }
        
        // 如果获取不到，使用默认值
        if (thumbWidth <= 0) {
            // The fallback is 20dp in pixels; at density 3.0 that is 60 px.
            thumbWidth = (int) (20 * getContext().getResources().getDisplayMetrics().density); // 默认20dp
        }
        if (thumbHeight <= 0) {
            thumbHeight = (int) (20 * getContext().getResources().getDisplayMetrics().density); // 默认20dp
        }
        
        // 设置 SeekBar 的内边距
        // 只在上方和右方添加 padding，为 thumb 预留小半的空间
        int paddingTop = thumbHeight / 2;  // 上方 padding 为 thumb 高度的一半
        int paddingRight = thumbWidth / 2; // 右方 padding 为 thumb 宽度的一半
        int paddingLeft = 0;               // 左边设为 0，让 thumb 能到达进度条起点
        int paddingBottom = 0;             // 底部为 0，保持紧凑
        
        // For example, a 60×60 px big thumb gives padding left 0, top 30, right 30, bottom 0, so
        // the thumb can sit at the track start and overhang the top and right.
        mProgressSeekBar.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        
        // 父容器不裁剪子 View，确保 thumb 不会被裁剪
        if (videoOperaLl != null) {
            // Clipping is turned off here and on this view so the part of the thumb outside the
            // seek bar's bounds is still drawn.
            videoOperaLl.setClipChildren(false);
            videoOperaLl.setClipToPadding(false);
            // 不修改现有的 padding，保持原有布局的完整性
        }
        
        // 确保当前视图也不会裁剪子 View
        setClipChildren(false);
        setClipToPadding(false);
        
        // 初始 thumb 偏移
        updateThumbOffset(mProgressSeekBar.getProgress());
    }

    /**
     * 显示或隐藏拖动时间提示
     *
     * @param visible     是否可见
     * @param currentTime 当前时间（毫秒）
     */
    private void showDragTimeHint(boolean visible, int currentTime) {
        // The hint view can be replaced through setDragTimeHintView, including with null, so every
        // use is guarded.
        if (mDragTimeHint == null) return;

        if (visible) {
            mDragTimeHint.setText(formatPlayTime(currentTime));
            mDragTimeHint.setVisibility(VISIBLE);
            L.d(TAG, "Time hint shown: " + formatPlayTime(currentTime));
        } else {
            mDragTimeHint.setVisibility(GONE);
            L.d(TAG, "Time hint hidden");
        }
    }

    /**
     * 更新拖动时间提示的位置
     *
     * @param seekBar 进度条
     */
    private void updateHintPosition(SeekBar seekBar) {
        // The hint is placed only while visible; when hidden, nothing is tracked.
        if (mDragTimeHint == null || mDragTimeHint.getVisibility() != VISIBLE) return;

        // 确保 TextView 已经测量完成
        if (mDragTimeHint.getWidth() == 0) {
            // A width of 0 means the hint has not been laid out since it became visible, so
            // positioning retries on the next message-loop pass.
            mDragTimeHint.post(() -> updateHintPosition(seekBar));
            return;
        }

        // 获取 thumb 在 SeekBar 中的实际位置
        Rect thumbBounds = seekBar.getThumb().getBounds();
        int hintWidth = mDragTimeHint.getWidth();

        // 计算 thumb 中心点的绝对位置（考虑 SeekBar 的左边距）
        float thumbCenterX = seekBar.getPaddingLeft() + thumbBounds.exactCenterX();

        // 计算提示文本的理论位置（居中于 thumb）
        float hintLeft = thumbCenterX - hintWidth / 2f;

        // 获取 SeekBar 的有效区域
        float seekBarLeft = seekBar.getPaddingLeft();
        // The hint is clamped to the padded area, e.g. with seek bar width 1000, hint width 100
        // and right padding 30 the right limit is 870, so a thumb center of 950 (hintLeft 900) is
        // pinned at 870, and a center of 20 (hintLeft -30) is pinned at 0.
        float seekBarRight = seekBar.getWidth() - hintWidth - seekBar.getPaddingRight();

        // 确保文本始终居中于 thumb，且不会超出可用范围
        if (hintLeft < seekBarLeft) {
            // 如果文本会超出左侧，将其固定在左侧
            hintLeft = seekBarLeft;
        } else if (hintLeft > seekBarRight) {
            // 如果文本会超出右侧，将其固定在右侧
            hintLeft = seekBarRight;
        }

        // 设置提示文本的 X 坐标
        mDragTimeHint.setX(hintLeft);
        L.d(TAG, "Time hint positioned at X: " + hintLeft + ", thumb center: " + thumbCenterX);
    }

    /**
     * 单独处理 thumb 的偏移，避免影响进度
     */
    private void updateThumbOffset(int currentProgress) {
        // 检查SeekBar是否已初始化
        if (mProgressSeekBar == null) return;
        
        // 如果进度为0，完全隐藏thumb（通过设置为null）
        if (currentProgress == 0) {
            // At progress 0 the thumb is removed, so no dot is drawn at the start; any other value
            // loads a fresh normal thumb on every call.
            mProgressSeekBar.setThumb(null);
            L.d(TAG, "Progress is 0, hiding thumb by setting to null");
        } else {
            // 如果进度大于0，恢复正常的thumb
            Drawable normalThumb = ContextCompat.getDrawable(getContext(), R.drawable.new_center_video_player_progress_thumb);
            mProgressSeekBar.setThumb(normalThumb);
            mProgressSeekBar.setThumbOffset(0);
            L.d(TAG, "Progress > 0, showing thumb");
        }
    }

    /**
     * 强制设置进度，用于页面切换等场景
     *
     * @param progress 要设置的进度值
     */
    public void forceSetProgress(int progress) {
        // The value is clamped to [0, max] (e.g. -5 to 0, or 150 to 100 when max is 100), and
        // unlike setProgressBar it is applied even during a drag.
        if (mProgressSeekBar != null) {
            final int max = mProgressSeekBar.getMax();
            // 确保进度值在有效范围内
            if (progress < 0) progress = 0;
            if (progress > max) progress = max;
            
            mProgressSeekBar.setProgress(progress);
            // 单独处理 thumb 偏移
            updateThumbOffset(progress);
            L.d(TAG, "Progress forced to: " + progress + "/" + max);
        }
    }

    public boolean forwardTouchToSeekBar(View hotZone, MotionEvent event) {
        // 检查SeekBar是否已初始化且可交互
        if (!isSeekBarInteractive()) return false;
        
        int[] hotLocation = new int[2];
        int[] seekLocation = new int[2];
        hotZone.getLocationOnScreen(hotLocation);
        mProgressSeekBar.getLocationOnScreen(seekLocation);
        MotionEvent forwarded = MotionEvent.obtain(event);
        // The event is shifted by the gap between the two views' screen positions, e.g. hot zone
        // at (0,1800), seek bar at (40,1820) and a touch at (100,30) gives (60,10).
        forwarded.offsetLocation(hotLocation[0] - seekLocation[0], hotLocation[1] - seekLocation[1]);
        float y = mProgressSeekBar.getHeight() / 2f;
        // Y is forced to the seek bar's vertical center, so a touch at any height in the hot zone
        // lands on the track.
        forwarded.setLocation(forwarded.getX(), y);
        boolean handled = mProgressSeekBar.dispatchTouchEvent(forwarded);
        // Only the copy from obtain is recycled; the caller's original event is left untouched.
        forwarded.recycle();
        return handled;
    }

    /**
     * 获取当前进度
     *
     * @return 当前进度值
     */
    public int getCurrentProgress() {
        if (mProgressSeekBar != null) {
            return mProgressSeekBar.getProgress();
        }
        return 0;
    }

    /**
     * 获取进度条最大值
     *
     * @return 进度条最大值
     */
    public int getProgressMax() {
        if (mProgressSeekBar != null) {
            return mProgressSeekBar.getMax();
        }
        return 0;
    }

    /**
     * 检查用户是否正在拖动进度条
     *
     * @return 是否正在拖动
     */
    public boolean isDragging() {
        return mIsDragging;
    }

    /**
     * 检查SeekBar是否已初始化且可交互
     * @return SeekBar是否已初始化且可交互
     */
    public boolean isSeekBarInteractive() {
        // isShown is true only when the seek bar and all its ancestors are visible and attached.
        return mProgressSeekBar != null && mProgressSeekBar.isShown() && mProgressSeekBar.isEnabled();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 实时更新拖动提示和状态，只检查 fromUser
        L.d(TAG, "onProgressChanged - progress: " + progress + ", isFromUser: " + fromUser + ", isDragging: " + mIsDragging);
        
        // Progress set in code arrives with fromUser false, so only the user's drags, and only
        // with a callback set, update state and the hint.
        if (fromUser && mMediaControl != null) {
            mState = VideoProgressState.SLIDING;
            mLastProgress = progress; // 更新最后进度值
            mMediaControl.onProgress(mState, progress);
            updateHintPosition(seekBar);

            // 更新提示文本
            if (mDragTimeHint != null && mDragTimeHint.getVisibility() == VISIBLE) {
                // The hint text formats progress as milliseconds.
                mDragTimeHint.setText(formatPlayTime(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStartTrackingTouch - start dragging");
        
        // 开始拖动时，禁止外层容器拦截触摸事件
        if (seekBar.getParent() != null) {
            // This stops scrolling parents from taking over the gesture mid-drag;
            // onStopTrackingTouch releases it.
            seekBar.getParent().requestDisallowInterceptTouchEvent(true);
        }
        
        mIsDragging = true;
        mState = VideoProgressState.START;
        // Capturing the start value means a drag that never moves still reports a real position
        // with END.
        mLastProgress = seekBar.getProgress(); // 记录开始拖动时的进度
        if (mMediaControl != null) {
            mMediaControl.onProgress(mState, mLastProgress);
        }

        // 切换为大圆点 thumb
        Drawable bigThumb = ContextCompat.getDrawable(getContext(), R.drawable.new_center_video_player_progress_big_thumb);
        // The big thumb and dragging track last until onStopTrackingTouch puts the normal
        // drawables back.
        seekBar.setThumb(bigThumb);
        // 恢复 thumb 偏移
        seekBar.setThumbOffset(0);

        // 设置拖动状态的自定义进度条样式
        Drawable draggingProgress = ContextCompat.getDrawable(getContext(), R.drawable.new_center_video_player_progressbar_dragging);
        seekBar.setProgressDrawable(draggingProgress);
        seekBar.invalidate();

        // 显示拖动时间提示
        showDragTimeHint(true, mLastProgress);
        updateHintPosition(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStopTrackingTouch - end dragging, final progress: " + mLastProgress);
        
        // 结束拖动时，恢复外层容器的触摸事件拦截
        if (seekBar.getParent() != null) {
            seekBar.getParent().requestDisallowInterceptTouchEvent(false);
        }
        
        mIsDragging = false;
        // END goes out before mState is cleared below, and clearing it lets setProgressBar accept
        // updates again.
        mState = VideoProgressState.END;
        // 确保发送最后的进度值
        if (mMediaControl != null) {
            L.d(TAG, "Sending final progress to media control: " + mLastProgress);
            mMediaControl.onProgress(mState, mLastProgress);
        }
        mState = null;

        // 恢复为普通 thumb
        Drawable normalThumb = ContextCompat.getDrawable(getContext(), R.drawable.new_center_video_player_progress_thumb);
        // updateThumbOffset then replaces this thumb again and removes it if the drag ended at 0.
        seekBar.setThumb(normalThumb);
        // 单独处理 thumb 偏移
        updateThumbOffset(mLastProgress);

        // 恢复为普通进度条样式
        Drawable normalProgress = ContextCompat.getDrawable(getContext(), R.drawable.new_center_video_player_progressbar);
        seekBar.setProgressDrawable(normalProgress);
        seekBar.invalidate();

        // 隐藏拖动时间提示
        showDragTimeHint(false, 0);
    }

    /**
     * 设置播放结束时的进度，确保固定在末尾
     */
    public void playFinish() {
        // When max is 0 or negative, nothing changes.
        int max = getProgressMax();
        if (max > 0) {
            // 强制将进度设置为最大值，确保圆点固定在末尾
            forceSetProgress(max);
            L.d(TAG, "Play finished - progress set to max: " + max);
        }
    }

    /**
     * 设置播放背景
     *
     * @param resid 背景颜色
     */
    public void setBackground(int resid) {
        // The value is passed to setBackgroundColor, so it is used as a color value, not a
        // resource id.
        videoOperaLl.setBackgroundColor(resid);
    }

    /**
     * 设置拖动时间提示 TextView
     *
     * @param textView 提示 TextView
     */
    public void setDragTimeHintView(TextView textView) {
        // Later calls to show, position and set hint text use this view; null turns the hint off.
        this.mDragTimeHint = textView;
    }

    /**
     * 设置播放控制回调
     *
     * @param mediaControl 播放控制回调
     */
    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        // Without a callback, a drag still moves the bar, but no progress is reported and the hint
        // text is not updated.
        this.mMediaControl = mediaControl;
    }

    /**
     * 设置当前时间
     *
     * @param currentTime 当前时间（毫秒）
     */
    public void setPlayProgressTxt(int currentTime) {
        if (mDragTimeHint != null) {
            // The text is set even while the hint is hidden.
            mDragTimeHint.setText(formatPlayTime(currentTime));
        }
    }

    /**
     * 设置播放进度条和二级进度参数
     *
     * @param progress  当前播放进度
     * @param secondary 当前的二级进度，需判断上一次的二级进度，避免出现重叠的小点
     */
    public void setProgressBar(int progress, int secondary) {
        // 拖动过程中不更新进度
        if (mIsDragging || mState == VideoProgressState.SLIDING || mState == VideoProgressState.START) {
            // START and SLIDING are checked as well as the flag; END is never seen here because it
            // is cleared within the same call.
            L.d(TAG, "Skipping progress update during dragging - current: " + (mProgressSeekBar != null ? mProgressSeekBar.getProgress() : 0) + ", incoming: " + progress);
            return;
        }

        final int max = mProgressSeekBar.getMax();
        // 确保进度值在有效范围内
        if (progress < 0) progress = 0;
        if (progress > max) progress = max;
        if (secondary < 0) secondary = 0;
        // For example, with max 1000, progress 1200 and secondary -1 become 1000 and 0.
        if (secondary > max) secondary = max;

        // 检查是否需要更新进度
        int currentProgress = mProgressSeekBar.getProgress();
        int currentSecondary = mProgressSeekBar.getSecondaryProgress();
        
        // Unchanged values return early, which avoids reloading the thumb drawable on every tick.
        if (currentProgress == progress && currentSecondary == secondary) {
            return; // 进度没有变化，无需更新
        }

        // 设置播放主进度条
        mProgressSeekBar.setProgress(progress);
        // 设置二级进度（缓冲进度）
        mProgressSeekBar.setSecondaryProgress(secondary);
        
        // 单独处理 thumb 偏移，确保不影响进度
        updateThumbOffset(progress);
        
        L.d(TAG, "Progress smoothly updated: " + currentProgress + " -> " + progress + "/" + max);
    }

    /**
     * 设置进度条的最大值
     *
     * @param max 进度条最大值
     */
    public void setProgressMax(int max) {
        if (mProgressSeekBar != null) {
            mProgressSeekBar.setMax(max);
            L.d(TAG, "Progress max set to: " + max);
        }
    }

    /**
     * 视频播放控制状态
     */
    public enum VideoPlayState {
        PLAY,
        PAUSE,
        RESUME
    }

    /**
     * 视频进度控制状态
     */
    public enum VideoProgressState {
        /**
         * For one drag these reach onProgress in order: START once, SLIDING for each user change,
         * END once.
         */
        START,
        SLIDING,
        END
    }

    /**
     * 视频播放接口
     */
    public interface MediaPlayerControlImpl {

        /**
         * 播放
         */
        void onPlay();

        /**
         * 跳转到其他页面
         */
        void onPageChange();

        /**
         * 进度更新
         */
        void onProgress(VideoProgressState state, int progress);
    }
}
