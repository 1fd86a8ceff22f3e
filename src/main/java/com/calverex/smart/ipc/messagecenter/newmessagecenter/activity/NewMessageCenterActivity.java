/*
 * Runs a camera's message center screen. It reads optional filter and locate arguments from the
 * launch Intent, asks the presenter for messages, and shows them in a vertical list above a media
 * area with a horizontal preview strip. The presenter answers through the view callbacks, and
 * processMessageList sends both refreshes and load-more pages down one path that updates the list,
 * clears the loading flags after layout and auto-selects a message. Selecting a message expands it
 * into preview items, and the first item plays in MediaPlayerFragmentContainer. Shared flags such
 * as isDataLoading, shouldAutoSelectMessage and currentPreviewSourceMessage keep these
 * asynchronous paths in step.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.activity;

import device.DeviceApiHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.uiview.utils.EndlessRecyclerOnScrollListener;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker;
import com.calverex.smart.camera.utils.SmartQualityEventReporter;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.NmcClassifyTypeBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel.SelectModeEnum;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.MessagePreviewAdapter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.NewMessageCenterClassTypeAdapter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.NewMessageCenterMessageAdapter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.fragment.ImagePlayerFragment;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.fragment.MediaPlayerFragmentContainer;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.model.MediaViewStateManager;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.network.ThingSmartPlaybackSwitchService;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter.INewMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter.NewMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.MessageCenterScreenModeController;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.MessageCenterScreenModeDelegate;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.ScreenModeHost;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.VideoScreenModeBridge;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.FragmentContainerManager;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.FullscreenUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageListProcessConfig;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcDateUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMediaUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMessageUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.PickerAnimationUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.StatUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.GradientView;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.INewMessageCenterView;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.ThingSmartCalendarHeaderView;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.ThingSmartCalendarView;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.TouchInterceptorLayout;
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.ipc.panel.api.CameraEventSelectedTrack;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Message center screen: message list, media preview area, calendar and classify filters.
 */
public class NewMessageCenterActivity extends BaseCameraActivity implements INewMessageCenterView, RXClickUtils.IRxCallback, MediaPlayerFragmentContainer.OnFragmentClickEventListener, ScreenModeHost {

    private static final String TAG = "NewMessageCenterActivity";
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_MEDIA_TYPE = "media_type";
    public static final String EXTRA_MESSAGE_BEAN = "message_bean";
    /**
     * Value that updateBirdRecognitionFabVisibility looks for both as a message code and among a
     * message's source ids to decide that the message came from bird recognition.
     */
    private static final String IPC_MSG_BIRD_TAG = "ipc_msg_bird_tag";
    /**
     * Key used to read the bird name from a message's extend params; the same name is used as the
     * bundle key when the bird mini app is opened.
     */
    public static final String KEY_BIRD_NAME = "birdName";
    /**
     * Two list item clicks less than this many milliseconds apart count as one:
     * handleMessageItemClick drops the second.
     */
    private static final long MESSAGE_ITEM_CLICK_DEBOUNCE_INTERVAL = 300;

    /**
     * Feature name reported once per launch from onCreate, paired with a freshly generated random
     * request id.
     */
    private static final String FEAT_PAGE_VIEW_MESSAGE = "page_view_message";

    /** Width / height ratio of the media container (16:9). */
    private static final float FRAGMENT_CONTAINER_ASPECT_RATIO = 16f / 9f;
    /**
     * Longest time, in milliseconds, that an image shown for the first time keeps the media area
     * INVISIBLE while waiting for the image-ready callback; after that the area is revealed
     * anyway.
     */
    private static final long MEDIA_AREA_REVEAL_TIMEOUT_MS = 3000L;
    /**
     * Height in dp of the band of the media container whose touches go to the video seek bar;
     * initListeners converts it to pixels, so at density 2.75 it becomes 66 px.
     */
    private static final int SEEK_HOT_ZONE_DP = 24;

    /**
     * Every AI tag from every classify group, keyed by tag code. It is cleared and rebuilt on each
     * classify update and then handed to the message adapter so list rows can resolve tag codes.
     */
    private Map<String, AITagBean> aiTagBeanMap;

    /**
     * Bundle key under which gotoMiniAppTab passes the fixed mini app address to the router.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_DEVICE_ID = "deviceId";

    // Intent bundle keys for filtering parameters
    private static final String KEY_MSG_TYPE_CODES = "msgTypeCodes";
    private static final String KEY_SOURCE_IDS = "sourceIds";
    private static final String KEY_MESSAGE_ID = "msgId";
    /**
     * Key under which onSaveInstanceState stores the locate timestamp, already normalized to
     * milliseconds.
     */
    private static final String KEY_DATE_TIMESTAMP = "msgTime";

    // Group container layout
    private TouchInterceptorLayout touchInterceptorLayout;

    // Message preview RecyclerView
    private FrameLayout fragmentContainer;
    /**
     * Wraps the horizontal preview strip. The screen mode controller and FragmentContainerManager
     * receive it so they can move or hide it together with the media area.
     */
    private View messagePreviewContainer;
    RecyclerView rvMessagePreview;
    MessagePreviewAdapter messagePreviewAdapter;
    /**
     * Fragment that shows or plays one preview item. It is created in initFragments; while it is
     * null, showMediaInfo opens a separate media activity instead.
     */
    MediaPlayerFragmentContainer mediaPlayerContainer;
    /**
     * Keeps the message adapter and the preview adapter in step with playback. It is built in
     * initUI after both adapters exist and cleared in onDestroy, so every use is null-checked.
     */
    private MediaViewStateManager mediaStateManager;
    private View detailsButtonContainer;
    private GradientView gradientOverlay;
    /**
     * List message whose media currently fills the preview strip, as opposed to the single preview
     * item being played. The feedback entry and the details button use it, and it is null while
     * the selection has no media.
     */
    private CameraMessageBean currentPreviewSourceMessage;

    // UI Components
    private FrameLayout titleFl;
    private TextView titleEditTxt;
    private TextView titleCancelTxt;
    private ImageView titleEditImg;

    private LinearLayout bottomBarLayout;
    private TextView selectedOrCancelTv;
    private LinearLayout deleteSelectedLl;
    private LinearLayout deleteAllSelectedLl;
    private TextView deleteSelectedTv;

    private TextView dateSelectorTxt;
    private LinearLayout classSelectorLl;
    private ImageView classSelectorIv;
    private ImageView datePrevBtn;
    private ImageView dateNextBtn; // ImageView icon, not Button
    private View dateNavigationCl; // Container that wraps date navigation buttons

    private RecyclerView mRecycleView;
    private NewMessageCenterMessageAdapter mMessageAdapter;
    private TextView emptyTxt;
    /**
     * Pull-to-refresh wrapper around the message list; its spinner is stopped by
     * processMessageList on success or by onQueryMessageFailed.
     */
    private SimpleSwipeRefreshLayout classifySwipeRefreshLayout;

    private LinearLayout ivExpandArrow;
    private LinearLayout navigationItem;
    // Smart Calendar components
    private View mSmartCalendar;
    private ThingSmartCalendarHeaderView mHeaderView;
    private ThingSmartCalendarView mCalendarView;
    private View mCalendarBackgroundOverlay;
    private LinearLayout classifyView;
    private NewMessageCenterClassTypeAdapter classTypeAdapter;
    /**
     * First entry of the latest classify list. isOnlyDefaultClassifySelected compares the user's
     * choice against it to decide whether the filter icon looks active.
     */
    private NmcClassifyTypeBean defaultClassifyBean;
    private LinearLayout llAiBacktracking;
    // Call Notification tips layout
    private LinearLayout callNotificationTipsLayout;
    private TextView tvGoSetting;
    private INewMessageCenterPresenter mPresenter;
    private AbsCameraBirdIdentityService mAbsCameraBirdIdentityService;
    private ImageView birdRecognitionFab;
    /**
     * Becomes true only after the capacity query and then the recognition service query both
     * succeed. While false, the FAB stays hidden and a click leads to buying cloud storage rather
     * than to the mini app.
     */
    private Boolean birdAgentVisiable = false;
    /**
     * Bird name taken from the last message that updateBirdRecognitionFabVisibility examined,
     * forwarded to the bird mini app when present.
     */
    private String mBirdName;
    private ThingSmartPlaybackSwitchService smartPlaybackSwitchService;

    // Intent Bundle data
    private List<String> initialMsgTypeCodes;
    private List<String> initialSourceIds;
    /**
     * Locate time in milliseconds from the Intent. findTargetMessagePosition uses it once and then
     * clears it, so later refreshes do not jump back to the same message.
     */
    private Long initialDateTimestamp;
    /**
     * Matched first against each message's bizMsgId extend param and then its id; cleared together
     * with initialDateTimestamp after the first auto-selection.
     */
    private String initialMessageId;
    private String initialTitle;
    /**
     * When true and a locate time exists, the first query asks the presenter for messages around
     * that event time rather than for messages by its timestamp.
     */
    private boolean isPassiveCallLocate;
    /**
     * Passed to MediaPlayerFragmentContainer in initFragments; getBundleData always sets it to
     * 103.
     */
    private int mediaType;

    // Container positioning metrics for state-based positioning
    private FragmentContainerManager.ContainerMetrics containerMetrics = new FragmentContainerManager.ContainerMetrics();

    /**
     * Makes sure the Intent's classify filters are pushed into the class adapter only once, on the
     * first classify update that arrives while filters exist.
     */
    private boolean initialClassifySelectionApplied = false;
    /**
     * One-shot flag read and cleared by handleClassifyDataUpdated, so the selection change caused
     * by applying the Intent filters updates the icon and the tag list without firing another
     * classify query.
     */
    private boolean skipNextClassifyQuery = false;

    /**
     * From the Intent's showImageQuality extra, defaulting to true, and forwarded to the media
     * player fragment.
     */
    private boolean showSmartImageQuality = true;

    // Current fragment type tracking
    private int currentFragmentType = 103;
    private CameraMessageBean currentPlayingMessage;
    /**
     * Mirrors whether the touch interceptor around the media area is visible;
     * toggleFragmentVisibility and hideMediaAreaForText keep it current.
     */
    private boolean isFragmentVisible = false;

    /**
     * A single Runnable instance, so removeCallbacks in revealMediaArea, hideMediaAreaForText and
     * onDestroy cancels exactly the callback posted by deferMediaAreaUntilImageReady.
     */
    private final Runnable revealMediaAreaTimeout = this::handleRevealTimeout;

    /**
     * Flag to track if initial loading is complete
     */
    private boolean isInitialLoadingComplete = false;

    /**
     * Flag to track if preview data is currently loading
     */
    private boolean isPreviewDataLoading = false;

    /**
     * Indicates whether automatic preview selection should run after the next
     * list update. Disabled on pagination (load more) and during an
     * active multi-selection so edit mode never force-highlights an item.
     */
    private boolean shouldAutoSelectMessage = true;
    /**
     * True from the start of a list query until the posted layout-pass handler or a failure clears
     * it. While set, load-more requests and list item clicks are ignored.
     */
    private boolean isDataLoading = false;

    /** Last message item click time (ms) for debouncing rapid clicks. */
    private long lastMessageItemClickTime = 0;

    /** True while loading more (pagination) data; used to reset isDataLoading when no new data. */
    private boolean isLoadMoreMode = false;

    /** Whether the smart playback switch is on (AI backtracking entry availability). */
    private boolean isQueryAreaSupport = false;

    /**
     * Normalize a timestamp to milliseconds.
     */
    private long normalizeTimestampToMillis(Long timestamp) {
        // Used before dividing by 1000 where seconds are needed, and before setting
        // mSelectedCalendar from the Intent time.
        return NmcDateUtils.normalizeTimestampToMillis(timestamp);
    }

    /**
     * Extract the event-time value of a message.
     */
    @Nullable
    private Long normalizeEventTimeValue(@Nullable CameraMessageBean messageBean) {
        return NmcMessageUtils.normalizeEventTimeValue(messageBean);
    }

    /**
     * Event key used for sorting and de-duplication.
     */
    @NonNull
    private String getNormalizedEventKey(@Nullable CameraMessageBean messageBean) {
        return NmcMessageUtils.getNormalizedEventKey(messageBean);
    }

    private long extractTimestamp(CameraMessageBean messageBean) {
        return NmcMessageUtils.extractTimestamp(messageBean);
    }

    /** Current selected date for queries (updated when user changes date). */
    private Calendar mSelectedCalendar = Calendar.getInstance();

    /**
     * Builds an explicit Intent carrying the device id and media type extras and starts this
     * screen from the given context.
     */
    public static void startActivity(Context context, String devId, int mediaType, CameraMessageBean messageBean) {
        Intent intent = new Intent(context, NewMessageCenterActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, devId);
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_center);

        L.i(TAG, "onCreate");
        // Sent before the camera check, so every launch is reported even when the screen finishes
        // at once.
        reportSmartQualityPageView();

