/*
 * Drives an audio player screen for message attachments. playAudio splits the attachment URL into
 * a play URL and a key, shows loading, and hands playback to NewMessageCenterAudioPresenter, which
 * reports back through showAudioPlaying, showAudioPause and updatePlayProgress. The fragment keeps
 * the UI state those callbacks change: a loading image versus a play/pause button, a spectrum
 * animation, and a control bar that a main-thread timer hides two seconds after playback is
 * confirmed. A counter of pending stops lets a late pause from a replaced track be dropped while
 * the new track loads. Prev/next taps stop playback and go to an OnClickEventListener, which also
 * receives playing and paused changes.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter.NewMessageCenterAudioPresenter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.INewMessageCenterAudioView;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.ThingNMCSpectrumView;
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.Map;

/**
 * Audio Player Fragment.
 *
 * <p>This Fragment provides an audio player UI including: - ThingNMCSpectrumView for audio
 * visualization - Play/Pause controls - Previous/Next navigation buttons - Bottom bar - Loading
 * state display
 *
 * <p>Implements {@link INewMessageCenterAudioView} for presenter communication and {@link
 * ICameraAudioView} for activity communication.
 *
 * <p>See NewMessageCenterAudioPresenter for playback logic.
 */
public class AudioPlayerFragment extends Fragment implements INewMessageCenterAudioView, ICameraAudioView {

    private static final String TAG = "AudioPlayerFragment";
    /**
     * Bundle key under which newInstance stores the device id and onCreate reads it back.
     */
    private static final String ARG_DEVICE_ID = "deviceId";

    // Auto-hide timer duration in milliseconds
    private static final long AUTO_HIDE_DELAY_MS = 2000;

    /**
     * Never null once onCreate has run, because a missing argument becomes an empty string before
     * the presenter is built.
     */
    private String deviceId;
    /**
     * Created in onCreate before any view exists. The null checks elsewhere guard calls that
     * arrive before onCreate.
     */
    private NewMessageCenterAudioPresenter mPresenter;

    /**
     * Optional receiver of prev/next taps and playing-state changes. Every call site checks it for
     * null, so an unset listener just drops those events.
     */
    private MediaPlayerFragmentContainer.OnClickEventListener clickEventListener;

    // UI Components
    private View audioPlayerContainer;
    private View audioControlContainer;
    private View audioBottomBar;
    private ImageView mPlayPauseButton;
    private ImageView mShareButton;
    private ImageView ivPrev;
    private ImageView ivNext;
    private ThingNMCSpectrumView audioSpectrumView;
    private LoadingImageView cameraLoadingImg;
    private View ivMediaControllerPlaceholder;

    // State
    private CameraMessageBean currentAudioMessage;
    /**
     * Changed only through setFullscreen, which refreshes view visibility only when the value
     * actually flips.
     */
    private boolean isFullscreen = false;
    /**
     * Starts true because the controls are visible after inflation. showControls and hideControls
     * act only when this flag differs, so it must stay in step with the real visibility of the
     * control container.
     */
    private boolean areControlsVisible = true;

    // Time-based auto-hide controls
    private Handler autoHideHandler;
    /**
     * A single shared instance lets removeCallbacks cancel any earlier post before a new one is
     * scheduled.
     */
    private Runnable autoHideRunnable;

    /**
     * Set by playAudio and reused by onPlayPauseClick. While it is empty, play/pause taps are
     * ignored.
     */
    private String playUrl;
    private String encryptKey;

    /**
     * Number of items available for browsing. Prev/next and their container appear only when it
     * exceeds one, so a value of 0 or 1 hides them.
     */
    private int previewDataCount = 0;

    /**
     * The device id travels in the arguments Bundle rather than a constructor, so it survives when
     * the framework recreates the fragment.
     */
    public static AudioPlayerFragment newInstance(String deviceId) {
        AudioPlayerFragment fragment = new AudioPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "AudioPlayerFragment onCreate");

        if (getArguments() != null) {
            deviceId = getArguments().getString(ARG_DEVICE_ID);
        }
        if (deviceId == null) {
            deviceId = "";
        }

        // The presenter gets this fragment as its view, so its callbacks land in the view methods
        // below. The banner result arrives in cloudBanner, which only logs it.
        mPresenter = new NewMessageCenterAudioPresenter(getContext(), deviceId, this);
        mPresenter.getCloudBannerInfo(deviceId);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        L.i(TAG, "AudioPlayerFragment onCreateView");
        return inflater.inflate(R.layout.new_message_center_audio_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "AudioPlayerFragment onViewCreated");

