/*
 * Loads a list of messages through AiProtectPresenter and previews the selected message's media in
 * a player fragment above the list. onCreate reads the intent extras, builds the views, creates
 * the presenter and requests data. The presenter callback moves to the UI thread, fills the
 * adapter and selects the first message that has preview media. Item clicks, the player's next and
 * previous buttons and fullscreen events all go through selectMessageAndPlay and the visibility
 * helpers, which share currentPlayingMessage, currentPlayingDevId and isFragmentVisible. The
 * player fragment is created on the first media message and then reused; it is reset only when the
 * device id changes.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.NewMessageCenterMessageAdapter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.fragment.MediaPlayerFragmentContainer;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter.AiProtectPresenter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.FragmentContainerManager;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.FullscreenUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMediaUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.TouchInterceptorLayout;
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;

import java.util.List;

/**
 * AI Protect Message Activity
 *
 * Displays AI Protect messages in a list, with a media player that previews
 * the media of the selected message.
 *
 * Reuses shared utilities: FullscreenUtils, FragmentContainerManager, NmcMediaUtils, TypeParseUtil.
 * MVP: AiProtectPresenter handles data, this Activity handles UI.
 */
public class AiProtectMessageActivity extends BaseCameraActivity implements
        MediaPlayerFragmentContainer.OnFragmentClickEventListener {

    /**
     * Time in milliseconds; a click that comes within 300 ms of the last accepted click is dropped
     * by handleMessageItemClick.
     */
    private static final long MESSAGE_ITEM_CLICK_DEBOUNCE_INTERVAL = 300L;
    /** Container max aspect ratio; portrait mode sets height so it is not wider than this. */
    private static final float FRAGMENT_CONTAINER_ASPECT_RATIO = 16f / 9f;

    private static final String TAG = "AiProtectMessageActivity";

    // UI Components (reuses IDs from activity_ai_denfen_message.xml)
    private FrameLayout fragmentContainer;
    /**
     * Stays null until setupMediaVC runs for the first message that has preview media and a
     * non-empty device id; the methods that use it check for null first.
     */
    private MediaPlayerFragmentContainer mediaPlayerContainer;
    /**
     * Its visibility stands for the visibility of the whole player area and is set only through
     * toggleFragmentVisibility.
     */
    private TouchInterceptorLayout touchInterceptorLayout;
    private TextView titleEditTxt;
    private FrameLayout titleFl;
    private NewMessageCenterMessageAdapter mMessageAdapter;
    private RecyclerView mRecycleView;
    private TextView emptyTxt;

    // MVP
    private AiProtectPresenter presenter;

    // State
    private int currentFragmentType = 103;
    /**
     * Mirrors the visibility last set by toggleFragmentVisibility; showMediaArea reads it to avoid
     * toggling twice and passes it to FragmentContainerManager.
     */
    private boolean isFragmentVisible = false;
    /**
     * Replaced by the value that FragmentContainerManager.showMediaAreaWithAiMessage returns, and
     * handed to FullscreenUtils when the configuration changes.
     */
    private FragmentContainerManager.ContainerMetrics containerMetrics =
            new FragmentContainerManager.ContainerMetrics();
    /**
     * Time of the last click that passed the debounce check, not of the last click received.
     */
    private long lastMessageItemClickTime = 0L;

    /**
     * Message now shown in the player; navigateMessage uses it as the anchor. It is null after a
     * message without preview media is selected.
     */
    private CameraMessageBean currentPlayingMessage;
    /**
     * Device the player is bound to; selectMessageAndPlay compares against it so consecutive
     * messages from the same device do not reset the player.
     */
    private String currentPlayingDevId;
    private String timeZone;
    /**
     * groupId and timeZone are passed unchanged to the presenter; initialTitle feeds both the
     * toolbar title and getPageName.
     */
    private String groupId;
    private String initialTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: extras must be read before initUI sets the title and before
        // initPresenter uses groupId and timeZone, and views and the adapter must exist before
        // requestData, because its callback updates them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_denfen_message);
        L.i(TAG, "onCreate");

        FullscreenUtils.hideNavigationBar(this);
        getBundleData();
        initUI();
        initPresenter();
        initFragments();
        requestData();
    }

    // ==================== Initialization ====================

    private void getBundleData() {
        // Missing extras are left as null and passed to the presenter as they are.
        groupId = getIntent().getStringExtra("groupId");
        timeZone = getIntent().getStringExtra("timeZone");
        initialTitle = getIntent().getStringExtra("title");

        L.i(TAG, "getBundleData - groupId: " + groupId
                + ", timeZone: " + timeZone);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // handleConfigurationChange reports whether the screen is now in fullscreen, which decides
        // whether the title, list and empty text are hidden or restored.
        final boolean isCurrentlyFullscreen = FullscreenUtils.handleConfigurationChange(
                this, newConfig, fragmentContainer, containerMetrics, touchInterceptorLayout, R.id.title_fl);
        // The navigation bar is hidden again after every configuration change, as it was in
        // onCreate.
        FullscreenUtils.hideNavigationBar(this);
        setNonPlayerViewsVisibility(isCurrentlyFullscreen
                ? View.GONE
                : View.VISIBLE);
        // The height cap is applied again only when not in fullscreen;
        // applyFragmentContainerAspectRatio also skips landscape on its own.
        if (!isCurrentlyFullscreen) {
            applyFragmentContainerAspectRatio();
        }
    }

    @Override
    public void onEnterFullscreen() {
        FullscreenUtils.enterFullscreen(this, fragmentContainer, touchInterceptorLayout, R.id.title_fl);
        setNonPlayerViewsVisibility(View.GONE);
    }

    @Override
    public void onExitFullscreen() {
        FullscreenUtils.exitFullscreen(this, fragmentContainer, touchInterceptorLayout, R.id.title_fl);
        setNonPlayerViewsVisibility(View.VISIBLE);
        // Leaving fullscreen restores the portrait height cap on the player container.
        applyFragmentContainerAspectRatio();
    }

    /**
     * In fullscreen: show only the player container (hide title, RecyclerView, empty text).
     * Exiting fullscreen: restore visibility based on title/list/empty state.
     */
    private void setNonPlayerViewsVisibility(int visibility) {
        if (titleFl != null) {
            titleFl.setVisibility(visibility);
        }
        // GONE hides everything except the player. Any other value shows either the list or the
        // empty text, never both, based on the presenter's current messages.
        if (visibility == View.GONE) {
            if (mRecycleView != null) {
                mRecycleView.setVisibility(View.GONE);
            }
            if (emptyTxt != null) {
                emptyTxt.setVisibility(View.GONE);
            }
        } else {
            // Empty counts as true when the presenter or its list is missing, so leaving
            // fullscreen before any data has arrived shows the empty text.
            boolean showEmpty = presenter == null || presenter.getMessages() == null
                    || presenter.getMessages().isEmpty();
            if (mRecycleView != null) {
                mRecycleView.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
            }
            if (emptyTxt != null) {
                emptyTxt.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void applyFragmentContainerAspectRatio() {
        if (fragmentContainer == null) {
            return;
        }
        // Posted to the container's queue so it runs after the pending layout pass. It is skipped
        // if the activity is already finishing.
        fragmentContainer.post(() -> {
            if (isFinishing()) {
                return;
            }
            Configuration config = getResources().getConfiguration();
            // In landscape the container size is left to the fullscreen handling, so no cap is
            // applied.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }
            int screenWidth = getScreenWidth();
            if (screenWidth <= 0) {
                return;
            }
            // Example: a screen width of 1080 gives 1080 / (16/9) = 607.5, which rounds to a
            // height of 608.
            int maxHeight = Math.round(screenWidth / FRAGMENT_CONTAINER_ASPECT_RATIO);
            if (maxHeight <= 0) {
                return;
            }
            ViewGroup.LayoutParams params = fragmentContainer.getLayoutParams();
            if (params == null) {
                return;
            }
            // The layout params are reset only when the height actually differs, so repeated calls
            // cause no extra layout request.
            if (params.height != maxHeight) {
                params.height = maxHeight;
                fragmentContainer.setLayoutParams(params);
            }
        });
    }

    private void initUI() {
        // The theme flag is set before findViews, so theme-dependent setup sees the right value.
        boolean isOldTheme = CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme;
        ThingCameraTheme.setTheme(isOldTheme);

        findViews();
        initToolbar();
        initRecyclerView();
        // The height cap is applied once at startup, before any media is shown.
        applyFragmentContainerAspectRatio();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top_view);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            // The navigation icon behaves like the back button.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        if (titleEditTxt != null) {
            // Toolbar center title: intent title, or "AI Protect"
            titleEditTxt.setText(!TextUtils.isEmpty(initialTitle) ? initialTitle : "AI Protect");
        }
        // Toolbar background color
        if (titleFl != null) {
            boolean themeOld = CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme;
            // The title bar is white under the old camera theme and black otherwise.
            titleFl.setBackgroundColor(themeOld ? Color.WHITE : Color.BLACK);
        }
    }

    private void findViews() {
        titleFl = findViewById(R.id.title_fl);
        titleEditTxt = findViewById(R.id.tb_title_view);
        mRecycleView = findViewById(R.id.camera_more_motion_rv);
        emptyTxt = findViewById(R.id.empty_tv);
        fragmentContainer = findViewById(R.id.fragment_container);
        // Called right after fragmentContainer is found, because the container is passed to
        // showStatusBar.
        FullscreenUtils.showStatusBar(this, fragmentContainer);

        touchInterceptorLayout = findViewById(R.id.touch_interceptor_layout);

        // The layout is shared with other message screens; views that this screen does not use are
        // hidden, and every lookup is null-checked in case a view is absent.
        View navigationLayout = findViewById(R.id.navigation_item_ll);
        if (navigationLayout != null) {
            navigationLayout.setVisibility(View.GONE);
        }

        // Hide views of the shared layout that this screen does not use
        View editModeBottomBar = findViewById(R.id.edit_mode_bottom_bar);
        if (editModeBottomBar != null) {
            editModeBottomBar.setVisibility(View.GONE);
        }

        View birdRecognitionFab = findViewById(R.id.bird_recognition_fab);
        if (birdRecognitionFab != null) {
            birdRecognitionFab.setVisibility(View.GONE);
        }

        View calendarBackgroundOverlay = findViewById(R.id.calendar_background_overlay);
        if (calendarBackgroundOverlay != null) {
            calendarBackgroundOverlay.setVisibility(View.GONE);
        }

        View smartCalendar = findViewById(R.id.smart_calendar);
        if (smartCalendar != null) {
            smartCalendar.setVisibility(View.GONE);
        }

        View classifyLayout = findViewById(R.id.message_center_classify_layout);
        if (classifyLayout != null) {
            classifyLayout.setVisibility(View.GONE);
        }

        View editButton = findViewById(R.id.iv_collection_edit);
        if (editButton != null) {
            editButton.setVisibility(View.GONE);
        }

        View cancelButton = findViewById(R.id.tv_title_cancel);
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }

        // Hide message preview container
        View messagePreviewContainer = findViewById(R.id.message_preview_container);
        if (messagePreviewContainer != null) {
            messagePreviewContainer.setVisibility(View.GONE);
        }

        // Hide collapse/expand arrow
        View collapseArrow = findViewById(R.id.iv_collapse_arrow);
        if (collapseArrow != null) {
            collapseArrow.setVisibility(View.GONE);
        }

        // Disable refresh layout (pull-to-refresh)
        View refreshLayout = findViewById(R.id.message_center_refresh_layout);
        if (refreshLayout != null) {
            // Pull-to-refresh is disabled; the list is loaded once, through requestData in
            // onCreate.
            refreshLayout.setEnabled(false);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);

        // Item clicks are routed to handleMessageItemClick through a method reference.
        mMessageAdapter = new NewMessageCenterMessageAdapter(this, "",
                this::handleMessageItemClick,
                true
        );
        mMessageAdapter.isAiDenfenMessage(true);
        // The adapter gets the screen size at setup; it is not updated on rotation here.
        mMessageAdapter.setScreenSize(getScreenWidth(), getScreenHeight());
        mRecycleView.setAdapter(mMessageAdapter);

        // Runs every time a row attaches, including recycled rows, so the layout change below is
        // applied again to each row that is reused.
        mRecycleView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                TextView tvTitle = view.findViewById(R.id.tv_msg_content_new);
                TextView tvSubTitle = view.findViewById(R.id.tv_similarity_value);
                if (tvTitle != null && tvSubTitle != null) {
                    // Place the similarity value after the message text, right-aligned on one line
                    ViewGroup parent = (ViewGroup) tvTitle.getParent();
                    // The constraint changes apply only when the row's parent is a
                    // ConstraintLayout; other parents keep their layout.
                    if (parent instanceof ConstraintLayout) {
                        tvSubTitle.setGravity(Gravity.END);
                        tvSubTitle.setEllipsize(TextUtils.TruncateAt.END);
                        tvSubTitle.setMaxLines(1);
                        ConstraintLayout.LayoutParams lp =
                            (ConstraintLayout.LayoutParams) tvSubTitle.getLayoutParams();
                        lp.startToEnd = R.id.tv_msg_content_new;
                        // 16 dp is converted to pixels; at a density of 3.0 this gives a margin of
                        // 48 px.
                        lp.setMarginStart((int) (16 * getResources().getDisplayMetrics().density));
                        // A width of 0 means match-constraints in ConstraintLayout, so the
                        // similarity text fills the space from the message text to its end
                        // constraint and is cut off with an ellipsis.
                        lp.width = 0;
                        tvSubTitle.setLayoutParams(lp);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private void initPresenter() {
        // Uses the extras read in getBundleData, so it must run after that method.
        presenter = new AiProtectPresenter(groupId, timeZone);
    }

    // ==================== Data Loading ====================

    private void requestData() {
        // The callback object is created on each request; its results arrive through the
        // AiPresenterCallbackHolder methods below.
        presenter.fetchData(new AiPresenterCallbackHolder());
    }

    final class AiPresenterCallbackHolder implements AiProtectPresenter.Callback {
        @Override
        public void onDataLoaded(List<CameraMessageBean> messages, int count) {
            // runOnUiThread makes sure the views are changed on the main thread whatever thread
            // the callback runs on. The count argument is not used.
            runOnUiThread(() -> updateMessageList(messages));
        }

        @Override
        public void onDataLoadFailed(Exception e) {
            // A failed load is shown the same way as an empty result: empty text, no list, no
            // player.
            runOnUiThread(() -> handleEmptyList());
        }
    }

    final void updateMessageList(List<CameraMessageBean> messages) {
        if (messages == null || messages.isEmpty()) {
            handleEmptyList();
            return;
        }

        emptyTxt.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        mMessageAdapter.updateData(messages);

        // The first message with preview media is selected automatically. For example, with [text,
        // video, image] it is index 1. If no message has media, nothing is selected.
        int firstMediaIndex = findFirstMediaIndex(messages);
        if (firstMediaIndex >= 0) {
            CameraMessageBean firstMsg = messages.get(firstMediaIndex);
            selectMessageAndPlay(firstMsg, firstMediaIndex);
        }
    }

    /**
     * Hides the player as well, which also clears the adapter's selection through
     * toggleFragmentVisibility.
     */
    final void handleEmptyList() {
        emptyTxt.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        toggleFragmentVisibility(false);
    }

    // ==================== Message Item Click ====================

    private void handleMessageItemClick(CameraMessageBean msg) {
        long now = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1200 ms are 200 ms apart, which is under 300, so the
        // second is dropped. The timestamp is updated before the null check, so a null click also
        // restarts the window.
        if (now - lastMessageItemClickTime < MESSAGE_ITEM_CLICK_DEBOUNCE_INTERVAL) {
            return;
        }
        lastMessageItemClickTime = now;

        if (msg == null) {
            return;
        }

        // The position comes from the presenter's list using List.indexOf, so a message that is
        // not in that list is ignored.
        int position = presenter.getMessages().indexOf(msg);
        if (position == -1) {
            return;
        }

        // If same message is already playing, don't re-select/play (avoids flicker)
        if (mMessageAdapter.getSelectedPosition() == position
                && currentPlayingMessage != null
                && msg.getId() != null && msg.getId().equals(currentPlayingMessage.getId())) {
            // Clicking the row that is already playing the same message id does nothing, so the
            // player is not reloaded.
            return;
        }

        selectMessageAndPlay(msg, position);
    }

    // ==================== Media Playback ====================

    /**
     * Select a message and play its media.
     */
    private void selectMessageAndPlay(CameraMessageBean msg, int position) {
        if (msg == null) {
            return;
        }

        // The highlight is set first. For a message without preview media it is cleared again,
        // because hideMediaAreaForText hides the player and toggleFragmentVisibility resets the
        // selection.
        mMessageAdapter.setSelectedPosition(position);

        if (!hasPreviewMedia(msg)) {
            hideMediaAreaForText();
            return;
        }

        // The device id is taken from the message; messages from different devices can share this
        // one player.
        String devId = AiProtectPresenter.getAiProtectDevId(msg);

        // The player is created only once. With an empty device id it is not created, and
        // showMediaInfo then returns early.
        if (mediaPlayerContainer == null && !TextUtils.isEmpty(devId)) {
            setupMediaVC(devId);
            mMessageAdapter.setFlipType(presenter.getFlipModeForDevId(devId));
        }

        // setupMediaVC has already set currentPlayingDevId, so a newly created player is not reset
        // again here. Only a change of device resets it and reloads the flip mode.
        if (!TextUtils.isEmpty(devId) && !devId.equals(currentPlayingDevId)
                && mediaPlayerContainer != null) {
            mediaPlayerContainer.resetWithDeviceId(devId);
            currentPlayingDevId = devId;
            CameraFlipMode deviceFlipMode = presenter.getFlipModeForDevId(devId);
            mMessageAdapter.setFlipType(deviceFlipMode);
        }

        // The area is shown before the media is loaded into the player.
        showMediaArea();
        showMediaInfo(msg);
    }

    private boolean hasPreviewMedia(CameraMessageBean msg) {
        return NmcMediaUtils.hasPreviewMedia(msg);
    }

    private void hideMediaAreaForText() {
        if (mediaPlayerContainer != null) {
            // Playback is stopped before the area is hidden, so nothing keeps playing behind a
            // hidden container.
            mediaPlayerContainer.stopCurrentMedia();
        }
        toggleFragmentVisibility(false);
        // Reset currentFragmentType to the default type
        currentFragmentType = 103;
        // With no current message, next and previous do nothing until another media message is
        // selected.
        currentPlayingMessage = null;
    }

    /**
     * Returns -1 for a null or empty list and when no message has preview media.
     */
    private int findFirstMediaIndex(List<CameraMessageBean> messages) {
        if (messages == null || messages.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (hasPreviewMedia(messages.get(i))) {
                return i;
            }
        }
        return -1;
    }

    // ==================== Fragment Management ====================

    private void setupMediaVC(String devId) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Created with the same type value used as the default for currentFragmentType; the
        // activity listens for fullscreen, navigation and playback events.
        mediaPlayerContainer = MediaPlayerFragmentContainer.newInstance(103, devId);
        mediaPlayerContainer.setFragmentClickEventListener(this);
        mediaPlayerContainer.setShouldHideNavigationButtons(true);

        // commit() is asynchronous, so the fragment attaches on a later pass of the main thread;
        // the calls that follow it in selectMessageAndPlay go to the instance directly.
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, mediaPlayerContainer,
                        "media_player_container")
                .commit();

        // Records the bound device so the device check in selectMessageAndPlay does not reset the
        // new player.
        currentPlayingDevId = devId;
    }

    private void initFragments() {
    }

    private void showMediaArea() {
        // Toggles only when the area is hidden; the metrics are recalculated on every call.
        if (!isFragmentVisible) {
            toggleFragmentVisibility(true);
        }
        // The returned metrics replace the stored ones and are later given to FullscreenUtils on
        // configuration changes.
        containerMetrics = FragmentContainerManager.showMediaAreaWithAiMessage(
                fragmentContainer, touchInterceptorLayout, containerMetrics, isFragmentVisible);
    }

    private void showMediaInfo(CameraMessageBean msg) {
        if (msg == null || mediaPlayerContainer == null) {
            return;
        }

        // The media is loaded first, then the player is told that the media list for this message
        // id is settled.
        mediaPlayerContainer.showMedia(msg);
        mediaPlayerContainer.onMediaEnumerationSettled(msg.getId());

        // Visibility is set again so the area is shown even when showMediaArea left it unchanged.
        toggleFragmentVisibility(true);
        // The current type comes from the message's media; hideMediaAreaForText resets it to the
        // default.
        currentFragmentType = TypeParseUtil.INSTANCE.makeMediaType(msg);
        currentPlayingMessage = msg;
    }

    // ==================== Visibility ====================

    private void toggleFragmentVisibility(boolean show) {
        // Hiding the interceptor layout hides the whole player area.
        touchInterceptorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        isFragmentVisible = show;
        // Hiding the area also clears the row highlight, so no row stays marked as playing.
        if (!show) {
            // Clear selected position so the previously playing item's background highlight is removed
            mMessageAdapter.resetSelection();
        }
    }

    @Override
    public void onNextClicked() {
        // Moves one row down the list from the current message.
        navigateMessage(1);
    }

    @Override
    public void onPreviousClicked() {
        // Moves one row up the list from the current message.
        navigateMessage(-1);
    }

    @Override
    public void onPlaybackStateChanged(boolean default_play_state) {
        L.i(TAG, "onPlaybackStateChanged: " + default_play_state);
    }

    /**
     * Example: with 5 messages and the current one at index 2, direction 1 targets index 3. From
     * index 4, the target 5 is not below the size, so nothing happens. A target without preview
     * media hides the player.
     */
    private void navigateMessage(int direction) {
        if (currentPlayingMessage == null) {
            return;
        }

        List<CameraMessageBean> messages = presenter.getMessages();
        int currentIndex = messages.indexOf(currentPlayingMessage);
        if (currentIndex < 0) {
            return;
        }

        int targetIndex = currentIndex + direction;
        if (targetIndex < 0 || targetIndex >= messages.size()) {
            return;
        }

        CameraMessageBean targetMsg = messages.get(targetIndex);
        selectMessageAndPlay(targetMsg, targetIndex);
        // Scrolls the list so the row that is now selected is visible.
        mRecycleView.scrollToPosition(targetIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }

    @Override
    public void checkDevId() {
        // No-op: this Activity does not use the Fragment check flow
    }

    @Override
    public String getPageName() {
        // Uses the same fallback as the toolbar title, so the page name matches what is shown.
        return !TextUtils.isEmpty(initialTitle) ? initialTitle : "AI Protect";
    }
}
