/*
 * Video editing screen. It reads a video URL and a stock id from the intent and hands them to
 * VideoEditPresenter, then plays the clip in PlayVideoView, optionally with an overlay audio
 * track. User actions (play toggle, seek, effect list, audio picker, download) go either to the
 * presenter or to the two helper assists. The presenter calls back through the onView* methods to
 * change the playing URL, set volumes, and drive the convert and download progress dialogs.
 * mEnterPageTimestamp links the start and end analytics events. Pause and resume remember what was
 * playing, and onDestroy clears posted callbacks, the audio player and any dialogs.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.videoedit.presenter.VideoEditPresenter;
import com.calverex.smart.camera.utils.AIModelStatUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.dialog.ProgressDialog;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.MarqueeText;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.OverlayAudioListAssist;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoController;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.PlayVideoView;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.VideoEditAssist;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditView;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opened through the route path ipc_video_edit. Callers pass the videoUrl extra and, optionally, a
 * stockId extra as a decimal string; both are read in initData.
 */
@ThingPageRoute(path = "ipc_video_edit")
public class VideoEditingActivity extends BaseCameraMVPActivity<IVideoEditPresenter> implements IVideoEditView {

    private static final String TAG = "[VideoEdit]VideoEditingActivity";

    public TextView mTBTitleView;

    private PlayVideoView videoView;

    private PlayVideoController seekBar;

    private OverlayAudioListAssist mOverlayAudioListAssist;

    private VideoEditAssist mVideoAssist;

    /**
     * Main-thread handler that hides the download tips after a delay. onDestroy clears it so that
     * a pending hide never runs on a destroyed page.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Dialog for effect conversion progress. It is null when none has been created, and
     * hideConvertDialog resets it to null only if it was showing.
     */
    private ProgressDialog mConvertProgress;

    /**
     * Dialog for download progress. It is separate from the conversion dialog, and
     * hideDownloadDialog sets it back to null whenever it exists.
     */
    private IProgressDialog mProgress;

    private View controlPlayBar;

    private ImageView ivMediaController;

    private View mSelectOverlayAudioContainer;

    private MarqueeText mtvSelectOverlayAudio;

