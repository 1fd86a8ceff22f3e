/*
 * Drives a camera operation overlay: a mute button with a loading state, a quality label, a
 * talk-back button, a play button and a time ruler inside a playback container. Several setters
 * only store values (time pieces, the day's start time, hardware count and capability). Nothing
 * changes on screen until rulerSet or updateView reads those values, so the setters must be called
 * first. updateView picks which of mute and talk-back are shown and clickable from the stored
 * hardware values. setScreenFull, showPlayBack, showDirect and showScreenOrigin resize and move
 * the mute and play buttons, restoring layout params captured at inflation.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.loading.LoadingTextView;
import com.calverex.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class CameraScreenOperateLayout extends RelativeLayout {

    private static final String TAG = "ScreenOperateLayout";

    private LoadingImageViewButton mIvCameraMuteScreen;
    private ImageView mIvCameraPlayScreen;
    private ImageView mIvCameraTalkBackScreen;
    private LoadingTextView mTvQuality;

    private OldTimebarView mTRVScreen;

    private RelativeLayout mPlaybackOperateLayout;
    private RelativeLayout mLlcameraFullOperator;

    /**
     * Start time given to the ruler by rulerSet and updateView; updateCurrentRulerViewScale only
     * stores it.
     */
    private long currentDateStartTimeMillis;

    /**
     * Together with hardCount, chooses mute and talk-back visibility in updateView; both stay 0
     * until setHardwarCapability runs, which updateView treats like any count other than 1 or -1.
     */
    private int hardwarCapability;
    private int hardCount;
    private List<TimePieceBean> mTimePieceBeanList;

    /**
     * Captured in initWidget before any resize, so setScreenFull, showDirect and showScreenOrigin
     * can return the buttons to their inflated size and position.
     */
    private RelativeLayout.LayoutParams originPlayLayoutParams;
    private ViewGroup.LayoutParams originPreviewMuteLayoutParams;
    /**
     * Kept so setButtonClickState and updateView can attach the listener again after it has been
     * cleared.
     */
    private View.OnClickListener mOnClickListener;

    public CameraScreenOperateLayout(Context context) {
        this(context, null);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the returned view this layout, so findViewById searches the
        // inflated children.
        View view = inflater.inflate(R.layout.camera_layout_operater_screen, this, true);
        mLlcameraFullOperator = (RelativeLayout) view.findViewById(R.id.rl_camera_full_operator);
        mIvCameraMuteScreen = (LoadingImageViewButton) view.findViewById(R.id.iv_camera_mute_preview_screen);
        mIvCameraMuteScreen.setImageRescource(R.drawable.camera_mute_selector_btn);
        mTvQuality = (LoadingTextView) view.findViewById(R.id.tv_quality);
        // Read before anything replaces the params, so it holds the size and rules from the XML.
        originPreviewMuteLayoutParams = mIvCameraMuteScreen.getLayoutParams();
        mIvCameraTalkBackScreen = (ImageView) view.findViewById(R.id.iv_camera_speak_screen);

        mPlaybackOperateLayout = (RelativeLayout) view.findViewById(R.id.ll_playback_operate);
        mIvCameraPlayScreen = (ImageView) view.findViewById(R.id.iv_camera_play_screen);
        originPlayLayoutParams = (RelativeLayout.LayoutParams) mIvCameraPlayScreen.getLayoutParams();
        mTRVScreen = (OldTimebarView) view.findViewById(R.id.rv_ruler_screen);
    }

    public void mutePreviewShowImageView() {
        mIvCameraMuteScreen.showImageView();
    }

    /**
     * loading
     */
    public void mutePreviewShowLoading() {
        mIvCameraMuteScreen.showLoading();
    }

    public void qualitySetBackgroundRes(int res) {
        mTvQuality.setBackgroundResource(res);
    }

    public void qualityShowLoading() {
        mTvQuality.showLoading();
    }

    public void removeMutePreview() {
        this.mIvCameraMuteScreen.setVisibility(View.GONE);
    }

    public void removeQuality() {
        mTvQuality.setVisibility(View.GONE);
    }

    public void removeRuler() {
        this.mPlaybackOperateLayout.setVisibility(View.GONE);
    }

    public void rulerSet() {
        // Both values come from earlier updateRulerView and updateCurrentRulerViewScale calls; if
        // those never ran, the ruler receives a null list and 0.
        this.mTRVScreen.setRecordDataExistTimeClipsList(mTimePieceBeanList);
        this.mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
    }

    /**
     * 设置按钮可为可点击
     */
    public void setButtonClickState(boolean enable) {
        // Only talk-back and mute are toggled, and only by swapping listeners; play and quality
        // keep the listener from setmOnClickListener, and no view is disabled.
        if (enable) {
            this.mIvCameraTalkBackScreen.setOnClickListener(this.mOnClickListener);
            this.mIvCameraMuteScreen.setOnClickListener(this.mOnClickListener);
        } else {
            this.mIvCameraTalkBackScreen.setOnClickListener(null);
            this.mIvCameraMuteScreen.setOnClickListener(null);
        }
    }

    public void setHardwarCapability(int hardCount, int hardwarCapability) {
        this.hardCount = hardCount;
        this.hardwarCapability = hardwarCapability;
    }

    public void setMutePreviewImageSelected(boolean selected) {
        this.mIvCameraMuteScreen.setImageSelected(selected);
    }

    public void setMuteStatusFullScreen(boolean mute) {
        this.mIvCameraMuteScreen.setSelected(mute);
    }

    public void setOnRuleMoveListener(OldTimebarView.OnBarMoveListener onBarMoveListener) {
        this.mTRVScreen.setOnBarMoveListener(onBarMoveListener);
    }

    public void setQualityText(String quality) {
        this.mTvQuality.setViewText(quality);
    }

    /**
     * Not full screen gives mute 40 by 40 dp with 12 dp left and 10 dp bottom margins; full screen
     * gives it 55 by 55 dp with no margins, restores the play button's original params and resets
     * the ruler through initData. Mute is bottom-aligned in both, and both end by hiding the
     * quality label.
     */
    public void setScreenFull(boolean fullScreen) {
        RelativeLayout.LayoutParams lp;
        if (!fullScreen) {
            int bigImageViewWidth = DensityUtil.dip2px(40);
            int bigImageViewHeight = DensityUtil.dip2px(40);
            lp = new RelativeLayout.LayoutParams(bigImageViewWidth, bigImageViewHeight);
            lp.leftMargin = DensityUtil.dip2px(12);
            lp.bottomMargin = DensityUtil.dip2px(10);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.mIvCameraMuteScreen.setLayoutParams(lp);
            this.mIvCameraMuteScreen.showBigIcon(fullScreen);
        } else {
            int bigImageViewWidth = DensityUtil.dip2px(55);
            int bigImageViewHeight = DensityUtil.dip2px(55);
            lp = new RelativeLayout.LayoutParams(bigImageViewWidth, bigImageViewHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.mIvCameraMuteScreen.setLayoutParams(lp);
            this.mIvCameraMuteScreen.showBigIcon(fullScreen);
            this.mIvCameraPlayScreen.setLayoutParams(originPlayLayoutParams);
            this.mTRVScreen.initData();
        }
        removeQuality();
    }

    public void setTalkBackStatusFullScreen(boolean mute) {
        this.mIvCameraTalkBackScreen.setSelected(mute);
    }

    /**
     * Talk-back is not attached here; it receives this listener only through
     * setButtonClickState(true) or updateView(true).
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        this.mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
        this.mTvQuality.setOnClickListener(mOnClickListener);
        this.mIvCameraPlayScreen.setOnClickListener(mOnClickListener);
    }

    public void showDirect() {
        // Reuses the params captured at inflation, undoing placement of the mute button by
        // setScreenFull or showPlayBack.
        this.mIvCameraMuteScreen.setLayoutParams(originPreviewMuteLayoutParams);
    }

    public void showMutePreview() {
        this.mIvCameraMuteScreen.setVisibility(View.VISIBLE);
    }

    public void showPlayBack() {
        // Mute becomes 30 by 30 dp at the bottom left, 8 dp from the left and 65 dp above the
        // bottom, with its normal icon; building RelativeLayout params from MarginLayoutParams
        // keeps those margins.
        ViewGroup.MarginLayoutParams muteMarginParms = new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
        muteMarginParms.setMargins(DensityUtil.dip2px(8), 0, 0, DensityUtil.dip2px(65));
        RelativeLayout.LayoutParams newRuleParms = new RelativeLayout.LayoutParams(muteMarginParms);
        newRuleParms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        newRuleParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.mIvCameraMuteScreen.setLayoutParams(newRuleParms);
        this.mIvCameraMuteScreen.showOriginIcon();
        mIvCameraMuteScreen.setVisibility(View.VISIBLE);

        // The play button becomes 55 by 55 dp in the bottom-left corner with no margins, and the
        // ruler container is then shown.
        ViewGroup.MarginLayoutParams playMarginParms = new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(55), DensityUtil.dip2px(55));
        playMarginParms.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams playLayoutParams = new RelativeLayout.LayoutParams(playMarginParms);
        playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        playLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mIvCameraPlayScreen.setLayoutParams(playLayoutParams);
        this.mPlaybackOperateLayout.setVisibility(View.VISIBLE);
    }

    public void showQuality() {
        this.mTvQuality.setVisibility(View.VISIBLE);
    }

    public void showQualityText() {
        this.mTvQuality.showTextView();
    }

    public void showRuler() {
        this.mPlaybackOperateLayout.setVisibility(View.VISIBLE);
        // Requests a redraw of the ruler once its container is visible.
        this.mTRVScreen.invalidate();

    }

    /**
     * Unlike showDirect, this also hides talk-back and resets the ruler.
     */
    public void showScreenOrigin() {
        this.mIvCameraMuteScreen.showOriginIcon();
        this.mIvCameraMuteScreen.setLayoutParams(originPreviewMuteLayoutParams);
        this.mIvCameraTalkBackScreen.setVisibility(GONE);
        this.mTRVScreen.initData();
    }

    public void toggleFullOperator(boolean is) {
        if (is) {
            this.mLlcameraFullOperator.setVisibility(View.VISIBLE);
        } else {
            this.mLlcameraFullOperator.setVisibility(View.GONE);
        }
    }

    /**
     * @param currentTimeMillis 当前时间的起始时间
     */
    public void updateCurrentRulerViewScale(long currentTimeMillis) {
        // Only stored; the ruler sees it at the next rulerSet or updateView.
        this.currentDateStartTimeMillis = currentTimeMillis;
    }

    public void updateMuteStatus(boolean mute, boolean fullScreen) {
        this.mIvCameraMuteScreen.setSelected(mute);
    }

    public void updatePlayStatus(boolean play) {
        this.mIvCameraPlayScreen.setSelected(play);
    }

    public void updateRulerView(List<TimePieceBean> timePieceBeanList) {
        // Only stored; the ruler receives it through rulerSet or updateView(false).
        this.mTimePieceBeanList = timePieceBeanList;
    }

    public void updateSpeakStatus(boolean speak) {
        this.mIvCameraTalkBackScreen.setSelected(speak);
    }

    public void updateTimebarDay(String day) {
        this.mTRVScreen.setCurrentDay(day);
    }

    /**
     * hardCount 1 means a single capability: hardwarCapability 1 keeps only mute, 2 keeps only
     * talk-back, and other values leave visibility unchanged. hardCount -1 hides both, and any
     * other count shows both. With isPlayback true the ruler container is hidden and both buttons
     * get the listener; with false the container is shown with the stored time pieces and
     * talk-back is hidden.
     */
    public void updateView(boolean isPlayback) {

        if (isPlayback) {
            if (hardCount == 1) {
                if (hardwarCapability == 1) {
                    mIvCameraMuteScreen.setVisibility(VISIBLE);
                    mIvCameraTalkBackScreen.setVisibility(GONE);
                } else if (hardwarCapability == 2) {
                    mIvCameraMuteScreen.setVisibility(GONE);
                    mIvCameraTalkBackScreen.setVisibility(VISIBLE);
                }
            } else if (hardCount == -1) {
                mIvCameraMuteScreen.setVisibility(GONE);
                mIvCameraTalkBackScreen.setVisibility(GONE);
            } else {
                mIvCameraMuteScreen.setVisibility(VISIBLE);
                mIvCameraTalkBackScreen.setVisibility(VISIBLE);
            }
            mPlaybackOperateLayout.setVisibility(GONE);
            mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
            // Switches mute to its image view, the counterpart of mutePreviewShowLoading, before
            // clicks are attached.
            mIvCameraMuteScreen.showImageView();
            mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
            mIvCameraTalkBackScreen.setOnClickListener(mOnClickListener);
        } else {
            mIvCameraTalkBackScreen.setVisibility(GONE);
            mPlaybackOperateLayout.setVisibility(VISIBLE);
            mTRVScreen.setRecordDataExistTimeClipsList(mTimePieceBeanList);
            mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
            // Here a count of 1 with capability 2 only hides mute, and any other capability leaves
            // mute as it was and without a new listener.
            if (hardCount == 1) {
                if (hardwarCapability == 1) {
                    mIvCameraMuteScreen.showImageView();
                    mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
                } else if (hardwarCapability == 2) {
                    mIvCameraMuteScreen.setVisibility(GONE);
                }
            } else if (hardCount == -1) {
                mIvCameraMuteScreen.setVisibility(GONE);
            } else {
                mIvCameraMuteScreen.showImageView();
                mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
            }
            // Cleared in every case, since this branch always hides talk-back.
            mIvCameraTalkBackScreen.setOnClickListener(null);
        }
    }
}
