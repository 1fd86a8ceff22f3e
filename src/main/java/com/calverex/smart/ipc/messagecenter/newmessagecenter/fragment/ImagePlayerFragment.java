/*
 * Shows one image message from a camera message center in a zoomable view, with download, share,
 * fullscreen, previous/next and screen-mode toggle controls over it. showImage stores the message
 * and resets the controls. It then either loads the image through GlideBitmapLoadUtils with a flip
 * postprocessor, or, when smart image quality applies, shows the plain image first and runs an AI
 * pass on a shared single-thread executor. That pass caches its result in a static LruCache and a
 * per-URL "_display.jpg" file. currentEnhancingUrl is the shared token that lets background work
 * notice the user has moved on. Views must exist before showImage works; onDestroyView drops view
 * references and display files, and onDestroy drops the static cache only when the activity is
 * finishing or gone.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.uiview.view.CloudProgressView;
import com.calverex.smart.camera.utils.BitmapUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MD5Utils;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.camera.utils.SmartImageQualityRecordHelper;
import com.calverex.smart.ipc.camera.ttt.cameramanager.AIFrameFeatureCacheModel;
import com.calverex.smart.ipc.camera.ttt.cameramanager.AIFrameFeatureConfigModel;
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.GlideBitmapLoadUtils;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.ScreenModeHost;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.ScreenModeToggleUi;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.LensNameResolver;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMultiCameraMediaResolver;
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil;
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil;
import com.calverex.smart.video.weiget.imageview.ZoomableImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

public class ImagePlayerFragment extends Fragment {

    private static final String TAG = "ImagePlayerFragment";

    private ZoomableImageView imageView;

    private ImageView downloadButton;
    private ImageView shareButton;
    private ImageView fullscreenButton;
    private ImageView longShortToggleBtn;
    private LinearLayout leftBottomControls;
    private View centerControlContainer;
    private ImageView ivPrev;
    private ImageView ivNext;
    private TextView lensNameView;
    private LinearLayout rightBottomControls;

    /**
     * Message now on screen; null before the first showImage and after onDestroyView, which makes
     * download and share return early.
     */
    private CameraMessageBean currentImageMessage;
    /**
     * Last URL reported to imageReadyListener, so that a plain load and an enhanced load of the
     * same URL report only once; showImage resets it to null.
     */
    private String notifiedReadyUrl;

    /**
     * Created lazily and reused by every load; its mirror setting is overwritten from the device
     * flip type before each load.
     */
    private CameraPostprocessor postprocessor;
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    private String deviceId;
    private CloudProgressView mDownloadProgressView;
    /**
     * True only between onViewCreated and onDestroyView; showImage and late callbacks check it so
     * they never touch views that are gone.
     */
    private boolean isInitialized = false;
    private boolean isFullscreen = false;
    /**
     * Flipped by tapping the image and reset to true by showImage; it also gates the lens name
     * label and the centre control container.
     */
    private boolean areControlsVisible = true;
    /**
     * ui button click listener
     */
    private MediaPlayerFragmentContainer.OnClickEventListener clickEventListener;
    /**
     * Number of items the host can page through; the previous/next arrows and the centre container
     * appear only when it is above 1.
     */
    private int previewDataCount = 0;

    /**
     * AI 画质
     */
    private SmartImageQualityTTTStore siqStore;

    /**
     * Written by the async resolver callback and read on the enhance executor thread, hence
     * volatile; when true, enhancement runs even when siqStore is null.
     */
    private volatile boolean deviceSrEnabled = false;

    /**
     * Cancellation token for background enhancement, set to the URL being enhanced and cleared
     * when the plain path is chosen or the enhancement falls back. Workers compare against it and
     * drop stale work. Example: the user shows A and then B; A's worker sees "B" after saving its
     * origin file, deletes it and returns.
     */
    private volatile String currentEnhancingUrl;
    /**
     * Static, so it is shared by all instances and outlives a single view. It is keyed by the raw
     * image URL and holds flipped, enhanced bitmaps; only the synchronized getProcessedCache and
     * releaseProcessedCache create or drop it.
     */
    private static LruCache<String, Bitmap> sProcessedCache;
    /**
     * One worker thread, so enhancements and enhanced downloads run one at a time, in submission
     * order, off the main thread.
     */
    private static final ExecutorService sEnhanceExecutor =
            Executors.newSingleThreadExecutor();

    private OnImageReadyListener imageReadyListener;

    /**
     * Interface for notifying when image is ready
     */
    public interface OnImageReadyListener {
        /**
         * Called at most once per showImage for a given URL, after success and failure alike, and
         * only while that URL still belongs to the current message.
         */
        void onImageReady(String url);
    }

    /**
     * The device id goes into the argument bundle under "deviceId", which onCreate reads back, so
     * it survives fragment recreation by the framework.
     */
    public static ImagePlayerFragment newInstance(String deviceId) {
        ImagePlayerFragment fragment = new ImagePlayerFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "ImagePlayerFragment onCreate");
        
        if (getArguments() != null) {
            // Without arguments deviceId stays null.
            deviceId = getArguments().getString("deviceId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        L.i(TAG, "ImagePlayerFragment onCreateView");
        
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.new_message_center_image_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "ImagePlayerFragment onViewCreated");
        
        // Initialize views
        initViews(view);
        
        // Set up click listeners
        setupClickListeners();
        // Every layout pass is forwarded, but onLayoutChanged acts only when the width or height
        // actually changed.
        view.addOnLayoutChangeListener((_v, left, top, right, bottom,
                                          oldLeft, oldTop, oldRight, oldBottom) -> {
            onLayoutChanged(_v, left, top, right, bottom,
                    oldLeft, oldTop, oldRight, oldBottom);
        });

        // siqStore exists only when the enhanced-record check passes; its cached feature config is
        // what isSmartImageQualityOn reads when device SR is off.
        if (SmartImageQualityRecordHelper.shouldUseEnhancedRecord(deviceId)) {
            siqStore = new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.IN_MESSAGE);
        }
        // A separate store is built for the SR lookup, so the lookup does not depend on siqStore.
        // onDeviceSrEnabledChanged moves its own UI work onto the main thread.
        CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(
                deviceId,
                new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.IN_MESSAGE),
                this::onDeviceSrEnabledChanged);
        
        // Set last, so showImage proceeds only after the views and listeners exist.
        isInitialized = true;
        L.i(TAG, "ImagePlayerFragment initialized successfully");
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.i(TAG, "ImagePlayerFragment onDestroyView");

        // Dismisses any progress dialog so it does not outlive the view.
        if (mDownloadProgressView != null) {
            mDownloadProgressView.onDestroy();
            mDownloadProgressView = null;
        }

        // Only the on-disk display files go; the static memory cache stays, and showDisplayFile
        // can rewrite a display file from it later.
        cleanDisplayFiles();

        imageView = null;
        leftBottomControls = null;
        rightBottomControls = null;
        downloadButton = null;
        shareButton = null;
        fullscreenButton = null;
        longShortToggleBtn = null;
        lensNameView = null;
        currentImageMessage = null;
        siqStore = null;
        deviceSrEnabled = false;

        // From here on, late callbacks such as onEnhanceCompleteShow and
        // reEnhanceCurrentImageForSr see false and leave the views alone.
        isInitialized = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static cache is kept when the activity survives, for example on a configuration
        // change, so a recreated fragment can reuse enhanced bitmaps; it is dropped when the
        // activity is finishing or already detached.
        if (getActivity() == null || getActivity().isFinishing()) {
            releaseProcessedCache();
        }
    }

    /**
     * Initialize views
     */
    private void initViews(View rootView) {
        // Any id missing from the layout leaves its field null, and every later user null-checks
        // these fields.
        L.i(TAG, "Initializing views");
        
        // Image view
        imageView = rootView.findViewById(R.id.camera_image_view);
        
        // Bottom controls
        leftBottomControls = rootView.findViewById(R.id.image_left_bottom_controls);
        centerControlContainer = rootView.findViewById(R.id.center_control_container);
        ivPrev = rootView.findViewById(R.id.iv_prev);
        ivNext = rootView.findViewById(R.id.iv_next);
        lensNameView = rootView.findViewById(R.id.tv_image_lens_name);
        rightBottomControls = rootView.findViewById(R.id.image_right_bottom_controls);
        downloadButton = rootView.findViewById(R.id.image_iv_download);
        shareButton = rootView.findViewById(R.id.image_iv_share);
        fullscreenButton = rootView.findViewById(R.id.image_iv_fullscreen);
        longShortToggleBtn = rootView.findViewById(R.id.iv_long_short_toggle);

        L.i(TAG, "Views initialized - imageView: " + (imageView != null) +
                ", downloadButton: " + (downloadButton != null) +
                ", shareButton: " + (shareButton != null) +
                ", fullscreenButton: " + (fullscreenButton != null));
    }

    /**
     * Set up click listeners
     */
    private void setupClickListeners() {
        L.i(TAG, "Setting up click listeners");

        if (ivPrev != null) {
            // Previous and next only forward to clickEventListener; the host decides what to show
            // and calls showImage again.
            ivPrev.setOnClickListener(this::onPreviousClicked);
        }
        if (ivNext != null) {
            ivNext.setOnClickListener(this::onNextClicked);
        }
        // Download button - downloads image to local storage
        if (downloadButton != null) {
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.i(TAG, "Download button clicked");
                    IPCCameraUtils.recordPathSupportQ(deviceId);
                    // The actual work starts inside onDownloadClick, which validates the message
                    // and URL first.
                    onDownloadClick();
                }
            });
        }

        // Share button - shares image via system share sheet
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.i(TAG, "Share button clicked");
                    onShareClick();
                }
            });
        }

        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.i(TAG, "Fullscreen button clicked");
                    if (clickEventListener != null) {
                        // Entering fullscreen is left to the host; this fragment's own fullscreen
                        // state changes only when the host calls setFullscreen.
                        clickEventListener.onEnterFullscreen(fullscreenButton);
                    }
                }
            });
        }

        if (longShortToggleBtn != null) {
            longShortToggleBtn.setOnClickListener(this::onLongShortToggleClicked);
        }
        
        L.i(TAG, "Click listeners set up successfully");
    }

    public void setClickEventListener(MediaPlayerFragmentContainer.OnClickEventListener listener) {
        // Needs to be set before the previous/next arrows are tapped, since their handlers call it
        // directly.
        this.clickEventListener = listener;
    }

    public void setOnImageReadyListener(OnImageReadyListener listener) {
        this.imageReadyListener = listener;
    }

    public void setPreviewDataCount(int count) {
        // Takes effect at once when the views exist; before that the stored count is applied on
        // the next showImage.
        this.previewDataCount = count;
        updateControlContainerVisibility();
    }
    /**
     * Notify that image is ready
     */
    private void notifyImageReady(String url) {
        // Three filters come first: a listener, a non-null URL, and a URL not already reported.
        // The URL must then equal the current message's URL, so loads finishing for an older
        // message are dropped. Example: A's load ends after B is shown; expectedUrl is B, so
        // nothing fires.
        if (imageReadyListener != null && url != null && !url.equals(notifiedReadyUrl)) {
            String expectedUrl = getImageUrlFromMessage();
            if (expectedUrl != null && expectedUrl.equals(url)) {
                notifiedReadyUrl = url;
                imageReadyListener.onImageReady(url);
            }
        }
    }
    
    /**
     * Set fullscreen state
     */
    public void setFullscreen(boolean fullscreen) {
        // No-op when the state is unchanged; the long/short toggle's visibility also depends on
        // isFullscreen, so it is refreshed here.
        if (isFullscreen != fullscreen) {
            isFullscreen = fullscreen;
            L.i(TAG, "Fullscreen state set to: " + fullscreen);

            if (fullscreenButton != null) {
                fullscreenButton.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            }

            updateLongShortToggleVisibility();
            updateLongShortToggleIcon();
        }
    }

    private void onPreviousClicked(View view) {
        L.i(TAG, "Previous button clicked");
        clickEventListener.onPreviousClicked();
    }

    private void onNextClicked(View view) {
        L.i(TAG, "Next button clicked");
        clickEventListener.onNextClicked();
    }

    /**
     * Show image; must be called after the fragment's view has been created
     */
    public void showImage(CameraMessageBean messageBean) {
        L.i(TAG, "showImage called with messageBean: " + (messageBean != null ? "valid" : "null"));
        
        // Check initialization state
        if (!isInitialized) {
            L.e(TAG, "ImagePlayerFragment not initialized, cannot show image");
            return;
        }
        
        // Validate messageBean
        if (messageBean == null) {
            L.e(TAG, "MessageBean is null, cannot show image");
            return;
        }

        // Stored first because the URL lookup, the lens label and notifyImageReady all read
        // currentImageMessage.
        this.currentImageMessage = messageBean;
        // Reset so that showing the same URL again still produces a ready callback.
        notifiedReadyUrl = null;

        // Each new image starts with the controls shown, whatever the user toggled on the previous
        // one.
        areControlsVisible = true;
        if (leftBottomControls != null) {
            leftBottomControls.setVisibility(View.VISIBLE);
        }
        if (rightBottomControls != null) {
            rightBottomControls.setVisibility(View.VISIBLE);
        }
        updateLongShortToggleVisibility();
        updateLongShortToggleIcon();
        updateControlContainerVisibility();
        updateLensNameLabel();

        // Get image URL directly
        String imageUrl = getImageUrlFromMessage();
        // With a missing URL the previous bitmap stays in the view and no ready callback is sent.
        if (imageUrl == null || imageUrl.isEmpty()) {
            L.e(TAG, "Image URL is null or empty");
        } else if (isSmartImageQualityOn()) {
            // Check SmartImageQuality and process accordingly
            enhanceAndShowImage(imageUrl);
        } else {
            // Clearing the token makes a running enhancement for an earlier URL give up at its
            // next check.
            currentEnhancingUrl = null;
            loadImageWithGlide(imageUrl);
        }
        
        L.i(TAG, "Image display completed");
    }

    private void updateLensNameLabel() {
        if (lensNameView == null) {
            return;
        }
        // An index of 0 or less means the name stored in the message is used. A positive index is
        // resolved against the device's lens names: it is shown at once with what is known, then
        // refreshed once ensureLoaded finishes.
        int lensIndex = NmcMultiCameraMediaResolver.readLensIndex(currentImageMessage);
        if (lensIndex <= 0) {
            applyLensNameText(NmcMultiCameraMediaResolver.readLensName(currentImageMessage));
            return;
        }
        applyLensNameText(NmcMultiCameraMediaResolver.resolveLensName(getContext(), deviceId, lensIndex));
        LensNameResolver.ensureLoaded(getContext(), deviceId,
                (loadedDeviceId, lensNames) -> postLensNameRefresh(lensIndex));
    }

    private void postLensNameRefresh(int lensIndex) {
        // The label is captured now and the refresh is posted to it, so the refresh runs on the UI
        // thread.
        View labelView = lensNameView;
        if (labelView == null) {
            return;
        }
        labelView.post(() -> refreshLensNameForIndex(lensIndex));
    }

    private void refreshLensNameForIndex(int lensIndex) {
        if (lensNameView == null) {
            return;
        }
        // The message may have changed while names were loading; only a message with the same lens
        // index gets refreshed.
        if (NmcMultiCameraMediaResolver.readLensIndex(currentImageMessage) != lensIndex) {
            return;
        }
        applyLensNameText(NmcMultiCameraMediaResolver.resolveLensName(getContext(), deviceId, lensIndex));
    }

    private void applyLensNameText(String text) {
        if (lensNameView == null) {
            return;
        }
        // A null or empty name hides the label; otherwise visibility follows areControlsVisible.
        if (text == null || text.length() <= 0) {
            lensNameView.setVisibility(View.GONE);
            return;
        }
        lensNameView.setText(text);
        lensNameView.setVisibility(areControlsVisible ? View.VISIBLE : View.GONE);
        applyLensNameMaxWidth();
    }

    private void applyLensNameMaxWidth() {
        View labelView = lensNameView;
        if (labelView == null) {
            return;
        }
        // Posting waits for layout, so the parent width is known when the cap is computed.
        labelView.post(() -> applyMaxWidthToLabel((TextView) labelView));
    }

    private void applyMaxWidthToLabel(TextView labelView) {
        // Skips the work if the view was recreated between the post and the run.
        if (lensNameView != labelView) {
            return;
        }
        View parent = labelView.getParent() instanceof View ? (View) labelView.getParent() : null;
        if (parent == null) {
            return;
        }
        int parentWidth = parent.getWidth();
        if (parentWidth <= 0) {
            return;
        }
        // Caps the label at three quarters of the parent width, for example 810 px in a 1080 px
        // parent.
        labelView.setMaxWidth((int) (parentWidth * 0.75f));
    }

    private void onLayoutChanged(View _v, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Sizes are compared instead of positions, so a move without a resize leaves the icon
        // alone.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            updateLongShortToggleIcon();
        }
    }

    private void onLongShortToggleClicked(View view) {
        onLongShortToggleClick();
    }

    private ScreenModeHost getScreenModeHost() {
        return ScreenModeToggleUi.hostOf(this);
    }

    private void updateLongShortToggleVisibility() {
        if (longShortToggleBtn == null) {
            return;
        }
        // Shown only outside fullscreen and only when a ScreenModeHost is found for this fragment.
        boolean visible = !isFullscreen && getScreenModeHost() != null;
        longShortToggleBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateLongShortToggleIcon() {
        ScreenModeToggleUi.updateToggleIcon(longShortToggleBtn, getScreenModeHost());
    }

    private void onLongShortToggleClick() {
        ScreenModeHost host = getScreenModeHost();
        if (host != null) {
            // The icon is refreshed even without a host; updateToggleIcon then receives a null
            // host.
            host.toggleScreenMode();
        }
        updateLongShortToggleIcon();
    }

    private void updateControlContainerVisibility() {
        if (centerControlContainer != null) {
            // The container needs both visible controls and more than one item, while the arrows
            // themselves depend only on the count.
            boolean visible = areControlsVisible && previewDataCount > 1;
            centerControlContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (ivPrev != null) {
            ivPrev.setVisibility(previewDataCount > 1 ? View.VISIBLE : View.GONE);
        }
        if (ivNext != null) {
            ivNext.setVisibility(previewDataCount > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Get image URL from message bean
     * For image messages (media type 102), the URL is in the attachPics field
     */
    private String getImageUrlFromMessage() {
        if (currentImageMessage == null) {
            return null;
        }

        // Returns attachPics as stored; it can be a local path, "url@key" or a plain URL, which
        // parseImageUrl tells apart.
        if (MessageMediaExtractor.getMediaType(currentImageMessage) == 102) {
            return currentImageMessage.getAttachPics();
        }
        return null;
    }

    /**
     * Download image to local storage
     */
    private void onDownloadClick() {
        L.i(TAG, "Download button clicked");
        
        if (currentImageMessage == null) {
            L.e(TAG, "Cannot download image - currentImageMessage is null");
            return;
        }
        
        // Get image URL from CameraMessageBean directly
        String imageUrl = getImageUrlFromMessage();
        if (imageUrl == null || imageUrl.isEmpty()) {
            L.e(TAG, "Cannot download image - imageUrl is null or empty");
            return;
        }
        
        // Generate filename
        CameraFlipMode flipType = CameraFlipMode.CLOSE;
        // The name is the MD5 of the URL joined with the flip mode's string, plus ".jpg", so the
        // same image always maps to the same file name.
        String fileName = MD5Utils.str2md5(imageUrl + flipType.toString()) + ".jpg";

        // With device SR the DownloadUtil flow is skipped: the progress dialog shows now and the
        // enhanced save runs on the executor.
        if (deviceSrEnabled) {
            showImageDownloadProgress();
            downloadImageWithEnhanced(imageUrl, fileName);
            return;
        }

        L.i(TAG, "Calling DownloadUtil.downloadCameraMedia with fileName: " + fileName);
        
        // Use DownloadUtil with CacheCallback to trigger the download
        DownloadUtil.INSTANCE.downloadCameraMedia(
            getActivity(), 
            fileName, 
            IPCCameraUtils.DOWNLOAD_PATH,
            cacheFile -> {
                L.i(TAG, "DownloadUtil cacheCallback triggered");
                if (getActivity() != null) {
                    L.i(TAG, "Running downloadImageWithGlide on UI thread");
                    getActivity().runOnUiThread(() -> {
                        showImageDownloadProgress();
                        downloadImageWithGlide(imageUrl, fileName, false);
                    });
                } else {
                    L.e(TAG, "Activity is null, cannot download image");
                }
                return Unit.INSTANCE;
            }, 
            true, 
            null, 
            null
        );
        
        L.i(TAG, "DownloadUtil.downloadCameraMedia call completed");
    }

    /**
     * Share image via system share
     */
    private void onShareClick() {
        L.i(TAG, "Share button clicked");
        
        if (currentImageMessage == null) {
            L.e(TAG, "Cannot share image - currentImageMessage is null");
            return;
        }
        
        // Get image URL from CameraMessageBean directly
        String imageUrl = getImageUrlFromMessage();
        if (imageUrl == null || imageUrl.isEmpty()) {
            L.e(TAG, "Cannot share image - imageUrl is null or empty");
            return;
        }
        
        // Get flip type and generate filename
        CameraFlipMode flipType = FlipUtils.getDeviceFlipType(deviceId);
        // Share names include the device's current flip type.
        String fileName = MD5Utils.str2md5(imageUrl + flipType.toString()) + ".jpg";

        L.i(TAG, "Calling ShareUtil.shareCameraMedia with fileName: " + fileName);
        
        // Use ShareUtil with CacheCallback to trigger the download for sharing
        ShareUtil.INSTANCE.shareCameraMedia(
            getActivity(), 
            fileName, 
            cacheFile -> {
                L.i(TAG, "ShareUtil cacheCallback triggered");
                if (getActivity() != null) {
                    L.i(TAG, "Running downloadImageWithGlide for share on UI thread");
                    getActivity().runOnUiThread(() -> {
                        downloadImageWithGlide(imageUrl, fileName, true);
                    });
                } else {
                    L.e(TAG, "Activity is null, cannot share image");
                }
                return Unit.INSTANCE;
            }, 
            true, 
            null, 
            null
        );
        
        L.i(TAG, "ShareUtil.shareCameraMedia call completed");
    }

    //showPicView
    private void loadImageWithGlide(String imageUrl) {
        L.i(TAG, "Loading image with Glide - URL: " + imageUrl);
        
        if (imageView == null) {
            L.e(TAG, "Image view is null, cannot load image");
            return;
        }
        
        try {
            // Get flip type from device configuration
            if (postprocessor == null) {
                postprocessor = new CameraPostprocessor();
            }
            // The mirror is reapplied on every load, so a change in the device flip setting
            // reaches the next image.
            flipType = FlipUtils.getDeviceFlipType(deviceId);
            postprocessor.setMirror(flipType);
            
            L.i(TAG, "Flip type: " + flipType);

            // Parse URL 
            ParsedImage parsed = parseImageUrl(imageUrl);
            
            // Set pinch-to-zoom max scale to 3x
            imageView.setMaxScaleFactor(3.0f);
            
            // Set click listener to toggle controls
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.i(TAG, "Image clicked");
                    toggleControlsVisibility();
                }
            });
            
            // Load image using GlideBitmapLoadUtils
            GlideBitmapLoadUtils.loadBitmap(
                requireContext(),
                parsed.url,
                parsed.key,
                postprocessor,
                new GlideBitmapLoadUtils.BitmapCallback() {
                    @Override
                    public void onSuccess(@Nullable Bitmap bitmap) {
                        if (bitmap != null && imageView != null) {
                            setBitmapImmediate(imageView, bitmap);
                            notifyImageReady(imageUrl);
                        } else {
                            notifyImageReady(imageUrl);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Exception e) {
                        L.e(TAG, "Failed to load image: " + e);
                        notifyImageReady(imageUrl);
                    }
                }
            );

            L.i(TAG, "Image loaded with zoom support (max 3x) and rotation/flip processing");
        } catch (Exception e) {
            // Only exceptions thrown while starting the load land here, for example from
            // requireContext; no ready callback is sent then.
            L.e(TAG, "Error loading image: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads the image and saves it as fileName into the cache directory (share)
     * or the download directory (download)
     */
    private void downloadImageWithGlide(String imageUrl, String fileName, boolean isShare) {
        L.i(TAG, "Downloading image with Glide - url: " + imageUrl + ", fileName: " + fileName + ", isShare: " + isShare);

        if (postprocessor == null) {
            postprocessor = new CameraPostprocessor();
        }
        // The same flip postprocessor as on display is used, so the saved file matches what the
        // user sees.
        postprocessor.setMirror(FlipUtils.getDeviceFlipType(deviceId));

        // Parse URL 
        ParsedImage parsed = parseImageUrl(imageUrl);
        
        GlideBitmapLoadUtils.loadBitmap(
            requireContext(),
            parsed.url,
            parsed.key,
            postprocessor,
            new GlideBitmapLoadUtils.BitmapCallback() {
                @Override
                public void onSuccess(@Nullable Bitmap bitmap) {
                    // A null bitmap hides the dialog without a toast.
                    if (bitmap == null) {
                        L.e(TAG, "Downloaded bitmap is null");
                        hideImageDownloadProgress();
                        return;
                    }

                    L.i(TAG, "Image downloaded successfully, bitmap size: " + bitmap.getWidth() + "x" + bitmap.getHeight());

                    // If share mode -> save to temp dir (CACHE_PATH) so ShareUtil can find it directly
                    // If download mode -> save to album (DOWNLOAD_PATH)
                    String saveDirectory;
                    if (isShare) {
                        // Save to CACHE_PATH for share mode
                        saveDirectory = IPCCameraUtils.CACHE_PATH;
                    } else {
                        // Save to DOWNLOAD_PATH for explicit download mode
                        saveDirectory = IPCCameraUtils.DOWNLOAD_PATH;
                    }

                    // The dialog is hidden whether or not the save worked.
                    boolean isSaved = BitmapUtils.savePhotoToSDCard(bitmap, saveDirectory, fileName);
                    hideImageDownloadProgress();

                    if (isSaved) {
                        L.i(TAG, "Image saved successfully to: " + saveDirectory + "/" + fileName);

                        if (isShare) {
                            // Use ShareUtil directly
                            ShareUtil.INSTANCE.shareCameraMedia(
                                getActivity(),
                                fileName,
                                cacheFile -> {
                                    L.i(TAG, "ShareUtil cacheCallback triggered for downloaded image");
                                    return Unit.INSTANCE;
                                },
                                true,
                                null,
                                null
                            );
                        } else {
                            // Tells the media scanner about the new file so it appears in the
                            // gallery, then shows the saved toast.
                            new MediaScannerUtils(getActivity()).notifyAlbum(saveDirectory + "/" + fileName,
                                    "image/jpg");
                            showToast(getContext().getString(R.string.ipc_save_photo_reminder));
                        }
                    } else {
                        L.e(TAG, "Failed to save image to: " + saveDirectory + "/" + fileName);
                        showToast(getContext().getString(R.string.fail));
                    }
                }

                @Override
                public void onFailure(@NonNull Exception e) {
                    L.e(TAG, "Failed to download image: " + e);
                    hideImageDownloadProgress();
                }
            }
        );
    }


    final void hideImageDownloadProgress() {
        // The reference is cleared, so the next showImageDownloadProgress builds a new dialog.
        if (mDownloadProgressView != null) {
            mDownloadProgressView.onDestroy();
            mDownloadProgressView = null;
        }
    }

    /**
     * 显示下载加载
     */
    private void showImageDownloadProgress() {
        // Without a context no dialog is shown; hiding stays harmless because it null-checks.
        if (getContext() == null) return;
        if (mDownloadProgressView == null) {
            mDownloadProgressView = new CloudProgressView(getContext());
        }
        // Configured on every show: no cancel button and no progress text.
        mDownloadProgressView.isShowCancel(false);
        mDownloadProgressView.hideProgressText(true);
        mDownloadProgressView.showDialog();
    }

    /**
     * Parse image URL into a loadable URL and an optional key
     */
    private ParsedImage parseImageUrl(String attachPic) {
        String picUrl;
        byte[] key;

        if (attachPic.startsWith("/")) {
            picUrl = "file://" + attachPic;
            key = null;
        } else {
            // Check if format is url@key
            if (attachPic.contains("@")) {
                int separator = attachPic.lastIndexOf("@");
                String urlPart = attachPic.substring(0, separator);
                String keyPart = attachPic.substring(separator + 1);
                picUrl = urlPart;
                // getBytes uses the platform default charset.
                key = keyPart.getBytes();
            } else {
                // Fallback: no key
                picUrl = attachPic;
                key = null;
            }
        }

        return new ParsedImage(picUrl, key);
    }

    /**
     * Removes only this device's "_display.jpg" files; the origin and processed temp files are
     * deleted by the worker itself. Delete results are ignored.
     */
    private void cleanDisplayFiles() {
        try {
            String dirPath = IPCCameraUtils.CACHE_PATH + deviceId + "/message";
            File dir = new File(dirPath);
            if (!dir.exists()) return;
            File[] files = dir.listFiles();
            if (files == null) return;
            for (File file : files) {
                if (file.getName().endsWith("_display.jpg")) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            L.e(TAG, "cleanDisplayFiles error: " + e);
        }
    }

    final void showToast(String text) {
        // Does nothing once the fragment is detached.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggle controls visibility
     */
    private void toggleControlsVisibility() {
        // The centre container also needs more than one item.
        areControlsVisible = !areControlsVisible;
        int visibility = areControlsVisible ? View.VISIBLE : View.GONE;

        if (centerControlContainer != null) {
            centerControlContainer.setVisibility(
                areControlsVisible && previewDataCount > 1 ? View.VISIBLE : View.GONE
            );
        }
        if (leftBottomControls != null) {
            leftBottomControls.setVisibility(visibility);
        }
        if (rightBottomControls != null) {
            rightBottomControls.setVisibility(visibility);
        }
        // The lens label is toggled only when the message has a lens name, so it stays hidden when
        // there is none.
        if (lensNameView != null && NmcMultiCameraMediaResolver.hasLensName(currentImageMessage)) {
            lensNameView.setVisibility(visibility);
        }

        L.i(TAG, "Controls visibility toggled to: " + areControlsVisible);
    }

    /**
     * Image URL holder with encryption key
     */
    public static class ParsedImage {
        final String url;
        final byte[] key;

        public ParsedImage(String url, byte[] key) {
            this.url = url;
            this.key = key;
        }
    }

    // ========== Enhanced / Processed Path ==========

    private void onDeviceSrEnabledChanged(boolean srEnabled) {
        // The flag is stored at once. Only a change to true re-runs enhancement for the current
        // image on the UI thread; a change to false leaves the shown image as it is.
        this.deviceSrEnabled = srEnabled;
        if (srEnabled && getActivity() != null) {
            getActivity().runOnUiThread(this::reEnhanceCurrentImageForSr);
        }
    }

    private boolean isSmartImageQualityOn() {
        // Device SR wins outright; otherwise siqStore must exist, its cached feature must be
        // enabled, and its scope must include messages.
        if (deviceSrEnabled) {
            return true;
        }
        if (siqStore == null) {
            return false;
        }
        AIFrameFeatureCacheModel cache = siqStore.getAIFrameFeatureCache();
        if (cache == null || !cache.isEnabled()) {
            return false;
        }
        AIFrameFeatureConfigModel config = cache.getAiFrameFeature();
        return config != null && config.getScope() != null && config.getScope().isInMessage();
    }

    private boolean isExportEnabled() {
        if (siqStore == null) {
            return false;
        }
        AIFrameFeatureCacheModel cache = siqStore.getAIFrameFeatureCache();
        return cache != null && cache.getAiFrameFeature() != null
                && cache.getAiFrameFeature().isExportEnabled();
    }

    private void reEnhanceCurrentImageForSr() {
        // The SR result can arrive after the view is gone or before any message is shown.
        if (!isInitialized || imageView == null) {
            return;
        }
        if (!isSmartImageQualityOn()) {
            return;
        }
        String imageUrl = getImageUrlFromMessage();
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        enhanceAndShowImage(imageUrl);
    }

    private void enhanceAndShowImage(String imageUrl) {
        L.i(TAG, "enhanceAndShowImage, url=" + imageUrl);
        // The token is set before anything else, so an older worker stops at its next check.
        currentEnhancingUrl = imageUrl;

        // 1. 内存缓存命中：直接显示
        if (getContext() != null) {
            // Cache entries are keyed by the raw URL; a recycled entry counts as a miss.
            Bitmap cached = getProcessedCache(getContext()).get(imageUrl);
            if (cached != null && !cached.isRecycled()) {
                L.i(TAG, "enhanceAndShowImage cache hit");
                showDisplayFile(imageUrl);
                return;
            }
        }

        // 2. 没有可用的 store：直接加载原图
        SmartImageQualityTTTStore availableStore = this.siqStore;
        // With SR on but no siqStore, a store is built just for this run.
        if (availableStore == null && deviceSrEnabled) {
            availableStore = new SmartImageQualityTTTStore(deviceId, SmartImageQualityScene.IN_MESSAGE);
        }
        if (availableStore == null) {
            loadImageWithGlide(imageUrl);
            return;
        }

        // 3. 先加载原图
        loadImageWithGlide(imageUrl);

        // 4. 后台：fetch → saveOrigin → copy → AI → showProcessed
        final SmartImageQualityTTTStore store = availableStore;
        sEnhanceExecutor.execute(new Runnable() {
            @Override
            public void run() {
                enhanceAndShowImage(store, imageUrl);
            }
        });
    }

    /**
     * Runs on sEnhanceExecutor. Flow: fetch once, save the origin, check cancellation, copy to the
     * processed path, run AI in place, then decode, flip, cache and show.
     */
    private void enhanceAndShowImage(SmartImageQualityTTTStore store, String imageUrl) {
        try {
            AIFrameFeatureCacheModel feature = store.getAIFrameFeatureCache();
            // With SR on and no cached feature, a blank model lets SR run on its own.
            if (feature == null && deviceSrEnabled) {
                feature = new AIFrameFeatureCacheModel();
            }
            if (feature == null) {
                postEnhanceFallback(imageUrl);
                return;
            }
            feature.setDeviceSrEnabled(deviceSrEnabled);

            AIFrameFeatureConfigModel config = feature.getAiFrameFeature();
            // The feature's own enabled flag is switched off unless it is enabled and scoped to
            // messages; the SR flag set just above still goes with the feature.
            if (!feature.isEnabled() || config == null
                    || config.getScope() == null || !config.getScope().isInMessage()) {
                feature.setEnabled(false);
            }

            // The MD5 of the URL names all temp files under CACHE_PATH/deviceId/message:
            // "_origin", "_processed" and, later, "_display".
            String hash = MD5Utils.str2md5(imageUrl);
            String dirPath = IPCCameraUtils.CACHE_PATH + deviceId + "/message";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String originPath = dirPath + "/" + hash + "_origin.jpg";
            String processedPath = dirPath + "/" + hash + "_processed.jpg";

            // 1. 一次 fetch
            android.graphics.Bitmap bitmap = fetchBitmapSync(imageUrl);
            if (bitmap == null) {
                L.e(TAG, "enhanceAndShowImage fetchBitmap failed");
                postEnhanceFallback(imageUrl);
                return;
            }

            // 2. 保存 origin
            boolean saved = BitmapUtils.savePhotoToSDCard(bitmap, dirPath, hash + "_origin.jpg");
            // Recycled right after saving; from here on only the disk copy is used.
            bitmap.recycle();
            if (!saved) {
                L.e(TAG, "enhanceAndShowImage save bitmap failed");
                postEnhanceFallback(imageUrl);
                return;
            }

            // 3. 检查是否被取消
            if (!imageUrl.equals(currentEnhancingUrl)) {
                deleteFile(originPath);
                return;
            }

            // 4. copy origin → processed
            copyFile(originPath, processedPath);

            // 5. AI 处理（写入 processed）
            int aiResult = store.handleImageWithAIModel(processedPath, feature);
            L.i(TAG, "handleImageWithAIModel result=" + aiResult
                    + ", path=" + processedPath);

            // 6. 显示结果
            boolean aiSuccess = aiResult >= 0;
            if (aiSuccess && imageUrl.equals(currentEnhancingUrl)) {
                android.graphics.Bitmap processedBmp =
                        BitmapFactory.decodeFile(processedPath);
                if (processedBmp != null && getActivity() != null && getContext() != null) {
                    CameraFlipMode flipMode = FlipUtils.getDeviceFlipType(deviceId);
                    android.graphics.Bitmap finalBmp = applyFlipToBitmap(processedBmp, flipMode);
                    // The pre-flip bitmap is recycled only when flipping made a new one; the final
                    // bitmap goes into the cache, so it must stay alive.
                    if (finalBmp != processedBmp) {
                        processedBmp.recycle();
                    }
                    getProcessedCache(getContext()).put(imageUrl, finalBmp);
                    saveDisplayFile(finalBmp, imageUrl);
                    getActivity().runOnUiThread(() ->
                            onEnhanceCompleteShow(imageUrl));
                }
            } else {
                postEnhanceFallback(imageUrl);
            }

            // 7. 清理临时文件
            deleteFile(originPath);
            deleteFile(processedPath);

        } catch (Exception e) {
            // Exceptions are only logged; the token is left as it is.
            L.e(TAG, "enhanceAndShowImage error: " + e);
        }
    }

    private void postEnhanceFallback(String imageUrl) {
        // Clears the token only if it still names this URL, so a newer image's token is never
        // wiped; the plain image loaded earlier stays on screen.
        if (imageUrl.equals(currentEnhancingUrl)) {
            currentEnhancingUrl = null;
        }
    }

    private void onEnhanceCompleteShow(String imageUrl) {
        // Runs on the UI thread; shows the result only while the view exists and the URL is still
        // current.
        if (isInitialized && imageView != null && imageUrl.equals(currentEnhancingUrl)) {
            showDisplayFile(imageUrl);
        }
    }

    private void showDisplayFile(String imageUrl) {
        if (imageView == null) return;
        try {
            String hash = MD5Utils.str2md5(imageUrl != null ? imageUrl : "unknown");
            String displayPath = IPCCameraUtils.CACHE_PATH + deviceId + "/message/" + hash + "_display.jpg";
            File displayFile = new File(displayPath);

            // If the file is missing but the memory cache has the bitmap, it is rewritten on the
            // calling thread; if it is still missing, the plain path is used.
            if (!displayFile.exists()) {
                // display file 不存在但有内存缓存（静默补写）
                if (getContext() != null) {
                    Bitmap cached = getProcessedCache(getContext()).get(imageUrl);
                    if (cached != null && !cached.isRecycled()) {
                        saveDisplayFile(cached, imageUrl);
                    }
                }
                if (!displayFile.exists()) {
                    loadImageWithGlide(imageUrl);
                    return;
                }
            }
            if (getContext() != null) {
                imageView.setMaxScaleFactor(3.0f);
                imageView.setOnClickListener(v -> toggleControlsVisibility());
                // Loaded with no key and no postprocessor, because the display file is already
                // decoded and flipped.
                GlideBitmapLoadUtils.loadBitmap(
                    getContext(), "file://" + displayPath, null, null,
                    new GlideBitmapLoadUtils.BitmapCallback() {
                        @Override
                        public void onSuccess(@Nullable Bitmap bitmap) {
                            if (imageView != null) {
                                // setBitmapImmediate ignores a null or recycled bitmap; ready is
                                // reported either way.
                                setBitmapImmediate(imageView, bitmap);
                            }
                            notifyImageReady(imageUrl);
                        }
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            L.e(TAG, "showDisplayFile load failed: " + e);
                            notifyImageReady(imageUrl);
                        }
                    }
                );
            }
        } catch (Exception e) {
            L.e(TAG, "showDisplayFile error: " + e);
        }
    }

    private void downloadImageWithEnhanced(String imageUrl, String fileName) {
        L.i(TAG, "downloadImageWithEnhanced, url=" + imageUrl);
        // Store selection matches enhanceAndShowImage; with no store at all the dialog is hidden
        // and a failure toast is shown.
        SmartImageQualityTTTStore store = this.siqStore;
        if (store == null && deviceSrEnabled) {
            store = new SmartImageQualityTTTStore(
                    deviceId, SmartImageQualityScene.IN_MESSAGE);
        }
        if (store == null) {
            postHideProgress(R.string.fail);
            return;
        }
        final SmartImageQualityTTTStore finalStore = store;
        sEnhanceExecutor.execute(
                () -> enhanceAndSaveDownload(imageUrl, fileName, finalStore));
    }

    /**
     * Runs on sEnhanceExecutor and writes straight into DOWNLOAD_PATH under fileName. When AI
     * succeeds the file is overwritten with the flipped result; otherwise it is overwritten with
     * the flipped original.
     */
    private void enhanceAndSaveDownload(String imageUrl, String fileName,
                                        SmartImageQualityTTTStore store) {
        try {
            // 保存到下载目录
            String dirPath = IPCCameraUtils.DOWNLOAD_PATH;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            Bitmap bitmap = fetchBitmapSync(imageUrl);
            if (bitmap == null) {
                L.e(TAG, "downloadImageWithEnhanced fetchBitmap failed");
                postHideProgress(R.string.fail);
                return;
            }

            CameraFlipMode flipMode = FlipUtils.getDeviceFlipType(deviceId);
            String processedPath = dirPath + "/" + fileName;
            boolean enhanced = false;
            AIFrameFeatureCacheModel feature = store.getAIFrameFeatureCache();
            if (feature == null && deviceSrEnabled) {
                feature = new AIFrameFeatureCacheModel();
            }

            if (feature != null) {
                feature.setDeviceSrEnabled(deviceSrEnabled);
                // For downloads the feature's own enabled flag is always forced off, unlike the
                // display path, which keeps it when the scope covers messages.
                feature.setEnabled(false);
                // The raw bitmap is written first under the final name, so the AI step can process
                // that file in place.
                BitmapUtils.savePhotoToSDCard(bitmap, dirPath, fileName);
                int aiResult = store.handleImageWithAIModel(processedPath, feature);
                L.i(TAG, "downloadImageWithEnhanced handleImageWithAIModel result="
                        + aiResult);
                if (aiResult >= 0) {
                    Bitmap enhancedBitmap = BitmapFactory.decodeFile(processedPath);
                    if (enhancedBitmap != null) {
                        Bitmap finalBitmap = applyFlipToBitmap(enhancedBitmap, flipMode);
                        BitmapUtils.savePhotoToSDCard(finalBitmap, dirPath, fileName);
                        if (finalBitmap != enhancedBitmap) {
                            finalBitmap.recycle();
                        }
                        // The decoded result is recycled here; the fetched original is recycled
                        // after both branches.
                        enhancedBitmap.recycle();
                        enhanced = true;
                    }
                }
            }
            // Fall back to the original image when no enhanced result was saved
            if (!enhanced) {
                Bitmap finalBitmap = applyFlipToBitmap(bitmap, flipMode);
                BitmapUtils.savePhotoToSDCard(finalBitmap, dirPath, fileName);
                if (finalBitmap != bitmap) {
                    finalBitmap.recycle();
                }
            }
            bitmap.recycle();

            // The download file's path is reported, so the media scanner indexes the final image.
            final String savePath = processedPath;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() ->
                        onEnhancedDownloadSaved(savePath));
            }
        } catch (Exception e) {
            L.e(TAG, "downloadImageWithEnhanced error: " + e);
            // Any exception ends with the failure toast and a hidden dialog.
            postHideProgress(R.string.fail);
        }
    }

    /**
     * Moves to the UI thread, hides the dialog and shows the given string resource as a toast.
     */
    private void postHideProgress(int failRes) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                hideImageDownloadProgress();
                if (getContext() != null) {
                    showToast(getContext().getString(failRes));
                }
            });
        }
    }

    private void onEnhancedDownloadSaved(String savePath) {
        hideImageDownloadProgress();
        new MediaScannerUtils(getActivity()).notifyAlbum(savePath, "image/jpg");
        // Without a context an empty string is passed, and showToast then does nothing.
        showToast(getContext() != null
                ? getContext().getString(R.string.ipc_save_photo_reminder) : "");
    }

    /**
     * Fetches without a postprocessor, so the bitmap comes back unflipped; callers flip it with
     * applyFlipToBitmap. Returns null for an empty URL or a detached fragment.
     */
    private android.graphics.Bitmap fetchBitmapSync(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }
        Context context = getContext();
        if (context == null) {
            return null;
        }
        ParsedImage parsed = parseImageUrl(imageUrl);
        return GlideBitmapLoadUtils.loadBitmapBlocking(
                context, parsed.url, parsed.key, null);
    }

    private android.graphics.Bitmap applyFlipToBitmap(
            android.graphics.Bitmap source, CameraFlipMode flipType) {
        // Returns the same instance when nothing changes; callers compare identities to decide
        // what to recycle.
        if (source == null || flipType == null || flipType == CameraFlipMode.CLOSE) {
            return source;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // The first switch keeps only the five handled modes; any other mode returns the source
        // unchanged.
        switch (flipType) {
            case HORIZONTAL:
            case VERTICAL:
            case ROTATE90:
            case ROTATE180:
                break;
            case ROTATE270:
                break;
            default:
                return source;
        }

        try {
            switch (flipType) {
                case HORIZONTAL:
                    // Each transform pivots on the centre. For ROTATE90 and ROTATE270,
                    // createBitmap swaps the dimensions, so 1920x1080 becomes 1080x1920.
                    matrix.setScale(-1f, 1f, source.getWidth() / 2f, source.getHeight() / 2f);
                    break;
                case VERTICAL:
                    matrix.setScale(1f, -1f, source.getWidth() / 2f, source.getHeight() / 2f);
                    break;
                case ROTATE90:
                    matrix.setRotate(90f, source.getWidth() / 2f, source.getHeight() / 2f);
                    break;
                case ROTATE180:
                    matrix.setRotate(180f, source.getWidth() / 2f, source.getHeight() / 2f);
                    break;
                case ROTATE270:
                    matrix.setRotate(270f, source.getWidth() / 2f, source.getHeight() / 2f);
                    break;
            }
            android.graphics.Bitmap transformed = android.graphics.Bitmap.createBitmap(
                    source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            return transformed != null ? transformed : source;
        } catch (Exception e) {
            L.e(TAG, "applyFlipToBitmap error: " + e);
            // On any error the untransformed source is returned.
            return source;
        }
    }

    // ========== Disk IO helpers ==========

    private void copyFile(String src, String dst) {
        // Copies in 8 KB chunks; try-with-resources closes both streams, and errors are only
        // logged.
        try (java.io.FileInputStream fis = new java.io.FileInputStream(src);
             java.io.FileOutputStream fos = new java.io.FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
        } catch (Exception e) {
            L.e(TAG, "copyFile error: " + e);
        }
    }

    /**
     * The file name is the URL's MD5 plus "_display.jpg", the same name showDisplayFile reads and
     * cleanDisplayFiles matches.
     */
    private void saveDisplayFile(android.graphics.Bitmap bitmap, String imageUrl) {
        String hash = MD5Utils.str2md5(imageUrl != null ? imageUrl : "unknown");
        String dirPath = IPCCameraUtils.CACHE_PATH + deviceId + "/message";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        BitmapUtils.savePhotoToSDCard(bitmap, dirPath, hash + "_display.jpg");
    }

    /**
     * The result of delete is ignored.
     */
    private void deleteFile(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            L.e(TAG, "deleteFile error: " + e);
        }
    }

    /**
     * Synchronized because both the UI thread and the executor call it. The budget is one eighth
     * of the memory class in bytes: 256 MB gives 33,554,432 bytes; the fallback of 64 gives
     * 8,388,608 bytes.
     */
    private static synchronized LruCache<String, android.graphics.Bitmap> getProcessedCache(
            Context context) {
        if (sProcessedCache == null) {
            android.app.ActivityManager am = (android.app.ActivityManager)
                    context.getApplicationContext().getSystemService(
                            Context.ACTIVITY_SERVICE);
            int memoryClass = am != null ? am.getMemoryClass() : 64;
            // One eighth of the app's memory class, in bytes
            int maxBytes = memoryClass * 1024 * 1024 / 8;
            sProcessedCache = new LruCache<String, android.graphics.Bitmap>(maxBytes) {
                @Override
                protected int sizeOf(String key, android.graphics.Bitmap value) {
                    // Sized by byte count, so the budget limits memory rather than entries; a
                    // 1920x1080 ARGB_8888 bitmap uses 8,294,400 bytes, so about four fit in 32 MB.
                    return value.getByteCount();
                }
            };
        }
        return sProcessedCache;
    }

    private static synchronized void releaseProcessedCache() {
        if (sProcessedCache != null) {
            // After evictAll the field is nulled, so the next getProcessedCache call builds a
            // fresh cache.
            sProcessedCache.evictAll();
            sProcessedCache = null;
        }
    }

    private void setBitmapImmediate(ImageView target, android.graphics.Bitmap bitmap) {
        // Skips null or recycled bitmaps, so a bitmap recycled elsewhere never reaches the view.
        if (target != null && bitmap != null && !bitmap.isRecycled()) {
            target.setImageBitmap(bitmap);
        }
    }

}