    /**
     * Stays 0 until initData runs. The start event and the presenter both receive this value, and
     * onDestroy subtracts it to get the edit duration.
     */
    private long mEnterPageTimestamp = 0;

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }


    @Override
    public int getCurrentThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate");
        initToolbar();
    }

    @Override
    public void onDestroy() {
        // 视频编辑统计
        AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("operation", "end_video_edit");
            // Duration is now minus entry time. For example, entering at 1,000,000 ms and leaving
            // at 1,045,000 ms reports 45000. end_timeStamp reads the clock a second time, so it
            // can be slightly later than the value used here.
            long calDuration = System.currentTimeMillis() - mEnterPageTimestamp;
            params.put("end_timeStamp", "" + System.currentTimeMillis());
            params.put("video_operation_duration", "" + calDuration);
            service.sendWonderfulTimeEvent(params);
        }
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // Passing null removes every pending callback, including the one-second hide of the
        // download tips.
        mHandler.removeCallbacksAndMessages(null);
        if (mVideoAssist != null) {
            mVideoAssist.hideVideoEffectView();
        }

        // The marquee is stopped only while it is actually scrolling.
        if (!mtvSelectOverlayAudio.isPaused()) {
            mtvSelectOverlayAudio.stopScroll();
        }

        videoView.releaseOverlayAudioPlayer();
        hideConvertDialog();
        hideDownloadDialog();
    }

    /**
     * Set by onPause for each stream it actually paused. onResume reads them and clears them, so
     * only playback that was interrupted gets resumed.
     */
    private boolean isNeedRecoverVideo = false;
    private boolean isNeedRecoverAudio = false;
    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isVideoPlaying()) {
            videoView.pauseVideo();
            isNeedRecoverVideo = true;
        }

        if (videoView.isOverlayAudioPlaying()) {
            videoView.pauseOverlayAudio();
            isNeedRecoverAudio = true;
        }

        // A download still in progress when the page pauses is cancelled in the presenter and its
        // dialog is closed; it does not continue in the background.
        if (mProgress != null && mProgress.isShowing()) {
            L.i(TAG, "onPause, cancel download");
            mPresenter.cancelEditVideo();
            hideDownloadDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only what onPause paused and skips any stream that is already playing again.
        // Both flags are then reset unconditionally.
        if (isNeedRecoverVideo && !videoView.isVideoPlaying()) {
            videoView.resumeVideo();
        }

        if (isNeedRecoverAudio && !videoView.isOverlayAudioPlaying()) {
            videoView.resumeOverlayAudio();
        }

        isNeedRecoverVideo = false;
        isNeedRecoverAudio = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the effect list and shows the play bar again.
        // This undoes showVideoEffectList.
        if (mVideoAssist != null) {
            mVideoAssist.hideVideoEffectView();
            controlPlayBar.setVisibility(View.VISIBLE);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.actvity_video_edit;
    }

    /**
     * Returns the duration in milliseconds from the media metadata. It returns 0 when the key is
     * missing or when opening or parsing fails.
     */
    private long getVideoDuration(Context context, String videoUrl) {
        long duration = 0;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(context, Uri.parse(videoUrl));
            String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (time != null) {
                // The metadata value is a decimal millisecond string. For example, "15000" becomes
                // 15000.
                duration = Long.parseLong(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }
    @Override
    public void initData() {
        L.i(TAG, "initData" + getIntent().getExtras());
        String homeId = "" + FamilyManagerUtils.getCurrentHomeId();
        String stockIdString = getIntent().getStringExtra("stockId");
        long stockDBId = 0;
        // A missing, empty or non-numeric stockId gives 0. For example, "42" becomes 42 and "abc"
        // becomes 0.
        if (stockIdString != null && !TextUtils.isEmpty(stockIdString)) {
            try {
                stockDBId = Long.parseLong(stockIdString);
            } catch (NumberFormatException e) {
                stockDBId = 0;
            }
        }
        // The timestamp is taken before the presenter is set up, so the presenter, the start event
        // and the end event all share the same value.
        mEnterPageTimestamp = System.currentTimeMillis();
        String videoUrl = getIntent().getStringExtra("videoUrl");
        L.i(TAG, "initData, homeId=" + homeId + ",stockId=" + stockDBId + ",videoUrl=" + videoUrl);
        mPresenter.setHomeId(homeId);
        mPresenter.setStockId(stockDBId);
        mPresenter.setOriginVideoData(videoUrl);
        mPresenter.setEnterPageTimestamp(mEnterPageTimestamp);

        // Depends on mOverlayAudioListAssist and videoView, which are built in initView, so
        // initView must run before this method. A fetched list comes back to the assist through
        // onViewFetchOverlayAudioList.
        mOverlayAudioListAssist.fetchOverlayAudioList();
        videoView.setVideoData(videoUrl);

        // 视频编辑统计
        AbsCameraEventReportService service = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("operation", "start_video_edit");
            params.put("start_timeStamp", ""+mEnterPageTimestamp);
            // Reads the file's metadata synchronously with getVideoDuration, which returns 0 if
            // the URL cannot be opened.
            params.put("video_duration", "" + getVideoDuration(this, videoUrl));
            service.sendWonderfulTimeEvent(params);
        }

        // ai稳定性埋点
        AIModelStatUtils.onAppAIFeatureInit(stockDBId);
    }

    @Override
    public IBasePresenter initPresenter() {
        return new VideoEditPresenter();
    }

    @Override
    public void checkDevId() {

    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        mTBTitleView = findViewById(R.id.tb_title_view);
        mTBTitleView.setText(R.string.ipc_video_edit_title);
        setDisplayHomeAsUpEnabled(R.drawable.video_edit_back, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initVideoView();
        initSeekbar();
        controlPlayBar = findViewById(R.id.control_play_bar);
        ivMediaController = findViewById(R.id.iv_media_controller);
        // The static on*Click helpers further down forward to these same private handlers, so both
        // paths behave the same.
        ivMediaController.setOnClickListener(v -> togglePlayback(v));
        findViewById(R.id.tv_title_download).setOnClickListener(v -> downloadEditedVideo(v));
        findViewById(R.id.btn_select_overlay_audio).setOnClickListener(v -> openOverlayAudioSelector(v));
        mSelectOverlayAudioContainer = findViewById(R.id.ll_video_edit_overlay_audio_container);
        mSelectOverlayAudioContainer.setOnClickListener(v -> openOverlayAudioSelectorFromContainer(v));
        mtvSelectOverlayAudio = findViewById(R.id.tv_select_overlay_audio);
        findViewById(R.id.iv_select_overlay_audio_close).setOnClickListener(v -> closeOverlayAudio(v));
        findViewById(R.id.iv_video_edit).setOnClickListener(v -> showVideoEffectList(v));

        // The cache directory is created before the assists that receive the presenter are built.
        mPresenter.createCacheDir(this);

        mOverlayAudioListAssist = new OverlayAudioListAssist(this, mPresenter, new OverlayAudioListAssist.OnAudioSetListener() {
            @Override
            public boolean hasOriginAudio() {
                return mPresenter.hasOriginAudio();
            }
        });

        mVideoAssist = new VideoEditAssist(this,(RecyclerView) findViewById(R.id.video_edit_rv_video_effect), mPresenter);
    }

    private void initVideoView() {
        videoView = findViewById(R.id.video_view);
        videoView.setOnAlbumVideoViewListener(new PlayVideoView.OnAlbumVideoViewListener() {
            @Override
            public void onPlayFinish() {
                seekBar.playFinish();
            }

            @Override
            public void onPlayStateChanged(boolean isPause) {
                if (isPause) {
                    // The two icons are swapped on every play-state change: the pause state shows
                    // video_edit_controller_pause and play shows video_edit_controller_play.
                    ivMediaController.setImageDrawable(ContextCompat.getDrawable(VideoEditingActivity.this, R.drawable.video_edit_controller_pause));
                } else {
                    ivMediaController.setImageDrawable(ContextCompat.getDrawable(VideoEditingActivity.this, R.drawable.video_edit_controller_play));
                }
            }

            @Override
            public void onPrepare() {
                // Playback starts as soon as the view is prepared, so every new URL plays
                // automatically.
                videoView.startVideo();
            }

            @Override
            public void onStartVideoWhenStopTrackingTouch() {

            }

            @Override
            public void onProgressChanged(int currentPosition, int totalDuration) {
                // Each tick sets the maximum to the total before setting the position. For
                // example, 3000 of 15000 fills one fifth of the bar.
                seekBar.setProgressMax(totalDuration);
                seekBar.setProgressBar(currentPosition, 0);
                seekBar.setPlayProgressTxt(currentPosition, totalDuration);
            }
        });
    }

    private void initSeekbar() {
        seekBar = findViewById(R.id.video_player_controller);
        seekBar.setMediaControl(new PlayVideoController.MediaPlayerControlImpl() {
            @Override
            public void onPlay() {
                // Video and overlay audio are each toggled according to their own state, not a
                // shared one.
                if (videoView.isVideoPlaying()) {
                    videoView.pauseVideo();
                } else {
                    videoView.resumeVideo();
                }

                if (videoView.isOverlayAudioPlaying()) {
                    videoView.pauseOverlayAudio();
                } else {
                    videoView.resumeOverlayAudio();
                }
            }

            @Override
            public void onProgress(PlayVideoController.VideoProgressState videoProgressState, int i) {

                // The three touch phases of the seek bar map to start tracking, change position
                // and stop tracking on the video view.
                if (videoProgressState == PlayVideoController.VideoProgressState.START) {
                    videoView.onStartTrackingTouch();
                } else if (videoProgressState == PlayVideoController.VideoProgressState.SLIDING) {
                    videoView.onProgressChanged(i);
                } else if (videoProgressState == PlayVideoController.VideoProgressState.END) {
                    videoView.onStopTrackingTouch();
                }

            }

            @Override
            public void onPageChange() {

            }
        });
    }

    private void togglePlayback(View v) {
        // Same toggle logic as the seek bar's onPlay, triggered by the media controller icon.
        if (videoView.isVideoPlaying()) {
            videoView.pauseVideo();
        } else {
            videoView.resumeVideo();
        }

        if (videoView.isOverlayAudioPlaying()) {
            videoView.pauseOverlayAudio();
        } else {
            videoView.resumeOverlayAudio();
        }
    }

    private void downloadEditedVideo(View v) {
        // The file name is always "transform-.mp4". The presenter writes it under
        // IPCCameraUtils.DOWNLOAD_PATH.
        String fileName = new StringBuilder("transform-").append(".mp4").toString();
        mPresenter.downloadVideo(this, IPCCameraUtils.DOWNLOAD_PATH, fileName);
    }

    private void openOverlayAudioSelector(View v) {
        showOverlayAudioPopup();
    }

    private void openOverlayAudioSelectorFromContainer(View v) {
        showOverlayAudioPopup();
    }

    private void closeOverlayAudio(View v) {
        // Hides the chip, tells the assist to clear its selection, and stops the audio player.
        mSelectOverlayAudioContainer.setVisibility(View.GONE);
        mOverlayAudioListAssist.closeOverlayAudio();
        videoView.stopOverlayAudio();
    }

    private void showVideoEffectList(View v) {
        // The play bar stays hidden while the effect list is open. A touch on the activity or
        // onViewRemoveVideoEffect brings it back.
        controlPlayBar.setVisibility(View.GONE);
        mVideoAssist.controlVideoEffectView();
    }

    private static void scrollMarqueeIfOverflow(MarqueeText textView) {
        float textWidth = textView.calculateScrollingLen();
        // Usable width is the view width minus both paddings, and then minus the start drawable
        // and its padding. For example, 300 - 10 - 10 - 24 - 8 leaves 248, so text 200 wide does
        // not scroll but text 260 wide does.
        int measuredWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Index 0 of getCompoundDrawables is the left drawable. Its width is 0 when there is none.
        Drawable startDrawable = textView.getCompoundDrawables()[0];
        int startDrawableWidth = 0;
        if (startDrawable != null) {
            startDrawableWidth = startDrawable.getIntrinsicWidth();
        }

        if (textWidth <= (measuredWidth - startDrawableWidth - textView.getCompoundDrawablePadding())) {
            return;
        }

        // 直接调用MarqueeText#startScroll即可完成滚动播放
        textView.startScroll();
    }

    // 创建音频列表弹窗
    private void showOverlayAudioPopup(){
        // The popup is anchored to the window's content root.
        View anchorView = getWindow().getDecorView().findViewById(android.R.id.content);
        mOverlayAudioListAssist.showOverlayAudioPopup(this, anchorView);
    }

    @Override
    public void onViewSetOverlayAudioPath(String audioUrl, String audioName) {
        videoView.startOverlayAudioWithUrl(audioUrl);
        mSelectOverlayAudioContainer.setVisibility(View.VISIBLE);
        // The previous name's scroll is stopped before the text changes, so the new name starts
        // its own scroll check.
        if(!mtvSelectOverlayAudio.isPaused()){
            mtvSelectOverlayAudio.stopScroll();
        }
        mtvSelectOverlayAudio.setText(audioName);
        // The container was only just made visible. Posting the check lets layout run first, so
        // getWidth reflects the new text.
        startMarqueeAnimation(mtvSelectOverlayAudio);
    }

    @Override
    public void onViewEnableOverlayAudio(boolean enableAudio) {
        // Enabling has no effect on the view side. Disabling stops the track and hides its chip.
        if (enableAudio) {
            // do nothing
        } else {
            videoView.stopOverlayAudio();
            mSelectOverlayAudioContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewSetOverlayAudioVolume(float mediaVolume) {
        // The same value is applied to the left and right channels.
        videoView.setOverlayAudioVolume(mediaVolume, mediaVolume);
    }

    @Override
    public void onViewFetchOverlayAudioList(ArrayList<VideoEditBean> overlayAudioList) {
        mOverlayAudioListAssist.setData(overlayAudioList);
    }

    @Override
    public void onViewFetchOverlayAudioListFail() {
        mOverlayAudioListAssist.setFetchOverlayAudioListFail();
    }

    @Override
    public void onViewStartPlayEffectVideo(String videoUrl) {
        // The presenter's effect preview replaces the URL currently playing. onPrepare then starts
        // it.
        videoView.startVideoWithUrl(videoUrl);
    }

    @Override
    public void onViewSetOriginAudioVolume(float originAudioVolume) {
        videoView.setVideoVolume(originAudioVolume, originAudioVolume);
    }


    private void startMarqueeAnimation(MarqueeText marqueeText) {
        marqueeText.post(() -> startMarqueeScroll(marqueeText));
    }


    private void hideConvertDialog() {
        // Dismisses only a dialog that is showing. A dialog that was created but hidden keeps its
        // reference.
        if (mConvertProgress != null && mConvertProgress.isShowing()) {
            mConvertProgress.dismiss();
            mConvertProgress = null;
        }
    }

    private void hideDownloadDialog() {
        // Dismisses whenever a reference exists, whether or not it is showing, and then clears it.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    public static void hideDownloadTipsView(View view) {
        // Static so that the delayed runnable in onViewDownloadSuccess can call it with just the
        // view.
        hideView(view);
    }

    @Override
    public void onViewHideConvertDialog() {
        hideConvertDialog();
    }

    @Override
    public void onViewShowConvertDialog() {
        showConvertDialog();
    }

    @Override
    public void onViewRemoveVideoEffect(String originVideoPath) {
        // Returns to the original video, closes the effect list and shows the play bar again.
        videoView.startVideoWithUrl(originVideoPath);
        mVideoAssist.hideVideoEffectView();
        controlPlayBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCancelVideoEffect(String originVideoPath, VideoEffectType lastType) {
        videoView.startVideoWithUrl(originVideoPath);
        // Returns to the original video but keeps the list open, with the previously applied
        // effect reselected.
        mVideoAssist.selectItem(lastType);
    }

    private void setConvertProgress(int i) {
        if (mConvertProgress != null) {
            mConvertProgress.updateProgress(i);
        }
    }

    private void showConvertDialog() {
        // Does nothing if a conversion dialog is already showing, so repeated calls never stack
        // dialogs.
        if (mConvertProgress != null && mConvertProgress.isShowing()) {
            return;
        }

        mConvertProgress = new ProgressDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button stops the presenter's edit and closes the dialog. Back presses
                // and outside taps do not close it.
                mPresenter.cancelEditVideo();
                mConvertProgress.dismiss();
            }
        });
        mConvertProgress.setCancelable(false);
        mConvertProgress.setCanceledOnTouchOutside(false);
        mConvertProgress.show();
    }

    @Override
    public void onViewConvertProgress(float convertProgress) {
        // Converts the fraction to a percentage by truncation. For example, 0.374 gives 37.
        int i = (int) (convertProgress * 100);
        setConvertProgress(i);
    }

    /**
     * Static entry points that forward a view click to the given activity's private handler.
     */
    public static void onDownloadClick(VideoEditingActivity pageActivity, View view) {
        pageActivity.downloadEditedVideo(view);
    }

    public static void onEffectButtonClick(VideoEditingActivity pageActivity, View view) {
        pageActivity.showVideoEffectList(view);
    }

    public static void onOverlayAudioCloseClick(VideoEditingActivity pageActivity, View view) {
        pageActivity.closeOverlayAudio(view);
    }

    public static void startMarqueeScroll(MarqueeText textView) {
        // 滚动文字超出屏幕后开启滚动展示， 直接调用MarqueeText#startScroll即可完成滚动播放
        scrollMarqueeIfOverflow(textView);
    }

    public static void onOverlayAudioSelectClick(VideoEditingActivity pageActivity, View view) {
        pageActivity.openOverlayAudioSelector(view);
    }

    public static void onOverlayAudioContainerClick(VideoEditingActivity pageActivity, View view) {
        pageActivity.openOverlayAudioSelectorFromContainer(view);
    }

    public static void onPlayToggleClick(VideoEditingActivity pageActivity, View view) {
        pageActivity.togglePlayback(view);
    }

    private void showDownloadProgress(int process) {
        // mProgress must already exist, so download progress is only valid after
        // onViewShowDownloadDialog has created the dialog.
        mProgress.setProgress(process, "");
    }

    private void showDownloadDialog() {
        // Does nothing while a download dialog is already showing.
        if (mProgress != null && mProgress.isShowing()) {
            return;
        }

        mProgress = CameraDialogUtil.getInstance().getProgressDialog(this,
                this.getString(R.string.action_cancel), false, false, true, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogbuilder, DialogBuilder.CLICK click) {
                        // Only the cancel click cancels the edit. Every click returns true.
                        if (click == DialogBuilder.CLICK.TYPE_CANCEL) {
                            mPresenter.cancelEditVideo();
                        }
                        return true;
                    }
                });
        mProgress.show();
    }

    @Override
    public void onViewHideDownloadDialog() {
        hideDownloadDialog();
    }

    @Override
    public void onViewShowDownloadDialog() {
        showDownloadDialog();
    }

    @Override
    public void onViewDownloadProgress(float downloadProgress) {
        // Same truncating fraction-to-percent conversion as conversion progress. For example,
        // 0.999 gives 99.
        showDownloadProgress((int) (downloadProgress * 100));
    }

    @Override
    public void onViewDownloadSuccess() {
        View downloadTipsView = findViewById(R.id.ll_video_edit_download_tips);
        downloadTipsView.setVisibility(View.VISIBLE);
        // The tips stay visible for 1000 ms. onDestroy removes the pending hide if the page closes
        // first.
        mHandler.postDelayed(() -> hideDownloadTipsView(downloadTipsView), 1000);
    }

    @Override
    public void onViewDownloadFail() {
        // Download failure and conversion failure show the same short fail toast.
        CameraToastUtil.shortToast(VideoEditingActivity.this, R.string.fail);
    }

    @Override
    public void onViewConvertFail() {
        CameraToastUtil.shortToast(VideoEditingActivity.this, R.string.fail);
    }

    @Override
    public String getPageName() {
        return "VideoEditingActivity";
    }
}
