/*
 * Hosts one video, one image and one audio child fragment inside a top player layout, and shows
 * one of their containers for each message passed to showMedia, chosen by the integer media type
 * from TypeParseUtil. Click, playback and fullscreen events from the children are relayed to a
 * single host listener, while the back icon here handles leaving fullscreen. A switch into an
 * image from another shown type is deferred until the image fragment reports ready or a 3-second
 * timeout fires, so the old container stays visible meanwhile. Message-center hosts also get a
 * sequence-numbered feedback access query per message, and a mini app launch through the router
 * that waits until media enumeration for that message id has settled. Children are created in
 * onCreateView, added in onViewCreated, and rebuilt by resetWithDeviceId for a new device.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.ipc.camera.ttt.cameramanager.TTTCameraManagerImpl;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.network.ThingAiEventFeedbackService;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMediaUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMessageUtils;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import viewstyle.TextViewStyle;

/**
 * 媒体播放器容器 Fragment
 * 统一管理视频、图片、音频播放器
 */
public class MediaPlayerFragmentContainer extends Fragment {
    
    private static final String TAG = "MediaPlayerFragmentContainer";
    private static final String ARG_SHOW_AI_FEEDBACK_ENTRY = "showAiFeedbackEntry";
    private static final String FEEDBACK_PAGE_PATH = "pages/feedback/index";
    private static final String FEEDBACK_MINI_APP_ID = "your_mini_app_id";

    /**
     * Listener handed to each child fragment. The instances built in getClickEventListener forward
     * navigation and playback calls to the host listener and handle fullscreen entry here,
     * receiving the tapped icon so it can be hidden now and restored on exit.
     */
    public interface OnClickEventListener {
        void onNextClicked();
        void onPlaybackStateChanged(boolean isPlaying);

        void onPreviousClicked();

        void onEnterFullscreen(View fullscreenIcon);
    }
    
    /**
     * Host-facing listener set through setFragmentClickEventListener. Every call site checks it
     * for null, so leaving it unset simply drops events. Fullscreen entry carries no view, and
     * exit is reported separately when the back icon is tapped.
     */
    public interface OnFragmentClickEventListener {
        void onNextClicked();

        void onPreviousClicked();

        void onPlaybackStateChanged(boolean isPlaying);

        /**
         * 媒体类型解析完成回调
         *
         * @param mediaType 解析得到的媒体类型
         */
        default void onMediaTypeChanged(int mediaType) {

        }

        void onEnterFullscreen();

        void onExitFullscreen();
    }
    
    /**
     * Read from the arguments in onCreate and replaced by resetWithDeviceId. It is passed to every
     * child factory, the multi-lens check, the feedback query and the mini app URI.
     */
    private String deviceId;
    // 103 表示当前没有显示任何媒体
    private int currentMediaType = 103;
    /**
     * Defaults to true when the argument is missing, and is only forwarded to
     * VideoPlayerFragment.newInstance.
     */
    private boolean showSmartImageQuality = true;
    
    // 子 Fragment
    private VideoPlayerFragment videoPlayerFragment;
    /**
     * The three children are created together in initChildFragments, recreated by
     * resetWithDeviceId and set to null in onDestroyView, so every use checks them for null first.
     */
    private ImagePlayerFragment imagePlayerFragment;
    private AudioPlayerFragment audioPlayerFragment;
    /**
     * Toolbar back button. It is hidden on view creation and shown only while fullscreen, and its
     * click listener is replaced on each fullscreen entry.
     */
    private ImageView backIcon;
    private OnFragmentClickEventListener mFragmentClickEventListener;

    // Feedback entry
    private View feedbackEntryButton;
    /**
     * Created lazily by getFeedbackService, then destroyed and nulled in onDestroyView, so a later
     * query builds a fresh one.
     */
    private ThingAiEventFeedbackService feedbackService;
    /**
     * Incremented on every updateFeedbackEntry call and in onDestroyView. An access result is
     * applied only if its captured sequence still equals this value, so a slow answer for an
     * earlier message cannot show the entry for the current one. Example: calls for messages A
     * then B capture 1 and 2, and A's late result carrying 1 is dropped.
     */
    private int feedbackRequestSeq = 0;
    /**
     * Set only by newInstanceForMessageCenter. When false, updateFeedbackEntry returns at once and
     * the entry keeps its layout state.
     */
    private boolean showAiFeedbackEntry;

    /**
     * Message id whose media enumeration settled last. It is volatile so a write from
     * onMediaEnumerationSettled is seen by the click check even across threads.
     */
    private volatile String settledMsgId;
    /**
     * A deferred feedback launch and the message id it belongs to. Only one is kept, so a second
     * early click replaces the first, and it runs only when onMediaEnumerationSettled reports the
     * same id.
     */
    private String pendingLaunchMsgId;
    private Runnable pendingFeedbackLaunch;