        // A launch that begins in landscape hides the navigation bar up front, as
        // onConfigurationChanged does for later rotations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FullscreenUtils.hideNavigationBar(this);
        }

        // The presenter must exist before any view setup, because findViews and initRecycleMotion
        // read disableClickSeeMore from it.
        initPresenter();
        // If the presenter is missing or the camera is not initialized, the screen closes without
        // building its UI.
        if (mPresenter != null && mPresenter.checkCameraInit()) {
            // Bundle data must be parsed before initUI()/initData().
            getBundleData();

            // Order matters: initUI finds and configures the views, initListeners attaches
            // handlers to them, and initData starts the queries whose callbacks fill them.
            initUI();
            initListeners();
            initData();

            initFragments();
        } else {
            finish();
        }
        // Runs on both branches, including the one that has just called finish.
        StatUtils.entryNMCEvent(mDevId);
    }

    // Read filter and locate arguments from the Intent extras.
    private void getBundleData() {
        // Initialize defaults
        initialMsgTypeCodes = null;
        initialSourceIds = null;
        initialDateTimestamp = null;
        // 103 is the only value this method gives mediaType; no extra read below changes it.
        mediaType = 103;

        // Get Intent Bundle
        Bundle intentBundle = getIntent() != null ? getIntent().getExtras() : null;
        // Without extras every default stays in place, which makes requestMessageList fall through
        // to loading today's messages.
        if (intentBundle != null && !intentBundle.isEmpty()) {
            extractDataFromBundle(intentBundle);
            // Defaults to true when the Intent has no showImageQuality extra.
            showSmartImageQuality = intentBundle.getBoolean("showImageQuality", true);
            L.i(TAG, "getBundleData from Intent - msgTypeCodes: " + initialMsgTypeCodes +
                    ", sourceIds: " + initialSourceIds + ", dateTimestamp: " + initialDateTimestamp);
        }
    }

    /**
     * Lists are read first; extractDataFromMsgInfo then sets the locate id, the title and the
     * timestamp from plain extras.
     */
    private void extractDataFromBundle(Bundle bundle) {
        initialMsgTypeCodes = extractStringListFromBundle(bundle, "msgTypeCodes", KEY_MSG_TYPE_CODES);
        initialSourceIds = extractStringListFromBundle(bundle, "sourceIds", KEY_SOURCE_IDS);
        // 分开处理：优先从msgInfo对象提取数据
        extractDataFromMsgInfo(bundle);
    }

    private void extractDataFromMsgInfo(Bundle bundle) {
        // Any exception is logged and the fields assigned up to that point keep their values, so a
        // bad extra never stops onCreate.
        try {
            // 从msgInfo的基本类型字段中提取数据（更快且更不容易出错）
            // 1. msgId  messageMediaId (H5 插件透传字段)
            String messageMediaId = bundle.getString("message_media_id");
            if (!TextUtils.isEmpty(messageMediaId)) {
                this.initialMessageId = messageMediaId;
                L.i(TAG, "Extracted msgId from msgInfo: " + this.initialMessageId);
            }
            // Defaults to false when the extra is missing, which keeps the normal locate path in
            // requestMessageList.
            isPassiveCallLocate = bundle.getBoolean("passive_call_locate", false);
            L.d(TAG, "[PassiveCallRoute] extractData isPassiveCallLocate=" + isPassiveCallLocate
                    + " initialMessageId=" + initialMessageId
                    + " initialDateTimestamp=" + initialDateTimestamp);

            // 2. titleName  title
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                this.initialTitle = title;
                L.i(TAG, "Extracted titleName from msgInfo: " + title);
            }

            // 3. msgTime  message_media_date
            long msgTime = bundle.getLong("message_media_date");
            // A missing key reads as 0, so initialDateTimestamp stays null and no locate happens.
            if (msgTime > 0) {
                // 判断单位：如果是毫秒级别的时间戳（通常 > 1000000000000），直接使用，否则转换为毫秒
                this.initialDateTimestamp = msgTime < 1000000000000L ? msgTime * 1000 : msgTime;
                L.i(TAG, "Extracted msgTime from msgInfo: " + this.initialDateTimestamp);
            }

        } catch (Exception e) {
            L.e(TAG, "Error extracting data from msgInfo: " + e.getMessage(), e);
        }
    }

    @Nullable
    private List<String> extractStringListFromBundle(Bundle bundle, String primaryKey, String fallbackKey) {
        // The primary key wins when it parses to a non-empty list; otherwise the fallback key is
        // tried. Because parseStringListFromObject never returns an empty list, the result is
        // either null or non-empty.
        List<String> result = null;
        if (bundle.containsKey(primaryKey)) {
            Object value = bundle.get(primaryKey);
            result = parseStringListFromObject(value);
            if (result != null && !result.isEmpty()) {
                return result;
            }
        }

        if (!TextUtils.isEmpty(fallbackKey) && bundle.containsKey(fallbackKey)) {
            Object value = bundle.get(fallbackKey);
            List<String> parsed = parseStringListFromObject(value);
            if (parsed != null) {
                result = parsed;
                if (!result.isEmpty()) {
                    return result;
                }
            }
        }

        return result;
    }

    @Nullable
    private List<String> parseStringListFromObject(Object value) {
        // Accepts an ArrayList, a String array or a bracketed JSON array string; any other type,
        // or input that yields no usable items, returns null.
        if (value == null) {
            return null;
        }

        // Case 1: ArrayList<String> or ArrayList<Object>
        if (value instanceof ArrayList) {
            // Items are turned into text with toString, so a list holding the number 5 yields "5".
            // Null items are skipped, and a list of only nulls falls through to the final null.
            ArrayList<?> rawList = (ArrayList<?>) value;
            if (!rawList.isEmpty()) {
                ArrayList<String> stringList = new ArrayList<>();
                for (Object item : rawList) {
                    if (item != null) {
                        stringList.add(item.toString());
                    }
                }
                if (!stringList.isEmpty()) {
                    return stringList;
                }
            }
        }

        // Case 2: String[]
        if (value instanceof String[]) {
            String[] array = (String[]) value;
            if (array.length > 0) {
                // Copied into a new ArrayList so the result can be changed without touching the
                // array held in the bundle.
                return new ArrayList<>(Arrays.asList(array));
            }
        }

        // Case 3: String (JSON array format like "[\"item1\", \"item2\"]")
        if (value instanceof String) {
            String strValue = ((String) value).trim();
            // Only a string wrapped in brackets is parsed; "a,b" without brackets returns null.
            if (strValue.startsWith("[") && strValue.endsWith("]")) {
                try {
                    JSONArray jsonArray = JSON.parseArray(strValue);
                    if (jsonArray != null && !jsonArray.isEmpty()) {
                        ArrayList<String> result = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Null or empty elements are dropped, so ["a", ""] yields a list
                            // holding only "a".
                            String itemStr = jsonArray.getString(i);
                            if (!TextUtils.isEmpty(itemStr)) {
                                result.add(itemStr);
                            }
                        }
                        if (!result.isEmpty()) {
                            return result;
                        }
                    }
                } catch (Exception e) {
                    // A malformed JSON string is logged and the method returns null, as if the key
                    // were absent.
                    L.e(TAG, "Failed to parse JSON array string: " + strValue, e);
                }
            }
        }

        return null;
    }

    private void initUI() {
        // Set theme using ThingCameraTheme
        ThingCameraTheme.setTheme(CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme);

        // findViews must come first; every later step configures views it looked up.
        findViews();
        initToolbar();
        initRecycleMotion();
        initCalendarAndClassifier();
        applyFragmentContainerAspectRatio();
        initMessagePreviewRecyclerView();
        // Built only after initRecycleMotion and initMessagePreviewRecyclerView, because it
        // receives both adapters.
        mediaStateManager = new MediaViewStateManager(mMessageAdapter, messagePreviewAdapter);

        // Apply theme colors
        if (classifyView != null) {
            // Null-checked because the classify layout is optional in the inflated view.
            classifyView.setBackgroundColor(ThingCameraTheme.nmc_messageTypeFilterView_view_background());
        }

        // Apply theme-based drawable for selectAllTv
        updateSelectAllDrawableLeft();

        updateTitleFlBackgroundColor();
    }

    private void findViews() {
        // Top toolbar
        titleFl = findViewById(R.id.title_fl);
        titleEditTxt = findViewById(R.id.tb_title_view);
        titleCancelTxt = findViewById(R.id.tv_title_cancel);
        titleEditImg = findViewById(R.id.iv_collection_edit);
        // Bottom bar
        bottomBarLayout = findViewById(R.id.edit_mode_bottom_bar);
        selectedOrCancelTv = findViewById(R.id.cancel_all_select_tv);
        deleteSelectedLl = findViewById(R.id.delete_selected_ll);
        deleteAllSelectedLl = findViewById(R.id.delete_all_selected_ll);
        deleteSelectedTv = findViewById(R.id.delete_selected_tv);

        // Filter bar
        dateSelectorTxt = findViewById(R.id.date_selector_tv);
        classSelectorLl = findViewById(R.id.filter_classify_container);
        classSelectorIv = findViewById(R.id.class_selector_iv);
        datePrevBtn = findViewById(R.id.date_prev_btn);
        dateNextBtn = findViewById(R.id.date_next_btn);
        dateNavigationCl = findViewById(R.id.date_navigation_cl);

        mRecycleView = findViewById(R.id.camera_more_motion_rv);
        emptyTxt = findViewById(R.id.empty_tv);
        classifySwipeRefreshLayout = findViewById(R.id.message_center_refresh_layout);
        fragmentContainer = findViewById(R.id.fragment_container);
        // Run as soon as the media container is found, so status bar handling has its view before
        // any layout work.
        FullscreenUtils.showStatusBar(this, fragmentContainer);
        touchInterceptorLayout = findViewById(R.id.touch_interceptor_layout);
        messagePreviewContainer = findViewById(R.id.message_preview_container);
        rvMessagePreview = findViewById(R.id.rv_message_preview);

        detailsButtonContainer = findViewById(R.id.details_button_container);
        gradientOverlay = findViewById(R.id.gradient_overlay);
        // Reads the presenter, which is why initPresenter runs before initUI. When
        // disableClickSeeMore is true, the details button and its gradient are hidden for the
        // whole session.
        updateDetailsButtonAndPreviewLayout(mPresenter.disableClickSeeMore());

        // Navigation arrow
        ivExpandArrow = findViewById(R.id.iv_collapse_arrow);

        navigationItem = findViewById(R.id.navigation_item_ll);
        // Smart Calendar
        mSmartCalendar = findViewById(R.id.smart_calendar);
        mHeaderView = findViewById(R.id.calendar_header);
        mCalendarView = findViewById(R.id.calendar_view);
        mCalendarBackgroundOverlay = findViewById(R.id.calendar_background_overlay);
        // Classify view
        classifyView = findViewById(R.id.message_center_classify_layout);

        // Bird recognition FAB
        birdRecognitionFab = findViewById(R.id.bird_recognition_fab);

        llAiBacktracking = findViewById(R.id.ll_ai_backtracking);

        // Call Notification tips
        callNotificationTipsLayout = findViewById(R.id.ll_call_notification_tips);
        tvGoSetting = findViewById(R.id.tv_go_setting);
    }

    @Override
    public void onEnterFullscreen() {
        L.i(TAG, "onEnterFullscreen called");
        // Swipe handling is turned off while fullscreen and turned back on only in
        // onExitFullscreen.
        if (touchInterceptorLayout != null) {
            touchInterceptorLayout.setSwipeEnabled(false);
        }
        // Rotation is requested because shouldRotateForFullscreen returns true for this screen.
        FullscreenUtils.enterFullscreen(this, fragmentContainer, touchInterceptorLayout, R.id.title_fl, shouldRotateForFullscreen());
        // Notify ImagePlayerFragment to enter fullscreen mode
        if (mediaPlayerContainer != null) {
            ImagePlayerFragment imageFragment = mediaPlayerContainer.getImagePlayerFragment();
            if (imageFragment != null) {
                imageFragment.setFullscreen(true);
            }
        }
    }

    @Override
    public void onExitFullscreen() {
        L.i(TAG, "onExitFullscreen called");
        // The layout is restored before swipes are re-enabled, the reverse of the order used when
        // entering fullscreen.
        FullscreenUtils.exitFullscreen(this, fragmentContainer, touchInterceptorLayout, R.id.title_fl, shouldRotateForFullscreen());
        // Enable swipe to switch interactions
        if (touchInterceptorLayout != null) {
            touchInterceptorLayout.setSwipeEnabled(true);
        }
        // Notify ImagePlayerFragment to exit fullscreen mode
        if (mediaPlayerContainer != null) {
            ImagePlayerFragment imageFragment = mediaPlayerContainer.getImagePlayerFragment();
            if (imageFragment != null) {
                imageFragment.setFullscreen(false);
            }
        }
    }

    /**
     * Public entry point that recomputes the media container height on the next frame.
     */
    public void refreshFragmentContainerHeight() {
        applyFragmentContainerAspectRatio();
    }

    private void applyFragmentContainerAspectRatio() {
        if (fragmentContainer == null) {
            return;
        }
        // Posted to the container's queue so the height is computed after the current layout pass,
        // when the screen width is known.
        fragmentContainer.post(this::handleApplyAspectRatio);
    }

    private void handleApplyAspectRatio() {
        if (isFinishing()) {
            return;
        }
        if (isMediaFullscreenFill()) {
            ViewGroup.LayoutParams fillLayoutParams = fragmentContainer.getLayoutParams();
            if (fillLayoutParams != null && fillLayoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                fillLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                fragmentContainer.setLayoutParams(fillLayoutParams);
            }
            // In fill mode the height is always MATCH_PARENT; metrics are captured on the
            // following frame, once the new size has been applied.
            fragmentContainer.post(this::captureFragmentContainerMetrics);
            return;
        }

        // In landscape or with an unknown width this is MATCH_PARENT (-1), so the size is left
        // alone and only the metrics are refreshed.
        int targetHeight = resolveFragmentContainerHeight();
        if (targetHeight <= 0) {
            captureFragmentContainerMetrics();
            return;
        }

        int screenModeCode = getScreenModeCode();
        int screenWidth = getScreenWidth();

        ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();
        // Any non-zero screen mode code counts as fullscreen. The container is then sized by the
        // screen mode delegate, and only the metrics are recorded here.
        boolean isFullscreen = screenModeCode != 0;

        if (isFullscreen) {
            captureFragmentContainerMetrics();
            return;
        }

        if (screenWidth > 0 && targetHeight > 0) {
            // The height is written only when it differs from the current one, which avoids an
            // extra layout request, and metrics are captured on the following frame.
            if (layoutParams != null && layoutParams.height != targetHeight) {
                layoutParams.height = targetHeight;
                fragmentContainer.setLayoutParams(layoutParams);
            }
            fragmentContainer.post(this::captureFragmentContainerMetrics);
        }
    }

    public int resolveFragmentContainerHeight() {
        // Worked example: in portrait, a screen 1440 px wide gives round(1440 / (16 / 9)) = 810
        // px.
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        int screenWidth = getScreenWidth();
        if (screenWidth <= 0) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        float ratio = FRAGMENT_CONTAINER_ASPECT_RATIO;
        return Math.round(screenWidth / ratio);
    }

    public boolean isMediaFullscreenFill() {
        return false;
    }

    public boolean shouldRotateForFullscreen() {
        return true;
    }

    @Override
    public int getScreenModeCode() {
        // 0 is the normal portrait layout; the swipe listener, the swipe-up gate and
        // handleApplyAspectRatio treat any other code as a fullscreen mode.
        return getScreenModeDelegate().getCurrentMode();
    }

    @Override
    public void registerVideoBridge(@NonNull VideoScreenModeBridge bridge) {
        getScreenModeDelegate().registerVideoBridge(bridge);
    }

    @Override
    public void unregisterVideoBridge(@NonNull VideoScreenModeBridge bridge) {
        getScreenModeDelegate().unregisterVideoBridge(bridge);
    }

    @Override
    public void toggleScreenMode() {
        getScreenModeDelegate().toggleScreenMode();
    }

    private MessageCenterScreenModeDelegate screenModeDelegate;

    private MessageCenterScreenModeDelegate getScreenModeDelegate() {
        // Created on first use and kept afterwards. The controller captures the view fields as
        // they are at that moment, so the first call has to come after findViews.
        if (screenModeDelegate == null) {
            MessageCenterScreenModeController controller = new MessageCenterScreenModeController(
                    titleFl,
                    messagePreviewContainer,
                    navigationItem,
                    classifySwipeRefreshLayout,
                    ivExpandArrow,
                    fragmentContainer
            );
            // The controller gets the window so it can change system bar flags when the mode
            // switches.
            controller.setHostWindow(getWindow());
            screenModeDelegate = new MessageCenterScreenModeDelegate(controller);
        }
        return screenModeDelegate;
    }

    private void initListeners() {
        // Click listeners for buttons
        titleEditImg.setOnClickListener(v -> {
            hideFragment();
            setSelectMode(SelectModeEnum.EDIT);
        });
        titleCancelTxt.setOnClickListener(v -> setSelectMode(SelectModeEnum.UN_EDIT));
        // Works as a toggle: if every item is selected it switches to SELECT_NONE, otherwise to
        // SELECT_ALL. It does nothing unless a select mode (state above 0) is active.
        selectedOrCancelTv.setOnClickListener(v -> {
            SelectModeEnum selectMode = mPresenter.getSelectMode();
            if (selectMode.getState() <= 0) {
                return;
            }
            // Check if all messages are currently selected
            boolean isAllSelected = isAllMessagesSelected();
            if (isAllSelected) {
                setSelectMode(SelectModeEnum.SELECT_NONE);
            } else {
                setSelectMode(SelectModeEnum.SELECT_ALL);
            }
        });
        // Delete goes through RXClickUtils, so the click arrives in rxOnClick, which opens the
        // dialog only when at least one item is selected.
        RXClickUtils.clickView(deleteSelectedLl, this);

        dateSelectorTxt.setOnClickListener(v -> showCalendarPicker());
        classSelectorLl.setOnClickListener(v -> showClassifyPicker());
        // true means step back one day and false means step forward one day.
        datePrevBtn.setOnClickListener(v -> onDateNavigationClicked(true));
        dateNextBtn.setOnClickListener(v -> onDateNavigationClicked(false));

        ivExpandArrow.setOnClickListener(v -> {
            hideFragment();
        });

        // Swiping collapses the media area in normal screen mode
        touchInterceptorLayout.setOnSwipeListener(() -> {
            // A swipe collapses the media area only in normal mode (code 0); in fullscreen it is
            // ignored.
            if (getScreenModeDelegate().getCurrentMode() == 0) {
                hideFragment();
            }
        });

        // Swipe-up interception is also limited to normal mode.
        touchInterceptorLayout.setSwipeUpInterceptGate(() -> getScreenModeDelegate().getCurrentMode() == 0);

        // Converts dp to pixels; at density 3.0 the 24 dp band is 72 px.
        int seekHotZoneHeightPx = (int) (SEEK_HOT_ZONE_DP * getResources().getDisplayMetrics().density);
        touchInterceptorLayout.setSeekBarHotZone(fragmentContainer, seekHotZoneHeightPx,
                new TouchInterceptorLayout.SeekBarTouchBridge() {
                    @Override
                    public boolean forwardTouchToSeekBar(View hotZoneView, MotionEvent event) {
                        // Both bridge methods answer false while the media fragment is absent, so
                        // the touch stays with the interceptor layout.
                        return mediaPlayerContainer != null
                                && mediaPlayerContainer.forwardTouchToVideoSeekBar(hotZoneView, event);
                    }

                    @Override
                    public boolean isSeekBarInteractive() {
                        return mediaPlayerContainer != null && mediaPlayerContainer.isVideoSeekBarInteractive();
                    }
                });

        // Bird recognition FAB click — open AI用户界面
        birdRecognitionFab.setOnClickListener(v -> {
            handleBirdRecognitionClick();
        });

        // Opens the AI backtracking mini app; the entry itself is shown or hidden by
        // updateSmartPlaybackUI.
        llAiBacktracking.setOnClickListener(v -> gotoMiniAppTab());
    }

    @Override
    public void onNextClicked() {
        // Navigate to next/previous item in the preview list
        if (messagePreviewAdapter != null && messagePreviewAdapter.getItemCount() != 0) {
            // With 5 preview items and item 4 selected, (4 + 1) % 5 wraps round to 0. An empty
            // strip is ignored.
            int newIndex = (messagePreviewAdapter.getCurrentSelectedPosition() + 1) % messagePreviewAdapter.getItemCount();
            triggerPreviewItemSelection(newIndex);
        }
    }

    @Override
    public void onPreviousClicked() {
        if (messagePreviewAdapter != null && messagePreviewAdapter.getItemCount() != 0) {
            int newIndex = messagePreviewAdapter.getCurrentSelectedPosition() - 1;
            // From item 0 of 5, -1 becomes (-1 + 5) % 5 = 4, wrapping to the last item; adding the
            // count first keeps the index from going negative.
            newIndex = (newIndex + messagePreviewAdapter.getItemCount()) % messagePreviewAdapter.getItemCount();
            triggerPreviewItemSelection(newIndex);
        }
    }

    @Override
    public void onPlaybackStateChanged(boolean isPlaying) {
        if (mediaStateManager != null) {
            // The state manager updates both adapters' playing indicators.
            mediaStateManager.onPlaybackStateChanged(isPlaying);
        }
        // Also reports the preview state for this device under the in-message scene, so playback
        // on this screen is tracked separately from other scenes.
        SmartImageQualityPreviewStateTracker.onPreviewStateChanged(
                mDevId,
                SmartImageQualityScene.IN_MESSAGE.getKey(),
                isPlaying
        );
    }

    @Override
    public void onMultiScreenModeChanged(int multiScreenMode) {
        getScreenModeDelegate().onMultiScreenModeChanged(multiScreenMode);
    }

    @Override
    public void onMediaTypeChanged(int mediaType) {
        getScreenModeDelegate().onMediaTypeChanged(mediaType);
    }

    private void initRecycleMotion() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        // Adapter clicks all go to handleMessageItemClick, which applies debounce, the loading
        // guard and edit-mode toggling in one place.
        mMessageAdapter = new NewMessageCenterMessageAdapter(this, mDevId, new NewMessageCenterMessageAdapter.OnItemClickListener() {
            @Override
            public void onClick(CameraMessageBean messageBean) {
                // Use centralized message item click handler to avoid conflicts
                // with adapter-level click handling
                handleMessageItemClick(messageBean);
            }
        }, mPresenter.disableClickSeeMore());
        mMessageAdapter.isAiDenfenMessage(false);
        // The adapter sizes its thumbnails from the screen size given here.
        mMessageAdapter.setScreenSize(getScreenWidth(), getScreenHeight());
        String devId = mDevId; // mDevId from BaseCameraActivity
        // The adapter needs the device's flip type so previews are drawn with the same orientation
        // as the camera.
        mMessageAdapter.setFlipType(FlipUtils.getDeviceFlipType(devId));

        mMessageAdapter.setOnSelectionChangeListener(new NewMessageCenterMessageAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(int position, CameraMessageBean messageBean) {
                // Each change of the list's highlighted row shows or hides the call notification
                // tips for that row.
                L.d(TAG, "onSelectionChanged - position: " + position + ", messageBean: " + (messageBean != null ? messageBean.getId() : "null"));
                // Update call notification tips visibility based on selected content
                updateCallNotificationTipsVisibility(messageBean);
            }
        });

        mRecycleView.setAdapter(mMessageAdapter);

        // Load more when the list is scrolled to its end
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            // Pagination turns off auto-select so appended rows never change the current preview,
            // and it sets isLoadMoreMode and isDataLoading before the query. A second end-of-list
            // event is therefore ignored until processMessageList or onQueryMessageFailed clears
            // the flag.
            @Override
            public void onLoadMore() {
                // Prevent duplicate loadMore calls when already loading
                if (isDataLoading) {
                    L.d(TAG, "onLoadMore - already loading, ignore duplicate call");
                    return;
                }
                // Do not auto-select a message after loading more
                shouldAutoSelectMessage = false;
                // Mark as load more mode to reset loading state when no new data
                isLoadMoreMode = true;
                isDataLoading = true;
                showLoadMoreView();
                mPresenter.queryMoreMessageDataList();
            }
        });
    }

    private void initCalendarAndClassifier() {
        // Configure calendar
        mCalendarView.setSelectionMode(ThingSmartCalendarView.SelectionMode.SINGLE);
        mHeaderView.setCurrentMonth(mCalendarView.getCurrentYear(), mCalendarView.getCurrentMonth());

        // Set up calendar listeners
        mCalendarView.setOnYearChangedListener((year, month) -> mHeaderView.setCurrentMonth(year, month));
        mCalendarView.setOnMonthScrollListener((year, month) -> {
            L.i(TAG, "Calendar scrolled to: " + year + "-" + month);
            // The header is given month - 1 while the calendar query receives month unchanged,
            // matching the getCurrentMonth and getCurrentMonthForDisplay pair used at startup.
            mHeaderView.setCurrentMonth(year, month - 1);
            queryCalendarDataForMonth(year, month);
        });
        mHeaderView.setOnHeaderActionListener(new ThingSmartCalendarHeaderView.OnHeaderActionListener() {
            @Override
            public void onCancelClicked() {
                hidePicker();
            }

            @Override
            public void onConfirmClicked() {
                // Confirming with no date selected just closes the picker and keeps the current
                // query.
                List<Date> selectedDates = mCalendarView.getSelectedDates();
                if (!selectedDates.isEmpty()) {
                    String dateStr = formatDateToYYYYMMDD(selectedDates.get(0));
                    // The query date comes straight from the picked Date; mSelectedCalendar is
                    // synced afterwards so the arrows and later refreshes continue from that day.
                    mPresenter.queryMessageDataList(dateStr, false);
                    mSelectedCalendar.setTime(selectedDates.get(0));
                    updateDateDisplayText(mSelectedCalendar);
                }
                hidePicker();
            }

            @Override
            public void onTitleClicked() {
            }
        });

        classifySwipeRefreshLayout.setOnRefreshListener(() -> {
            // Refresh data when user swipes down
            if (mPresenter.getSelectMode().getState() > 0) {
                // In edit mode, hide the media area
                hideFragment();

                // Do not auto-select a message in edit mode
                shouldAutoSelectMessage = false;
            } else {
                // Allow auto-selection in normal mode
                shouldAutoSelectMessage = true;
            }

            // Refresh data - reset to first page
            isLoadMoreMode = false;
            isDataLoading = true;
            // Always reloads the first page for the date currently shown; the Intent's locate
            // target plays no part in this.
            mPresenter.queryMessageDataList(getCurrentSelectedDateString(), false);
        });

        RecyclerView classTypeRv = findViewById(R.id.message_center_type_rv);
        classTypeRv.setLayoutManager(new LinearLayoutManager(this));
        // Adapter for the classify picker list; updateClassifyData gives it data and its selection
        // listener.
        classTypeAdapter = new NewMessageCenterClassTypeAdapter(this);
        classTypeRv.setAdapter(classTypeAdapter);

        // Setup classify picker buttons
        classifyView.findViewById(R.id.classify_cancel_iv).setOnClickListener(v -> onCancelClassifyClicked());
        // Confirm applies the picker's temporary selection; cancel above throws it away.
        classifyView.findViewById(R.id.classify_confirm_tv).setOnClickListener(v -> onConfirmClassifyClicked());

        if (tvGoSetting != null) {
            // The tips' settings link opens the push permission guide.
            tvGoSetting.setOnClickListener(v -> gotoPushPermissionGuide());
        }

        // Initialize call notification tips as hidden by default
        if (callNotificationTipsLayout != null) {
            // Starts hidden; updateCallNotificationTipsVisibility shows it only for the two
            // call-related message codes.
            callNotificationTipsLayout.setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        // The activity is passed twice, as context and as the view that receives the presenter's
        // callbacks.
        mPresenter = new NewMessageCenterPresenter(this, mDevId, this);
        // The bird service is optional: when the lookup finds none, every bird feature stays
        // inactive because each use is null-checked.
        mAbsCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if (mAbsCameraBirdIdentityService != null) {
            mAbsCameraBirdIdentityService.initPresenter(mDevId, null);
        }
        // Queried once in initAuxiliaryData to decide whether the AI backtracking entry is shown.
        smartPlaybackSwitchService = new ThingSmartPlaybackSwitchService();
    }

    private void initData() {
        // Capability and calendar queries start before the label is set and the first list request
        // is sent; their answers come back through callbacks.
        initAuxiliaryData();
        initDateDisplay();
        requestMessageList();
    }

    @Override
    public void onQueryMessageFailed() {
        hideLoadMoreView();
        if (classifySwipeRefreshLayout != null && classifySwipeRefreshLayout.isRefreshing()) {
            classifySwipeRefreshLayout.setRefreshing(false);
        }
        isDataLoading = false;
    }

    private void initDateDisplay() {
        if (initialDateTimestamp != null && initialDateTimestamp > 0) {
            // A locate time from the Intent makes that day the selected date and sets the label
            // and arrows to match.
            mSelectedCalendar.setTimeInMillis(normalizeTimestampToMillis(initialDateTimestamp));
            updateDateDisplayText(mSelectedCalendar);
        } else {
            // With no locate time the label reads "today" and the next-day arrow is disabled
            // through updateDateNavigationState.
            dateSelectorTxt.setText(R.string.ipc_date_of_album_today);
            updateDateNavigationState();
        }
    }

    private void initAuxiliaryData() {
        queryBirdCapacity();
        initAISelectView();
        // Asks for the calendar marks of the month the calendar view opens on.
        mPresenter.queryCalendarData(mCalendarView.getCurrentYear(), mCalendarView.getCurrentMonthForDisplay());
        querySmartPlaybackSwitch();
    }

    private void initAISelectView() {
        // The map is created on first use and emptied on every call, so stale tag codes never
        // survive a classify update.
        if (aiTagBeanMap == null) {
            aiTagBeanMap = new HashMap<>();
        }
        aiTagBeanMap.clear();
    }

    private void queryCalendarDataForMonth(int year, int month) {
        // Four-digit year and two-digit month, so month 3 of year 987 becomes "098703"; this must
        // match the key format used in the presenter's cache map.
        String monthKey = String.format(Locale.US, "%04d%02d", year, month);
        Map<String, List<String>> cacheDateMap = mPresenter.getCacheDateMap();
        // Months already in the cache are not requested again.
        if (cacheDateMap != null && cacheDateMap.containsKey(monthKey)) {
            L.i(TAG, "Calendar data for " + monthKey + " already cached, skipping request");
            return;
        }
        L.i(TAG, "Requesting calendar data for: " + year + "-" + month);
        mPresenter.queryCalendarData(year, month);
    }

    private void requestMessageList() {
        // Marks the start of a first-page load; processMessageList clears isDataLoading after
        // layout and sets isInitialLoadingComplete.
        isInitialLoadingComplete = false;
        isDataLoading = true;

        // Branches in priority order: passive-call locate around an event time, locate by message
        // time, Intent filters, then today's messages.
        if (isPassiveCallLocate && hasInitialDateTimestamp()) {
            // The presenter expects seconds here, so the millisecond value is divided by 1000.
            long eventTimeSec = normalizeTimestampToMillis(initialDateTimestamp) / 1000;
            L.i(TAG, "requestMessageList - passive call around eventTime(s): " + eventTimeSec
                    + ", messageId: " + initialMessageId);
            mPresenter.queryMessageDataListAround(eventTimeSec);
        } else if (hasInitialDateTimestamp()) {
            // Query messages by specific msgTime from Intent
            long msgTimeStart = normalizeTimestampToMillis(initialDateTimestamp);
            L.i(TAG, "requestMessageList - by msgTime: " + msgTimeStart + ", messageId: " + initialMessageId);
            mPresenter.queryMessageDataListByMsgTime(msgTimeStart);
        } else if (shouldApplyInitialFilters()) {
            // Apply initial filters from Intent
            L.i(TAG, "requestMessageList - by filters: msgTypeCodes=" + initialMsgTypeCodes +
                    ", sourceIds=" + initialSourceIds);
            // This branch is reached only when hasInitialDateTimestamp is false, so the timestamp
            // passed is null or not positive.
            mPresenter.loadInitialMessages(initialMsgTypeCodes, initialSourceIds, initialDateTimestamp);
        } else {
            L.i(TAG, "requestMessageList - today's messages");
            mPresenter.queryMessageDataList();
        }
    }

    private boolean hasInitialDateTimestamp() {
        return initialDateTimestamp != null && initialDateTimestamp > 0;
    }

    @Override
    public void updateCalendarData(Map<String, List<String>> dateMap) {
        // Update calendar with available dates
        if (dateMap != null && !dateMap.isEmpty()) {
            // Marks are added to the calendar; an empty or null map leaves it unchanged.
            mCalendarView.addUsableDays(dateMap);
        }
    }

    @Override
    public void updateClassifyData(List<NmcClassifyTypeBean> classTypeBeans) {
        // Update classify picker with available classes
        if (classTypeBeans == null) {
            return;
        }
        initAISelectView();
        // The first class is the default one
        defaultClassifyBean = classTypeBeans.isEmpty() ? null : classTypeBeans.get(0);
        for (NmcClassifyTypeBean bean : classTypeBeans) {
            if (bean.getMsgTagList() != null) {
                for (AITagBean aiTagBean : bean.getMsgTagList()) {
                    aiTagBeanMap.put(aiTagBean.getCode(), aiTagBean);
                }
            }
        }
        // The message adapter receives the full tag map so list rows can show tag labels.
        mMessageAdapter.setAiTagAllMap(aiTagBeanMap);
        classTypeAdapter.setData(classTypeBeans);
        // New classify data always starts with the inactive filter icon.
        updateClassFilterIcon(false);
        // The listener is attached before applyInitialClassifySelectionIfNeeded, so any change
        // reported by setInitialSelection reaches handleClassifyDataUpdated, where
        // skipNextClassifyQuery suppresses the extra query.
        classTypeAdapter.setOnSelectionChangedListener(this::handleClassifyDataUpdated);
        applyInitialClassifySelectionIfNeeded();
    }

    private void applyInitialClassifySelectionIfNeeded() {
        // Later classify updates leave the user's own choice alone.
        if (initialClassifySelectionApplied) {
            return;
        }
        boolean hasFilters = (initialMsgTypeCodes != null && !initialMsgTypeCodes.isEmpty()) ||
                (initialSourceIds != null && !initialSourceIds.isEmpty());
        if (!hasFilters) {
            return;
        }
        if (classTypeAdapter == null) {
            return;
        }
        // Both flags are set before the selection is applied, so a synchronous selection callback
        // already sees skipNextClassifyQuery as true.
        initialClassifySelectionApplied = true;
        skipNextClassifyQuery = true;
        classTypeAdapter.setInitialSelection(initialMsgTypeCodes, initialSourceIds);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty lists and a positive timestamp are saved.
        if (initialMsgTypeCodes != null && !initialMsgTypeCodes.isEmpty()) {
            outState.putStringArrayList(KEY_MSG_TYPE_CODES, new ArrayList<>(initialMsgTypeCodes));
        }
        if (initialSourceIds != null && !initialSourceIds.isEmpty()) {
            outState.putStringArrayList(KEY_SOURCE_IDS, new ArrayList<>(initialSourceIds));
        }
        if (initialDateTimestamp != null && initialDateTimestamp > 0) {
            outState.putLong(KEY_DATE_TIMESTAMP, initialDateTimestamp);
        }
    }

    private boolean shouldApplyInitialFilters() {
        // True when any Intent filter exists; requestMessageList checks this only after the two
        // timestamp branches.
        return (initialMsgTypeCodes != null && !initialMsgTypeCodes.isEmpty()) ||
                (initialSourceIds != null && !initialSourceIds.isEmpty()) ||
                (initialDateTimestamp != null && initialDateTimestamp > 0);
    }

    @Override
    public void updateMessageList(List<CameraMessageBean> messageList) {
        // Refresh settings replace the list; the other caller, addMessageList, appends.
        processMessageList(messageList, MessageListProcessConfig.forRefresh());
    }

    /**
     * Unified method to process message list updates (used by updateMessageList and addMessageList)
     * Consolidates common logic: empty state, adapter update, UI updates, auto-selection, etc.
     *
     * @param config Configuration object containing all processing parameters
     */
    private void processMessageList(List<CameraMessageBean> messageList, MessageListProcessConfig config) {
        L.d(TAG, "processMessageList - list size: " + (messageList != null ? messageList.size() : 0) +
                ", isLoadMore: " + config.isLoadMore + ", shouldAutoSelect: " + shouldAutoSelectMessage);
        // A load-more page never auto-selects; the flag onLoadMore cleared is turned back on
        // outside select mode, so the next refresh auto-selects again.
        if (config.isLoadMore && mPresenter.getSelectMode().getState() <= 0) {
            shouldAutoSelectMessage = true;
        }
        // Update empty state based on config
        boolean hasData = messageList != null && !messageList.isEmpty();
        // The empty text, list visibility and edit button state are switched together.
        if (config.updateEmptyState) {
            updateEmptyState(hasData);
        }
        if (!hasData) {
            // When the config does not handle empty data, the list is left as it is and only the
            // loading flags are reset on the next frame.
            if (!config.handleEmptyData) {
                hideLoadMoreView();
                mRecycleView.post(this::handleNoDataLoaded);
                return;
            }
            // Otherwise the edit button is hidden, the list and media area are cleared, and
            // processing continues with the empty list.
            titleEditImg.setVisibility(View.GONE);
            handleEmptyList();
        }

        int itemAdded = updateAdapterData(messageList, config.isLoadMore);
        // Scroll to top if requested and has data
        if (!config.isLoadMore && hasData) {
            // A refresh scrolls to the top so the new first page starts in view.
            mRecycleView.scrollToPosition(0);
        }
        // A load-more page that added no rows ends here, leaving the selection, the preview and
        // the refresh spinner untouched.
        if (itemAdded == 0 && config.isLoadMore) {
            hideLoadMoreView();
            mRecycleView.post(this::handleNoNewDataAppended);
            return;
        }
        // Stop refresh animation if requested
        if (config.stopRefreshAnimation && classifySwipeRefreshLayout.isRefreshing()) {
            classifySwipeRefreshLayout.setRefreshing(false);
        }
        // Hide load more view and delay final operations after layout is complete
        hideLoadMoreView();
        // isDataLoading is cleared only on the RecyclerView's next queued turn, so clicks and
        // load-more stay blocked while the new rows are laid out.
        mRecycleView.post(() -> handleListLayoutPassed(config));

        // Update delete action states
        updateDeleteTextInfo();
        // Auto-select target item if we have data
        if (hasData) {
            // Auto-select first/target message if requested
            if (config.autoSelectMessage) {
                // handleAutoSelectMessage also checks shouldAutoSelectMessage and the select mode
                // before changing the highlight.
                handleAutoSelectMessage(messageList);
            }
        }

        // Mark initial loading as complete if requested
        if (config.markInitialComplete) {
            // Only configs that ask for it mark the first load as complete.
            isInitialLoadingComplete = true;
        }
    }

    private void showCalendarPicker() {
        // Show smart calendar picker
        setPickerVisibility(mSmartCalendar, true);
        // Display current calendar data
        Map<String, List<String>> currentData = mPresenter.getCacheDateMap();
        // Cached month marks are pushed to the calendar again each time the picker opens.
        if (currentData != null && !currentData.isEmpty()) {
            updateCalendarData(currentData);
        }
    }

    private void showClassifyPicker() {
        // Show classify picker
        setPickerVisibility(classifyView, true);
    }

    private void onCancelClassifyClicked() {
        // Cancel filter selection - reset temporary selection
        if (classTypeAdapter != null) {
            // Discards selections made in the picker since it opened.
            classTypeAdapter.resetTemporarySelection();
        }
        hidePicker();
    }

    private void onConfirmClassifyClicked() {
        if (classTypeAdapter != null) {
            // Makes the picker's temporary selection the active one.
            classTypeAdapter.applyTemporarySelection();
        }
        hidePicker();
        StatUtils.entryNMCClassifyEvent(mDevId);
    }

    private void onDateNavigationClicked(boolean isPrevious) {
        if (isPrevious) {
            // The presenter is told to move its own date, and the local calendar below is shifted
            // by the same day so the label matches.
            mPresenter.previousDay();
        } else {
            mPresenter.nextDay();
        }

        Calendar newDate = getCalculatedDay(isPrevious);

        updateDateDisplayText(newDate);
    }

    private Calendar getCalculatedDay(boolean isPrevious) {
        // Mutates the shared mSelectedCalendar in place and returns the same instance; stepping
        // back from the 1st gives the last day of the previous month.
        mSelectedCalendar.add(Calendar.DAY_OF_MONTH, isPrevious ? -1 : 1);
        return mSelectedCalendar;
    }

    private void updateDateDisplayText(Calendar date) {
        if (dateSelectorTxt == null) {
            return;
        }
        // Today gets the localized word, any other day a formatted date; both paths then refresh
        // the arrow state.
        if (isToday(date)) {
            // Today: show "Today" (localized)
            dateSelectorTxt.setText(getString(R.string.ipc_date_of_album_today));
        } else {
            // Other dates: show formatted date
            String dateStr = formatDateToString(date);
            dateSelectorTxt.setText(dateStr);
        }
        updateDateNavigationState();
    }

    // "Next day" is disabled while today is shown
    private void updateDateNavigationState() {
        if (dateNextBtn == null || dateSelectorTxt == null) {
            return;
        }
        // Today is detected by comparing the label text with the localized today string, so this
        // must run after the label is set.
        boolean isToday = getString(R.string.ipc_date_of_album_today).equals(dateSelectorTxt.getText().toString());
        dateNextBtn.setEnabled(!isToday);
        // A disabled next-day arrow is drawn at half opacity.
        dateNextBtn.setAlpha(isToday ? 0.5f : 1.0f);
    }

    private String getCurrentSelectedDateString() {
        if (dateSelectorTxt != null) {
            String displayText = dateSelectorTxt.getText().toString();
            // The today label always maps to the current date, whatever mSelectedCalendar holds.
            if (getString(R.string.ipc_date_of_album_today).equals(displayText)) {
                return formatDateToYYYYMMDD(new Date());
            }
            try {
                // Other labels use mSelectedCalendar, which the arrows and the calendar confirm
                // keep in step with the label.
                return formatDateToYYYYMMDD(mSelectedCalendar.getTime());
            } catch (Exception e) {
                L.e(TAG, "Error parsing current date: " + displayText, e);
            }
        }
        // Without the label view the current date is used.
        return formatDateToYYYYMMDD(new Date());
    }

    private boolean isToday(Calendar date) {
        return NmcDateUtils.isToday(date);
    }

    private String formatDateToString(Calendar date) {
        return NmcDateUtils.formatDateToDisplayString(this, date);
    }

    private String formatDateToYYYYMMDD(Date date) {
        return NmcDateUtils.formatDateToYYYYMMDD(date);
    }

    private void updateDetailsButtonAndPreviewLayout(boolean hide) {
        if (detailsButtonContainer != null) {
            detailsButtonContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
        }

        if (gradientOverlay != null) {
            // When hiding button, also hide gradient
            gradientOverlay.setVisibility(hide ? View.GONE : View.VISIBLE);

            // Hiding the overlay view also turns its gradient drawing off.
            if (hide) {
                gradientOverlay.setGradientVisible(false);
            }
        }
    }

    private void updateEmptyState(boolean hasData) {
        emptyTxt.setVisibility(hasData ? View.GONE : View.VISIBLE);
        mRecycleView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        // Edit button is disabled when there's no data
        titleEditImg.setEnabled(hasData);
    }

    private void hideLoadMoreView() {
        if (mMessageAdapter != null) {
            mMessageAdapter.hideLoadingMore();
        }
    }

    private void showLoadMoreView() {
        if (mMessageAdapter != null) {
            mMessageAdapter.showLoadingMore();
        }
    }

    /**
     * Resets the loading state when the query returned no data.
     */
    private void handleNoDataLoaded() {
        isDataLoading = false;
        isLoadMoreMode = false;
        L.d(TAG, "processMessageList - no data, reset loading state");
    }

    /**
     * Resets the loading state when pagination (loading more) appended no new data.
     */
    private void handleNoNewDataAppended() {
        isDataLoading = false;
        isLoadMoreMode = false;
        L.d(TAG, "processMessageList - no new data appended, reset loading state");
    }

    private void handleMessageItemClick(CameraMessageBean messageBean) {
        // Example: clicks at 1,000 ms and 1,200 ms are 200 ms apart, below 300, so the second one
        // is dropped. A dropped click does not reset the timer.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastMessageItemClickTime < MESSAGE_ITEM_CLICK_DEBOUNCE_INTERVAL) {
            L.d(TAG, "handleMessageItemClick - debounce, ignore click. interval: " + (currentTime - lastMessageItemClickTime) + "ms");
            return;
        }
        lastMessageItemClickTime = currentTime;

        // Clicks during any list load are ignored, because the rows may be about to change.
        if (isDataLoading) {
            L.d(TAG, "handleMessageItemClick - data is loading, ignore click");
            return;
        }
        int position = -1;
        // The position is looked up by id in the adapter's current list rather than trusted from
        // the caller.
        if (mMessageAdapter != null && mMessageAdapter.mMotionMessageList != null) {
            for (int i = 0; i < mMessageAdapter.mMotionMessageList.size(); i++) {
                CameraMessageBean msg = mMessageAdapter.mMotionMessageList.get(i);
                if (msg != null && msg.getId() != null && msg.getId().equals(messageBean.getId())) {
                    position = i;
                    break;
                }
            }
        }
        // A message no longer in the list, for example after a refresh, is ignored.
        if (position == -1) {
            L.w(TAG, "handleMessageItemClick - message not found in adapter list, messageId: " + messageBean.getId());
            return;
        }
        SelectModeEnum currentMode = mPresenter.getSelectMode();
        // In a select mode the click toggles the message's delete mark in the presenter and copies
        // that mark into the adapter selection.
        if (currentMode.getState() > 0) {
            mPresenter.switchDeleteMessageToList(messageBean);
            mMessageAdapter.setMessageSelected(messageBean.getId(), messageBean.isDelete());
            updateDeleteTextInfo();
            // The payload lets the adapter rebind only the selection state instead of the whole
            // row.
            mMessageAdapter.notifyItemChanged(position, "edit_mode_selection_changed");
            return;
        }
        // Clicking the row that is already highlighted and previewed does nothing, so media is not
        // restarted.
        if (mMessageAdapter.getSelectedPosition() == position
                && currentPreviewSourceMessage != null
                && messageBean.getId().equals(currentPreviewSourceMessage.getId())) {
            L.d(TAG, "handleMessageItemClick - message already selected, ignore. messageId: " + messageBean.getId());
            return;
        }
        L.d(TAG, "handleMessageItemClick - clicked message item, msgCode: " + (messageBean != null ? messageBean.getMsgCode() : "null") + ", messageId: " + (messageBean != null ? messageBean.getId() : "null"));
        selectMessageAndLoadPreview(messageBean, position, true);
        // Counted as a manual selection, in contrast to the automatic one in
        // handleAutoSelectMessage.
        reportEventSelected("manual", messageBean.getId());
    }

    private void handleClassifyDataUpdated(List<Object> selectedList) {
        // The flag is consumed here, so only the first selection change after applying the Intent
        // filters skips its query.
        boolean skipQuery = skipNextClassifyQuery;
        skipNextClassifyQuery = false;
        handleClassifySelectionChanged(selectedList, skipQuery);
    }

    private void handleClassifySelectionChanged(List<Object> selectionList, boolean skipQuery) {
        // Linked collections keep the order of selection and drop duplicates, so a parent code
        // reached through two tags is sent only once.
        LinkedHashMap<String, AITagBean> aiSelect = new LinkedHashMap<>();
        Set<String> msgCode = new LinkedHashSet<>();
        Set<String> deviceMsgTypeCodes = new LinkedHashSet<>();

        for (Object object : selectionList) {
            if (object instanceof NmcClassifyTypeBean) {
                NmcClassifyTypeBean classTypeBean = (NmcClassifyTypeBean) object;
                List<String> parentCodes = classTypeBean.getMsgCode();
                if (parentCodes != null) {
                    msgCode.addAll(parentCodes);
                }
            } else if (object instanceof AITagBean) {
                AITagBean aiTagBean = (AITagBean) object;
                // Tags with empty codes are ignored; a chosen tag also pulls in its parent class's
                // message codes.
                if (aiTagBean != null && !TextUtils.isEmpty(aiTagBean.getCode())) {
                    deviceMsgTypeCodes.add(aiTagBean.getCode());
                    aiSelect.put(aiTagBean.getCode(), aiTagBean);
                    if (classTypeAdapter != null) {
                        List<String> parentCodes = classTypeAdapter.getParentMsgCodesForTag(aiTagBean);
                        if (parentCodes != null) {
                            msgCode.addAll(parentCodes);
                        }
                    }
                }
            }
        }
        ArrayList<AITagBean> msgTagList = new ArrayList<>(aiSelect.values());
        mMessageAdapter.setSelectTagList(msgTagList);
        // Empty sets become null, which the presenter receives as "no filter" for that dimension.
        List<String> normalMsgCode = msgCode.isEmpty() ? null : new ArrayList<>(msgCode);
        List<String> deviceMsgTypeCodeList = deviceMsgTypeCodes.isEmpty() ? null : new ArrayList<>(deviceMsgTypeCodes);
        L.i(TAG, "normalMsgCodes: " + normalMsgCode);
        // The filter icon is highlighted unless only the default class is selected
        boolean canFilter = isOnlyDefaultClassifySelected(selectionList);

        if (!skipQuery) {
            // Skipped once after the initial selection; the filter icon below is still updated.
            mPresenter.queryMessageDataListByClassify(normalMsgCode, deviceMsgTypeCodeList);
        }
        updateClassFilterIcon(!canFilter);
    }

    private boolean isOnlyDefaultClassifySelected(List<Object> selectionList) {
        // Nothing chosen is treated like the default class.
        if (selectionList == null || selectionList.isEmpty()) {
            return true;
        }
        if (selectionList.size() != 1) {
            return false;
        }
        Object object = selectionList.get(0);
        if (!(object instanceof NmcClassifyTypeBean)) {
            return false;
        }
        NmcClassifyTypeBean single = (NmcClassifyTypeBean) object;
        if (defaultClassifyBean == null) {
            return false;
        }
        // The same object counts as default; otherwise a matching non-empty class name or
        // description does.
        if (single == defaultClassifyBean) {
            return true;
        }
        String className = defaultClassifyBean.getClassName();
        String describe = defaultClassifyBean.getDescribe();
        String singleName = single.getClassName();
        String singleDescribe = single.getDescribe();
        if (!TextUtils.isEmpty(className)
                && TextUtils.equals(className, singleName)) {
            return true;
        }
        return !TextUtils.isEmpty(describe)
                && TextUtils.equals(describe, singleDescribe);
    }

    @Override
    public void rxOnClick(View view) {
        // Only the delete row is routed here, and it needs at least one selected item.
        if (view.getId() == R.id.delete_selected_ll) {
            if (mMessageAdapter.getSelectedCount() > 0) {
                showDeleteConfirmDialog();
            }
        }
    }

    @Override
    public String getPageName() {
        // Return page title - use initialTitle if available (from msgInfo), otherwise use default
        if (!TextUtils.isEmpty(initialTitle)) {
            return initialTitle;
        }
        return getString(R.string.ipc_panel_button_message);
    }

    @Override
    public void addMessageList(List<CameraMessageBean> messageList) {
        // Both updateMessageList and addMessageList use processMessageList
        processMessageList(messageList, MessageListProcessConfig.forLoadMore());
    }

    private void showDeleteConfirmDialog() {
        // Ask for confirmation before deleting the selected messages
        if (mPresenter != null) {
            // performDeleteSelectedMessages runs only after the user confirms.
            mPresenter.getConfirmAndCancelDialog(getString(R.string.thing_nmc_delete_tip), this::performDeleteSelectedMessages);
        }
    }

    private void performDeleteSelectedMessages() {
        // The selection is checked again, since it may have changed while the dialog was open.
        if (mMessageAdapter != null && mMessageAdapter.getSelectedCount() != 0) {
            mPresenter.deleteChooseMessages();
        }
    }

    @Override
    public void deleteCallback(boolean isSuccess) {
        if (isSuccess) {
            // Refresh the message list after successful deletion
            List<CameraMessageBean> messageList = mPresenter.getCameraMessageList();
            if (messageList != null && messageList.size() > 0) {
                // Update the message center message view with the remaining messages
                updateMessageList(messageList);
            } else {
                // No messages remaining
                deleteAllView();
            }

            updateDeleteTextInfo();
        }
    }

    private void updateDeleteTextInfo() {
        // Update delete count and button states
        if (mMessageAdapter == null || deleteSelectedLl == null) {
            return;
        }
        // The delete button is enabled and fully opaque only with at least one item selected.
        int selectedCount = mMessageAdapter.getSelectedCount();

        // Update button enabled states
        deleteSelectedLl.setEnabled(selectedCount > 0);

        if (deleteSelectedTv != null) {
            if (selectedCount > 0) {
                deleteSelectedTv.setAlpha(1f);
            } else {
                deleteSelectedTv.setAlpha(0.5f);
            }
        }
        updateSelectAllToggleText();
    }

    private void updateSelectAllToggleText() {
        if (selectedOrCancelTv == null || mPresenter == null) {
            return;
        }
        SelectModeEnum selectMode = mPresenter.getSelectMode();
        // Outside a select mode the toggle always reads "select".
        if (selectMode.getState() <= 0) {
            selectedOrCancelTv.setText(R.string.thing_select);
            return;
        }
        selectedOrCancelTv.setText(
                isAllMessagesSelected() ? R.string.thing_deselect : R.string.thing_select
        );
    }

    /**
     * Apply a select mode to the presenter, the adapter and the edit UI.
     */
    private void setSelectMode(SelectModeEnum selectMode) {
        // The presenter's mode is set first, since the adapter calls and the text updates below
        // read it back.
        mPresenter.setSelectMode(selectMode);

        // Update adapter and UI based on select mode
        mMessageAdapter.setSelectToDelete(selectMode.getState() > 0);
        boolean isEditMode = selectMode.getState() > 0;
        bottomBarLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        titleCancelTxt.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        titleEditImg.setVisibility(isEditMode ? View.GONE : View.VISIBLE);

        // Disable class spinner in edit mode
        if (classSelectorLl != null) {
            classSelectorLl.setClickable(!isEditMode);
            classSelectorLl.setEnabled(!isEditMode);
            classSelectorLl.setAlpha(isEditMode ? 0.5f : 1.0f);
        }

        // Disable date navigation in edit mode
        if (dateNavigationCl != null) {
            dateNavigationCl.setClickable(!isEditMode);
            dateNavigationCl.setEnabled(!isEditMode);
            dateNavigationCl.setAlpha(isEditMode ? 0.5f : 1.0f);
        }
        if (dateSelectorTxt != null) {
            dateSelectorTxt.setClickable(!isEditMode);
            dateSelectorTxt.setEnabled(!isEditMode);
        }
        if (datePrevBtn != null) {
            datePrevBtn.setClickable(!isEditMode);
            datePrevBtn.setEnabled(!isEditMode);
        }
        if (dateNextBtn != null) {
            dateNextBtn.setClickable(!isEditMode);
            dateNextBtn.setEnabled(!isEditMode);
        }

        // Handle specific mode actions
        switch (selectMode) {
            // Leaving edit mode clears the selection and restores the page title.
            case UN_EDIT:
                mMessageAdapter.deselectAll();
                titleEditTxt.setText(getPageName());
                selectedOrCancelTv.setText(R.string.thing_select);
                break;
            case EDIT:
                // Clear selection when entering edit mode
                mMessageAdapter.deselectAll();
                selectedOrCancelTv.setText(R.string.thing_select);
                titleEditTxt.setText(R.string.edit);

                // Hide media fragment when entering edit mode
                hideFragment();
                break;
            // SELECT_ALL and SELECT_NONE change only the selection and the toggle text.
            case SELECT_ALL:
                // Select all items
                mMessageAdapter.selectAll();
                selectedOrCancelTv.setText(R.string.thing_deselect);
                break;
            case SELECT_NONE:
                // Deselect all items
                mMessageAdapter.deselectAll();
                selectedOrCancelTv.setText(R.string.thing_select);
                break;
            default:
                break;
        }

        // Update UI text info
        updateDeleteTextInfo();
    }

    private void updateClassFilterIcon(boolean hasFilter) {
        if (classSelectorIv == null) {
            return;
        }
        if (hasFilter) {
            // Non-default category selected
            classSelectorIv.setImageResource(R.drawable.nmc_message_classify_select);
        } else {
            // Only default category selected: use the icon from the theme attribute
            TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.camera_storage_choose_calender_icon});
            try {
                int resId = typedArray.getResourceId(0, 0);
                if (resId != 0) {
                    classSelectorIv.setImageResource(resId);
                } else {
                    classSelectorIv.setImageDrawable(null);
                }
            } finally {
                // The TypedArray is always recycled, even if setting the image throws.
                typedArray.recycle();
            }
        }
    }

    /**
     * Leaves edit mode by simulating a click on the cancel control, which runs
     * setSelectMode(UN_EDIT), and then reloads the first page of the shown date.
     */
    private void deleteAllView() {
        // Exit edit mode
        titleCancelTxt.performClick();

        // Reload the messages of the selected date
        mPresenter.queryMessageDataList(getCurrentSelectedDateString(), false);

    }

    public void hideFragment() {
        // Stops playback before hiding, then clears the state manager;
        // toggleFragmentVisibility(false) also clears the list highlight.
        if (mediaPlayerContainer != null) {
            mediaPlayerContainer.stopCurrentMedia();
        }
        if (mediaStateManager != null) {
            mediaStateManager.onMediaStopped();
        }

        toggleFragmentVisibility(false);

        // Reset fragment state
        currentFragmentType = 103;
        // After this, shouldSwitchFragment treats any next message as a switch.
        currentPlayingMessage = null;
    }

    private void showMediaArea(@Nullable CameraMessageBean messageBean) {
        // An image shown for the first time stays hidden until it is ready
        boolean imageInitialReveal = fragmentContainer != null
                && fragmentContainer.getVisibility() != View.VISIBLE
                && messageBean != null
                && TypeParseUtil.INSTANCE.makeMediaType(messageBean) == 102;

        // imageInitialReveal was computed before this call makes the area visible, so it holds
        // only for an image (type 102) shown while the container was not yet visible.
        if (!isFragmentVisible) {
            toggleFragmentVisibility(true);
        }
        // FragmentContainerManager lays out the media area and returns updated metrics, which
        // replace the stored ones.
        containerMetrics = FragmentContainerManager.showMediaArea(
                fragmentContainer,
                touchInterceptorLayout,
                messagePreviewContainer,
                ivExpandArrow,
                containerMetrics,
                isFragmentVisible
        );

        // A first-time image stays hidden until the image-ready listener or the timeout reveals
        // it; everything else is shown at once.
        if (imageInitialReveal) {
            deferMediaAreaUntilImageReady();
        } else {
            revealMediaArea("non-image or already visible");
        }
    }

    private void deferMediaAreaUntilImageReady() {
        if (fragmentContainer == null){
            return;
        }
        // INVISIBLE rather than GONE keeps the container's size in the layout while the image
        // loads.
        fragmentContainer.setVisibility(View.INVISIBLE);
        // Any earlier timeout is removed first, so only one reveal is pending.
        fragmentContainer.removeCallbacks(revealMediaAreaTimeout);
        fragmentContainer.postDelayed(revealMediaAreaTimeout, MEDIA_AREA_REVEAL_TIMEOUT_MS);
    }

    private void handleRevealTimeout() {
        revealMediaArea("timeout");
    }

    private void revealMediaArea(String reason) {
        if (fragmentContainer == null){
            return;
        }
        // Cancels the pending timeout whatever the reason for the reveal, then returns early if
        // the area is already visible.
        fragmentContainer.removeCallbacks(revealMediaAreaTimeout);
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        L.d(TAG, "revealMediaArea by " + reason);
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    private void showMediaInfo(@Nullable CameraMessageBean messageBean, CameraFlipMode mode) {
        if (messageBean == null)
            return;

        if (mediaPlayerContainer == null) {
            // Without the media fragment the item opens in a separate media activity instead.
            fallbackToExternalActivity(messageBean, mode);
            return;
        }
        mediaPlayerContainer.showMedia(messageBean);
        // The feedback entry is tied to the list message when there is one, otherwise to the item
        // itself.
        CameraMessageBean feedbackBean = currentPreviewSourceMessage != null ? currentPreviewSourceMessage : messageBean;
        L.d(TAG, "feedback entry: refresh from showMediaInfo, srcIsOriginal=" + (currentPreviewSourceMessage != null));
        mediaPlayerContainer.updateFeedbackEntry(feedbackBean);

        // The fragment type and the playing message are recorded only when the area was hidden
        // before this call.
        if (!isFragmentVisible) {
            toggleFragmentVisibility(true);
            updateFragmentState(messageBean);
        }

        // The state manager gets the preview item's id and its index in the strip, or -1 when
        // there is no preview adapter.
        int currentPosition = messagePreviewAdapter != null ? messagePreviewAdapter.getCurrentSelectedPosition() : -1;
        if (mediaStateManager != null) {
            mediaStateManager.setPreviewContext(messageBean.getId(), currentPosition);
        }
    }

    private void fallbackToExternalActivity(@NonNull CameraMessageBean messageBean, CameraFlipMode mode) {
        // The first URL for the type is chosen; for images, preview URLs win over the attachPics
        // value.
        int mediaType = MessageMediaExtractor.getMediaType(messageBean);
        String mediaUrl = "";

        // Try to get URL based on media type (101 audio, 102 image, 100/104 video)
        if (mediaType == 101 && messageBean.getAttachAudios() != null && messageBean.getAttachAudios().length > 0) {
            mediaUrl = messageBean.getAttachAudios()[0];
        } else if (mediaType == 102) {
            String[] previewUrls = MessageMediaExtractor.getPreviewPicUrls(messageBean);
            if (previewUrls.length > 0) {
                mediaUrl = previewUrls[0];
            } else {
                mediaUrl = messageBean.getAttachPics();
            }
        } else if ((mediaType == 100 || mediaType == 104) && messageBean.getAttachVideos() != null && messageBean.getAttachVideos().length > 0) {
            mediaUrl = messageBean.getAttachVideos()[0];
        }

        // An empty URL is only logged and no activity opens.
        if (!TextUtils.isEmpty(mediaUrl)) {
            Intent intent = BaseCameraMediaActivity.getMediaActivity(mediaUrl, mediaType, "https", this, mDevId, false, messageBean.getMsgTitle(), messageBean.getTime(), messageBean.getId(), mPresenter.getDeviceCustomResolution(), mode);
            gotoActivity(intent);
        } else {
            L.w(TAG, "Fallback failed, URL is empty for mediaType: " + mediaType);
        }
    }

    /**
     * Trigger item selection in preview (for navigation control callbacks)
     */
    private void triggerPreviewItemSelection(int index) {
        // Both the adapter and the strip are needed to move the selection.
        if (messagePreviewAdapter == null || rvMessagePreview == null) {
            return;
        }
        // Update Adapter selected state
        messagePreviewAdapter.setCurrentSelectedPosition(index);
        // Scrolls the strip smoothly to keep the new item in view.
        rvMessagePreview.smoothScrollToPosition(index);
        // Get and show media
        CameraMessageBean messageBean = messagePreviewAdapter.getMediaItem(index);
        if (messageBean != null) {
            // Shows the item through the same path as a direct tap on the strip.
            onMessageItemSelected(messageBean, index);
        }
    }

    // Orientation handling - update UI for landscape mode
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns whether the new configuration is landscape, after FullscreenUtils has adjusted
        // the container and the title bar.
        boolean entersLandscape = FullscreenUtils.handleConfigurationChange(
                this,
                newConfig,
                fragmentContainer,
                containerMetrics,
                touchInterceptorLayout,
                R.id.title_fl
        );
        if (touchInterceptorLayout != null) {
            // Swipes are disabled in landscape and enabled again in portrait.
            touchInterceptorLayout.setSwipeEnabled(!entersLandscape);
        }
        if (entersLandscape) {
            FullscreenUtils.hideNavigationBar(this);
        } else {
            FullscreenUtils.showNavigationBar(this);
        }
        if (entersLandscape) {
            // Landscape hands the layout to the delegate, while portrait first sets the short
            // container height so the portrait chrome is applied with the right size.
            getScreenModeDelegate().onEnterLandscape();
        } else {
            getScreenModeDelegate().setPortraitShortHeightPx(computeShortContainerHeightPx());
            getScreenModeDelegate().applyPortraitChrome();
        }
        if (fragmentContainer != null) {
            // The delegate reapplies its mode on the next frame, after the new configuration has
            // been laid out.
            fragmentContainer.post(() -> handleApplyOrientation(entersLandscape));
        }
        if (fragmentContainer != null) {
            if (entersLandscape) {
                fragmentContainer.post(this::captureFragmentContainerMetrics);
            } else {
                // Portrait restores the system bars before the 16:9 height is applied again.
                restoreStatusBarForPortrait();
                applyFragmentContainerAspectRatio();
            }
        } else if (!entersLandscape) {
            restoreStatusBarForPortrait();
        }
        // Refresh theme-dependent drawables and colors
        updateSelectAllDrawableLeft();
        if (gradientOverlay != null) {
            gradientOverlay.updateColorsForTheme();
        }
        updateTitleFlBackgroundColor();
    }

    private int computeShortContainerHeightPx() {
        int screenWidth = getScreenWidth();
        if (screenWidth > 0) {
            // Same 16:9 rule as resolveFragmentContainerHeight; -1 means the width is unknown.
            return Math.round(screenWidth / FRAGMENT_CONTAINER_ASPECT_RATIO);
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragmentContainer != null) {
            // A pending reveal timeout is removed so it cannot touch the views after destruction.
            fragmentContainer.removeCallbacks(revealMediaAreaTimeout);
        }
        if (mPresenter != null) {
            // The presenter is told to release its resources when the screen goes away.
            mPresenter.onDestroy();
        }
        if (mAbsCameraBirdIdentityService != null) {
            mAbsCameraBirdIdentityService = null;
        }
        if (mediaStateManager != null) {
            mediaStateManager = null;
        }
        L.i(TAG, "onDestroy");
    }

    private void restoreStatusBarForPortrait() {
        try {
            Window window = getWindow();
            if (window == null) {
                return;
            }

            // Clears the window fullscreen flag, then removes both fullscreen bits from the
            // current system UI flags while keeping every other bit.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            View decorView = window.getDecorView();
            if (decorView != null) {
                int uiOptions = decorView.getSystemUiVisibility();
                uiOptions &= ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                decorView.setSystemUiVisibility(uiOptions);
            }


            FullscreenUtils.showStatusBar(this, fragmentContainer);

            FullscreenUtils.showNavigationBar(this);

            L.i(TAG, "Status bar restored for portrait mode with theme adaptation, navigation bar shown");
        } catch (Exception e) {
            // Failures are only logged, so a rotation never crashes on system bar changes.
            L.e(TAG, "Error restoring status bar for portrait: " + e.getMessage(), e);
        }
    }

    private void toggleFragmentVisibility(boolean visible) {
        // The interceptor layout wraps the media area, so its visibility is the media area's
        // visibility.
        touchInterceptorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        isFragmentVisible = visible;
        if (!visible) {
            // Hiding always clears the list highlight.
            mMessageAdapter.resetSelection();
        }
    }

    // Show or hide a picker overlay placed below the media container
    private void setPickerVisibility(View pickerView, boolean show) {
        // A null view with show false is the hide-all call from hidePicker: both pickers animate
        // out, the overlay goes and both selectors lose their selected state.
        if (pickerView == null && !show) {
            if (mSmartCalendar != null) {
                PickerAnimationUtils.animatePickerView(mSmartCalendar, false, getScreenHeight());
            }
            if (classifyView != null) {
                PickerAnimationUtils.animatePickerView(classifyView, false, getScreenHeight());
            }
            if (mCalendarBackgroundOverlay != null) {
                mCalendarBackgroundOverlay.setVisibility(View.GONE);
            }
            if (dateSelectorTxt != null) {
                dateSelectorTxt.setSelected(false);
            }
            if (classSelectorLl != null) {
                classSelectorLl.setSelected(false);
            }
            return;
        }

        // Show/hide the specific picker view
        if (pickerView != null) {
            if (show) {
                // Close the other picker view before revealing the requested picker.
                View otherPickerView = (pickerView == mSmartCalendar) ? classifyView : mSmartCalendar;
                // Only one picker is open at a time: opening one animates the other one out first.
                if (otherPickerView != null && otherPickerView.getVisibility() == View.VISIBLE) {
                    PickerAnimationUtils.animatePickerView(otherPickerView, false, getScreenHeight());
                }

                // Position picker below the fragment container (fall back to navigation bar top)
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) pickerView.getLayoutParams();
                // The picker's top is placed at the bottom of the media area; the stored metrics
                // value serves as a hint when the area is not measured.
                int fcTop = FragmentContainerManager.calculateFragmentContainerBottomForPicker(
                        fragmentContainer,
                        touchInterceptorLayout,
                        containerMetrics.bottom
                );
                // A positive result is saved as the hint for the next open.
                if (fcTop > 0) {
                    // Save latest computed bound as hint for next open
                    containerMetrics.bottom = fcTop;
                }
                // With a hidden or unmeasured media area, the top of the navigation bar is used
                // instead.
                if (fcTop <= 0 && navigationItem != null) {
                    // Fallback when fragment container is hidden/not measured yet
                    fcTop = navigationItem.getTop();
                }
                rlp.topMargin = fcTop;
                pickerView.setLayoutParams(rlp);

                // Animate in after the new layout is applied
                pickerView.post(() -> handleAnimatePickerOnShow(pickerView));

                // The dim overlay is shown together with any open picker.
                if (mCalendarBackgroundOverlay != null) {
                    mCalendarBackgroundOverlay.setVisibility(View.VISIBLE);
                }
            } else {
                PickerAnimationUtils.animatePickerView(pickerView, false, getScreenHeight());
                if (mCalendarBackgroundOverlay != null) {
                    mCalendarBackgroundOverlay.setVisibility(View.GONE);
                }
            }
            if (dateSelectorTxt != null) {
                // Each selector is marked selected only while its own picker is open.
                boolean calendarShowing = (pickerView == mSmartCalendar && show);
                dateSelectorTxt.setSelected(calendarShowing);
            }
            if (classSelectorLl != null) {
                boolean classifyShowing = (pickerView == classifyView && show);
                classSelectorLl.setSelected(classifyShowing);
            }
        }
    }

    private void hidePicker() {
        setPickerVisibility(null, false);
    }

    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Created with the Intent-derived media type and the image quality flag; it reports clicks
        // and image readiness back to this activity.
        mediaPlayerContainer = MediaPlayerFragmentContainer.newInstanceForMessageCenter(mediaType, mDevId, showSmartImageQuality);
        mediaPlayerContainer.setFragmentClickEventListener(this);
        // An image-ready callback reveals the media area early, before the timeout runs.
        mediaPlayerContainer.setOnImageReadyListener(imageKey -> revealMediaArea("image ready"));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, mediaPlayerContainer, "media_player_container");
        // commitAllowingStateLoss lets the transaction go through even if the state has already
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    private void updateFragmentState(@Nullable CameraMessageBean messageBean) {
        // A null message leaves the tracked type and message unchanged.
        if (messageBean != null) {
            currentFragmentType = MessageMediaExtractor.getMediaType(messageBean);
            currentPlayingMessage = messageBean;
        }
    }

    private boolean shouldSwitchFragment(CameraMessageBean messageBean) {
        if (messageBean == null) {
            return false;
        }
        int mediaType = MessageMediaExtractor.getMediaType(messageBean);
        // Only the same media type with the same message id counts as no switch.
        if (currentFragmentType == mediaType && currentPlayingMessage != null
                && currentPlayingMessage.getId().equals(messageBean.getId())) {
            return false;
        }
        return true;
    }

    private void captureFragmentContainerMetrics() {
        // The manager returns new metrics that replace the stored ones; the previous values are
        // passed in as the base.
        containerMetrics = FragmentContainerManager.captureFragmentContainerMetrics(
                fragmentContainer,
                touchInterceptorLayout,
                messagePreviewContainer,
                containerMetrics
        );
    }

    // Initialize media preview RecyclerView
    private void initMessagePreviewRecyclerView() {
        // Runs only once: a second call with an existing adapter changes nothing.
        if (this.rvMessagePreview == null) {
            return;
        }
        if (this.messagePreviewAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            this.rvMessagePreview.setLayoutManager(layoutManager);
            // Tapping a preview item calls onMessageItemSelected with the item and its index.
            this.messagePreviewAdapter = new MessagePreviewAdapter(this, this.mDevId);

            // Set flip type for flipping support
            messagePreviewAdapter.setFlipType(FlipUtils.getDeviceFlipType(mDevId));

            // Set preview click listener
            messagePreviewAdapter.setOnItemClickListener((item, index) -> onMessageItemSelected(item, index));

            this.rvMessagePreview.setAdapter(this.messagePreviewAdapter);

            // Add scroll listener to update gradient visibility
            this.rvMessagePreview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The gradient is updated on each scroll, although its visibility depends only
                    // on the details button.
                    updateGradientOverlayVisibility();
                }
            });

            initGradientOverlay();
        }
    }

    // Initialize gradient overlay view
    private void initGradientOverlay() {
        if (gradientOverlay == null){
            return;
        }

        gradientOverlay.updateColorsForTheme();
        // Starts with the gradient off; updateGradientOverlayVisibility turns it on later.
        gradientOverlay.setGradientVisible(false);
    }

    /**
     * Show the gradient overlay only while the details button is visible.
     */
    final void updateGradientOverlayVisibility() {
        if (rvMessagePreview == null || gradientOverlay == null) {
            return;
        }

        // The gradient is drawn whenever the details button shows.
        if (detailsButtonContainer != null && detailsButtonContainer.getVisibility() == View.VISIBLE) {
            gradientOverlay.setGradientVisible(true);
            return;
        }

        gradientOverlay.setGradientVisible(false);
    }

    // Handle selection of a preview item and show its media
    private void onMessageItemSelected(@Nullable CameraMessageBean messageBean, int position) {
        // The highlight moves even when the item cannot be shown.
        if (messagePreviewAdapter != null && position >= 0) {
            messagePreviewAdapter.setCurrentSelectedPosition(position);
        }

        // An item without previewable media collapses the media area and clears the strip.
        if (messageBean == null || !hasPreviewMedia(messageBean)) {
            L.i(TAG, "onMessageItemSelected - messageBean is null or no preview media, messageBean: " +
                    (messageBean != null ? messageBean.getId() : "null"));
            hideMediaAreaForText();
            return;
        }

        L.i(TAG, "onMessageItemSelected - preview item clicked, msgCode: " + messageBean.getMsgCode() + " des " + messageBean.getMsgType());

        // Current playback is stopped before the new item is shown, so two media never play at
        // once.
        if (mediaStateManager != null) {
            mediaStateManager.onMediaStopped();
        }
        if (mediaPlayerContainer != null) {
            mediaPlayerContainer.stopCurrentMedia();
        }
        L.i(TAG, "onMessageItemSelected: " + messageBean.getId());
        showMediaArea(messageBean);

        // Show media info using MediaPlayerFragmentContainer
        showMediaInfo(messageBean, FlipUtils.getDeviceFlipType(mDevId));

        // Details button opens the source message details
        if (detailsButtonContainer != null && currentPreviewSourceMessage != null) {
            // The listener reads currentPreviewSourceMessage at click time, so it always opens the
            // list message that is current then.
            detailsButtonContainer.setOnClickListener(v -> {
                mPresenter.showMessageDetails(currentPreviewSourceMessage);
            });
        }

        if (mediaStateManager != null) {
            // Playback state is set for this item after it has been shown.
            mediaStateManager.onMediaPlaying(messageBean);
        }
    }

    /**
     * Hide media display area but keep list interactive for text-only messages
     * This allows users to continue interacting with text messages in the list
     */
    private void hideMediaAreaForText() {
        // Stop any currently playing media
        if (mediaPlayerContainer != null) {
            // The order is stop media, cancel the pending reveal, then collapse the area, so no
            // late reveal reopens it.
            mediaPlayerContainer.stopCurrentMedia();
        }

        if (mediaStateManager != null) {
            mediaStateManager.onMediaStopped();
        }

        if (fragmentContainer != null) {
            fragmentContainer.removeCallbacks(revealMediaAreaTimeout);
        }

        containerMetrics = FragmentContainerManager.hideMediaArea(
                fragmentContainer,
                touchInterceptorLayout,
                messagePreviewContainer,
                ivExpandArrow,
                containerMetrics
        );

        // Flags are reset here directly, the same way hideFragment resets them.
        isFragmentVisible = false;
        currentFragmentType = 103;
        currentPlayingMessage = null;

        // Clear media preview content when no media is available
        clearPreviewContent();
    }

    private void clearPreviewContent() {
        if (messagePreviewAdapter != null) {
            messagePreviewAdapter.updateData(Collections.emptyList());
        }
        if (mediaPlayerContainer != null) {
            // A zero count tells the player that there are no items to step through.
            mediaPlayerContainer.setPreviewDataCount(0);
        }
        if (detailsButtonContainer != null) {
            detailsButtonContainer.setOnClickListener(null);
        }
        currentPreviewSourceMessage = null;
    }

    /**
     * Select message and load its preview
     */
    private void selectMessageAndLoadPreview(CameraMessageBean messageBean, int position, boolean shouldScroll) {
        // A null message clears the preview, the bird FAB and the call tips together.
        if (messageBean == null) {
            L.i(TAG, "selectMessageAndLoadPreview - messageBean is null");
            hideMediaAreaForText();
            updateBirdRecognitionFabVisibility(null);
            updateCallNotificationTipsVisibility(null);
            return;
        }

        L.i(TAG, "selectMessageAndLoadPreview - selected message, msgCode: " + messageBean.getMsgCode() + ", messageId: " + messageBean.getId() + ", position: " + position);

        if (position >= 0) {
            // A negative position leaves the current highlight in place.
            mMessageAdapter.setSelectedPosition(position);
        }

        // Runs before the media check, so text-only messages also update the FAB.
        updateBirdRecognitionFabVisibility(messageBean);

        if (mediaStateManager != null) {
            mediaStateManager.setPreviewContext(messageBean.getId(), position);
        }
        // Only messages with previewable media open the area and load the strip.
        if (hasPreviewMedia(messageBean)) {
            showMediaArea(messageBean);
            updateMessagePreview(messageBean);
        } else {
            currentPreviewSourceMessage = null;
            hideMediaAreaForText();
        }
    }

    /**
     * Load the preview strip for the given source message.
     */
    private void updateMessagePreview(CameraMessageBean sourceMessage) {
        L.d(TAG, "updateMessagePreview entered, msgId=" + (sourceMessage != null ? sourceMessage.getId() : "null"));
        // Set before loading, so asynchronous loaders and displayPreviewData see the new list
        // message.
        currentPreviewSourceMessage = sourceMessage;
        if (mediaPlayerContainer != null) {
            L.d(TAG, "feedback entry: invoking updateFeedbackEntry, msgId=" + (sourceMessage != null ? sourceMessage.getId() : "null"));
            mediaPlayerContainer.updateFeedbackEntry(sourceMessage);
        } else {
            L.d(TAG, "feedback entry skipped: mediaPlayerContainer null");
        }
        // A message without media ends loading at once with an empty strip.
        if (!hasPreviewMedia(sourceMessage)) {
            clearPreviewContent();
            onPreviewDataLoadComplete();
            return;
        }
        isPreviewDataLoading = true;
        // Loaders are tried in order: multi-fragment video, then cloud video, then local
        // attachments.
        if (sourceMessage != null && NmcMediaUtils.isMultiFragmentsVideo(sourceMessage)) {
            loadMultiFragmentsVideoPreview(sourceMessage);
            return;
        }
        if (sourceMessage != null && sourceMessage.isHasCloudVideo()) {
            loadCloudVideoPreview(sourceMessage);
            return;
        }
        loadLocalMediaPreview(sourceMessage);
    }

    private void loadMultiFragmentsVideoPreview(CameraMessageBean messageBean) {
        L.i(TAG, "loadMultiFragmentsVideoPreview - messageId: " + (messageBean != null ? messageBean.getId() : "null"));
        if (messageBean == null) {
            onPreviewDataLoadComplete();
            return;
        }
        // When the cloud file list is already present, the preview is built at once without
        // fetching.
        if (!TextUtils.isEmpty(messageBean.getCloudVideoFiles())) {
            displayPreviewData(MessageMediaExtractor.extractAndSortMedia(messageBean, this, getCloudVideoInstance(),
                    createMJPEGConversionCallback()));
            onPreviewDataLoadComplete();
            return;
        }
        // Fetch the fragment list first, then build the preview on the UI thread
        mPresenter.fetchMultiFragmentsVideoData(messageBean, success -> {
            L.i(TAG, "loadMultiFragmentsVideoPreview - fetchMultiFragmentsVideoData callback, success: " + success);
            runOnUiThread(() -> {
                if (messageBean != currentPreviewSourceMessage) {
                    return;
                }
                displayPreviewData(MessageMediaExtractor.extractAndSortMedia(messageBean, this, getCloudVideoInstance(),
                        createMJPEGConversionCallback()));
                onPreviewDataLoadComplete();
            });
        });
    }

    private void loadCloudVideoPreview(CameraMessageBean messageBean) {
        L.i(TAG, "loadCloudVideoPreview - messageId: " + (messageBean != null ? messageBean.getId() : "null"));
        if (messageBean == null) {
            onPreviewDataLoadComplete();
            return;
        }
        // Cloud video file data is fetched only when the message has cloud video but no file list
        // yet.
        if (messageBean.isHasCloudVideo() && TextUtils.isEmpty(messageBean.getCloudVideoFiles())) {
            L.i(TAG, "loadCloudVideoPreview - fetching cloudVideoData on demand");
            mPresenter.fetchCloudVideoDataForMessage(messageBean, success -> {
                L.i(TAG, "loadCloudVideoPreview - fetchCloudVideoDataForMessage callback, success: " + success);
                // Whatever the fetch result, the list is built on the UI thread; this variant
                // passes the device id to the extractor.
                runOnUiThread(() -> {
                    if (messageBean != currentPreviewSourceMessage) {
                        return;
                    }
                    displayPreviewData(MessageMediaExtractor.extractAndSortMedia(messageBean, this, getCloudVideoInstance(),
                            createMJPEGConversionCallback(), mDevId));
                    onPreviewDataLoadComplete();
                });
            });
            return;
        }
        // With the file list present, the preview is built synchronously.
        displayPreviewData(MessageMediaExtractor.extractAndSortMedia(messageBean, this, getCloudVideoInstance(),
                createMJPEGConversionCallback(), mDevId));
        onPreviewDataLoadComplete();
    }

    private void loadLocalMediaPreview(CameraMessageBean messageBean) {
        L.i(TAG, "loadLocalMediaPreview - messageId: " + (messageBean != null ? messageBean.getId() : "null"));
        // Same extraction as the cloud path, with no network step.
        displayPreviewData(MessageMediaExtractor.extractAndSortMedia(messageBean, this, getCloudVideoInstance(),
                createMJPEGConversionCallback(), mDevId));
        onPreviewDataLoadComplete();
    }

    private void displayPreviewData(List<CameraMessageBean> mediaList) {
        // An empty extraction clears the strip instead of showing stale items.
        if (mediaList == null || mediaList.isEmpty()) {
            clearPreviewContent();
            return;
        }
        L.i(TAG, "displayPreviewData - mediaList size: " + mediaList.size());
        messagePreviewAdapter.updateData(mediaList);
        if (rvMessagePreview != null) {
            // The strip starts at its first item for each new list message.
            rvMessagePreview.scrollToPosition(0);
        }
        if (mediaPlayerContainer != null) {
            mediaPlayerContainer.setPreviewDataCount(mediaList.size());
            if (currentPreviewSourceMessage != null) {
                // The player learns that enumeration of this list message's items has finished.
                mediaPlayerContainer.onMediaEnumerationSettled(currentPreviewSourceMessage.getId());
            }
        }
        // Show the first preview item
        CameraMessageBean firstItem = mediaList.get(0);
        // The first item is shown right away through the normal selection path.
        onMessageItemSelected(firstItem, 0);
        if (mediaStateManager != null && firstItem != null) {
            mediaStateManager.setPreviewContext(firstItem.getId(), 0);
        }
        if (rvMessagePreview != null) {
            // Checked again on the next frame, once the strip has laid out.
            rvMessagePreview.post(this::updateGradientOverlayVisibility);
        }
    }

    private void onPreviewDataLoadComplete() {
        // Called on every loader path, including the empty ones.
        isPreviewDataLoading = false;
        L.d(TAG, "onPreviewDataLoadComplete - isInitialLoadingComplete: " + isInitialLoadingComplete);
    }

    private IThingCloudVideo getCloudVideoInstance() {
        try {
            // Each call builds a new player and starts creating its cloud device asynchronously,
            // returning without waiting for the callback.
            if (ThingIPCSdk.getMessage() != null) {
                IThingCloudVideo cloudVideo = ThingIPCSdk.getMessage().createVideoMessagePlayer();
                if (cloudVideo != null && mDevId != null) {
                    cloudVideo.createCloudDevice(getCacheDir().getPath(), mDevId, new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            L.i(TAG, "CloudVideo device created successfully for MJPEG conversion");
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.w(TAG, "Failed to create cloudVideo device, error: " + errCode);
                        }
                    });
                    return cloudVideo;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Error creating cloudVideo instance: " + e.getMessage());
            e.printStackTrace();
        }
        // Null is returned when the SDK's message module is missing, the device id is null, or
        // creation throws.
        return null;
    }

    private MessageMediaExtractor.MJPEGConversionCallback createMJPEGConversionCallback() {
        return new MJPEGConversion(this);
    }

    /*
     * Receives the result of converting a message item into images and merges those images into the
     * activity's preview strip. On success it copies the adapter's current items and inserts the new
     * images right after the first item of media type 104, or at the end if there is none. It then
     * sorts the list by the media_sort_type extend param and hands it to the adapter. Finally it syncs
     * the player container's preview count and the gradient overlay. On failure it only logs, and the
     * strip keeps what it had.
     */
    private static final class MJPEGConversion implements com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor.MJPEGConversionCallback {

        final /* synthetic */ NewMessageCenterActivity activity;

        public MJPEGConversion(final NewMessageCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConversionSuccess(final java.util.List<CameraMessageBean> imageItems) {
            L.d("NewMessageCenterActivity", "onConversionSuccess - imageItems size: " + ((imageItems != null) ? imageItems.size() : 0));

            // All adapter and view work is posted to the UI thread, so this callback can be invoked
            // from any thread.
            activity.runOnUiThread(() -> {
                if (activity.messagePreviewAdapter == null) {
                    L.w("NewMessageCenterActivity", "onConversionSuccess - messagePreviewAdapter is null");
                    return;
                }

                if (imageItems == null || imageItems.isEmpty()) {
                    L.w("NewMessageCenterActivity", "onConversionSuccess - imageItems is empty");
                    return;
                }

                // Snapshot of the adapter's rows by position; null entries are skipped, so the
                // comparator below never receives a null element.
                final List<CameraMessageBean> currentList = new ArrayList<>();
                int currentItemCount = activity.messagePreviewAdapter.getItemCount();
                L.d("NewMessageCenterActivity", "onConversionSuccess - currentItemCount: " + currentItemCount);

                for (int i = 0; i < currentItemCount; i++) {
                    CameraMessageBean item = activity.messagePreviewAdapter.getMediaItem(i);
                    if (item != null) {
                        currentList.add(item);
                    }
                }
                L.d("NewMessageCenterActivity", "onConversionSuccess - currentList size before insert: " + currentList.size());

                // Stays -1 when no row has media type 104; otherwise it is the index just after the
                // first such row, e.g. a 104 row at index 0 gives 1, which is why the check below is >
                // 0.
                int insertPosition = -1;
                for (int i = 0; i < currentList.size(); i++) {
                    CameraMessageBean currentItem = currentList.get(i);
                    if (currentItem != null && MessageMediaExtractor.getMediaType(currentItem) == 104) {
                        insertPosition = i + 1;
                        L.d("NewMessageCenterActivity", "onConversionSuccess - found MJPEG video at position: " + i + ", insertPosition: " + insertPosition);
                        break;
                    }
                }

                if (insertPosition > 0) {
                    currentList.addAll(insertPosition, imageItems);
                    L.d("NewMessageCenterActivity", "onConversionSuccess - inserted " + imageItems.size() + " images at position: " + insertPosition);
                } else {
                    currentList.addAll(imageItems);
                    L.d("NewMessageCenterActivity", "onConversionSuccess - appended " + imageItems.size() + " images to end");
                }

                // Sort by "media_sort_type"; items without it go last
                Collections.sort(currentList, (first, second) -> {
                    // Collections.sort is stable, so items with equal or missing media_sort_type keep
                    // the order built above: rows [V, B] plus images [X, Y], all without a sort value,
                    // stay [V, X, Y, B].
                    Integer firstOrder = (Integer) (first.getExtendParams() != null ? first.getExtendParams().get("media_sort_type") : null);
                    Integer secondOrder = (Integer) (second.getExtendParams() != null ? second.getExtendParams().get("media_sort_type") : null);
                    return Integer.compare(firstOrder == null ? Integer.MAX_VALUE : firstOrder,
                            secondOrder == null ? Integer.MAX_VALUE : secondOrder);
                });

                L.d("NewMessageCenterActivity", "onConversionSuccess - final list size: " + currentList.size() + ", updating adapter");

                // updateData replaces the adapter's contents; for five or more items it fills them in
                // later, after checking each attachment image.
                activity.messagePreviewAdapter.updateData(currentList);

                if (activity.mediaPlayerContainer != null) {
                    activity.mediaPlayerContainer.setPreviewDataCount(currentList.size());
                }

                if (activity.rvMessagePreview != null) {
                    // Posted through the RecyclerView so the overlay check runs after the view has
                    // handled the data change.
                    activity.rvMessagePreview.post(() -> activity.updateGradientOverlayVisibility());
                }
            });
        }

        @Override
        public void onConversionFailure(final int errorCode) {
            L.w("NewMessageCenterActivity", "MJPEG conversion failed, error code: " + errorCode);
        }
    }

    /**
     * Auto-selects the target message (by msgTime/msgId) or the first media message
     * during refresh; skipped in edit mode.
     */
    private void handleAutoSelectMessage(List<CameraMessageBean> messageList) {
        SelectModeEnum mode = mPresenter.getSelectMode();
        boolean isInSelectMode = mode.getState() > 0;

        // Auto-select runs only when allowed and not in a select mode; otherwise the current
        // highlight stays.
        if (shouldAutoSelectMessage && !isInSelectMode) {
            // During refresh: show edit button, start with no selection.
            titleEditImg.setVisibility(View.VISIBLE);

            if (mMessageAdapter != null) {
                // Clears any highlight before the target is chosen.
                mMessageAdapter.deselectAll();
            }

            int targetPosition = findTargetMessagePosition(messageList);
            L.d(TAG, "[PassiveCallRoute] handleAutoSelectMessage targetPosition=" + targetPosition
                    + " listSize=" + (messageList != null ? messageList.size() : 0)
                    + " initialMessageId=" + initialMessageId);
            // A found target is highlighted and reported as an automatic selection.
            if (targetPosition >= 0) {
                mMessageAdapter.setSelectedPosition(targetPosition);
                reportEventSelected("auto", messageList.get(targetPosition).getId());
            }
            // Called for -1 too, where it clears the highlight and collapses the media area.
            loadPreviewForPosition(messageList, targetPosition);
        }

        // Reset the flag after processing
        if (!isInSelectMode) {
            // Auto-select is turned back on after each update outside select mode, so one
            // load-more does not disable it for later refreshes.
            shouldAutoSelectMessage = true;
        }
    }

    /**
     * Find target message position for auto-selection. When the initial message is
     * not found, fall back to the first media item.
     */
    private int findTargetMessagePosition(List<CameraMessageBean> messageList) {
        int targetPosition = -1;

        // The Intent target is tried only while a locate time is still set.
        if (hasInitialDateTimestamp()) {
            targetPosition = findInitialMessage(messageList);
            // Consume once: don't reapply to later list updates
            initialDateTimestamp = null;
            initialMessageId = null;
        }

        if (targetPosition < 0) {
            // Falls back to the first message with media, or -1 when none has any.
            targetPosition = findFirstMediaIndex(messageList);
        }

        return targetPosition;
    }

    /**
     * Find the message passed in by the Intent; a text-only match is replaced by the first media message.
     */
    private int findInitialMessage(List<CameraMessageBean> messageList) {
        int position = -1;
        // Without a message id, only the text-only check below can change the result.
        if (!TextUtils.isEmpty(initialMessageId)) {
            position = findMessageById(messageList, initialMessageId);
            L.i(TAG, "findInitialMessage - by id: " + initialMessageId + ", position: " + position);
        }
        // A text-only target is swapped for the first media message, since a text message has
        // nothing to preview.
        if (position >= 0 && position < messageList.size()
                && NmcMediaUtils.isTextOnlyMessage(messageList.get(position))) {
            L.i(TAG, "findInitialMessage - found message is text-only, searching for first media message instead.");
            int firstMediaIndex = findFirstMediaIndex(messageList);
            if (firstMediaIndex >= 0) {
                L.i(TAG, "findInitialMessage - switched from text message to media message at position: " + firstMediaIndex);
                return firstMediaIndex;
            }
            // With no media anywhere, the text-only position is kept.
            L.i(TAG, "findInitialMessage - no media message found in list, keeping initial position.");
        }
        return position;
    }

    /**
     * Find a message by its bizMsgId extend param or by its id.
     */
    private int findMessageById(List<CameraMessageBean> messageList, String messageId) {
        if (messageList == null || messageList.isEmpty() || TextUtils.isEmpty(messageId)) {
            return -1;
        }
        for (int i = 0; i < messageList.size(); i++) {
            CameraMessageBean messageBean = messageList.get(i);
            if (messageBean == null) {
                continue;
            }
            Map<String, Object> extendParams = messageBean.getExtendParams();
            if (extendParams != null) {
                Object bizMsgId = extendParams.get("bizMsgId");
                // bizMsgId is compared as a string, so a stored number 123 matches the id "123";
                // for each message it is checked before the message's own id.
                if (bizMsgId != null && messageId.equals(String.valueOf(bizMsgId))) {
                    L.i(TAG, "Found message matching bizMsgId " + messageId + " at position " + i);
                    return i;
                }
            }
            String id = messageBean.getId();
            if (!TextUtils.isEmpty(id) && messageId.equals(id)) {
                L.i(TAG, "Found message matching id " + messageId + " at position " + i);
                return i;
            }
        }
        L.d(TAG, "No message found matching id: " + messageId);
        return -1;
    }

    /**
     * Report event_selected SmartQualityEvent (type=message).
     */
    private void reportEventSelected(String selectEntry, @Nullable String messageId) {
        // Sent under the "message" type with the entry kind, either manual or auto.
        CameraEventSelectedTrack.report(mDevId, "message", selectEntry, messageId);
    }

    /**
     * Report page_view_message on page launch.
     */
    private void reportSmartQualityPageView() {
        // Each report gets a new random request id.
        String requestId = UUID.randomUUID().toString();
        SmartQualityEventReporter.report(requestId, FEAT_PAGE_VIEW_MESSAGE);
    }

    /**
     * Find the first message in the list that has previewable media
     */
    private int findFirstMediaIndex(List<CameraMessageBean> messageList) {
        if (messageList == null || messageList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < messageList.size(); i++) {
            // The first message for which hasPreviewMedia is true wins.
            if (hasPreviewMedia(messageList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Load preview for specific position
     */
    private void loadPreviewForPosition(List<CameraMessageBean> messageList, int position) {
        // An invalid position clears the highlight and collapses the media area instead of showing
        // anything.
        if (messageList == null || messageList.isEmpty() || position < 0 || position >= messageList.size()) {
            L.d(TAG, "loadPreviewForPosition - invalid position or empty list, position: " + position +
                    ", listSize: " + (messageList != null ? messageList.size() : 0));
            // Don't auto-select if no valid position found
            mMessageAdapter.resetSelection();
            hideMediaAreaForText();
            return;
        }

        CameraMessageBean messageBean = messageList.get(position);
        L.d(TAG, "loadPreviewForPosition - loading preview for position: " + position +
                ", msgCode: " + (messageBean != null ? messageBean.getMsgCode() : "null") +
                ", messageId: " + (messageBean != null ? messageBean.getId() : "null"));

        if (mMessageAdapter != null) {
            // The row is highlighted again, even though handleAutoSelectMessage may already have
            // done so.
            mMessageAdapter.setSelectedPosition(position);
        }

        // Update bird recognition FAB visibility based on selected message
        updateBirdRecognitionFabVisibility(messageBean);

        if (mediaStateManager != null) {
            // The state manager gets the list message's id with its list position.
            mediaStateManager.setPreviewContext(messageBean.getId(), position);
        }

        // Same branch as selectMessageAndLoadPreview: media opens the preview, text collapses the
        // area.
        if (hasPreviewMedia(messageBean)) {
            showMediaArea(messageBean);
            updateMessagePreview(messageBean);
        } else {
            currentPreviewSourceMessage = null;
            hideMediaAreaForText();
        }
    }

    /**
     * Check if messageBean has previewable media (video, audio, or pic)
     */
    private boolean hasPreviewMedia(CameraMessageBean messageBean) {
        return NmcMediaUtils.hasPreviewMedia(messageBean);
    }

    private boolean hasLocalVideoAttachment(CameraMessageBean messageBean) {
        return NmcMediaUtils.hasLocalVideoAttachment(messageBean);
    }

    /**
     * Handle empty list when message data is empty.
     * Clears UI components and hides fragment.
     */
    private void handleEmptyList() {
        // Clear adapter data and hide fragment
        mMessageAdapter.updateData(Collections.emptyList());
        // hideFragment stops playback and hides the area; hideMediaAreaForText then collapses the
        // layout and empties the strip.
        hideFragment();
        hideMediaAreaForText();
    }

    /**
     * Update the message adapter: append on load more, replace on refresh.
     *
     * @param messageList The list of messages to display
     * @param isLoadMore Whether this is a load more operation (append) or refresh (replace)
     * @return number of items added or shown
     */
    private int updateAdapterData(List<CameraMessageBean> messageList, boolean isLoadMore) {
        if (mMessageAdapter == null) {
            return 0;
        }

        // Load more returns the adapter's appended count, and processMessageList treats 0 as
        // "nothing new".
        if (isLoadMore) {
            // Load more: append to existing list
            int addedCount = mMessageAdapter.appendData(messageList);
            L.d(TAG, "updateAdapterData - appended " + addedCount + " items");
            return addedCount;
        }

        // Refresh: replace entire list
        mMessageAdapter.updateData(messageList);
        L.d(TAG, "updateAdapterData - updated all " + (messageList != null ? messageList.size() : 0) + " items");
        // A refresh reports the full list size.
        return messageList != null ? messageList.size() : 0;
    }

    /**
     * Reset loading state after the list layout pass.
     */
    private void handleListLayoutPassed(MessageListProcessConfig config) {
        // isLoadMoreMode is cleared only after a load-more page, so a refresh that completes
        // during pagination leaves it set.
        isDataLoading = false;
        if (config.isLoadMore) {
            isLoadMoreMode = false;
        }
        L.d(TAG, "processMessageList - isDataLoading reset to false after layout pass");

    }

    private boolean isAllMessagesSelected() {
        if (mMessageAdapter == null){
            return false;
        }
        int totalCount = mMessageAdapter.getItemCount();
        // An empty list never counts as all selected.
        return totalCount > 0 && mMessageAdapter.getSelectedCount() == totalCount;
    }

    private boolean isShareDevice(String devId) {
        // An unknown device counts as not shared.
        DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(devId);
        if (deviceBean != null) {
            boolean isShare = deviceBean.getIsShare();
            L.i(TAG, " deviceId=" + devId + ", isShared=" + isShare);
            return isShare;
        } else {
            L.w(TAG, "DeviceBean is null, share fail");
            return false;
        }
    }

    private void handleBirdRecognitionClick() {
        L.i(TAG, "Bird recognition button clicked");
        // Does nothing without the bird service or its presenter.
        if (mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null) {
            // Without bird support the click offers cloud storage; with it, the bird mini app
            // opens for this device.
            if (!birdAgentVisiable) {
                mAbsCameraBirdIdentityService.getPresenter().buyCloudStorage(mDevId);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", "godzilla://BIRD_MINI_APP_ID/pages/home/index");
                bundle.putString("deviceId", mDevId);
                // The name from the last examined message is added only when it is not null.
                if (mBirdName != null) {
                    bundle.putString("birdName", mBirdName);
                }
                UrlBuilder urlBuilder = new UrlBuilder(this, "miniApp").putExtras(bundle);
                UrlRouter.execute(urlBuilder);
            }
            // Reported for both outcomes of the click.
            StatUtils.entryNMCDetailEvent(mDevId);
        }
    }

    private void queryBirdCapacity() {
        if (mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null) {
            mAbsCameraBirdIdentityService.getPresenter().getBirdIdentityCapacity(mDevId, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    L.e(TAG, "getBirdIdentityCapacity " + businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    // A null result counts as no capacity.
                    boolean isSupportBirdCapacity = (aBoolean != null && aBoolean);
                    if (mAbsCameraBirdIdentityService != null && mAbsCameraBirdIdentityService.getPresenter() != null) {
                        // The second query decides the flag: it becomes true with capacity or with
                        // a RUNNING recognition service. If this query fails, the flag keeps its
                        // previous value.
                        mAbsCameraBirdIdentityService.getPresenter().getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String s) {

                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String s) {
                                birdAgentVisiable = isSupportBirdCapacity || recognitionServiceEnum == RecognitionServiceEnum.RUNNING;
                            }
                        });
                    }
                }
            });
        }
    }

    private void querySmartPlaybackSwitch() {
        smartPlaybackSwitchService.querySwitchStatus((hasVideoCloudDevice, e) -> {
            // A null result counts as not supported; the UI is updated on every answer.
            isQueryAreaSupport = hasVideoCloudDevice != null ? hasVideoCloudDevice : false;
            updateSmartPlaybackUI();
        });
    }

    private void updateSmartPlaybackUI() {
        // The switch callback may arrive off the main thread, so visibility is set on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean openAiTextSearch = false;
                try {
                    Context context = MicroContext.getApplication();
                    // The pack config overrides the resource default; any error leaves the feature
                    // off.
                    openAiTextSearch = PackConfig.getBoolean("ai_text_search", context.getResources().getBoolean(R.bool.ai_text_search));
                } catch (Exception e) {
                    L.i(TAG, "  " + e.getMessage());
                }
                // Only home role codes 1 and 2 count as owner or admin here.
                boolean isOwnerOrAdmin = FamilyManagerUtils.getCurrentHomeRole() == 1
                        || FamilyManagerUtils.getCurrentHomeRole() == 2;

                // The entry shows only when the feature flag is on, the device is not shared, the
                // role fits, the device supports cloud storage and the switch query said yes.
                if (openAiTextSearch && !isShareDevice(mDevId) && isOwnerOrAdmin && checkCloudStorageSupport(mDevId) && isQueryAreaSupport) {
                    llAiBacktracking.setVisibility(View.VISIBLE);
                } else {
                    llAiBacktracking.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Check if device supports cloud storage.
     * @param mDevId Device ID
     * @return true if device supports cloud storage, false otherwise
     */
    private boolean checkCloudStorageSupport(String mDevId) {
        IThingIPCCloud ipcCloud = ThingIPCSdk.getCloud();
        if (ipcCloud != null) {
            // Without the SDK cloud module, the device counts as unsupported.
            return ipcCloud.isSupportCloudStorage(mDevId);
        }
        return false;
    }

    /**
     * Open the AI backtracking mini app for the selected date.
     */
    public void gotoMiniAppTab() {
        long homeId = FamilyManagerUtils.getCurrentHomeId();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, "godzilla://BACKTRACE_MINI_APP_ID/pages/backtrace/index");
        bundle.putString("devId", mDevId);
        bundle.putString("homeId", String.valueOf(homeId));
        // The selected day is passed as midnight in seconds; specificId is the current time in
        // milliseconds.
        bundle.putString("dateTimestamp", getSelectedDateTimestamp());
        bundle.putString("specificId", String.valueOf(System.currentTimeMillis()));
        UrlBuilder urlBuilder = new UrlBuilder(this, "miniApp").putExtras(bundle);
        UrlRouter.execute(urlBuilder);
        L.i(TAG, " dateTimestamp " + bundle.getString("dateTimestamp") + " specificId " + bundle.getString("specificId"));
    }

    /**
     * Get selected date timestamp in seconds (midnight of selected date).
     * @return Timestamp string in seconds (10 digits)
     */
    private String getSelectedDateTimestamp() {
        String selectedDateStr = getCurrentSelectedDateString();
        // A date string that is not exactly 8 characters falls back to the current time in
        // seconds.
        if (TextUtils.isEmpty(selectedDateStr) || selectedDateStr.length() != 8) {
            // Fallback to current date
            return String.valueOf(System.currentTimeMillis() / 1000);
        }

        try {
            int year = Integer.parseInt(selectedDateStr.substring(0, 4));
            int month = Integer.parseInt(selectedDateStr.substring(4, 6));
            int day = Integer.parseInt(selectedDateStr.substring(6, 8));

            Calendar selectedCalendar = Calendar.getInstance();
            // Set to selected date at midnight 00:00:00
            selectedCalendar.set(Calendar.YEAR, year);
            // Calendar months are zero-based, so "07" in the string becomes month index 6.
            selectedCalendar.set(Calendar.MONTH, month - 1); // Calendar.MONTH is 0-indexed
            selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
            selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
            selectedCalendar.set(Calendar.MINUTE, 0);
            selectedCalendar.set(Calendar.SECOND, 0);
            selectedCalendar.set(Calendar.MILLISECOND, 0);

            // Milliseconds divided by 1000 give a 10-digit seconds value.
            return String.valueOf(selectedCalendar.getTimeInMillis() / 1000);
        } catch (Exception e) {
            L.e(TAG, "Error parsing date string: " + selectedDateStr, e);
            // Fallback to current date
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Update AI bird recognition FAB visibility based on selected message
     * Shows button only when:
     * 1. Device supports bird identity capacity (birdAgentVisiable is true)
     * 2. Selected message is from AI bird identification (ipc_msg_bird_tag) or has bird tag in sourceIds
     *
     * @param messageBean The selected message bean, or null if no message is selected
     */
    private void updateBirdRecognitionFabVisibility(CameraMessageBean messageBean) {
        if (birdRecognitionFab == null) {
            return;
        }

        // First check: device must support bird identity capacity
        if (!birdAgentVisiable) {
            // Without bird support the FAB is always hidden, whatever the message.
            birdRecognitionFab.setVisibility(View.GONE);
            return;
        }

        // Second check: selected message must be from AI bird identification
        if (messageBean == null) {
            birdRecognitionFab.setVisibility(View.GONE);
            return;
        }

        // Check if message is from AI bird identification
        // Method 1: Check msgCode is "ipc_msg_bird_tag"
        boolean isBirdByMsgCode = IPC_MSG_BIRD_TAG.equals(messageBean.getMsgCode());

        // Get bird name for later use
        Map<String, Object> extendParams = messageBean.getExtendParams();
        if (extendParams != null) {
            // The bird name is updated before the bird checks below, so it follows the latest
            // examined message even when that message has no bird tag.
            mBirdName = (String) extendParams.get(KEY_BIRD_NAME);
        } else {
            mBirdName = "";
        }

        // Method 2: Check sourceIds contains IPC_MSG_BIRD_TAG
        boolean isBirdBySourceIds = false;
        String[] sourceIds = messageBean.getSourceIds();
        if (sourceIds != null && sourceIds.length > 0) {
            for (String sourceId : sourceIds) {
                if (IPC_MSG_BIRD_TAG.equals(sourceId)) {
                    isBirdBySourceIds = true;
                    break;
                }
            }
        }

        // Show button if either condition is true
        boolean shouldShow = isBirdByMsgCode || isBirdBySourceIds;
        // Either the message code or any of the source ids is enough to show the FAB.
        birdRecognitionFab.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Update call notification tips visibility based on selected message
     * Shows tips only when msgCode is:
     * - ipc_unconnected (用户未接听未接来电亲情呼叫事件)
     * - ipc_refuse (用户拒绝亲情呼叫事件)
     *
     * @param messageBean The selected message bean, or null if no message is selected
     */
    private void updateCallNotificationTipsVisibility(CameraMessageBean messageBean) {
        if (callNotificationTipsLayout == null) {
            L.w(TAG, "updateCallNotificationTipsVisibility - callNotificationTipsLayout is null");
            return;
        }

        if (messageBean == null) {
            L.i(TAG, "updateCallNotificationTipsVisibility - messageBean is null, hiding tips layout");
            callNotificationTipsLayout.setVisibility(View.GONE);
            return;
        }

        String msgCode = messageBean.getMsgCode();
        // Only these two exact codes show the tips; any other code, including null, hides them.
        boolean shouldShow = "ipc_unconnected".equals(msgCode) || "ipc_refuse".equals(msgCode);

        L.i(TAG, "updateCallNotificationTipsVisibility: , shouldShow: " + shouldShow + ", real msgCode: " + msgCode + ", messageId: " + messageBean.getId());
        callNotificationTipsLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Navigate to push permission guide page
     */
    private void gotoPushPermissionGuide() {
        UrlBuilder urlBuilder = new UrlBuilder(this, "push_permission_guide");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", mDevId);
        // Tells the guide page that it was opened from this screen, together with the device id.
        bundle.putBoolean("isFromNewMessageCenter", true);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleEditTxt.setText(getPageName());
        // The old theme gets the white back icon and any other theme the black one.
        if (CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(R.drawable.camera_storage_back_white, null);
        } else {
            setDisplayHomeAsUpEnabled(R.drawable.camera_storage_back_black, null);
        }
    }

    /**
     * Update the selectAllTv drawableLeft based on current theme
     * oldCameraTheme -> new_message_center_select drawable
     * other theme -> nmc_message_select_black drawable
     */
    private void updateSelectAllDrawableLeft() {
        if (selectedOrCancelTv == null) {
            return;
        }
        int drawableResId;
        // Like the back icon, the drawable follows the current theme.
        if (CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            drawableResId = R.drawable.new_message_center_select;
        } else {
            drawableResId = R.drawable.nmc_message_select_black;
        }
        // Set drawableLeft on the TextView
        selectedOrCancelTv.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }

    private void updateTitleFlBackgroundColor() {
        if (titleFl == null) {
            return;
        }

        boolean isLightTheme = CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme;
        // The old camera theme counts as light here and gets a white bar; every other theme gets
        // black.
        int backgroundColor = isLightTheme ? 0xFFFFFFFF : 0xFF000000; // White for light theme, Black for dark theme
        titleFl.setBackgroundColor(backgroundColor);

        L.i(TAG, "updateTitleFlBackgroundColor - theme: " + (isLightTheme ? "light" : "dark") +
                ", backgroundColor: " + (isLightTheme ? "WHITE" : "BLACK"));
    }

    private void handleAnimatePickerOnShow(View pickerView) {
        // Runs from a post in setPickerVisibility, so the picker animates from its new top margin.
        PickerAnimationUtils.animatePickerView(pickerView, true, getScreenHeight());
    }

    private void handleApplyOrientation(boolean isLandscape) {
        // Runs from a post in onConfigurationChanged, so the delegate reapplies the mode after the
        // new layout.
        getScreenModeDelegate().reapplyAfterOrientation(isLandscape);
    }

}