        // initViews must run first, because the timer and listener setup below read the view
        // fields it fills. Each setup step skips a view that was not found.
        initViews(view);
        initAutoHideHandler();
        setupClickListeners();
        setupContainerClickListener();
    }

    private void initViews(View view) {
        audioPlayerContainer = view.findViewById(R.id.audio_player_container);
        audioControlContainer = view.findViewById(R.id.audio_control_container);
        audioBottomBar = view.findViewById(R.id.audio_bottom_bar);
        mPlayPauseButton = view.findViewById(R.id.audio_iv_media_controller);
        mShareButton = view.findViewById(R.id.audio_iv_share);
        ivPrev = view.findViewById(R.id.audio_iv_prev);
        ivNext = view.findViewById(R.id.audio_iv_next);
        audioSpectrumView = view.findViewById(R.id.audio_spectrum_view);
        cameraLoadingImg = view.findViewById(R.id.camera_loading_img);
        ivMediaControllerPlaceholder = view.findViewById(R.id.audio_iv_media_controller_placeholder);

        // Starts with the play/pause button hidden and its placeholder shown, the same state
        // showLoading produces.
        setMediaControllerVisibility(View.GONE);
        updateViewVisibility();
    }

    private void initAutoHideHandler() {
        // Bound to the main looper, so the hide always runs on the UI thread.
        autoHideHandler = new Handler(Looper.getMainLooper());
        autoHideRunnable =
                () -> {
                    // Rechecked when the timer fires, because playback may have paused or the user
                    // may have hidden the controls during the delay.
                    if (isAudioPlaying() && areControlsVisible) {
                        hideControls();
                        L.i(
                                TAG, "Controls auto-hidden after " + AUTO_HIDE_DELAY_MS
                                        + "ms of inactivity");
                    }
                };
    }

    private void setupClickListeners() {
        if (mPlayPauseButton != null) {
            mPlayPauseButton.setOnClickListener(v -> onPlayPauseClick());
        }

        if (ivPrev != null) {
            ivPrev.setOnClickListener(v -> onPreviousClick());
        }

        if (ivNext != null) {
            ivNext.setOnClickListener(v -> onNextClick());
        }
    }

    private void setupContainerClickListener() {
        if (audioPlayerContainer != null) {
            audioPlayerContainer.setOnClickListener(
                    v -> {
                        L.i(TAG, "Audio player container clicked - toggling controls");
                        toggleControlsVisibility();
                    });
            // Making the container clickable lets taps on empty space reach it and toggle the
            // controls.
            audioPlayerContainer.setClickable(true);
            audioPlayerContainer.setFocusable(true);
        }
    }

    /**
     * Set the current audio message to play.
     *
     * @param messageBean the audio message bean
     */
    public void playAudio(CameraMessageBean messageBean) {
        L.i(
                TAG, "playAudio called with messageBean: " + (messageBean != null ? messageBean.getId() : "null"));

        // Calls made before onCreate, or with a null bean, do nothing. The stop of an earlier
        // message happens before the URL check, so a new message without a usable URL still ends
        // the old playback.
        if (mPresenter == null) {
            L.e(TAG, "Presenter is null, cannot play audio");
            return;
        }

        if (messageBean == null) {
            L.e(TAG, "MessageBean is null");
            return;
        }

        // Stop any currently playing audio before starting new playback
        if (currentAudioMessage != null
                && !currentAudioMessage.getId().equals(messageBean.getId())) {
            L.i(TAG, "Stopping previous audio before playing new one");
            // Switching to a different message counts one extra pending stop. A pause that the old
            // stream still delivers while the new one loads is then discarded by showAudioPause
            // instead of changing the new UI. Replaying the same id skips this stop.
            pendingStopUiCallbackCount++;
            mPresenter.stopAudio();
        }

        // Extract audio URL from messageBean
        String audioUrl = getAudioUrlFromMessage(messageBean);

        // Only media type 101 with at least one attached audio yields a URL. Anything else ends
        // here and leaves the previous URL, key and message fields unchanged.
        if (TextUtils.isEmpty(audioUrl)) {
            L.e(TAG, "Audio URL is empty");
            return;
        }

        // The part after the last '@' is the encryption key
        if (audioUrl.contains("@")) {
            // lastIndexOf makes only the final segment the key. For "x@y@k", playUrl becomes "x@y"
            // and encryptKey becomes "k". A trailing '@' gives an empty key.
            playUrl = audioUrl.substring(0, audioUrl.lastIndexOf('@'));
            encryptKey = audioUrl.substring(audioUrl.lastIndexOf('@') + 1);
        } else {
            playUrl = audioUrl;
            encryptKey = "";
        }

        L.i(TAG, "Playing audio - URL: " + playUrl + ", hasEncryptKey: "
                + !TextUtils.isEmpty(encryptKey));

        // Stored only after the URL proves usable, so the next call compares ids against the last
        // message that actually started.
        currentAudioMessage = messageBean;

        // Show audio player UI elements and start loading animation
        showAudioPlayerUI();

        // Show controls by default for time-based auto-hide
        showControls();
        // Replaces the button with the loading image until showAudioPlaying or showAudioPause
        // clears it. showAudioPause relies on this visibility to recognise stale callbacks.
        showLoading();

        // Reset mute state before starting playback
        setMute(0);

        // Start playback
        mPresenter.startPlayAudio(playUrl, encryptKey != null ? encryptKey : "");

        // Start auto-hide timer for new playback session
        // This ensures controls hide after 2 seconds of inactivity for each new audio
        startAutoHide();
    }

    /**
     * Get audio URL from CameraMessageBean. For 101 message type (audio playback), extract URL from
     * getAttachAudios() array.
     *
     * @param messageBean the message bean
     * @return audio URL or null
     */
    private String getAudioUrlFromMessage(CameraMessageBean messageBean) {
        if (messageBean == null) {
            L.e(TAG, "MessageBean is null");
            return null;
        }

        // Get message type: 101 for audio playback
        int messageType = MessageMediaExtractor.getMediaType(messageBean);

        // Only the first entry of the attachment array is used. A null or empty array returns
        // null, which playAudio treats as no URL.
        if (messageType == 101) {
            // Audio playback message - get URL from Audios array
            if (messageBean.getAttachAudios() != null && messageBean.getAttachAudios().length > 0) {
                String dataStr = messageBean.getAttachAudios()[0];
                return dataStr;
            }
        } else {
            L.w(TAG, "Unsupported media type for audio: " + messageType);
        }

        return null;
    }

    /** Show the audio player container, controls and bottom bar. */
    private void showAudioPlayerUI() {
        if (audioPlayerContainer != null) {
            audioPlayerContainer.setVisibility(View.VISIBLE);
        }
        if (audioControlContainer != null) {
            // Follows the same previewDataCount > 1 rule as updateControlContainerVisibility.
            audioControlContainer.setVisibility(previewDataCount > 1 ? View.VISIBLE : View.GONE);
        }
        if (audioBottomBar != null) {
            audioBottomBar.setVisibility(View.VISIBLE);
        }
        if (mPlayPauseButton != null) {
            // Shows the play icon while the stream loads. showAudioPlaying switches it to the
            // pause icon.
            mPlayPauseButton.setImageResource(R.drawable.camera_cloud_storage_play);
        }
        if (ivPrev != null) {
            ivPrev.setVisibility(previewDataCount > 1 ? View.VISIBLE : View.GONE);
        }
        if (ivNext != null) {
            ivNext.setVisibility(previewDataCount > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /** Toggle play/pause state. */
    private void onPlayPauseClick() {
        L.i(TAG, "Play/Pause button clicked - isPlaying: " + isAudioPlaying());

        if (mPresenter == null) {
            L.e(TAG, "Presenter is null, cannot toggle play/pause");
            return;
        }

        if (TextUtils.isEmpty(playUrl)) {
            L.e(TAG, "playUrl is empty, cannot toggle play/pause");
            return;
        }

        // Once playback has ended, the toggle starts the stream again, so loading is shown until
        // the presenter reports playing.
        if (mPresenter.isPlayEnded()) {
            showLoading();
            showControls();
        }

        // The presenter chooses between pausing and resuming. The resulting UI comes back through
        // showAudioPlaying or showAudioPause.
        mPresenter.playPauseAudio(playUrl, encryptKey == null ? "" : encryptKey);

        // Reset auto-hide timer on user interaction
        startAutoHide();
    }

    private void onPreviousClick() {
        L.i(TAG, "Previous button clicked");
        // Playback stops before the listener is told, so whatever the listener does next starts
        // from a stopped player.
        stopAudio();
        if (clickEventListener != null) {
            clickEventListener.onPreviousClicked();
        }
    }

    private void onNextClick() {
        L.i(TAG, "Next button clicked");
        stopAudio();
        if (clickEventListener != null) {
            clickEventListener.onNextClicked();
        }
    }

    /** Stop audio playback. */
    public void stopAudio() {
        L.i(TAG, "stopAudio called");
        // Track pending stop callbacks so stale UI updates don't hide loading for a new run.
        pendingStopUiCallbackCount++;

        if (mPresenter != null) {
            mPresenter.stopAudio();
        }

        if (audioSpectrumView != null) {
            audioSpectrumView.stop();
        }

        if (mPlayPauseButton != null) {
            mPlayPauseButton.setImageResource(R.drawable.camera_cloud_storage_play);
        }

        // Cancel auto-hide timer
        cancelAutoHide();

        // Show controls when audio stops
        showControls();

        // Notify listener
        if (clickEventListener != null) {
            clickEventListener.onPlaybackStateChanged(false);
        }
    }

    /** Set mute state. */
    public void setMute(int mute) {
        L.i(TAG, "setMute called with mute: " + mute);
        if (mPresenter != null) {
            // The value goes straight to the presenter. playAudio passes 0 before every start, so
            // each new track begins unmuted.
            mPresenter.setMute(mute);
        }
    }

    /** Set event listener for click events. */
    public void setClickEventListener(MediaPlayerFragmentContainer.OnClickEventListener listener) {
        this.clickEventListener = listener;
    }

    /** Set fullscreen mode. */
    public void setFullscreen(boolean isFullscreen) {
        // Repeated calls with the same value are ignored, which avoids needless visibility passes.
        if (this.isFullscreen != isFullscreen) {
            this.isFullscreen = isFullscreen;
            updateViewVisibility();
        }
    }

    /** Check if audio is currently playing. */
    public boolean isAudioPlaying() {
        // Returns false before onCreate. Otherwise it reflects the presenter, and both the
        // auto-hide timer and the spectrum logic consult it.
        return mPresenter != null && mPresenter.isPlaying();
    }

    /** Set preview data count for prev/next button visibility. */
    public void setPreviewDataCount(int previewDataCount) {
        this.previewDataCount = previewDataCount;
        // Applied at once, so a change in list size shows or hides prev/next without waiting for
        // the next playAudio.
        updateControlContainerVisibility();
    }

    private void updateControlContainerVisibility() {
        if (audioControlContainer != null) {
            audioControlContainer.setVisibility(previewDataCount > 1 ? View.VISIBLE : View.GONE);
        }
        if (ivPrev != null) {
            ivPrev.setVisibility(previewDataCount > 1 ? View.VISIBLE : View.GONE);
        }
        if (ivNext != null) {
            ivNext.setVisibility(previewDataCount > 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void updateViewVisibility() {
        // Returns early before the view exists or after it is destroyed, so a setFullscreen call
        // at those times changes only the flag.
        if (getView() == null) return;

        boolean isPortrait = isPortraitOrientation();
        boolean showFullscreen = !isFullscreen && isPortrait;

        // Spectrum: always visible, only animated when audio is playing
        if (audioSpectrumView != null) {
            // The spectrum stays visible in every state, and only its animation follows the
            // presenter. This matters on onResume, when playback may have resumed or stayed
            // stopped.
            audioSpectrumView.setVisibility(View.VISIBLE);
            if (isAudioPlaying()) {
                startSpectrumAnimationIfNeeded();
            } else {
                audioSpectrumView.stop();
            }
        }

        if (audioBottomBar != null) {
            audioBottomBar.setVisibility(View.VISIBLE);
        }

        if (mShareButton != null) {
            // The share button is hidden in every orientation and mode.
            mShareButton.setVisibility(View.GONE);
        }

        L.i(
                TAG,
                "updateViewVisibility - isFullscreen: "
                        + isFullscreen
                        + ", isPortrait: "
                        + isPortrait
                        + ", showShare: false"
                        + ", showFullscreen: "
                        + showFullscreen);
    }

    private boolean isPortraitOrientation() {
        // Without a context, portrait is assumed, so no resources are read from a detached
        // fragment.
        if (getContext() == null) return true;
        int orientation = getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Set by onPause only when it interrupted active playback. onResume therefore resumes only
     * that playback and never restarts audio the user had stopped.
     */
    private boolean playContinue = false;

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "AudioPlayerFragment onResume");
        if (mPresenter != null && playContinue) {
            playContinue = false;
            // Cleared before resuming, so a second onResume without a new pause does nothing.
            mPresenter.onResume();
        }
        updateViewVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        L.i(TAG, "AudioPlayerFragment onPause");
        if (null != mPresenter && mPresenter.isPlaying()) {
            mPresenter.onPause();
            playContinue = true;
        }
        // Cancel auto-hide timer when paused
        cancelAutoHide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.i(TAG, "AudioPlayerFragment onDestroyView");
        cancelAutoHide();
        if (autoHideHandler != null) {
            // removeCallbacksAndMessages(null) clears every pending post on this handler, so no
            // hide can run against released views.
            autoHideHandler.removeCallbacksAndMessages(null);
        }
        if (mPresenter != null) {
            // Releases the presenter together with the view.
            mPresenter.onDestroy();
        }
    }

    // ========== ICameraAudioView Implementation ==========
    @Override
    public void showAudioPlaying() {
        L.i(TAG, "showAudioPlaying called");

        // A confirmed start means no earlier stop callbacks are still expected, so the
        // stale-callback count restarts at zero.
        pendingStopUiCallbackCount = 0;

        hideLoading();
        setMediaControllerVisibility(View.VISIBLE);

        if (mPlayPauseButton != null) {
            mPlayPauseButton.setImageResource(R.drawable.camera_media_pause);
        }

        // Posted rather than started directly, so the spectrum and its parent are checked for
        // visibility after the changes below have been applied.
        startSpectrumAnimationIfNeeded();

        if (audioPlayerContainer != null) {
            audioPlayerContainer.setVisibility(View.VISIBLE);
        }
        if (audioBottomBar != null) {
            audioBottomBar.setVisibility(View.VISIBLE);
        }

        // Show controls and start time-based auto-hide timer when playback succeeds
        showControls();
        // startAutoHide posts only while the presenter reports playing. If it already does here,
        // the controls hide after two seconds without interaction.
        startAutoHide();

        if (clickEventListener != null) {
            clickEventListener.onPlaybackStateChanged(true);
        }
    }

    @Override
    public void showAudioPause() {
        L.i(TAG, "showAudioPause called");

        // Example: playAudio on a new message raises the count to 1 and shows loading. When the
        // old stream's pause arrives, the count drops to 0 and the loading image stays. Once
        // loading is hidden, every pause applies.
        if (pendingStopUiCallbackCount > 0 && isLoadingVisible()) {
            // Ignore stale pause callback from old playback while new stream is loading.
            pendingStopUiCallbackCount--;
            L.i(TAG, "Ignore stale stop/pause UI update while audio is loading");
            return;
        }
        // An applied pause clears any remaining count, so leftover increments cannot swallow a
        // later genuine pause.
        pendingStopUiCallbackCount = 0;

        hideLoading();

        if (mPlayPauseButton != null) {
            mPlayPauseButton.setImageResource(R.drawable.camera_cloud_storage_play);
            // Forced visible because showLoading may have hidden it. The placeholder is hidden
            // with it.
            setMediaControllerVisibility(View.VISIBLE);
        }

        if (audioSpectrumView != null) {
            audioSpectrumView.stop();
        }

        // Cancel auto-hide timer and show controls when paused
        cancelAutoHide();
        showControls();

        if (clickEventListener != null) {
            clickEventListener.onPlaybackStateChanged(false);
        }
    }

    @Override
    public void showToast(int msgId) {
        // Only logs. No toast is shown.
        L.i(TAG, "showToast called with resId: " + msgId);
    }

    // ========== INewMessageCenterAudioView Implementation ==========

    @Override
    public void deleteMessageSuccess(String result) {
        L.i(TAG, "deleteMessageSuccess called with msgId: " + result);
    }

    @Override
    public void deleteMessageFail() {
        L.e(TAG, "deleteMessageFail called");
    }

    @Override
    public void finishActivity() {
        L.i(TAG, "finishActivity called");
        if (getActivity() != null) {
            // A presenter-requested finish is skipped while the fragment is detached.
            getActivity().finish();
        }
    }

    @Override
    public void cloudBanner(com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean bannerBean) {
        L.i(TAG, "cloudBanner called");
    }

    @Override
    public void cloudServiceStatus(com.calverex.smart.android.camera.sdk.bean.CloudStatusBean statusBean) {
        L.i(TAG, "cloudServiceStatus called");
    }

    @Override
    public void updatePlayProgress(Map<String, Long> map) {
        if (null != map) {
            try {
                // A missing key makes get return null, and intValue then throws. The catch logs
                // the error. Progress values are only logged, never shown.
                int duration = map.get("duration").intValue();
                int progress = map.get("progress").intValue();
                L.i(TAG, "Progress update - duration: " + duration + ", progress: " + progress);
            } catch (Exception e) {
                L.e(TAG, "Error in updatePlayProgress: " + e.getMessage());
            }
        }
    }

    // ========== Auto-Hide Controls ==========

    /** Show the audio control bar. */
    private void showControls() {
        // Acts only on a hidden-to-shown change. When the flag is already true, nothing is
        // touched.
        if (!areControlsVisible) {
            L.i(TAG, "Showing controls");
            areControlsVisible = true;

            if (audioControlContainer != null) {
                audioControlContainer.setVisibility(previewDataCount > 1 ? View.VISIBLE : View.GONE);
            }
            if (audioBottomBar != null) {
                audioBottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Hide the audio control bar. */
    private void hideControls() {
        if (areControlsVisible) {
            L.i(TAG, "Hiding controls - isFullscreen: " + isFullscreen);
            areControlsVisible = false;

            // Only the control container is hidden, and the bottom bar keeps its visibility.
            if (audioControlContainer != null) {
                audioControlContainer.setVisibility(View.GONE);
            }
        }
    }

    /** Toggle controls visibility manually (e.g., when user taps container). */
    private void toggleControlsVisibility() {
        // A tap that shows the controls restarts the timer. A tap that hides them cancels it, so
        // no pending hide fires on controls that are already hidden.
        if (!areControlsVisible) {
            showControls();
            startAutoHide();
            L.i(TAG, "Controls shown by user tap");
        } else {
            hideControls();
            cancelAutoHide();
            L.i(TAG, "Controls hidden by user tap");
        }
    }

    /** Cancel the auto-hide timer. */
    private void cancelAutoHide() {
        if (autoHideHandler != null && autoHideRunnable != null) {
            autoHideHandler.removeCallbacks(autoHideRunnable);
        }
    }

    /** Start the auto-hide timer. */
    private void startAutoHide() {
        // Cancelling first keeps at most one hide pending, so each interaction restarts the full
        // two seconds. Nothing is posted while the presenter does not report playing, so the call
        // right after startPlayAudio may post nothing; showAudioPlaying calls this again.
        cancelAutoHide();
        if (isAudioPlaying() && autoHideHandler != null && autoHideRunnable != null) {
            autoHideHandler.postDelayed(autoHideRunnable, AUTO_HIDE_DELAY_MS);
            L.i(TAG, "Auto-hide timer started (" + AUTO_HIDE_DELAY_MS + "ms)");
        }
    }

    private void showLoading() {
        setMediaControllerVisibility(View.GONE);
        if (cameraLoadingImg != null) {
            // The label comes from a string resource, and getString needs the fragment to be
            // attached.
            cameraLoadingImg.setState(1, getString(R.string.ipc_status_audio_stream));
            cameraLoadingImg.setVisibility(View.VISIBLE);
        }
    }

    private void setMediaControllerVisibility(int visibility) {
        if (mPlayPauseButton != null) {
            mPlayPauseButton.setVisibility(visibility);
        }
        if (ivMediaControllerPlaceholder != null) {
            // The placeholder takes the opposite visibility, so exactly one of the button and the
            // placeholder is shown.
            ivMediaControllerPlaceholder.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (cameraLoadingImg != null) {
            cameraLoadingImg.setState(2, null);
            cameraLoadingImg.setVisibility(View.GONE);
        }
    }

    private void startSpectrumAnimationIfNeeded() {
        if (audioSpectrumView == null || audioSpectrumView.getVisibility() != View.VISIBLE) {
            return;
        }
        audioSpectrumView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked inside the post, because the view's visibility may change
                        // before the message runs.
                        if (audioSpectrumView == null || audioSpectrumView.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        View parent = (View) audioSpectrumView.getParent();
                        // A hidden parent would keep the animation unseen, so it is not started.
                        if (parent == null || parent.getVisibility() != View.VISIBLE) {
                            L.w(TAG, "Cannot start animation - parent is not visible");
                            return;
                        }
                        L.i(TAG, "Starting spectrum animation");
                        audioSpectrumView.start();
                    }
                });
    }

    private boolean isLoadingVisible() {
        // showAudioPause uses this as the signal that a new stream is still loading.
        return cameraLoadingImg != null && cameraLoadingImg.getVisibility() == View.VISIBLE;
    }

    // Delayed stop/pause callback counter to skip stale UI updates after stopAudio()
    private int pendingStopUiCallbackCount = 0;
}