    /**
     * Non-null while a switch to the image container is deferred. commitPendingImageSwitch clears
     * it and returns early once it is null, so the ready callback and the timeout never switch
     * twice.
     */
    private CameraMessageBean pendingImageMessage;
    /**
     * Longest time the previous container stays visible while waiting for a new image to become
     * ready.
     */
    private static final long PENDING_IMAGE_SWITCH_TIMEOUT_MS = 3000L;
    /**
     * Kept as one Runnable instance so removeCallbacks can cancel exactly the timeout posted in
     * showMedia.
     */
    private final Runnable pendingImageSwitchTimeout = this::runPendingImageSwitchTimeout;

    // 标志：是否需要隐藏导航按钮
    private boolean shouldHideNavigationButtons = false;
    
    // 静态工厂方法
    public static MediaPlayerFragmentContainer newInstance(int mediaType, String deviceId) {
        // Defaults to smart image quality on and the feedback entry off.
        return newInstance(mediaType, deviceId, true, false);
    }

    public static MediaPlayerFragmentContainer newInstance(int mediaType, String deviceId, boolean showSmartImageQuality) {
        return newInstance(mediaType, deviceId, showSmartImageQuality, false);
    }

    /**
     * messageCenter 入口专用：开启 feedback 入口条。
     */
    public static MediaPlayerFragmentContainer newInstanceForMessageCenter(int mediaType, String deviceId, boolean showSmartImageQuality) {
        return newInstance(mediaType, deviceId, showSmartImageQuality, true);
    }

    /**
     * Only deviceId and the two flags are read back in onCreate. The type that is actually shown
     * is decided per message in showMedia.
     */
    private static MediaPlayerFragmentContainer newInstance(int mediaType, String deviceId, boolean showSmartImageQuality, boolean showAiFeedbackEntry) {
        MediaPlayerFragmentContainer fragment = new MediaPlayerFragmentContainer();
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        args.putInt("mediaType", mediaType);
        args.putBoolean("showImageQuality", showSmartImageQuality);
        args.putBoolean(ARG_SHOW_AI_FEEDBACK_ENTRY, showAiFeedbackEntry);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, deviceId stays null and the flags keep their field defaults: true for
        // image quality and false for the feedback entry.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
            // 媒体类型由 showMedia() 方法动态设置
            showSmartImageQuality = getArguments().getBoolean("showImageQuality", true);
            showAiFeedbackEntry = getArguments().getBoolean(ARG_SHOW_AI_FEEDBACK_ENTRY, false);
        }
        L.i(TAG, "MediaPlayerFragmentContainer onCreate - deviceId: " + deviceId);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "MediaPlayerFragmentContainer onCreateView");
        // The children are constructed right after inflation but attached in onViewCreated, once
        // the returned view exists and its container ids can be resolved.
        View view = inflater.inflate(R.layout.new_message_center_top_player, container, false);
        
        // 初始化子 Fragment
        initChildFragments();
        
        return view;
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "MediaPlayerFragmentContainer onViewCreated");
        
        // The back icon starts hidden and becomes visible only through fullscreenEvent.
        backIcon = view.findViewById(R.id.toolbar_back_button);
        backIcon.setVisibility(View.GONE);
        feedbackEntryButton = view.findViewById(R.id.ll_feedback_entry);
        TextView feedbackEntryText = view.findViewById(R.id.tv_feedback_entry_text);
        // Sizes the feedback label text from the thing_dp_10 dimension through TextViewStyle.
        TextViewStyle.applyDimension(feedbackEntryText,
                this.getResources().getDimensionPixelSize(R.dimen.thing_dp_10));

        // 添加子 Fragment
        addChildFragments();
        
        // 默认隐藏所有播放器容器
        hideAllContainers();
        // Navigation buttons can be hidden only once the video child has a view. Pending adds are
        // executed synchronously, and the hide is posted to run after this pass. The hide method
        // still skips if the view is missing, and any exception here is only logged.
        try {
            if (shouldHideNavigationButtons && videoPlayerFragment != null) {
                // 同步提交 FragmentManager，确保 fragment 已添加
                getChildFragmentManager().executePendingTransactions();
                view.post(this::hideVideoNavigationButtonsNow);
            }
        } catch (Exception ex) {
            L.e(TAG, "MediaPlayerFragmentContainer onViewCreated Exception" + ex.getMessage());
        }
    }
    
    /**
     * 初始化子 Fragment
     */
    private void initChildFragments() {
        // Reuses children still held by the manager under the same tags, otherwise creates new
        // ones. Callers that want fresh children must remove old ones first, as resetWithDeviceId
        // does before calling this.
        L.i(TAG, "initChildFragments called");
        
        // 在 onCreateView 中创建 Fragment 实例
        // 但要在 onViewCreated 中再添加到 FragmentManager
        Fragment existingVideo = getChildFragmentManager().findFragmentByTag("video_player_fragment");
        videoPlayerFragment = existingVideo instanceof VideoPlayerFragment
                ? (VideoPlayerFragment) existingVideo
                : VideoPlayerFragment.newInstance(deviceId, showSmartImageQuality);
        videoPlayerFragment.setClickEventListener(getClickEventListener());
        Fragment existingImage = getChildFragmentManager().findFragmentByTag("image_player_fragment");
        imagePlayerFragment = existingImage instanceof ImagePlayerFragment
                ? (ImagePlayerFragment) existingImage
                : ImagePlayerFragment.newInstance(deviceId);
        imagePlayerFragment.setClickEventListener(getClickEventListener());
        // Image-ready events go to onImagePlayerReady. It both completes a deferred image switch
        // and relays the uri to any listener set on the container.
        imagePlayerFragment.setOnImageReadyListener(imageUri -> {
            onImagePlayerReady(imageUri);
        });
        Fragment existingAudio = getChildFragmentManager().findFragmentByTag("audio_player_fragment");
        audioPlayerFragment = existingAudio instanceof AudioPlayerFragment
                ? (AudioPlayerFragment) existingAudio
                : AudioPlayerFragment.newInstance(deviceId);
        audioPlayerFragment.setClickEventListener(getClickEventListener());
        L.i(TAG, "Child fragments initialized");
    }
    
    /**
     * 添加子 Fragment 到 FragmentManager
     */
    private void addChildFragments() {
        L.i(TAG, "addChildFragments called");
        
        // 确保 childFragmentManager 不为 null
        if (getChildFragmentManager() == null) {
            L.e(TAG, "ChildFragmentManager is null, cannot add child fragments");
            return;
        }
        
        // Each child is committed in its own transaction with commitAllowingStateLoss. The adds
        // are queued rather than applied at once, and are not rejected after state was saved. An
        // exception is logged, and the remaining adds in this block are skipped.
        try {
            if (videoPlayerFragment != null && !videoPlayerFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                    .add(R.id.video_player_container, videoPlayerFragment, "video_player_fragment")
                    .commitAllowingStateLoss();
                L.i(TAG, "VideoPlayerFragment added to FragmentManager");
            }
            if (imagePlayerFragment != null && !imagePlayerFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                    .add(R.id.image_player_container, imagePlayerFragment, "image_player_fragment")
                    .commitAllowingStateLoss();
                L.i(TAG, "ImagePlayerFragment added to FragmentManager");
            }
            if (audioPlayerFragment != null && !audioPlayerFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                    .add(R.id.audio_player_container, audioPlayerFragment, "audio_player_fragment")
                    .commitAllowingStateLoss();
                L.i(TAG, "AudioPlayerFragment added to FragmentManager");
            }
            L.i(TAG, "All child fragments added to FragmentManager");
        } catch (Exception e) {
            L.e(TAG, "Error adding child fragments: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Returns a new anonymous listener per call, so each child gets its own instance. All of them
     * read mFragmentClickEventListener at event time, so a host listener set later is still
     * reached.
     */
    private OnClickEventListener getClickEventListener() {
        return new OnClickEventListener() {
            @Override
            public void onNextClicked() {
                if (mFragmentClickEventListener != null) mFragmentClickEventListener.onNextClicked();
            }

            @Override
            public void onPlaybackStateChanged(boolean isPlaying) {
                if (mFragmentClickEventListener != null) mFragmentClickEventListener.onPlaybackStateChanged(isPlaying);
            }

            @Override
            public void onPreviousClicked() {
                if (mFragmentClickEventListener != null) mFragmentClickEventListener.onPreviousClicked();
            }

            @Override
            public void onEnterFullscreen(View fullscreenIcon) {
                fullscreenEvent(fullscreenIcon);
            }
        };
    }

    /**
     * Hides the tapped fullscreen icon, shows the back icon and puts audio and image into
     * fullscreen. The back click reverses this, calls setFullScreen(false) on the video child as
     * well, and reports exit to the host.
     */
    private void fullscreenEvent(View fullScreenIcon) {
        fullScreenIcon.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
        if (null != mFragmentClickEventListener) mFragmentClickEventListener.onEnterFullscreen();
        if (audioPlayerFragment != null) {
            audioPlayerFragment.setFullscreen(true);
        }
        if (imagePlayerFragment != null) {
            imagePlayerFragment.setFullscreen(true);
        }
        // Replaced on every entry, so the listener captures this entry's icon and restores the
        // right one.
        backIcon.setOnClickListener(v -> {
            fullScreenIcon.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
            if (null != mFragmentClickEventListener) mFragmentClickEventListener.onExitFullscreen();
            if (videoPlayerFragment != null) {
                videoPlayerFragment.setFullScreen(false);
            }
            if (audioPlayerFragment != null) {
                audioPlayerFragment.setFullscreen(false);
            }
            if (imagePlayerFragment != null) {
                imagePlayerFragment.setFullscreen(false);
            }
        });
    }

    public void setFragmentClickEventListener(OnFragmentClickEventListener listener) {
        this.mFragmentClickEventListener = listener;
    }

    /**
     * 重置并使用新的 deviceId 重新初始化子 Fragment（用于列表滚动时复用）
     */
    public void resetWithDeviceId(String newDeviceId) {
        // A null id or the current id is a no-op, so rebinding a reused row to the same device
        // keeps its playback running.
        if (newDeviceId == null || newDeviceId.equals(deviceId)) {
            return;
        }
        
        L.i(TAG, "resetWithDeviceId: " + deviceId + " -> " + newDeviceId);
        // The pending image switch is dropped first so its timeout cannot re-show a container
        // after the rebuild. Media is then stopped while currentMediaType still names the old
        // media, before the children that play it are removed.
        cancelPendingImageSwitch();
        
        // 第一步：在移除 Fragment 之前，先停止当前播放的媒体
        stopCurrentMedia();
        
        // 第二步：移除所有子 Fragment
        try {
            // Removal runs in one transaction and is executed synchronously, so the old children
            // are gone before new ones are added to the same container ids. A failure is logged
            // and the rebuild still proceeds.
            if (getChildFragmentManager() != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                
                // 移除视频 Fragment
                if (videoPlayerFragment != null) {
                    transaction.remove(videoPlayerFragment);
                }
                // 移除图片 Fragment
                if (imagePlayerFragment != null) {
                    transaction.remove(imagePlayerFragment);
                }
                // 移除音频 Fragment
                if (audioPlayerFragment != null) {
                    transaction.remove(audioPlayerFragment);
                }
                
                transaction.commitAllowingStateLoss();
                // 同步执行，确保 Fragment 已被移除
                getChildFragmentManager().executePendingTransactions();
            }
        } catch (Exception ex) {
            L.e(TAG, "Error removing child fragments: " + ex.getMessage());
        }
        
        // 更新 deviceId
        deviceId = newDeviceId;
        
        // 第三步：使用新的 deviceId 重新创建所有 Fragment
        initChildFragments();
        addChildFragments();
        hideAllContainers();
        // New adds are committed without executing them, so the new video child gets its view
        // later. The hide is therefore posted, and the posted method does nothing if the view
        // still does not exist.
        if (shouldHideNavigationButtons && videoPlayerFragment != null) {
            View view = getView();
            if (view != null) {
                view.post(this::hideVideoNavigationButtonsAfterResetNow);
            }
        }
        
        // 第四步：重置媒体类型，确保下次 showMedia() 时能正确初始化容器
        currentMediaType = 103;
        
        L.i(TAG, "resetWithDeviceId completed");
    }

    /**
     * Runs after a reset via post. It does nothing, and does not retry, if the new video child has
     * no view yet.
     */
    private void hideVideoNavigationButtonsAfterResetNow() {
        if (videoPlayerFragment != null && videoPlayerFragment.getView() != null) {
            videoPlayerFragment.hideNavigationButtons(true);
        }
    }

    /**
     * Posted from onViewCreated after pending transactions were executed, so the video child
     * normally has its view by then.
     */
    private void hideVideoNavigationButtonsNow() {
        if (videoPlayerFragment != null && videoPlayerFragment.getView() != null) {
            videoPlayerFragment.hideNavigationButtons(true);
        }
    }
    
    /**
     * 设置预览媒体数量
     * @param count 可以预览的媒体数量
     */
    public void setPreviewDataCount(int count) {
        // Sent to all three children so the count holds whichever one is shown. Children recreated
        // by resetWithDeviceId receive it only if this is called again.
        L.i(TAG, "setPreviewDataCount called with count: " + count);
        // 将预览媒体数量传递给子 Fragment
        if (videoPlayerFragment != null) {
            videoPlayerFragment.setPreviewDataCount(count);
        }
        if (imagePlayerFragment != null) {
            imagePlayerFragment.setPreviewDataCount(count);
        }
        if (audioPlayerFragment != null) {
            audioPlayerFragment.setPreviewDataCount(count);
        }
    }
    
    /**
     * 显示指定的媒体
     */
    public void showMedia(CameraMessageBean messageBean) {
        L.i(TAG, "showMedia called with messageBean: " + (messageBean != null ? "valid" : "null"));
        
        if (messageBean == null) {
            L.e(TAG, "MessageBean is null");
            return;
        }
        
        // 解析媒体类型
        int mediaType = TypeParseUtil.INSTANCE.makeMediaType(messageBean);
        L.i(TAG, "Media type determined: " + mediaType);
        
        // The host hears the parsed type before any container change, including types the switch
        // below does not support.
        if (null != mFragmentClickEventListener) mFragmentClickEventListener.onMediaTypeChanged(mediaType);

        // 之前显示的不是视频（也不是空），切回视频时需要重新布局多画面
        boolean needsMultiRelayout = currentMediaType != 103
                && currentMediaType != 100
                && currentMediaType != 104;

        // 从其他媒体切到图片时，等图片就绪（或超时）后再切换容器
        if (mediaType == 102
                && currentMediaType != 102
                && currentMediaType != 103
                && imagePlayerFragment != null
                && getView() != null) {
            // Reached only when switching into an image while a non-image type is shown. The image
            // starts loading while the old container stays visible, and currentMediaType keeps the
            // old type until the switch. The container switch happens in commitPendingImageSwitch on
            // ready or after 3000 ms. From none (103), or from image to image, the direct path below
            // is taken instead.
            L.i(TAG, "defer container switch until image ready");
            pendingImageMessage = messageBean;
            imagePlayerFragment.showImage(messageBean);
            View view = getView();
            // Removing before posting keeps at most one timeout pending for this Runnable.
            view.removeCallbacks(pendingImageSwitchTimeout);
            view.postDelayed(pendingImageSwitchTimeout, PENDING_IMAGE_SWITCH_TIMEOUT_MS);
            return;
        }

        // Any call that takes the direct path abandons a pending image switch, so a late ready
        // callback for it switches nothing.
        cancelPendingImageSwitch();
        
        hideAllContainers();
        
        switch (mediaType) {
            case 100:
            case 104:
                showVideoFragment(messageBean);
                // needsMultiRelayout is true only when the previous type was neither none (103)
                // nor one of the video types (100, 104). For example, 102 followed by 100
                // relayouts, while 104 followed by 100 does not.
                if (needsMultiRelayout && videoPlayerFragment != null) {
                    videoPlayerFragment.relayoutMultiAfterReenter();
                }
                break;
            case 102:
                showImageFragment(messageBean);
                break;
            case 101:
                showAudioFragment(messageBean);
                break;
            default:
                L.w(TAG, "Unsupported media type: " + mediaType);
                break;
        }
        
        // Set after the switch because hideAllContainers resets the type to 103. Unsupported types
        // are stored too, which leaves all containers hidden and gives stopCurrentMedia nothing to
        // stop.
        currentMediaType = mediaType;
    }

    /**
     * Called for every ready image, deferred or not. The commit acts only when a switch is
     * pending, while the outer listener always receives the uri.
     */
    private void onImagePlayerReady(String imageUri) {
        commitPendingImageSwitch("image ready");
        if (imageReadyListener != null) {
            imageReadyListener.onImageReady(imageUri);
        }
    }

    /**
     * The pending message is cleared even without a view. If the timer could not be removed, it
     * then finds nothing pending when it fires.
     */
    private void cancelPendingImageSwitch() {
        pendingImageMessage = null;
        if (getView() != null) {
            getView().removeCallbacks(pendingImageSwitchTimeout);
        }
    }

    private void runPendingImageSwitchTimeout() {
        commitPendingImageSwitch("timeout");
    }

    /**
     * Whichever of ready or timeout comes first performs the switch and cancels the other.
     */
    private void commitPendingImageSwitch(String reason) {
        if (pendingImageMessage == null) {
            return;
        }
        L.i(TAG, "commitPendingImageSwitch by " + reason);
        pendingImageMessage = null;
        if (getView() != null) {
            getView().removeCallbacks(pendingImageSwitchTimeout);
        }
        // hideAllContainers resets currentMediaType to 103, so the image type is recorded after
        // it.
        hideAllContainers();
        currentMediaType = 102;
        if (getView() != null) {
            View imageContainer = getView().findViewById(R.id.image_player_container);
            if (imageContainer != null) {
                imageContainer.setVisibility(View.VISIBLE);
                imageContainer.setAlpha(1f);
            }
        }
    }

    /**
     * 将触摸事件转发给视频进度条。
     */
    public boolean forwardTouchToVideoSeekBar(@NonNull View decorView, @NonNull MotionEvent ev) {
        // Returns false when there is no video child, which callers can treat as not consumed.
        return videoPlayerFragment != null && videoPlayerFragment.forwardTouchToSeekBar(decorView, ev);
    }

    /**
     * 视频进度条当前是否可交互。
     */
    public boolean isVideoSeekBarInteractive() {
        return videoPlayerFragment != null && videoPlayerFragment.isSeekBarInteractive();
    }

    /**
     * 显示视频 Fragment
     */
    private void showVideoFragment(CameraMessageBean messageBean) {
        L.i(TAG, "showVideoFragment called");
        
        if (videoPlayerFragment == null) {
            L.e(TAG, "VideoPlayerFragment is null");
            return;
        }
        
        // Alpha is forced to 1 as well as visibility, because hideAllContainers changes visibility
        // only.
        View container = getView().findViewById(R.id.video_player_container);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.setAlpha(1f);
        }
        if (messageBean != null) {
            videoPlayerFragment.playVideo(messageBean);
        }
    }
    
    /**
     * 显示图片 Fragment
     */
    private void showImageFragment(CameraMessageBean messageBean) {
        L.i(TAG, "showImageFragment called");
        
        if (imagePlayerFragment == null) {
            L.e(TAG, "ImagePlayerFragment is null");
            return;
        }
        
        View container = getView().findViewById(R.id.image_player_container);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.setAlpha(1f);
        }
        if (messageBean != null) {
            imagePlayerFragment.showImage(messageBean);
        }
    }
    
    /**
     * 显示音频 Fragment
     */
    private void showAudioFragment(CameraMessageBean messageBean) {
        L.i(TAG, "showAudioFragment called");
        
        if (audioPlayerFragment == null) {
            L.e(TAG, "AudioPlayerFragment is null");
            return;
        }
        
        View container = getView().findViewById(R.id.audio_player_container);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            container.setAlpha(1f);
        }
        if (messageBean != null) {
            audioPlayerFragment.playAudio(messageBean);
        }
    }
    
    /**
     * 隐藏所有播放器容器
     */
    private void hideAllContainers() {
        // Without a view this returns before resetting currentMediaType, so the recorded type
        // survives calls made before onViewCreated or after the view is gone.
        L.i(TAG, "hideAllContainers called");
        View view = getView();
        if (view == null) {
            return;
        }
        
        View videoContainer = view.findViewById(R.id.video_player_container);
        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);
        }
        
        View imageContainer = view.findViewById(R.id.image_player_container);
        if (imageContainer != null) {
            imageContainer.setVisibility(View.GONE);
        }
        
        View audioContainer = view.findViewById(R.id.audio_player_container);
        if (audioContainer != null) {
            audioContainer.setVisibility(View.GONE);
        }
        
        // Callers that show something set currentMediaType again afterwards, as showMedia and
        // commitPendingImageSwitch do.
        currentMediaType = 103;
    }
    
    /**
     * 停止当前播放的媒体
     */
    public void stopCurrentMedia() {
        // Only the video types (100, 104) and audio (101) have stop calls; image or no media just
        // logs.
        L.i(TAG, "stopCurrentMedia called - current type: " + currentMediaType);
        
        switch (currentMediaType) {
            case 100:
            case 104:
                if (videoPlayerFragment != null) {
                    videoPlayerFragment.stopVideo();
                }
                break;
            case 101:
                if (audioPlayerFragment != null) {
                    audioPlayerFragment.stopAudio();
                }
                break;
            default:
                L.w(TAG, "No media to stop");
                break;
        }
    }
    
    public int getCurrentMediaType() {
        return currentMediaType;
    }

    public ImagePlayerFragment getImagePlayerFragment() {
        return imagePlayerFragment;
    }

    /**
     * messageCenter 入口需要在此处触发 feedback access 查询与入口条显示；
     * 普通宿主（如设备详情页）不处理。
     */
    public void updateFeedbackEntry(@Nullable CameraMessageBean messageBean) {
        if (!showAiFeedbackEntry) {
            return;
        }
        View button = feedbackEntryButton;
        if (button == null) {
            return;
        }
        // The sequence is taken before any early return, so each call invalidates results from
        // earlier calls even when this one skips the query.
        int requestSeq = ++feedbackRequestSeq;
        // Hide immediately; the access result will decide whether to show it again.
        button.setVisibility(View.GONE);
        button.setOnClickListener(null);
        // 仅"有图片或视频媒体"且非多摄设备的消息才展示 feedback 入口条
        boolean hasImageOrVideo = NmcMediaUtils.hasImageOrVideo(messageBean);
        boolean multiLensDevice = isMultiLensDevice(deviceId);
        // The query runs only for a non-null message with image or video media on a device that is
        // not multi-lens. Otherwise the entry stays hidden.
        boolean shouldCheckFeedbackAccess = messageBean != null && hasImageOrVideo
                && !multiLensDevice;
        if (!shouldCheckFeedbackAccess) {
            L.d(TAG, "feedback entry skipped: msgNull=" + (messageBean == null)
                    + ", hasMedia=" + hasImageOrVideo
                    + ", multiLens=" + multiLensDevice
                    + ", devId=" + deviceId);
            return;
        }
        String msgId = messageBean.getId();
        String msgCode = messageBean.getMsgCode();
        Long eventTimeValue = NmcMessageUtils.normalizeEventTimeValue(messageBean);
        // A missing event time is sent as 0.
        long eventTime = eventTimeValue == null ? 0L : eventTimeValue;
        // The result goes through postFeedbackEntryState, which posts to the button's queue before
        // touching the view, whatever thread answers.
        getFeedbackService().queryAccess(deviceId,
                visible -> postFeedbackEntryState(requestSeq, messageBean, msgId, msgCode, eventTime, visible));
    }

    /**
     * 通过 {@link IThingIPCCore#getCameraConfig} 获取设备能力及设备品类，判定是否为多摄（画面分割）设备；
     * 多摄设备不展示 feedback 入口。
     */
    private boolean isMultiLensDevice(@Nullable String devId) {
        // An empty or null id counts as not multi-lens, so the access check can go ahead.
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        IThingIPCCore sdk = ThingIPCSdk.getCameraInstance();
        ICameraConfigInfo config = sdk == null ? null : sdk.getCameraConfig(devId);
        boolean segmentatedByConfig = config != null && config.isSupportVideoSegmentation();
        // 多摄/分割设备类型判定
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(devId);
        String productCategory = (deviceBean == null || deviceBean.getProductBean() == null)
                ? null : deviceBean.getProductBean().getCategory();
        L.d(TAG, "multi-lens check: devId=" + devId
                + ", segmentation=" + segmentatedByConfig
                + ", configNull=" + (config == null)
                + ", category=" + productCategory);
        // The device is multi-lens if its camera config reports video segmentation or its category
        // is one of the three listed. A missing SDK, config or product bean counts as not
        // segmented with no category.
        return segmentatedByConfig
                || "smsxj".equals(productCategory)
                || "nvr".equals(productCategory)
                || "dvr".equals(productCategory);
    }

    private ThingAiEventFeedbackService getFeedbackService() {
        if (feedbackService == null) {
            feedbackService = new ThingAiEventFeedbackService();
        }
        return feedbackService;
    }

    private void applyFeedbackEntryState(int requestSeq,
                                         boolean visible,
                                         @Nullable CameraMessageBean messageBean,
                                         @Nullable String msgId,
                                         @Nullable String msgCode,
                                         long eventTime) {
        View button = feedbackEntryButton;
        // Results from superseded requests, or arriving after onDestroyView, are dropped by the
        // sequence check and the null button.
        if (button == null || requestSeq != feedbackRequestSeq) {
            return;
        }
        if (!visible) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        // The click listener captures the message fields from query time, so a click always refers
        // to the message this result was for.
        button.setOnClickListener(v -> dispatchFeedbackEntryClick(messageBean, msgId, msgCode, eventTime, v));
    }

    private void postFeedbackEntryState(int requestSeq,
                                        @Nullable CameraMessageBean messageBean,
                                        @Nullable String finalMsgId,
                                        @Nullable String finalMsgCode,
                                        long finalEventTime,
                                        boolean visible) {
        View button = feedbackEntryButton;
        if (button == null) {
            return;
        }
        button.post(() -> applyFeedbackEntryState(
                requestSeq,
                visible,
                messageBean,
                finalMsgId,
                finalMsgCode,
                finalEventTime
        ));
    }

    private void dispatchFeedbackEntryClick(@Nullable CameraMessageBean messageBean,
                                            @Nullable String msgId,
                                            @Nullable String msgCode,
                                            long eventTime,
                                            View v) {
        onFeedbackEntryClick(v.getContext(), messageBean, msgId, msgCode, eventTime);
    }

    /**
     * 点击入口：若枚举已落定且 msgId 匹配则立即 launch；否则挂起 runnable，待 onMediaEnumerationSettled 触发。
     */
    private void onFeedbackEntryClick(@Nullable Context context,
                                      @Nullable CameraMessageBean messageBean,
                                      @Nullable String msgId,
                                      @Nullable String msgCode,
                                      long eventTime) {
        // deviceId is read from the field when the runnable runs, not when the click happened.
        Runnable launcher = () -> {
            TTTCameraManagerImpl.holdFeedbackMessage(deviceId, msgId, messageBean);
            launchFeedbackMiniApp(context, deviceId, msgId, msgCode, eventTime);
        };
        // Launches immediately only when the click's msgId equals the last settled id; a null
        // msgId never matches.
        if (msgId != null && msgId.equals(settledMsgId)) {
            launcher.run();
        } else {
            L.i(TAG, "feedback entry click deferred: enumeration not settled, msgId=" + msgId);
            pendingLaunchMsgId = msgId;
            pendingFeedbackLaunch = launcher;
        }
    }

    /**
     * 枚举落定时调用：标记 settledMsgId，若有挂起 launch 且 msgId 匹配则立即触发。
     */
    public void onMediaEnumerationSettled(String msgId) {
        // Empty ids are ignored and leave settledMsgId unchanged.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        settledMsgId = msgId;
        Runnable pending = pendingFeedbackLaunch;
        // A pending launch for a different message stays pending until the next deferred click
        // replaces it.
        if (pending != null && msgId.equals(pendingLaunchMsgId)) {
            pendingFeedbackLaunch = null;
            pendingLaunchMsgId = null;
            pending.run();
        }
    }

    private void launchFeedbackMiniApp(@Nullable Context context,
                                       @Nullable String devId,
                                       @Nullable String msgId,
                                       @Nullable String msgCode,
                                       long eventTime) {
        if (context == null) {
            return;
        }
        // A null device id, message id or code becomes an empty query value. The time zone id
        // comes from CameraTimeUtil for the device, and eventTime is written in decimal, for
        // example 0 when missing.
        Uri uri = Uri.parse("godzilla://" + FEEDBACK_MINI_APP_ID + "/" + FEEDBACK_PAGE_PATH)
                .buildUpon()
                .appendQueryParameter("devId", devId == null ? "" : devId)
                .appendQueryParameter("msgIdStr", msgId == null ? "" : msgId)
                .appendQueryParameter("eventTime", String.valueOf(eventTime))
                .appendQueryParameter("timeZoneId", CameraTimeUtil.getTimeZone(devId).getID())
                .appendQueryParameter("msgCode", msgCode == null ? "" : msgCode)
                .build();
        L.i(TAG, "launch feedback miniapp for msgId=" + msgId);
        // The built uri string is passed in the extras under the key url and routed to the miniApp
        // target.
        UrlBuilder urlBuilder = new UrlBuilder(
                context,
                "miniApp"
        ).putExtras(android.support.v4.media.LogIntentBundleBuilders.bundleOf("url", uri.toString()));
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.i(TAG, "MediaPlayerFragmentContainer onDestroyView");
        cancelPendingImageSwitch();
        
        // 清理子 Fragment 引用
        cleanupChildFragments();
        
        // 使进行中的 access 结果失效，并释放 FeedbackService
        feedbackRequestSeq++;
        feedbackEntryButton = null;
        if (feedbackService != null) {
            feedbackService.onDestroy();
            feedbackService = null;
        }
    }
    
    /**
     * 清理子 Fragment 资源
     */
    private void cleanupChildFragments() {
        // Only clears the references; it neither removes nor stops the children.
        L.i(TAG, "cleanupChildFragments called");
        
        if (videoPlayerFragment != null) {
            videoPlayerFragment = null;
        }
        
        if (imagePlayerFragment != null) {
            imagePlayerFragment = null;
        }
        
        if (audioPlayerFragment != null) {
            audioPlayerFragment = null;
        }
    }

    /**
     * Outer image-ready listener, called from onImagePlayerReady after any pending image switch
     * has been committed.
     */
    private ImagePlayerFragment.OnImageReadyListener imageReadyListener;

    /**
     * 设置图片就绪回调
     */
    public void setOnImageReadyListener(ImagePlayerFragment.OnImageReadyListener listener) {
        // Rewires the current image child to the container. Children created later get the same
        // wiring in initChildFragments and reach this stored listener too.
        this.imageReadyListener = listener;
        if (imagePlayerFragment != null) {
            imagePlayerFragment.setOnImageReadyListener(uri -> {
                // 通过容器转发
                onImagePlayerReady(uri);
            });
        }
    }

    /**
     * 设置是否需要隐藏导航按钮
     */
    public void setShouldHideNavigationButtons(boolean shouldHide) {
        // Read only in onViewCreated and resetWithDeviceId, so it takes effect only if set before
        // the view is created or before a reset.
        this.shouldHideNavigationButtons = shouldHide;
    }

}
