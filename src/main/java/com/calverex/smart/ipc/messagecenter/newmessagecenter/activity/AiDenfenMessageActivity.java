package com.calverex.smart.ipc.messagecenter.newmessagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.uiview.utils.EndlessRecyclerOnScrollListener;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.NmcClassifyTypeBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.MessagePreviewAdapter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.NewMessageCenterClassTypeAdapter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.NewMessageCenterMessageAdapter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.fragment.ImagePlayerFragment;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.fragment.MediaPlayerFragmentContainer;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.model.MediaViewStateManager;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.network.ThingAiTextSearchService;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.network.ThingNMCCloudVideoService;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter.INewMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter.NewMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.MessageCenterScreenModeController;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.MessageCenterScreenModeDelegate;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.ScreenModeHost;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode.VideoScreenModeBridge;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.FragmentContainerManager;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.FullscreenUtils;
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
import com.calverex.smart.ipc.panel.api.bean.AiPageInfo;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the presenter's view, the debounced click target for the delete button, the listener for
 * the player container's click and playback events, and the screen mode host that video bridges
 * register with.
 */
public class AiDenfenMessageActivity extends BaseCameraActivity
        implements INewMessageCenterView, RXClickUtils.IRxCallback,
        MediaPlayerFragmentContainer.OnFragmentClickEventListener,
        ScreenModeHost {
    private static final String TAG = "AiDenfenMessageActivity";
    /**
     * Extra keys written by startActivity; getBundleData reads its own keys from the intent
     * instead.
     */
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_MEDIA_TYPE = "media_type";
    public static final String EXTRA_MESSAGE_BEAN = "message_bean";

    /**
     * Tag code compared with a message's msg code and each of its source ids to decide whether the
     * bird recognition button is shown.
     */
    private static final String IPC_MSG_BIRD_TAG = "ipc_msg_bird_tag";
    /**
     * Key for the bird name, read from a message's extend params and passed on when the bird
     * recognition entry is opened.
     */
    public static final String KEY_BIRD_NAME = "birdName";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_URL = "url";
    //Constants for message data processing
    private static final String KEY_DATE_TIMESTAMP = "msgTime";
    private static final String KEY_MESSAGE_ID = "msgId";
    /**
     * Bundle key read by extractDataFromBundle for preset message type codes; onSaveInstanceState
     * writes under the same literal.
     */
    private static final String KEY_MSG_TYPE_CODES = "msgTypeCodes";
    /**
     * Bundle key read by extractDataFromBundle for preset source ids; onSaveInstanceState writes
     * under the same literal.
     */
    private static final String KEY_SOURCE_IDS = "sourceIds";
    //Calendar and UI Constants
    private static final long MESSAGE_ITEM_CLICK_DEBOUNCE_INTERVAL = 300;

    // Fragment container aspect ratio constant (16:9)
    private static final float FRAGMENT_CONTAINER_ASPECT_RATIO = 16f / 9f;

    /**
     * Offsets advance by this amount per page, so page 3 starts at record 30.
     */
    private static final int PAGE_SIZE = 10;  //分页加载size

    //UI Components - Basic Views
    protected RecyclerView mRecycleView;                  //Main message list view
    private SimpleSwipeRefreshLayout classifySwipeRefreshLayout;      //Pull-to-refresh layout

    //UI Components - Title and Toolbar
    private FrameLayout titleFl;                          //Title container
    private TextView titleEditTxt;                        //Title text
    private TextView titleCancelTxt;                    //Title cancel

    private ImageView titleEditImg;   //Title edit image

    //UI Components - Bottom Edit Bar
    private LinearLayout bottomBarLayout;     //Bottom edit bar container
    private TextView selectedOrCancelTv;                         //Select all toggle
    private LinearLayout deleteSelectedLl;                        //Delete button container
    private LinearLayout deleteAllSelectedLl;
    private TextView deleteSelectedTv;                        //Delete button text
    //UI Components - Date Selection
    private TextView dateSelectorTxt;                     //Date selector button
    // Left navigation elements
    private LinearLayout ivExpandArrow;                   //Collapse arrow container
    private LinearLayout navigationItem;                  //Left navigation container

    //UI Components - Date/Class Selectors
    private LinearLayout classSelectorLl;                  //Class selector button
    // Class icon within the class selector to reflect type-selected state
    private ImageView classSelectorIv;
    private ImageView datePrevBtn;                        //Previous date button
    private ImageView dateNextBtn;                        //Next date button

    //UI Components - Date Navigation
    private View dateNavigationCl;                        //Date navigation container

    //UI Components - Calendar
    private View mSmartCalendar;                          //Calendar container
    private ThingSmartCalendarHeaderView mHeaderView;     //Calendar header
    private ThingSmartCalendarView mCalendarView;         //Calendar control
    private View mCalendarBackgroundOverlay;              //Background overlay

    //UI Components - AI Classification
    // ----------------------------------- ai选择 ---------------------------------
    private LinearLayout classifyView;                    //AI classification container
    private NewMessageCenterClassTypeAdapter classTypeAdapter; //Classification adapter
    private NmcClassifyTypeBean defaultClassifyBean;       // 首次获取的默认分类类型.

    //UI Components - Empty State
    private TextView emptyTxt;                            //Empty state text

    private ThingNMCCloudVideoService cloudVideoService; // ThingNMCCloudVideoService instance for encryption key

    //Business Data Collections
    private Map<String, AITagBean> aiTagBeanMap;          //All AI tags by code

    //Initial Selection State
    private boolean initialClassifySelectionApplied = false;  //Whether initial classification is applied
    /**
     * Set by applyInitialClassifySelectionIfNeeded and read-and-cleared by the selection listener,
     * so exactly one selection change after a preset skips its query.
     */
    private boolean skipNextClassifyQuery = false;           //Whether to skip the next classification query

    //Date Format Constants
    private String dayStr;                            //Day text
    private String monthStr;                          //Month text

    //Media Playback Management
    private int mediaType;                                //Current media type
    /**
     * Media type last given to the player container; reset to its starting value whenever the
     * media area is hidden and compared in shouldSwitchFragment.
     */
    private int currentFragmentType = 103;   //Currently displayed fragment
    /**
     * Tracks whether touchInterceptorLayout, which holds the player and the preview strip, is
     * shown; showMediaArea only toggles visibility when this is false.
     */
    private boolean isFragmentVisible = false;
    /**
     * Cleared when a list request starts and set at the end of updateMessageList; here it is only
     * logged.
     */
    private boolean isInitialLoadingComplete = false;
    private CameraMessageBean currentPlayingMessage;       // Track currently playing media item for state management

    // Media view state management
    private MediaViewStateManager mediaStateManager;

    //Business Logic Dependencies
    private INewMessageCenterPresenter mPresenter;        //MVP presenter
    private NewMessageCenterMessageAdapter mMessageAdapter;      //Message list adapter
    private ThingAiTextSearchService aiTextSearchService; // AI text search service
    /**
     * Looked up from the micro service manager and may be null; every bird-related path checks for
     * that before use.
     */
    private AbsCameraBirdIdentityService mAbsCameraBirdIdentityService;

    //Bundle Data Extraction
    private Long initialDateTimestamp;                    //Initial date timestamp
    /**
     * Message id to preselect; set from a bundle by extractDataFromMsgInfo and cleared once
     * findTargetMessagePosition has used it.
     */
    private String initialMessageId;                            // Message ID for context
    /**
     * Parsed from the intent in getBundleData; every page request for the AI search file list is
     * keyed by it.
     */
    private long initalReportid = 0;
    private List<String> initialMsgTypeCodes;            //Preset message type codes
    private List<String> initialSourceIds;               //Preset tag IDs
    /**
     * Bird name taken from the extend params of the last message given to
     * updateBirdRecognitionFabVisibility, passed on when the bird entry is opened.
     */
    private String mBirdName;

    private FrameLayout fragmentContainer; // Media fragment container
    /**
     * Zero-based page counter; the request offset is currentPage times PAGE_SIZE, pull-to-refresh
     * resets it to 0 and each completed query advances it.
     */
    private int currentPage = 0;

    // Bird recognition
    private ImageView birdRecognitionFab;
    /**
     * Set asynchronously by queryBirdCapacity; while false the bird button stays hidden and a
     * click goes to the purchase flow.
     */
    private Boolean birdAgentVisiable = false;

    // Touch interceptor layout for swipe gestures
    private TouchInterceptorLayout touchInterceptorLayout;

    /**
     * Strip below the player holding the horizontal preview list, the gradient and the details
     * button.
     */
    private View messagePreviewContainer;
    protected RecyclerView rvMessagePreview;  // MessagePreview RecyclerView
    private GradientView gradientOverlay;  // Gradient overlay for preview RecyclerView
    MessagePreviewAdapter messagePreviewAdapter;  // Preview adapter

    // Current preview source message — kept alive for details dialog lookups
    private CameraMessageBean currentPreviewSourceMessage;

    private View detailsButtonContainer;                    //Details button container
    /**
     * Last measured size and position of the player area; FragmentContainerManager calls return an
     * instance that replaces this one, and setPickerVisibility reads its bottom edge to place
     * pickers.
     */
    private FragmentContainerManager.ContainerMetrics containerMetrics =
            new FragmentContainerManager.ContainerMetrics();

    /**
     * Created lazily by getScreenModeDelegate; read it only through that method.
     */
    private MessageCenterScreenModeDelegate screenModeDelegate;

    /**
     * Title from the intent; getPageName prefers it over the default string.
     */
    private String initialTitle;

    /**
     * Player fragment added in initFragments; null until then, so every caller checks it first.
     */
    MediaPlayerFragmentContainer mediaPlayerContainer;

    // Whether to auto-select a message after the list updates
    private boolean shouldAutoSelectMessage = true;

    /**
     * Each ScreenModeHost method goes through getScreenModeDelegate so the delegate exists on
     * first use.
     */
    @Override
    public int getScreenModeCode() {
        return getScreenModeDelegate().getCurrentMode();
    }

    @Override
    public void registerVideoBridge(VideoScreenModeBridge bridge) {
        getScreenModeDelegate().registerVideoBridge(bridge);
    }

    @Override
    public void unregisterVideoBridge(VideoScreenModeBridge bridge) {
        getScreenModeDelegate().unregisterVideoBridge(bridge);
    }

    @Override
    public void toggleScreenMode() {
        getScreenModeDelegate().toggleScreenMode();
    }

    /**
     * The controller is built from views found in findViews and is built only once, so the first
     * call must come after initUI; an earlier call would keep null views for the rest of the
     * activity's life.
     */
    private MessageCenterScreenModeDelegate getScreenModeDelegate() {
        if (screenModeDelegate == null) {
            MessageCenterScreenModeController controller = new MessageCenterScreenModeController(
                    titleFl, null, null, classifySwipeRefreshLayout,
                    ivExpandArrow, fragmentContainer);
            controller.setHostWindow(getWindow());
            screenModeDelegate = new MessageCenterScreenModeDelegate(controller);
        }
        return screenModeDelegate;
    }

    /**
     * Resets the loading state and shows the empty list after a failed query
     */
    private void handleQueryFailed() {
        // Clearing the flag first lets load-more and item clicks work again after a failure.
        isDataLoading = false;

        if (classifySwipeRefreshLayout != null && classifySwipeRefreshLayout.isRefreshing()) {
            classifySwipeRefreshLayout.setRefreshing(false);
        }

        // The footer spinner is hidden, then handleEmptyList clears the list and hides both the
        // player and the preview strip.
        hideLoadMoreView();
        handleEmptyList();
    }

    //Loading state management to prevent duplicate requests
    private boolean isDataLoading = false;
    //Loading state for cloud storage data preparation
    private boolean isCloudDataLoading = false;
    // Tracks whether preview data loading is in progress
    private boolean isPreviewDataLoading = false;
    // Pending preview load action triggered by user selection while cloud data is loading
    private Runnable pendingPreviewLoadTask = null;
    // Time of the last message item click, used for debouncing
    private long lastMessageItemClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initUI, whose findViews looks up every view by id.
        setContentView(R.layout.activity_ai_denfen_message);

        L.i(TAG, "onCreate");

        // 在 Activity 创建时就隐藏导航栏
        FullscreenUtils.hideNavigationBar(this);

        // The presenter comes first: the camera check below, findViews and initRecycleMotion all
        // call into it.
        initPresenter();

        // 检查 mPresenter 是否初始化成功以及 Camera 客户端是否准备好
        if (mPresenter == null || !checkCameraInit()) {
            // Returning here skips every later init step, so no views or requests are set up for
            // an activity that is finishing.
            finish();
            return;
        }

        getBundleData();        // 1. Extract baseline data from Intent
        initUI();               // 2. Build UI components
        initListeners();        // 3. Establish event binding
        initData();             // 4. Initialize data
        // Fragments are added after initData has sent the first request; paths reached before this
        // point find mediaPlayerContainer null and skip it.
        initFragments();        // 5. Initialize Fragments
    }

    /**
     * Creates the presenter with this activity as both context and view, then the optional bird
     * identity service and the two network services, all keyed by mDevId as it stands when this
     * runs.
     */
    private void initPresenter() {
        mPresenter = new NewMessageCenterPresenter(this, mDevId, this);

        mAbsCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        // The bird service is optional; when it is absent the capacity query and the bird button
        // click do nothing.
        if (mAbsCameraBirdIdentityService != null) {
            mAbsCameraBirdIdentityService.initPresenter(mDevId, null);
        }
        cloudVideoService = new ThingNMCCloudVideoService(mDevId);
        // 初始化 ThingAiTextSearchService
        aiTextSearchService = new ThingAiTextSearchService(mDevId);
    }

    /**
     * Reads the report id, device id and title from the launching intent
     * and resets the initial filter parameters.
     */
    private void getBundleData() {
        // 初始化所有过滤参数(允许为空)
        initialMsgTypeCodes = null;
        initialSourceIds = null;
        initialDateTimestamp = null;
        // Starting media type handed to the player container in initFragments.
        mediaType = 103;
        // A missing or empty reportId extra leaves the id at 0; any other value must be a decimal
        // number string, since Long.parseLong throws otherwise.
        String reportIdExtra = getIntent().getStringExtra("reportId");
        initalReportid = TextUtils.isEmpty(reportIdExtra) ? 0 : Long.parseLong(reportIdExtra);
        mDevId = getIntent().getStringExtra("devId");
        L.i(TAG, "getBundleData initalReportid "+initalReportid + " mDevId " + mDevId);
        // Extract titleName
        String titleName = getIntent().getStringExtra("title");
        // An empty or missing title leaves initialTitle null, so getPageName falls back to its
        // default string.
        if (!TextUtils.isEmpty(titleName)) {
            initialTitle = titleName;
            L.i(TAG, "Extracted titleName from msgInfo: " + titleName);
        }
    }

    // ===== UI Initialization =====

    /**
     * Initialize the UI components.
     */
    private void initUI() {
        // Initialize theme and UI-related settings
        ThingCameraTheme.setTheme(CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme);

        // Initialize all view components from the layout
        findViews();

        // Configure UI components
        initToolbar();

        // Initialize RecyclerView components
        initRecycleMotion();

        // Initialize calendar and classification controls
        initCalendarAndClassifier();
        // The height is set in a posted task, so the 16:9 ratio is applied once the container has
        // been laid out.
        applyFragmentContainerAspectRatio();

        // Initialize MessagePreview RecyclerView
        initMessagePreviewRecyclerView();

        // Initialize MediaViewStateManager for coordinating RecyclerView and FragmentPage states
        mediaStateManager = new MediaViewStateManager(mMessageAdapter, messagePreviewAdapter);

        // Apply theme colors to views
        if (classifyView != null) {
            classifyView.setBackgroundColor(ThingCameraTheme.nmc_messageTypeFilterView_view_background());
        }

        // Both theme-dependent refreshes are repeated in onConfigurationChanged so a theme switch
        // updates them.
        updateSelectAllDrawableLeft();
        updateTitleFlBackgroundColor();
    }

    private void findViews() {
        //1. Find title layout related controls
        titleFl = findViewById(R.id.title_fl);

        titleEditTxt = findViewById(R.id.tb_title_view);

        titleCancelTxt = findViewById(R.id.tv_title_cancel);

        titleEditImg = findViewById(R.id.iv_collection_edit);

        //2. Find bottom layout related controls
        bottomBarLayout = findViewById(R.id.edit_mode_bottom_bar);

        selectedOrCancelTv = findViewById(R.id.cancel_all_select_tv);

        deleteSelectedLl = findViewById(R.id.delete_selected_ll);

        deleteAllSelectedLl = findViewById(R.id.delete_all_selected_ll);

        deleteSelectedTv = findViewById(R.id.delete_selected_tv);


        dateSelectorTxt = findViewById(R.id.date_selector_tv);
        // Bind class selector container and its icon for icon swap behavior
        classSelectorLl = findViewById(R.id.filter_classify_container);
        classSelectorIv = findViewById(R.id.class_selector_iv);
        datePrevBtn = findViewById(R.id.date_prev_btn);
        dateNextBtn = findViewById(R.id.date_next_btn);
        dateNavigationCl = findViewById(R.id.date_navigation_cl);
        mRecycleView = findViewById(R.id.camera_more_motion_rv);
        emptyTxt = findViewById(R.id.empty_tv);

        classifySwipeRefreshLayout = findViewById(R.id.message_center_refresh_layout);

        fragmentContainer = findViewById(R.id.fragment_container);

        // Needs fragmentContainer, so it runs right after that view is found.
        FullscreenUtils.showStatusBar(this, fragmentContainer);

        touchInterceptorLayout = findViewById(R.id.touch_interceptor_layout);

        messagePreviewContainer = findViewById(R.id.message_preview_container);
        rvMessagePreview = findViewById(R.id.rv_message_preview);
        detailsButtonContainer = findViewById(R.id.details_button_container);
        gradientOverlay = findViewById(R.id.gradient_overlay);
        // Runs here, after the preview list, details button and gradient have been found, so the
        // preview layout matches the presenter's see-more setting from the start.
        updateDetailsButtonAndPreviewLayout(mPresenter.disableClickSeeMore());

        //Find left navigation and calendar/classifier controls
        ivExpandArrow = findViewById(R.id.iv_collapse_arrow);
        navigationItem = findViewById(R.id.navigation_item_ll);

        mSmartCalendar = findViewById(R.id.smart_calendar);
        mHeaderView = findViewById(R.id.calendar_header);
        mCalendarView = findViewById(R.id.calendar_view);
        mCalendarBackgroundOverlay = findViewById(R.id.calendar_background_overlay);
        classifyView = findViewById(R.id.message_center_classify_layout);
        birdRecognitionFab = findViewById(R.id.bird_recognition_fab);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        // getPageName needs initialTitle, which getBundleData has already set by the time initUI
        // runs.
        titleEditTxt.setText(getPageName());

        // The light theme gets the white back icon and every other theme the black one.
        if (CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(R.drawable.camera_storage_back_white, null);
        } else {
            setDisplayHomeAsUpEnabled(R.drawable.camera_storage_back_black, null);
        }

    }

    private void initRecycleMotion() {
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Taps on cards go to handleMessageItemClick; the same see-more flag that shapes the
        // preview layout is passed to the adapter.
        mMessageAdapter = new NewMessageCenterMessageAdapter(this, mDevId, new NewMessageCenterMessageAdapter.OnItemClickListener() {
            @Override
            public void onClick(CameraMessageBean cameraMessageBean) {
                handleMessageItemClick(cameraMessageBean);
            }
        }, mPresenter.disableClickSeeMore());
        mMessageAdapter.isAiDenfenMessage(true);
        mMessageAdapter.setScreenSize(getScreenWidth(), getScreenHeight());
        // The adapter is given the device's flip type so its thumbnails use the same orientation
        // as the preview strip.
        mMessageAdapter.setFlipType(FlipUtils.getDeviceFlipType(mDevId));
        mRecycleView.setAdapter(mMessageAdapter);
        // Fires when the list nears its end; the isDataLoading guard keeps a second request from
        // starting while one is in flight.
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (isDataLoading) {
                    L.d(TAG, "onLoadMore - already loading, ignore duplicate call");
                    return;
                }
                // Cleared so the next updateMessageList pass skips auto-selection; that pass turns
                // it back on when not in select mode.
                shouldAutoSelectMessage = false;
                isDataLoading = true;
                showLoadMoreView();
                loadMoreAiSearchResults();
            }
        });
    }

    /**
     * Initialize the calendar picker, pull-to-refresh and the classification picker.
     */
    private void initCalendarAndClassifier() {
        // Set up calendar component
        mCalendarView.setSelectionMode(ThingSmartCalendarView.SelectionMode.SINGLE);

        // Configure calendar header with current date
        mHeaderView.setCurrentMonth(mCalendarView.getCurrentYear(), mCalendarView.getCurrentMonth());

        // Set up calendar event listeners
        mCalendarView.setOnYearChangedListener((year, month) -> {
            // Keeps the header's year and month in step with the calendar page.
            mHeaderView.setCurrentMonth(year, month);
        });

        // The listener's month is 1-based: the header gets month minus 1, while
        // queryCalendarDataForMonth gets it unchanged for its key.
        mCalendarView.setOnMonthScrollListener((year, month) -> {
            L.i(TAG, "Calendar scrolled to: " + year + "-" + month);
            mHeaderView.setCurrentMonth(year, month - 1);
            queryCalendarDataForMonth(year, month);
        });

        // Set up header button actions
        mHeaderView.setOnHeaderActionListener(new ThingSmartCalendarHeaderView.OnHeaderActionListener() {
            @Override
            public void onTitleClicked() {
                // No action on title click
            }

            @Override
            public void onCancelClicked() {
                // Cancel closes the picker without changing the queried day.
                hidePicker();
            }

            @Override
            public void onConfirmClicked() {
                // Handle date selection confirmation
                List<Date> selectedDates = mCalendarView.getSelectedDates();
                // With no date picked the picker just closes.
                if (!selectedDates.isEmpty()) {
                    Date selectedDate = selectedDates.get(0);
                    // The presenter query takes the date as yyyyMMdd.
                    String dateStr = formatDateToYYYYMMDD(selectedDate);
                    // Call presenter to query messages for the selected date
                    mPresenter.queryMessageDataList(dateStr, false);
                    // Convert Date to Calendar for UI text
                    Calendar selectedCal = Calendar.getInstance();
                    selectedCal.setTime(selectedDate);
                    // The label is updated from the same date, since the previous/next buttons
                    // read the label to work out the next day.
                    updateDateDisplayText(selectedCal);
                }
                hidePicker();
            }
        });

        // Set up pull-to-refresh, which reloads the message list
        classifySwipeRefreshLayout.setOnRefreshListener(() -> {
            // 选择模式下刷新时隐藏媒体区域，且不自动选择消息
            if (mPresenter.getSelectMode().getState() > 0) {
                // In select mode the media area is hidden so a refresh cannot reopen a preview
                // over the edit list.
                hideFragment();
                shouldAutoSelectMessage = false;
            } else {
                // 下拉刷新时重置自动选择标志，恢复默认选择
                shouldAutoSelectMessage = true;
            }
            // The flag and page are reset before the request, so the reply asks for offset 0 and
            // replaces the whole list rather than appending.
            isDataLoading = true;
            currentPage = 0;
            requestMessageList();
        });

        // Initialize the AI classify list (for tag selection)
        RecyclerView classTypeRv = findViewById(R.id.message_center_type_rv);
        classTypeRv.setLayoutManager(new LinearLayoutManager(this));
        // The class picker list; updateClassifyData fills it and sets its selection listener
        // later.
        classTypeAdapter = new NewMessageCenterClassTypeAdapter(this);
        classTypeRv.setAdapter(classTypeAdapter);

        // Set up AI classify view button click listeners
        classifyView.findViewById(R.id.classify_cancel_iv).setOnClickListener(v -> onCancelClassifyClicked());
        // Confirm applies the adapter's pending selection and cancel resets it; both close the
        // picker.
        classifyView.findViewById(R.id.classify_confirm_tv).setOnClickListener(v -> onConfirmClassifyClicked());
    }

    private void initFragments() {
        // Create and show the media player fragment in the fragment_container FrameLayout
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Create MediaPlayer Fragment with initial media type
        mediaPlayerContainer = MediaPlayerFragmentContainer.newInstance(mediaType, mDevId);

        // IMPORTANT: Set fragment click event listener
        mediaPlayerContainer.setFragmentClickEventListener(this);

        // The container's own previous/next buttons are hidden in this screen.
        mediaPlayerContainer.setShouldHideNavigationButtons(true);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Added under the tag media_player_container and committed allowing state loss, so the
        // commit goes through even after state has been saved.
        transaction.add(R.id.fragment_container,
                mediaPlayerContainer, "media_player_container");
        // Commit allowing state loss
        transaction.commitAllowingStateLoss();
    }

    /**
     * Initialize data required by the business logic.
     */
    private void initData() {
        initAuxiliaryData();
        // Fetch the message list
        requestMessageList();
    }

    private void initListeners() {
        //Toolbar edit button
        titleEditImg.setOnClickListener(v -> {
            // The player is hidden before entering edit mode; the EDIT branch of setSelectMode
            // hides it again.
            hideFragment();
            setSelectMode(ICameraMessageCenterModel.SelectModeEnum.EDIT);
        });
        //Toolbar cancel button
        titleCancelTxt.setOnClickListener(v -> {
            // UN_EDIT clears all selections and restores the page title.
            setSelectMode(ICameraMessageCenterModel.SelectModeEnum.UN_EDIT);
        });

        //Bottom bar logic for selecting all items
        selectedOrCancelTv.setOnClickListener(v -> {
            // Outside select mode the toggle does nothing.
            if (mPresenter.getSelectMode().getState() <= 0) {
                return;
            }
            // Toggles: when every card is selected all are deselected, otherwise all are selected.
            if (isAllMessagesSelected()) {
                setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_NONE);
            } else {

                setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_ALL);
            }
        });
        //Delete button at the bottom
        RXClickUtils.clickView(deleteSelectedLl, this);
        // Date and class selectors open pickers through setPickerVisibility; the arrows step one
        // day through the presenter.
        dateSelectorTxt.setOnClickListener(v -> showCalendarPicker());
        classSelectorLl.setOnClickListener(v -> showClassifyPicker());
        datePrevBtn.setOnClickListener(v -> onDateNavigationClicked(true));
        dateNextBtn.setOnClickListener(v -> onDateNavigationClicked(false));
        // The collapse arrow hides the player area and clears the list highlight.
        ivExpandArrow.setOnClickListener(v -> hideFragment());
        // Bird button opens either the purchase flow or the bird entry, depending on
        // birdAgentVisiable.
        birdRecognitionFab.setOnClickListener(v -> handleBirdRecognitionClick());
    }

    /**
     * Initialize MessagePreview RecyclerView
     * Called during UI initialization
     */
    private void initMessagePreviewRecyclerView() {
        // Built once; MediaViewStateManager in initUI is created with this adapter right after.
        if (rvMessagePreview != null && messagePreviewAdapter == null) {
            rvMessagePreview.setLayoutManager(
                    new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            );
            messagePreviewAdapter = new MessagePreviewAdapter(this, mDevId);
            messagePreviewAdapter.setFlipType(FlipUtils.getDeviceFlipType(mDevId));
            // Tapping a preview item plays it through onMessageItemSelected, the same path that
            // next and previous use.
            messagePreviewAdapter.setOnItemClickListener((cameraMessageBean, position) -> {
                onMessageItemSelected(cameraMessageBean, position);
            });
            rvMessagePreview.setAdapter(messagePreviewAdapter);

            // Setup scroll listener to update gradient overlay visibility
            rvMessagePreview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    updateGradientOverlayVisibility();
                }
            });

            // Initialize gradient overlay colors
            initGradientOverlay();
        }
    }

    /**
     * Initialize gradient overlay colors based on theme
     */
    private void initGradientOverlay() {
        // Without an overlay view there is nothing to theme or hide.
        if (gradientOverlay == null) {
            return;
        }

        // Update colors based on current theme
        gradientOverlay.updateColorsForTheme();

        // Initially hide until we know if scrolling is needed
        gradientOverlay.setGradientVisible(false);
    }

    /**
     * Update gradient overlay visibility based on scroll position
     * Shows gradient when there's content that can be scrolled right (covered by detailed button)
     */
    final void updateGradientOverlayVisibility() {
        if (rvMessagePreview == null || gradientOverlay == null) {
            return;
        }

        // Only check if details button is visible
        if (detailsButtonContainer == null || detailsButtonContainer.getVisibility() != View.VISIBLE) {
            // The gradient only marks content hidden behind the details button, so it has no use
            // when the button is not shown.
            gradientOverlay.setGradientVisible(false);
            return;
        }

        // Calculate if there's horizontal scroll content
        int totalWidth = rvMessagePreview.computeHorizontalScrollRange();
        // Range is the full content width and offset the scrolled distance, both in pixels.
        int visibleWidth = rvMessagePreview.getWidth();
        int scrollX = rvMessagePreview.computeHorizontalScrollOffset();

        // Width of the area covered by the details button, in pixels
        int detailButtonWidth = getDetailButtonAreaWidth();

        // Check if scrolling is needed
        boolean canScrollHorizontally = totalWidth > visibleWidth;

        // Example: range 1000, width 400, button area 100. At scrollX 0, 300 < 898 so the gradient
        // shows; at scrollX 600, 900 < 898 fails and it hides. The button width cancels out,
        // leaving scrollX + width < range − 2, a 2-pixel tolerance at the right end.
        if (canScrollHorizontally) {
            // Content still continues under the details button area
            boolean contentUnderButton = (scrollX + visibleWidth - detailButtonWidth) < (totalWidth - detailButtonWidth - 2);

            gradientOverlay.setGradientVisible(contentUnderButton);
        } else {
            // No scrolling needed, hide gradient
            gradientOverlay.setGradientVisible(false);
        }
    }

    /**
     * Get the width of the detailed button area in pixels
     *
     * @return The width in pixels
     */
    private int getDetailButtonAreaWidth() {
        // Before the details button has been measured its width is 0 and the fallback applies: on
        // a density-3 screen that is 240 px, while a measured 180 px button gives 180 + 48 = 228
        // px.
        if (detailsButtonContainer != null && detailsButtonContainer.getWidth() > 0) {
            // Use actual measured width plus 16dp margin if available
            return detailsButtonContainer.getWidth() + (int) (16f * getResources().getDisplayMetrics().density);
        }
        // Fallback: 80dp
        return (int) (80f * getResources().getDisplayMetrics().density);
    }

    /**
     * Helper method: Render preview data for the selected item synchronously
     * <p>
     * If the data list is null or empty or the position is invalid, all preview data will be hidden.
     * </p>
     *
     * @param dataList The preview data list
     * @param itemPosition The preview item position, if this parameter is -1, all preview data will be hidden.
     */
    private void loadPreviewForPosition(List<CameraMessageBean> dataList, int itemPosition) {
        // A position of -1, which findTargetMessagePosition returns when nothing matches, lands
        // here and clears both the list highlight and the media area.
        if (dataList == null || dataList.isEmpty() || itemPosition < 0 || itemPosition >= dataList.size()) {
            // 清空选择并隐藏媒体区域
            mMessageAdapter.resetSelection();
            hideMediaAreaForText();
            return;
        }

        // Get the message at the specified position
        CameraMessageBean previewMessage = dataList.get(itemPosition);

        // The bird button follows whichever message is previewed.
        updateBirdRecognitionFabVisibility(previewMessage);

        // Set MediaViewStateManager with the item
        if (mediaStateManager != null) {
            // The state manager learns which card and position the preview belongs to before any
            // media loads.
            mediaStateManager.setPreviewContext(previewMessage.getId(), itemPosition);
        }


        boolean previewMessageHasMedia = hasPreviewMedia(previewMessage);
        // Text-only messages keep the player hidden; currentPreviewSourceMessage is cleared so the
        // details button cannot point at an older card.
        if (previewMessageHasMedia) {
            // Show fragment area immediately (for loading state)
            showMediaArea();
            // Update message preview immediately
            updateMessagePreview(previewMessage);
        } else {
            // No media: hide everything
            currentPreviewSourceMessage = null;
            hideMediaAreaForText();
        }
    }

    /**
     * Initialize auxiliary data: bird recognition capacity, AI classification data,
     * calendar data and the date format strings.
     */
    private void initAuxiliaryData() {
        // Capacity answers arrive asynchronously and set birdAgentVisiable; the tag map is emptied
        // before classify data arrives.
        queryBirdCapacity();
        initAISelectView();
        mPresenter.queryCalendarData(mCalendarView.getCurrentYear(), mCalendarView.getCurrentMonthForDisplay());
        // dayStr and monthStr are the separators that getNextDayString, getPreviousDayString and
        // getCurrentSelectedDateString split the date label on.
        dayStr = getString(R.string.day);
        monthStr = getString(R.string.month);
    }

    /**
     * Request the message list.
     * Ensures the encryption key first, then queries the AI search file list.
     */
    private void requestMessageList() {
        // Loading is marked before the asynchronous key fetch, so load-more and card clicks are
        // ignored until updateMessageList or a failure handler clears isDataLoading.
        isInitialLoadingComplete = false;

        isDataLoading = true;

        L.i(TAG, "requestMessageList - reportId: " + initialMessageId + ", pageSize: " + PAGE_SIZE + ", page: " + currentPage);


        // Check if cloudVideoService is available
        if (cloudVideoService == null) {
            L.e(TAG, "requestMessageList - cloudVideoService is null");
            // Without the service nothing can be fetched, so the empty-list state is shown at
            // once.
            handleQueryFailed();
            return;
        }

        // Fetch encryption key first, then query file list
        cloudVideoService.ensureEncryptionKey(success -> {
            // The file list is queried whether or not the key arrived; without one,
            // convertToMessageBeanList leaves picture URLs as sent and uses an empty key for video
            // URLs that carry none.
            if (!success) {
                L.w(TAG, "Failed to fetch encryption key, will continue without key");
            } else {
                L.i(TAG, "Encryption key fetched successfully");
            }
            queryFileList();
        });

    }

    public void queryFileList() {
        // Offset counts records, not pages: page 2 with size 10 asks for records starting at 20.
        int offset = currentPage * PAGE_SIZE;

        // offset 从0 开始
        aiTextSearchService.queryFileList(initalReportid, PAGE_SIZE, offset, new ThingAiTextSearchService.QueryCallback() {
            @Override
            public void onComplete(AiPageInfo pageInfo, Exception error) {
                // Results are handled on the UI thread because they change views and adapters.
                runOnUiThread(() -> {
                    if (error != null) {
                        L.e(TAG, "queryFileList failed: " + error.getMessage());
                        // 显示空列表
                        handleQueryFailed();
                        return;
                    }

                    // A reply without data is shown as an empty list, the same way as a failure.
                    if (pageInfo == null || pageInfo.getData() == null) {
                        L.w(TAG, "queryFileList - pageInfo or data is null");
                        handleEmptyList();
                        return;
                    }
                    List<AiPageInfo.VideoRecordFileVO> videoList = pageInfo.getData();
                    // Each record becomes one card; handleVideoList replaces the whole list with
                    // this page.
                    L.i(TAG, "queryFileList success - got " + videoList.size() + " items");

                    // 处理视频列表，转换为 CameraMessageBean
                    handleVideoList(videoList);
                });
                // The counter advances on the callback's thread rather than inside the UI
                // runnable, so the next request computes the following offset.
                currentPage++;
            }
        });
    }

    /**
     * Loads the next page of AI search results and appends it to the message list.
     */
    private void loadMoreAiSearchResults() {
        // Uses the same counter as queryFileList, so after the first page (page 0) load-more asks
        // for offset 10.
        int offset = currentPage * PAGE_SIZE;
        L.i(TAG, "loadMoreAiSearchResults - reportId: " + initalReportid + ", offset: " + offset + ", pageSize: " + PAGE_SIZE);
        aiTextSearchService.queryFileList(initalReportid, PAGE_SIZE, offset, new ThingAiTextSearchService.QueryCallback() {
            @Override
            public void onComplete(AiPageInfo pageInfo, Exception error) {
                runOnUiThread(() -> {
                    if (error != null) {
                        L.e(TAG, "loadMore failed: " + error.getMessage());
                        // On failure only the flags and spinner are reset; the list keeps what it
                        // had.
                        isDataLoading = false;
                        hideLoadMoreView();
                        return;
                    }

                    // An empty page means the end of the results; the spinner is hidden and
                    // nothing else changes.
                    if (pageInfo == null || pageInfo.getData() == null || pageInfo.getData().isEmpty()) {
                        L.i(TAG, "loadMore - no more data");
                        isDataLoading = false;
                        hideLoadMoreView();
                        return;
                    }

                    // New records go both to the presenter's list, which click handling indexes
                    // into, and to the adapter; appendData returns how many it actually added.
                    List<CameraMessageBean> newMessages = convertToMessageBeanList(pageInfo.getData());
                    List<CameraMessageBean> currentList = mPresenter.getCameraMessageList();
                    if (currentList != null) {
                        currentList.addAll(newMessages);
                    }
                    int appendedCount = mMessageAdapter.appendData(newMessages);
                    L.i(TAG, "loadMore success - appended " + appendedCount + " items, total: "
                            + (currentList != null ? currentList.size() : 0));
                    hideLoadMoreView();
                    isDataLoading = false;
                    currentPage++;
                    // Cloud flags are only set for a page that added rows; isLoadMore true makes
                    // requestCloudStorageData refresh just the appended range.
                    if (appendedCount > 0 && newMessages != null && !newMessages.isEmpty()) {
                        requestCloudStorageData(newMessages, true,
                                () -> L.i(TAG, "loadMore - cloud data loaded for " + appendedCount + " new items"));
                    }
                });
            }
        });
    }

    public void handleVideoList(List<AiPageInfo.VideoRecordFileVO> videoList) {
        // Convert VideoRecordFileVO list to CameraMessageBean list
        List<CameraMessageBean> messageBeanList = convertToMessageBeanList(videoList);
        L.i(TAG, "queryFileList success - converted to " + messageBeanList.size() + " CameraMessageBean");

        // Update the presenter's message list
        List<CameraMessageBean> currentList = mPresenter.getCameraMessageList();
        if (currentList != null) {
            // The presenter's list object is kept and refilled in place, so every holder of that
            // reference, such as the index lookups in handleMessageItemClick, sees the new page.
            currentList.clear();
            currentList.addAll(messageBeanList);
        }

        // Update the UI
        updateMessageList(messageBeanList);
    }

    /**
     * Returns the key stored by ensureEncryptionKey, or null when there is no service.
     */
    private String getEncryptionKey() {
        if (cloudVideoService == null) {
            return null;
        }
        return cloudVideoService.getEncryptionKey();
    }

    /**
     * Converts AI search video records into message beans, building the cloud video file info
     * and the extend params for each record.
     */
    private List<CameraMessageBean> convertToMessageBeanList(List<AiPageInfo.VideoRecordFileVO> videoList) {
        List<CameraMessageBean> result = new ArrayList<>();
        // Returns an empty list, never null, for null or empty input.
        if (videoList == null || videoList.isEmpty()) {
            return result;
        }
        // The key is read once per batch and applied to every record that lacks its own.
        String encryptionKey = getEncryptionKey();
        for (AiPageInfo.VideoRecordFileVO vo : videoList) {
            // Null records are skipped, so the result can be shorter than the input.
            if (vo == null) {
                continue;
            }
            CameraMessageBean bean = new CameraMessageBean();
            // The id is the record id as text; message type content and code are blank, so the
            // bird tag check on msg code never matches these cards.
            bean.setId(String.valueOf(vo.getId()));
            bean.setScore(vo.getScore());
            bean.setTime(vo.getEventTime());
            bean.setMsgContent(vo.getDescription());
            bean.setMsgTypeContent("");
            bean.setMsgCode("");

            // Picture url carries the key after "@"
            String picUrl = vo.getPicUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                // A URL already holding '@' keeps its own key: "p.jpg" with key K becomes
                // "p.jpg@K", while "p.jpg@J" stays as it is.
                if (!TextUtils.isEmpty(encryptionKey) && !picUrl.contains("@")) {
                    picUrl = picUrl + "@" + encryptionKey;
                }
                bean.setAttachPics(picUrl);
            }

            String videoUrl = vo.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                String fileUrl;
                String key = "";
                // Split at the last '@': "a/b@c@k" gives file "a/b@c" and key "k". Without '@' the
                // batch key is used, or an empty key when there is none.
                if (videoUrl.contains("@")) {
                    int atIndex = videoUrl.lastIndexOf('@');
                    fileUrl = videoUrl.substring(0, atIndex);
                    key = videoUrl.substring(atIndex + 1);
                } else {
                    fileUrl = videoUrl;
                    if (!TextUtils.isEmpty(encryptionKey)) {
                        key = encryptionKey;
                    }
                }
                try {
                    JSONObject fileInfo = new JSONObject();
                    fileInfo.put("fileUrl", fileUrl);
                    fileInfo.put("key", key);
                    fileInfo.put("videoType", 0);

                    // Start time is taken from the "/v/<seconds>_" part of the url
                    long startTime = 0L;
                    long endTime = 0L;
                    // Example: a file URL containing "/v/12345_x" gives startTime 12345 and
                    // endTime 12405. With no "/v/", or no '_' after it, both stay 0; a non-numeric
                    // part throws, is caught, and both end up 0.
                    try {
                        int index = fileUrl.indexOf("/v/");
                        if (index >= 0) {
                            index += 3;
                            int endIndex = fileUrl.indexOf("_", index);
                            if (endIndex > index) {
                                startTime = Long.parseLong(fileUrl.substring(index, endIndex));
                                endTime = startTime + 60L;
                            }
                        }
                    } catch (Exception e) {
                        L.w(TAG, "Failed to extract timestamp from URL");
                        endTime = 0L;
                    }
                    fileInfo.put("startTime", startTime);
                    fileInfo.put("endTime", endTime);

                    AiPageInfo.StoragePayloadInfoVO payLoadInfo = vo.getPayLoadInfo();
                    // Each payload number is sent as 0 when the server left it out.
                    if (payLoadInfo != null) {
                        fileInfo.put("vType", payLoadInfo.getvType() != null ? payLoadInfo.getvType().intValue() : 0);
                        fileInfo.put("vWide", payLoadInfo.getvWide() != null ? payLoadInfo.getvWide().intValue() : 0);
                        fileInfo.put("vHigh", payLoadInfo.getvHigh() != null ? payLoadInfo.getvHigh().intValue() : 0);
                        fileInfo.put("vFps", payLoadInfo.getvFps() != null ? payLoadInfo.getvFps().intValue() : 0);
                        fileInfo.put("aType", payLoadInfo.getaType() != null ? payLoadInfo.getaType().intValue() : 0);
                        fileInfo.put("aSampling", payLoadInfo.getaSampling() != null ? payLoadInfo.getaSampling().intValue() : 0);
                        // Channel count defaults to 1; a value of 1 is sent as 2
                        Integer channels = payLoadInfo.getaChannels();
                        Integer audioChannels;
                        // Examples: null or 0 gives 1, 1 gives 2, 4 stays 4.
                        if (channels == null || channels.intValue() == 0) {
                            audioChannels = 1;
                        } else {
                            audioChannels = channels.intValue() == 1 ? Integer.valueOf(2) : channels;
                        }
                        fileInfo.put("aChannels", audioChannels);
                        fileInfo.put("aBitwide", payLoadInfo.getaBitwide() != null ? payLoadInfo.getaBitwide().intValue() : 0);
                        fileInfo.put("securityLevel", payLoadInfo.getSecurityLevel() != null ? payLoadInfo.getSecurityLevel().intValue() : 0);
                        fileInfo.put("version", payLoadInfo.getVersion() != null ? payLoadInfo.getVersion().intValue() : 0);
                    } else {
                        // Without payload info every field takes its default, with one audio
                        // channel.
                        fileInfo.put("vType", 0);
                        fileInfo.put("vWide", 0);
                        fileInfo.put("vHigh", 0);
                        fileInfo.put("vFps", 0);
                        fileInfo.put("aType", 0);
                        fileInfo.put("aSampling", 0);
                        fileInfo.put("aChannels", 1);
                        fileInfo.put("aBitwide", 0);
                        fileInfo.put("securityLevel", 0);
                        fileInfo.put("version", 0);
                    }

                    // The provider tag stays at its default unless the URL lacks "oss." and
                    // contains the other host fragment.
                    String cloudProvider = "oss";
                    if (!fileUrl.contains("oss.") && fileUrl.contains("amazonaws.")) {
                        cloudProvider = "s3";
                    }
                    fileInfo.put("cloudProvider", cloudProvider);

                    // Stored as a JSON string whose fileInfo array holds this single entry;
                    // hasCloudVideo marks that the card's video comes from that description.
                    JSONArray fileInfoArray = new JSONArray();
                    fileInfoArray.add(fileInfo);
                    JSONObject cloudVideoFiles = new JSONObject();
                    cloudVideoFiles.put("fileInfo", fileInfoArray);
                    bean.setCloudVideoFiles(cloudVideoFiles.toJSONString());
                    bean.setHasCloudVideo(true);
                } catch (Exception e) {
                    L.e(TAG, "Error creating cloudVideoFiles JSON", e);
                    // If building the JSON fails the raw URL becomes a plain video attachment and
                    // the cloud flag is cleared.
                    bean.setAttachVideos(new String[]{videoUrl});
                    bean.setHasCloudVideo(false);
                }
            }

            // Unlike fileInfo, these payload values are stored as received, so any of them may be
            // null.
            HashMap<String, Object> extendParams = new HashMap<>();
            // Every bean built here is flagged as AI search data in its extend params.
            extendParams.put("isAiSearchData", Boolean.TRUE);
            AiPageInfo.StoragePayloadInfoVO payLoadInfo = vo.getPayLoadInfo();
            if (payLoadInfo != null) {
                extendParams.put("securityLevel", payLoadInfo.getSecurityLevel());
                extendParams.put("version", payLoadInfo.getVersion());
                extendParams.put("vType", payLoadInfo.getvType());
                extendParams.put("vWide", payLoadInfo.getvWide());
                extendParams.put("vHigh", payLoadInfo.getvHigh());
                extendParams.put("vFps", payLoadInfo.getvFps());
                extendParams.put("aType", payLoadInfo.getaType());
                extendParams.put("aSampling", payLoadInfo.getaSampling());
                extendParams.put("aChannels", payLoadInfo.getaChannels());
                extendParams.put("aBitwide", payLoadInfo.getaBitwide());
            }
            bean.setExtendParams(extendParams);
            result.add(bean);
        }
        L.i(TAG, "convertToMessageBeanList - converted " + result.size() + " items");
        return result;
    }

    private void queryBirdCapacity() {
        if (mAbsCameraBirdIdentityService != null
                && mAbsCameraBirdIdentityService.getPresenter() != null) {
            mAbsCameraBirdIdentityService.getPresenter().getBirdIdentityCapacity(mDevId,
                    new Business.ResultListener<Boolean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                            // On failure the capability flag keeps its previous value.
                            L.e(TAG, "getBirdIdentityCapacity " + businessResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, Boolean hasCa, String s) {
                            // A null answer counts as no capacity.
                            boolean caBool = hasCa != null ? hasCa : false;
                            // A second request asks for the recognition service state; the button
                            // becomes available when either the capacity answer was true or the
                            // service is running.
                            mAbsCameraBirdIdentityService.getPresenter().getBirdIdentityService("bird_identify",
                                    new Business.ResultListener<RecognitionServiceEnum>() {
                                        @Override
                                        public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String s) {

                                        }

                                        @Override
                                        public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String s) {
                                            // Only a successful second answer updates the flag;
                                            // its failure leaves it unchanged.
                                            birdAgentVisiable = caBool || recognitionServiceEnum == RecognitionServiceEnum.RUNNING;
                                            // The button follows the answer for the message previewed.
                                            int selected = mMessageAdapter == null ? -1 : mMessageAdapter.getSelectedPosition();
                                            List<CameraMessageBean> messages = mPresenter.getCameraMessageList();
                                            updateBirdRecognitionFabVisibility(selected >= 0 && messages != null && selected < messages.size() ? messages.get(selected) : null);
                                        }
                                    });
                        }
                    });
        }

    }

    /**
     * 初始化AISelectView
     */
    private void initAISelectView() {
        // Creates the tag map on first use and empties it; updateClassifyData calls this before
        // refilling it.
        if (aiTagBeanMap == null) {
            aiTagBeanMap = new HashMap<>();
        }
        aiTagBeanMap.clear();
    }

    private void queryCalendarDataForMonth(int year, int month) {
        // Key is a four-digit year then a two-digit month, with US locale for ASCII digits: year
        // 987 and month 3 give "098703".
        String monthKey = String.format(Locale.US, "%04d%02d", year, month);
        Map<String, List<String>> cacheDateMap = mPresenter.getCacheDateMap();
        // A month already in the presenter's cache is not requested again.
        if (cacheDateMap != null && cacheDateMap.containsKey(monthKey)) {
            L.i(TAG, "Calendar data for " + monthKey + " already cached, skipping request");
            return;
        }
        L.i(TAG, "Requesting calendar data for: " + year + "-" + month);
        mPresenter.queryCalendarData(year, month);
    }

    // Module: Date/Class selectors

    private void showClassifyPicker() {
        // Opening the class picker slides the calendar away if it is open.
        setPickerVisibility(classifyView, true);
    }

    private void onCancelClassifyClicked() {
        if (classTypeAdapter != null) {
            // Dropping the pending selection leaves the applied filter as it was.
            classTypeAdapter.resetTemporarySelection();
        }
        hidePicker();
    }

    private void onConfirmClassifyClicked() {
        if (classTypeAdapter != null) {
            // Only confirm applies the pending selection to the filter.
            classTypeAdapter.applyTemporarySelection();
        }
        hidePicker();
    }

    private void onDateNavigationClicked(boolean isPrevious) {
        if (isPrevious) {
            // The presenter changes the queried day itself; the label is worked out separately
            // from its current text, so both must move by the same day.
            mPresenter.previousDay();
        } else {
            mPresenter.nextDay();
        }
        updateDateDisplayText(isPrevious ? getPreviousDayString() : getNextDayString());
    }

    private Calendar getNextDayString() {
        Calendar calendar = Calendar.getInstance();
        // "today" means now; any other label is parsed below and the year is always the current
        // one.
        String dateText = dateSelectorTxt.getText().toString();
        if (!getString(R.string.ipc_date_of_album_today).equals(dateText)) {
            try {
                // Split on monthStr or dayStr as regex alternatives: "3" + monthStr + "15" +
                // dayStr gives parts "3" and "15", so month index 2 and day 15. Parse errors are
                // logged and the result starts from now.
                String[] parts = dateText.split(monthStr + "|" + dayStr);
                if (parts.length >= 2) {
                    calendar.set(Calendar.MONTH, Integer.parseInt(parts[0]) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[1]));
                }
            } catch (Exception e) {
                L.e(TAG, "Error parsing next date", e);
            }
        }
        // add rolls over month and year, so the last day of a month moves to the 1st of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    private Calendar getPreviousDayString() {
        Calendar calendar = Calendar.getInstance();
        String dateText = dateSelectorTxt.getText().toString();
        if (!getString(R.string.ipc_date_of_album_today).equals(dateText)) {
            try {
                // Same parsing as getNextDayString; subtracting a day from the 1st moves to the
                // last day of the previous month.
                String[] parts = dateText.split(monthStr + "|" + dayStr);
                if (parts.length >= 2) {
                    calendar.set(Calendar.MONTH, Integer.parseInt(parts[0]) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[1]));
                }
            } catch (Exception e) {
                L.e(TAG, "Error parsing previous date", e);
            }
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar;
    }

    private void initDateDisplay() {
        // A preset timestamp, normalized to milliseconds, decides the label; otherwise the label
        // reads "today" and the next-day button is disabled.
        if (initialDateTimestamp != null && initialDateTimestamp > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(normalizeTimestampToMillis(initialDateTimestamp));
            updateDateDisplayText(calendar);
            return;
        }
        dateSelectorTxt.setText(R.string.ipc_date_of_album_today);
        updateDateNavigationState();
    }

    private void updateDateNavigationState() {
        if (dateNextBtn == null || dateSelectorTxt == null) {
            return;
        }
        // The next-day button is disabled while "today" is shown
        boolean isToday = getString(R.string.ipc_date_of_album_today).equals(dateSelectorTxt.getText().toString());
        // Disabled and half-transparent on "today", so the label can never step past the current
        // day.
        dateNextBtn.setEnabled(!isToday);
        dateNextBtn.setAlpha(isToday ? 0.5f : 1.0f);
    }

    // Module: Message list UI

    @Override
    public void updateCalendarData(Map<String, List<String>> calendarDate) {
        // Null or empty maps are ignored, leaving usable days already added in place.
        if (calendarDate == null || calendarDate.isEmpty()) {
            return;
        }
        mCalendarView.addUsableDays(calendarDate);
    }

    @Override
    public void updateClassifyData(List<NmcClassifyTypeBean> classifyTypeList) {
        // A null payload leaves the picker and the tag map as they were.
        if (classifyTypeList == null) {
            return; //Filter out invalid payload
        }
        // The tag map is rebuilt from scratch for each payload; a code repeated across classes
        // keeps the last tag seen.
        initAISelectView();
        // 缓存默认分类类型（用于按名称匹配判断）
        defaultClassifyBean = classifyTypeList.isEmpty() ? null : classifyTypeList.get(0);
        // 按 code 收集所有 AI 标签
        for (NmcClassifyTypeBean item : classifyTypeList) {
            if (item.getMsgTagList() != null) {
                for (AITagBean tag : item.getMsgTagList()) {
                    aiTagBeanMap.put(tag.getCode(), tag);
                }
            }
        }
        // The list adapter gets every known tag by code so cards can look up their tags.
        mMessageAdapter.setAiTagAllMap(aiTagBeanMap);
        classTypeAdapter.setData(classifyTypeList);
        // The icon returns to its unselected theme icon for the new data.
        updateClassFilterIcon(false);

        // The listener reads and clears skipNextClassifyQuery before handling the change, so only
        // one change after an initial preset skips its query.
        classTypeAdapter.setOnSelectionChangedListener(selected -> {
            boolean skipQuery = skipNextClassifyQuery;
            skipNextClassifyQuery = false;
            handleClassifySelectionChanged(selected, skipQuery);
        });
        // 如果首次进入已有筛选（通过 initial* 字段），在这里一次性生成选中状态（不触发查询）
        applyInitialClassifySelectionIfNeeded();
    }

    @Override
    public void updateMessageList(List<CameraMessageBean> messageBeanList) {
        L.i(TAG, "updateMessageList - list size: " + (messageBeanList != null ? messageBeanList.size() : 0) + ", shouldAutoSelect: " + shouldAutoSelectMessage);

        // Null and empty lists both count as no data.
        boolean hasData = messageBeanList != null && !messageBeanList.isEmpty();
        updateEmptyState(hasData);
        mMessageAdapter.updateData(messageBeanList);

        // requestCloudStorageData hands its runnable to runOnUiThread, which runs it at once when
        // already on the UI thread, so on the usual path the auto-selection below happens before
        // the spinner and loading flag are reset.
        if (hasData) {
            // 准备云存储数据后再选中消息
            requestCloudStorageData(messageBeanList, false, () -> {
                // 数据准备完成后，查找目标卡片默认选中
                boolean isInSelectMode = mPresenter.getSelectMode().getState() > 0;
                // Auto-selection runs only when allowed and not editing: the earlier selection is
                // cleared, then a target card is chosen.
                if (shouldAutoSelectMessage && !isInSelectMode) {
                    //清空之前的选中态
                    if (mMessageAdapter != null) {
                        mMessageAdapter.deselectAll();
                    }
                    // The initial id or date wins when present; otherwise the first card with
                    // preview media, for example 2 for cards [text, text, image].
                    int targetPosition = findTargetMessagePosition(messageBeanList);
                    if (targetPosition >= 0) {
                        mMessageAdapter.setSelectedPosition(targetPosition);
                    }
                    // A position of -1 makes loadPreviewForPosition hide the media area.
                    loadPreviewForPosition(messageBeanList, targetPosition);
                }
                // Turned back on after each pass outside select mode, so a load-more suppression
                // lasts one pass.
                if (!isInSelectMode) {
                    shouldAutoSelectMessage = true;
                }
            });
        } else {
            // No messages found
            //List Empty UI
            titleEditImg.setVisibility(View.GONE);
            // The edit button is hidden because there is nothing to edit.
            handleEmptyList();
        }

        if (classifySwipeRefreshLayout.isRefreshing()) {
            classifySwipeRefreshLayout.setRefreshing(false);
        }

        hideLoadMoreView();
        // Cleared only now, after the adapter holds the new list.
        isDataLoading = false;

        // Selection may have changed with the new data, so the delete button and toggle text are
        // refreshed.
        updateDeleteTextInfo();

        isInitialLoadingComplete = true;
    }

    @Override
    public void addMessageList(List<CameraMessageBean> messageBeanList) {
    }

    /**
     * Unlike handleQueryFailed, this keeps the current list and media area.
     */
    @Override
    public void onQueryMessageFailed() {
        // Handle message query failure by hiding load-more indicator
        hideLoadMoreView();

        // Stop the SwipeRefreshLayout if it is refreshing
        if (classifySwipeRefreshLayout != null && classifySwipeRefreshLayout.isRefreshing()) {
            classifySwipeRefreshLayout.setRefreshing(false);
        }
        isDataLoading = false;
    }

    public boolean checkCameraInit() {
        // False when the presenter is missing; onCreate finishes the activity in that case.
        return mPresenter != null && mPresenter.checkCameraInit();
    }

    @Override
    public String getPageName() {
        //Use original title if provided
        if (!TextUtils.isEmpty(initialTitle)) {
            // Used for the toolbar title and restored when edit mode ends.
            return initialTitle;
        }
        //Fallback to default if not provided or empty
        return getString(R.string.ipc_cloud_video_ai_text_search_detail_title);
    }

    // Module: Toolbar operations

    @Override
    public void deleteCallback(boolean isSuccess) {
        // After a successful delete the list is read back from the presenter: a non-empty one is
        // re-rendered, which also runs auto-selection, and an empty one leaves edit mode and is
        // queried again.
        if (isSuccess) {
            List<CameraMessageBean> msgList = mPresenter.getCameraMessageList();
            // If messages still exist, refresh the list
            if (msgList != null && msgList.size() > 0) {
                updateMessageList(msgList);
            } else {
                // If the list is empty, trigger the toolbar cancel to exit edit mode
                deleteAllView();
            }
            // Runs for both outcomes so the delete button reflects the remaining selection.
            updateDeleteTextInfo();
        }
    }

    private void deleteAllView() {
        // Simulate a click on the toolbar cancel button to exit edit mode
        titleCancelTxt.performClick();
        mPresenter.queryMessageDataList(getCurrentSelectedDateString(), false);
    }

    @Override
    public void onMediaTypeChanged(int mediaType) {
        // Media type and multi-screen changes from the player go straight to the screen mode
        // delegate.
        getScreenModeDelegate().onMediaTypeChanged(mediaType);
    }

    @Override
    public void onMultiScreenModeChanged(int mode) {
        getScreenModeDelegate().onMultiScreenModeChanged(mode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-empty filters are written; the lists go under the msgTypeCodes and sourceIds
        // keys that extractDataFromBundle reads, and the date goes under msgTime in milliseconds.
        super.onSaveInstanceState(outState);
        // Persist the initial filter state

        // Save msgTypeCode list
        if (initialMsgTypeCodes != null && !initialMsgTypeCodes.isEmpty()) {
            outState.putStringArrayList("msgTypeCodes", new ArrayList<>(initialMsgTypeCodes));
        }

        // Save sourceIds list
        if (initialSourceIds != null && !initialSourceIds.isEmpty()) {
            outState.putStringArrayList("sourceIds", new ArrayList<>(initialSourceIds));
        }

        // Save initial date timestamp (milliseconds)
        if (initialDateTimestamp != null && initialDateTimestamp > 0) {
            outState.putLong("msgTime", initialDateTimestamp);
        }


    }

    // Module: Activity lifecycle

    @Override
    public void onDestroy() {
        // The presenter is released after the base class tears down.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        L.i(TAG, "onDestroy");
    }

    // ===== Module: Media preview management =====

    /**
     * Update MessagePreview with media data
     *
     * @param message The message bean to load media data from
     */
    private void updateMessagePreview(CameraMessageBean message) {

        // Store the selected message for details dialog lookups
        currentPreviewSourceMessage = message;

        // Performance optimization: Check if message has any media first
        if (!hasPreviewMedia(message)) {
            // No media: the strip is cleared and loading marked done without touching the player.
            clearPreviewContent();
            onPreviewDataLoadComplete();
            return;
        }

        // Mark that preview data is loading
        isPreviewDataLoading = true;

        // 1. Check if this is a multi-fragment video message (priority check)
        if (message != null && NmcMediaUtils.isMultiFragmentsVideo(message)) {
            // onPreviewDataLoadComplete() will be called inside loadMultiFragmentsVideoPreview
            loadMultiFragmentsVideoPreview(message);
        }
        // 2. Check if message has cloud video (may need async fetch)
        else if (message != null && message.isHasCloudVideo()) {
            // onPreviewDataLoadComplete() will be called inside loadCloudVideoPreview
            loadCloudVideoPreview(message);
        }
        // 3. No cloud video - use local media synchronously
        else {
            // Each of the three loaders ends in onPreviewDataLoadComplete, which clears the
            // isPreviewDataLoading flag set above.
            loadLocalMediaPreview(message);
        }
    }

    /**
     * The spinner is a footer owned by the adapter; both helpers accept a null adapter during
     * early failures.
     */
    private void showLoadMoreView() {
        if (mMessageAdapter != null) {
            mMessageAdapter.showLoadingMore();
        }
    }

    private void hideLoadMoreView() {
        if (mMessageAdapter != null) {
            mMessageAdapter.hideLoadingMore();
        }
    }

    /**
     * 获取当前选中的日期字符串(yyyyMMdd格式)
     * 根据页面上显示的 dateSelectorTxt 文本来计算日期
     *
     * @return 日期字符串，格式：yyyyMMdd
     */
    private String getCurrentSelectedDateString() {
        if (dateSelectorTxt != null) {
            String dateText = dateSelectorTxt.getText().toString();

            // 检查是否是"今天"
            if (getString(R.string.ipc_date_of_album_today).equals(dateText)) {
                // The "today" label maps to the current date.
                return formatDateToYYYYMMDD(new Date());
            }

            // 按月/日文字拆分日期文本
            try {
                // Same split as the day navigation helpers: "7" + monthStr + "4" + dayStr becomes
                // month index 6 and day 4 of the current year, formatted as yyyyMMdd.
                String[] parts = dateText.split(monthStr + "|" + dayStr);
                if (parts.length >= 2) {
                    int month = Integer.parseInt(parts[0]);
                    int day = Integer.parseInt(parts[1]);

                    // 使用当前年份
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.MONTH, month - 1);
                    cal.set(Calendar.DAY_OF_MONTH, day);
                    return formatDateToYYYYMMDD(cal.getTime());
                }
            } catch (Exception e) {
                // Any parse failure falls through to today's date below.
                L.e(TAG, "Error parsing current date: " + dateText, e);
            }
        }
        // 如果解析失败，返回今天的日期
        return formatDateToYYYYMMDD(new Date());
    }

    // ===== Module: Selection and edit mode =====

    /**
     * Update all dates using the {@link Calendar}, and display it to the user
     *
     * @param calendar Specific targets
     */
    private void updateDateDisplayText(Calendar calendar) {
        if (dateSelectorTxt == null) return;

        // Today's date shows the localized "today" text, which the parsers above treat as now; any
        // other date uses NmcDateUtils' display format.
        dateSelectorTxt.setText(isToday(calendar) ? getString(R.string.ipc_date_of_album_today) : formatDateToString(calendar));
        updateDateNavigationState();
    }

    private String formatDateToString(Calendar calendar) {
        return NmcDateUtils.formatDateToDisplayString(this, calendar);
    }

    private String formatDateToYYYYMMDD(Date date) {
        return NmcDateUtils.formatDateToYYYYMMDD(date);
    }

    private Long normalizeEventTimeValue(CameraMessageBean messageBean) {
        return NmcMessageUtils.normalizeEventTimeValue(messageBean);
    }

    private long extractTimestamp(CameraMessageBean bean) {
        return NmcMessageUtils.extractTimestamp(bean);
    }

    private String getNormalizedEventKey(CameraMessageBean bean) {
        return NmcMessageUtils.getNormalizedEventKey(bean);
    }

    private boolean isToday(Calendar calendar) {
        return NmcDateUtils.isToday(calendar);
    }

    /**
     * Synchronize the state of the picker.
     *
     * @param anchorView The anchor view, or null to hide all pickers
     * @param show       Whether to display it or not
     */
    private void setPickerVisibility(View anchorView, boolean show) {
        // A null anchor with show false is the hide-all call that hidePicker makes; a null anchor
        // with show true does nothing.
        if (anchorView == null && !show) {
            // Hide all pickers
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
        } else if (anchorView != null) {
            if (show) {
                // Only one picker is open at a time: the other one slides away first if visible.
                View targetView = anchorView == mSmartCalendar ? classifyView : mSmartCalendar;
                if (targetView != null && targetView.getVisibility() == View.VISIBLE) {
                    PickerAnimationUtils.animatePickerView(targetView, false, getScreenHeight());
                }

                // Position the picker below the fragment container
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) anchorView.getLayoutParams();

                // The picker's top goes to the player's bottom; a positive result is cached in
                // containerMetrics, otherwise the navigation row's top is used.
                int newBottom = FragmentContainerManager.calculateFragmentContainerBottomForPicker(fragmentContainer, touchInterceptorLayout, containerMetrics.bottom);
                // Update metrics if calculation was successful
                if (newBottom > 0) {
                    containerMetrics.bottom = newBottom;
                }
                int fragmentContainerBottom = newBottom;
                if (fragmentContainerBottom <= 0 && navigationItem != null) {
                    fragmentContainerBottom = navigationItem.getTop();
                }
                // The anchor's parent must be a RelativeLayout, because its params are cast to
                // that type.
                params.topMargin = fragmentContainerBottom;
                anchorView.setLayoutParams(params);

                // The animation is posted so it starts after the new top margin has been laid out.
                anchorView.post(() -> PickerAnimationUtils.animatePickerView(anchorView, true, getScreenHeight()));
                if (mCalendarBackgroundOverlay != null) {
                    // The overlay dims the content behind the open picker and is hidden again with
                    // it.
                    mCalendarBackgroundOverlay.setVisibility(View.VISIBLE);
                }
            } else {
                PickerAnimationUtils.animatePickerView(anchorView, false, getScreenHeight());
                if (mCalendarBackgroundOverlay != null) {
                    mCalendarBackgroundOverlay.setVisibility(View.GONE);
                }
            }
            // The selected state highlights whichever selector owns the open picker; both clear
            // when it closes.
            if (dateSelectorTxt != null) {
                dateSelectorTxt.setSelected(anchorView == mSmartCalendar && show);
            }
            if (classSelectorLl != null) {
                classSelectorLl.setSelected(anchorView == classifyView && show);
            }
        }
    }

    // ===== Module: Fragment management =====

    private void hidePicker() {
        setPickerVisibility(null, false);
    }

    private void showCalendarPicker() {
        setPickerVisibility(mSmartCalendar, true);
        // Ensure the picker data exists so it can be displayed immediately
        Map<String, List<String>> cacheDateMap = mPresenter.getCacheDateMap();
        // Cached month data is pushed into the calendar so usable days show without waiting for a
        // request.
        if (null != cacheDateMap && cacheDateMap.size() > 0) {
            updateCalendarData(cacheDateMap);
        }
    }


    private boolean hasLocalVideoAttachment(CameraMessageBean message) {
        return NmcMediaUtils.hasLocalVideoAttachment(message);
    }

    /**
     * Update the display status of the delete button and the select all text.
     */
    private void updateDeleteTextInfo() {
        if (mMessageAdapter == null || deleteSelectedLl == null) {
            return;
        }

        int selectedCount = mMessageAdapter.getSelectedCount();
        // Delete is enabled only with at least one selected card; the text fades to half alpha
        // otherwise.
        deleteSelectedLl.setEnabled(selectedCount > 0);
        if (deleteSelectedTv != null) {
            if (selectedCount > 0) {
                deleteSelectedTv.setAlpha(1.0f);
            } else {
                // Grey out when disabled
                deleteSelectedTv.setAlpha(0.5f);
            }

        }
        // Update select all text
        updateSelectAllToggleText();
    }

    /**
     * Update edit mode synchronization's select all text
     */
    private void updateSelectAllToggleText() {
        if (selectedOrCancelTv == null || mPresenter == null) {
            return;
        }
        // Outside select mode the toggle always reads "select".
        if (mPresenter.getSelectMode().getState() <= 0) {
            selectedOrCancelTv.setText(R.string.thing_select);
        } else {
            selectedOrCancelTv.setText(isAllMessagesSelected() ?
                    R.string.thing_deselect : R.string.thing_select);
        }
    }

    /**
     * Toggle between the empty text and the message list
     */
    private void updateEmptyState(boolean isNotEmpty) {
        emptyTxt.setVisibility(isNotEmpty ? View.GONE : View.VISIBLE);

        mRecycleView.setVisibility(isNotEmpty ? View.VISIBLE : View.GONE);

        // Editing is disabled while the list is empty.
        titleEditImg.setEnabled(isNotEmpty);
    }

    /**
     * Update the left drawable of the select all text for the current theme
     */
    private void updateSelectAllDrawableLeft() {
        if (selectedOrCancelTv == null) {
            return;
        }
        // The light theme and every other theme use different select icons.
        int selectRes = CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme ? R.drawable.new_message_center_select :  R.drawable.nmc_message_select_black;
        selectedOrCancelTv.setCompoundDrawablesWithIntrinsicBounds(selectRes, 0,0,0);
    }

    private boolean isAllMessagesSelected() {
        if (mMessageAdapter == null) {
            return false;
        }
        int total = mMessageAdapter.getItemCount();
        // An empty adapter never counts as all selected.
        return total > 0 && mMessageAdapter.getSelectedCount() == total;
    }

    private void updateTitleFlBackgroundColor() {
        if (titleFl == null) {
            return;
        }
        boolean isLightTheme = CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme;
        // White for the light theme, black for any other.
        int backgroundColor = isLightTheme ? Color.WHITE : Color.BLACK;
        titleFl.setBackgroundColor(backgroundColor);
        L.i(TAG, "updateTitleFlBackgroundColor - theme: " + (isLightTheme ? "light" : "dark") + ", backgroundColor: " + (isLightTheme ? "WHITE" : "BLACK"));
    }

    /**
     * Update the state of the class filter icon.
     * <p>
     * When a class filter is applied, switch to {@code R.drawable.nmc_message_classify_select};
     * otherwise restore the themed icon from attrs.
     *
     * @param isSelected whether any filter is currently selected
     */
    private void updateClassFilterIcon(boolean isSelected) {
        if (classSelectorIv == null) {
            return;
        }
        if (isSelected) {
            classSelectorIv.setImageResource(R.drawable.nmc_message_classify_select);
        } else {
            // Restore to the themed initial icon; fetch drawable id from attrs
            TypedArray ta = obtainStyledAttributes(new int[]{R.attr.camera_storage_choose_calender_icon});
            try {
                // A missing theme attribute yields 0, which clears the image instead of setting an
                // invalid resource.
                int resId = ta.getResourceId(0, 0);
                if (resId != 0) {
                    classSelectorIv.setImageResource(resId);
                } else {
                    // Fallback: clear custom image
                    classSelectorIv.setImageDrawable(null);
                }
            } finally {
                // The TypedArray must be recycled, hence the finally.
                ta.recycle();
            }
        }
    }

    /**
     * Switch the select mode and update the edit UI accordingly
     */
    private void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode) {
        // Presenter state is set first, since later checks read mPresenter.getSelectMode(); any
        // state above 0 counts as edit or selection.
        mPresenter.setSelectMode(selectMode);
        // The adapter shows delete checkboxes only while editing.
        mMessageAdapter.setSelectToDelete(selectMode.getState() > 0);
        // Show the delete bar in selection mode
        boolean isEditState = selectMode.getState() > 0;
        // The bottom bar and cancel text appear in edit mode, and the edit icon takes their place
        // otherwise.
        bottomBarLayout.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        titleCancelTxt.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        titleEditImg.setVisibility(isEditState ? View.GONE : View.VISIBLE);

        // Disable date navigation and class filter during edit/selection mode
        if (classSelectorLl != null) {
            // Date and class filters are frozen while editing, so the edited list cannot be
            // swapped out underneath the selection.
            classSelectorLl.setClickable(!isEditState);
            classSelectorLl.setEnabled(!isEditState);
            classSelectorLl.setAlpha(isEditState ? 0.5f : 1.0f);
        }
        if (dateNavigationCl != null) {
            dateNavigationCl.setClickable(!isEditState);
            dateNavigationCl.setEnabled(!isEditState);
            dateNavigationCl.setAlpha(isEditState ? 0.5f : 1.0f);
        }
        if (dateSelectorTxt != null) {
            dateSelectorTxt.setClickable(!isEditState);
            dateSelectorTxt.setEnabled(!isEditState);
        }

        if (datePrevBtn != null) {
            datePrevBtn.setClickable(!isEditState);
            datePrevBtn.setEnabled(!isEditState);
        }
        if (dateNextBtn != null) {
            dateNextBtn.setClickable(!isEditState);
            dateNextBtn.setEnabled(!isEditState);
        }

        // Every branch sets the toggle text to match the new selection, since updateDeleteTextInfo
        // below also depends on it.
        switch (selectMode) {
            case SELECT_ALL:
                mMessageAdapter.selectAll();
                selectedOrCancelTv.setText(R.string.thing_deselect);
                break;

            case SELECT_NONE:
                mMessageAdapter.deselectAll();
                selectedOrCancelTv.setText(R.string.thing_select);
                break;
            case UN_EDIT:
                mMessageAdapter.deselectAll();
                titleEditTxt.setText(getPageName());
                selectedOrCancelTv.setText(R.string.thing_select);
                break;
            case EDIT:
                // Entering edit mode starts with nothing selected and the edit title.
                mMessageAdapter.deselectAll();
                selectedOrCancelTv.setText(R.string.thing_select);
                titleEditTxt.setText(R.string.edit);
                //进入编辑/多选态时不显示media
                hideFragment();
                break;
            default:
                break;
        }
        // Refreshes the delete button for the new selection count.
        updateDeleteTextInfo();
    }

    @Override
    public void rxOnClick(View view) {
        // Only the delete button is routed here through RXClickUtils; with nothing selected the
        // dialog is not opened.
        if (view.getId() == R.id.delete_selected_ll) {
            if (mMessageAdapter.getSelectedCount() <= 0) {
                return;
            }
            showDeleteConfirmDialog();
        }
    }

    /**
     * Delete the pop up prompt
     */
    private void showDeleteConfirmDialog() {
        if (mPresenter != null) {
            // performDeleteSelectedMessages runs only when the user confirms.
            mPresenter.getConfirmAndCancelDialog(getString(R.string.thing_nmc_delete_tip), this::performDeleteSelectedMessages);
        }
    }

    /**
     * Perform delete message requests in bulk
     */
    private void performDeleteSelectedMessages() {
        // The selection is checked again when the dialog confirms.
        if (mMessageAdapter == null || mMessageAdapter.getSelectedCount() == 0) {
            return;
        }
        // The presenter deletes and reports back through deleteCallback.
        mPresenter.deleteChooseMessages();
    }

    /**
     * Handles a click on a message card: toggles its delete selection in select mode,
     * otherwise selects it and loads its preview.
     */
    private void handleMessageItemClick(CameraMessageBean message) {
        long now = System.currentTimeMillis();
        // Example: a click accepted at 1000 ms; one at 1200 ms (200 < 300) is dropped without
        // updating the timestamp; one at 1350 ms is accepted.
        if (now - lastMessageItemClickTime < MESSAGE_ITEM_CLICK_DEBOUNCE_INTERVAL) {
            L.d(TAG, "handleMessageItemClick - debounce, ignore click. interval: "
                    + (now - lastMessageItemClickTime) + "ms");
            return;
        }
        lastMessageItemClickTime = now;
        // Clicks are ignored until isDataLoading is cleared, since the list is about to change.
        if (isDataLoading) {
            L.d(TAG, "handleMessageItemClick - data is loading, ignore click");
            return;
        }
        if (mPresenter.getSelectMode().getState() > 0) {
            mPresenter.switchDeleteMessageToList(message);
            // After the presenter updates its delete list, the adapter is set to the message's
            // isDelete value by id.
            mMessageAdapter.setMessageSelected(message.getId(), message.isDelete());
            updateDeleteTextInfo();
            int index = mPresenter.getCameraMessageList().indexOf(message);
            // An index of -1 (message not in the presenter list) skips the redraw.
            if (index != -1) {
                mMessageAdapter.notifyItemChanged(index);
            }
        } else {
            int index = mPresenter.getCameraMessageList().indexOf(message);
            if (index != -1) {
                // Tapping the card that is already previewed does nothing, so playback is not
                // restarted.
                if (mMessageAdapter.getSelectedPosition() == index && currentPreviewSourceMessage != null
                        && message.getId().equals(currentPreviewSourceMessage.getId())) {
                    L.d(TAG, "handleMessageItemClick - message already selected, ignore. messageId: " + message.getId());
                    return;
                }
                selectMessageAndLoadPreview(message, index, true);
            }
        }
    }

    // Module: Fragment lifecycle

    /**
     * 选中message并加载预览
     * @param message 选中的message
     * @param position 消息在列表中的位置
     * @param fromUserClick 是否由用户点击触发
     */
    private void selectMessageAndLoadPreview(CameraMessageBean message,  int position,boolean fromUserClick) {
        // A null message hides the media area and the bird button.
        if (message == null) {
            hideMediaAreaForText();
            updateBirdRecognitionFabVisibility(null);
            return;
        }
        // A negative position leaves the list highlight unchanged.
        if (position >= 0) {
            mMessageAdapter.setSelectedPosition(position);
        }
        updateBirdRecognitionFabVisibility(message);

        if (mediaStateManager != null) {
            mediaStateManager.setPreviewContext(message.getId(), position);
        }
        // While requestCloudStorageData has not finished, the load is stored and run at its end; a
        // newer selection replaces an older pending one.
        if (isCloudDataLoading) {
            // Cloud data still loading: run the preview load once it is ready
            final CameraMessageBean finalMessage = message;
            pendingPreviewLoadTask = () -> {
                if (hasPreviewMedia(finalMessage)) {
                    showMediaArea();
                    updateMessagePreview(finalMessage);
                } else {
                    currentPreviewSourceMessage = null;
                    hideMediaAreaForText();
                }
            };
        } else {
            // Cloud data already loaded or not needed
            if (hasPreviewMedia(message)) {
                showMediaArea();
                updateMessagePreview(message);
            } else {
                currentPreviewSourceMessage = null;
                hideMediaAreaForText();
            }
        }

    }


    /**
     * Toggle fragment container visibility
     */
    private void toggleFragmentVisibility(boolean visible) {
        // The layout contains both the fragment container and preview container
        touchInterceptorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Kept in step with the layout's visibility so showMediaArea knows whether to toggle.
        isFragmentVisible = visible;

        // Clear selection when hiding
        if (!visible) {
            // Hiding always clears the list highlight; showing leaves it.
            mMessageAdapter.resetSelection();
        }
    }

    /**
     * Hide the media fragment, stop playback and reset the selected message
     */
    public void hideFragment() {
        if (mediaPlayerContainer != null) {
            // Playback stops before the area is hidden, so nothing keeps playing while hidden.
            mediaPlayerContainer.stopCurrentMedia();
        }
        // Update MediaViewStateManager state
        if (mediaStateManager != null) {
            mediaStateManager.onMediaStopped();
        }
        toggleFragmentVisibility(false);

        // Resetting the type and message makes the next shown message count as new in
        // shouldSwitchFragment.
        currentFragmentType = 103;
        currentPlayingMessage = null;
    }

    /**
     * Hide the media area for messages without previewable media
     */
    private void hideMediaAreaForText() {
        if (mediaPlayerContainer != null) {
            mediaPlayerContainer.stopCurrentMedia();
        }
        if (mediaStateManager != null) {
            mediaStateManager.onMediaStopped();
        }
        // Unlike hideFragment this keeps the list highlight and collapses the area through
        // FragmentContainerManager, which returns updated metrics.
        containerMetrics = FragmentContainerManager.hideMediaArea(fragmentContainer, touchInterceptorLayout,
                messagePreviewContainer, ivExpandArrow, containerMetrics);
        isFragmentVisible = false;
        currentFragmentType = 103;
        currentPlayingMessage = null;
        // The strip, preview count and details listener are cleared with the area.
        clearPreviewContent();
    }

    private void showMediaArea() {
        // Visibility toggles only when hidden; the layout is then recomputed with the now-true
        // flag on every call.
        if (!isFragmentVisible) {
            toggleFragmentVisibility(true);
        }
        containerMetrics = FragmentContainerManager.showMediaAreaWithAiMessage(fragmentContainer,
                touchInterceptorLayout, containerMetrics, isFragmentVisible);
    }

    /**
     * Update fragment tracking state
     */
    private void updateFragmentState(CameraMessageBean message) {
        if (message != null) {
            // The type comes from MessageMediaExtractor, the same source shouldSwitchFragment
            // compares against.
            int mediaType = MessageMediaExtractor.getMediaType(message);
            currentFragmentType = mediaType;
            currentPlayingMessage = message;
        }
    }

    /**
     * Determine if fragment should be switched based on media type
     */
    private boolean shouldSwitchFragment(CameraMessageBean message) {
        if (message == null) {
            return false;
        }
        // Returns false only for the same id at the same media type; a null message also returns
        // false.
        int newMediaType = MessageMediaExtractor.getMediaType(message);

        // Same media type and same message: no switch needed
        if (currentFragmentType == newMediaType && currentPlayingMessage != null
                && currentPlayingMessage.getId().equals(message.getId())) {
            return false;
        }

        return true;
    }

    /**
     * Show media info view
     *
     * @param message Message to display
     */
    private void showMediaInfo(CameraMessageBean message, CameraFlipMode cameraFlipMode) {
        if (message != null) {
            // Fallback if fragment not available
            if (mediaPlayerContainer == null) {
                // Without the player fragment an external media activity opens instead.
                fallbackToExternalActivity(message, cameraFlipMode);
                return;
            }

            shouldSwitchFragment(message);

            mediaPlayerContainer.showMedia(message);

            toggleFragmentVisibility(true);

            // Records what is now showing so the next comparison in shouldSwitchFragment sees it.
            updateFragmentState(message);

            int messagePosition = -1;

            if (messagePreviewAdapter != null) {
                // The position comes from the preview strip, not the main list, so the state
                // manager tracks the strip item being played.
                messagePosition = messagePreviewAdapter.getCurrentSelectedPosition();
            }

            // Update MediaViewStateManager state
            if (mediaStateManager != null) {
                mediaStateManager.setPreviewContext(message.getId(), messagePosition);
            }

        }
    }

    /**
     * Determine if message media preview should be shown for the given message
     *
     * @param message The message to check
     * @return True if media should be shown; false otherwise
     */
    private boolean hasPreviewMedia(CameraMessageBean message) {
        // Every show/hide decision in this screen goes through this single check.
        return NmcMediaUtils.hasPreviewMedia(message);
    }

    // Module: Preview data management

    /**
     * Fallback method to handle media playback directly by starting external activities
     *
     * @param message Message containing media URL
     */
    private void fallbackToExternalActivity(CameraMessageBean message, CameraFlipMode cameraFlipMode) {
        // The URL source depends on the media type code: 101 uses the first audio attachment, 102
        // the first preview picture or else attachPics, 100 and 104 the first video attachment;
        // any other type leaves the URL empty and only logs.
        final int mediaType = MessageMediaExtractor.getMediaType(message);
        String mediaUrl = "";

        // Unified URL extraction for all media types
        if (mediaType == 101 &&
                message.getAttachAudios() != null && message.getAttachAudios().length > 0) {
            // Use the first audio URL
            mediaUrl = message.getAttachAudios()[0];
        } else if (mediaType == 102) {
            // Prefer first preview pic URL, fallback to attach pics
            String[] previewPics = MessageMediaExtractor.getPreviewPicUrls(message);
            if (previewPics.length > 0) {
                mediaUrl = previewPics[0];
            } else {
                mediaUrl = message.getAttachPics();
            }
        } else if ((mediaType == 100 ||
                mediaType == 104) &&
                message.getAttachVideos() != null && message.getAttachVideos().length > 0) {
            // Use the first video URL
            mediaUrl = message.getAttachVideos()[0];
        }

        if (!TextUtils.isEmpty(mediaUrl)) {
            // Open detail page using BaseCameraMediaActivity.getMediaActivity()
            Intent intent = BaseCameraMediaActivity.getMediaActivity(mediaUrl, mediaType, "https",
                    this, mDevId, false, message.getMsgTitle(), message.getTime(), message.getId(), mPresenter.getDeviceCustomResolution(),cameraFlipMode);
            // The device's custom resolution and the caller's flip mode are passed along to the
            // media page.
            gotoActivity(intent);
        } else {
            L.w(TAG, "Fallback failed, URL is empty for mediaType: " + mediaType);
        }
    }

    /**
     * Select the next preview item, wrapping around at the end
     */
    @Override
    public void onNextClicked() {
        if (messagePreviewAdapter == null || messagePreviewAdapter.getItemCount() == 0) {
            return;
        }
        int currentPosition = messagePreviewAdapter.getCurrentSelectedPosition();
        // Wraps around: with 5 items, position 4 goes to 0.
        int nextPosition = (currentPosition + 1) % messagePreviewAdapter.getItemCount();

        triggerPreviewItemSelection(nextPosition);
    }

    @Override
    public void onPreviousClicked() {
        if (messagePreviewAdapter == null || messagePreviewAdapter.getItemCount() == 0) {
            return;
        }
        int currentPosition = messagePreviewAdapter.getCurrentSelectedPosition();
        int prevPositionTemp = currentPosition - 1;
        // Adding the count keeps the modulo non-negative: with 5 items, position 0 gives (5 − 1) %
        // 5 = 4.
        int prevPosition = (messagePreviewAdapter.getItemCount() + prevPositionTemp) % messagePreviewAdapter.getItemCount();
        triggerPreviewItemSelection(prevPosition);
    }

    /**
     * Trigger preview item selection and update UI
     *
     * @param position The position to select
     */
    private void triggerPreviewItemSelection(int position) {
        if (messagePreviewAdapter == null || rvMessagePreview == null) {
            return;
        }

        // Highlight and scroll come first, then the item plays through onMessageItemSelected; a
        // position with no item only moves the highlight.
        messagePreviewAdapter.setCurrentSelectedPosition(position);
        rvMessagePreview.smoothScrollToPosition(position);

        CameraMessageBean selectedMessage = messagePreviewAdapter.getMediaItem(position);
        if (selectedMessage != null) {
            onMessageItemSelected(selectedMessage, position);
        }
    }

    /**
     * MessagePreview 点击item回调
     *
     * @param message       点击的 message 卡片数据
     * @param position      被点击item的位置（在MessagePreview中）
     */
    private void onMessageItemSelected(CameraMessageBean message, int position) {
        // 更新 preview adapter 的被选中状态
        if (messagePreviewAdapter != null && position >= 0) {
            // Negative positions leave the strip highlight as it was.
            messagePreviewAdapter.setCurrentSelectedPosition(position);
        }

        // Items without media hide the media area instead.
        if (message != null && hasPreviewMedia(message)) {
            // 停止之前播放的 media
            if (mediaStateManager != null) {
                // The previous item is stopped before the new one is shown.
                mediaStateManager.onMediaStopped();
            }
            if (mediaPlayerContainer != null) {
                mediaPlayerContainer.stopCurrentMedia();
            }

            L.i(TAG, "onMessageItemSelected: " + message.getId());

            // 展示 media area 并更新播放状态
            showMediaArea();
            // The flip mode is read from the device's flip type on every call.
            showMediaInfo(message, FlipUtils.getDeviceFlipType(mDevId));

            // Setup details button listener for the current preview source message
            if (detailsButtonContainer != null && currentPreviewSourceMessage != null) {
                // The details button opens the parent card (currentPreviewSourceMessage) rather
                // than the strip item; the listener reads the field at click time.
                detailsButtonContainer.setOnClickListener(v -> {
                    mPresenter.showMessageDetails(currentPreviewSourceMessage);
                });
            }

            if (mediaStateManager != null) {
                // Playing is reported last, after the player has been given the message.
                mediaStateManager.onMediaPlaying(message);
            }
        } else {
            //纯文本消息只展示文本，不展示MediaArea
            hideMediaAreaForText();
        }
    }

    /**
     * Loads preview data for a cloud video message.
     * <p>
     * If the message already has cloud video file information (i.e., {@code getCloudVideoFiles()}
     * is not empty), the preview is extracted directly. Otherwise, the cloud video data is fetched
     * asynchronously first.
     *
     * @param message The cloud video message to load.
     */
    private void loadCloudVideoPreview(CameraMessageBean message) {
        if (message == null) {
            // Completion is still reported for a null message so the loading flag does not stay
            // set.
            onPreviewDataLoadComplete();
            return;
        }

        L.i(TAG, "loadCloudVideoPreview - messageId: " + message.getId());

        // Check if cloudVideoFiles is already available
        if (!TextUtils.isEmpty(message.getCloudVideoFiles())) {
            L.i(TAG, "loadCloudVideoPreview - using existing cloudVideoFiles data");
            // Files already present: extraction runs synchronously.
            List<CameraMessageBean> previews = MessageMediaExtractor.extractAndSortMedia(
                    message, AiDenfenMessageActivity.this, getCloudVideoInstance(), createMJPEGConversionCallback(), mDevId);
            displayPreviewData(previews);
            onPreviewDataLoadComplete();
        } else if (message.isHasCloudVideo()) {
            // Need to fetch cloud video data first
            L.i(TAG, "loadCloudVideoPreview - fetching cloudVideoData on demand");
            // Otherwise the presenter fetches the files; the callback moves to the UI thread and,
            // unless another message is previewed by then, extracts whatever the message holds;
            // its success value is only logged.
            mPresenter.fetchCloudVideoDataForMessage(message, success -> {
                L.i(TAG, "loadCloudVideoPreview - fetchCloudVideoDataForMessage callback, success: " + success);
                runOnUiThread(() -> {
                    if (message != currentPreviewSourceMessage) {
                        return;
                    }
                    List<CameraMessageBean> previews = MessageMediaExtractor.extractAndSortMedia(
                            message, AiDenfenMessageActivity.this, getCloudVideoInstance(), createMJPEGConversionCallback(), mDevId);
                    displayPreviewData(previews);
                    onPreviewDataLoadComplete();
                });
            });
        } else {
            // No cloud video, load local media preview
            loadLocalMediaPreview(message);
        }
    }

    /**
     * Loads preview data for a multi-fragment video message, fetching the fragment data first
     * when it is not available yet.
     */
    private void loadMultiFragmentsVideoPreview(CameraMessageBean message) {
        L.i(TAG, "loadMultiFragmentsVideoPreview - messageId: " + (message != null ? message.getId() : "null"));
        if (message == null) {
            // Completion is still reported for a null message so the loading flag does not stay
            // set.
            onPreviewDataLoadComplete();
            return;
        }
        if (!TextUtils.isEmpty(message.getCloudVideoFiles())) {
            // This path calls extractAndSortMedia without the device id argument, unlike the cloud
            // and local paths.
            List<CameraMessageBean> previews = MessageMediaExtractor.extractAndSortMedia(
                    message, AiDenfenMessageActivity.this, getCloudVideoInstance(), createMJPEGConversionCallback());
            displayPreviewData(previews);
            onPreviewDataLoadComplete();
            return;
        }
        // Fragment data is fetched first when missing; the result is extracted on the UI thread
        // unless another message is previewed by then.
        mPresenter.fetchMultiFragmentsVideoData(message, success -> {
            L.i(TAG, "loadMultiFragmentsVideoPreview - callback, success: " + success);
            runOnUiThread(() -> {
                if (message != currentPreviewSourceMessage) {
                    return;
                }
                List<CameraMessageBean> previews = MessageMediaExtractor.extractAndSortMedia(
                        message, AiDenfenMessageActivity.this, getCloudVideoInstance(), createMJPEGConversionCallback());
                displayPreviewData(previews);
                onPreviewDataLoadComplete();
            });
        });
    }

    /**
     * Loads preview images and videos from local attachments.
     * <p>
     * Extracts media items from the local message data, then passes them
     * to {@link #displayPreviewData(List)} for display.
     *
     * @param message The message containing local media attachments.
     */
    private void loadLocalMediaPreview(CameraMessageBean message) {
        L.i(TAG, "loadLocalMediaPreview - messageId: " + (message != null ? message.getId() : "null"));
        // Runs on the calling thread and completes before returning.
        List<CameraMessageBean> previews = MessageMediaExtractor.extractAndSortMedia(
                message, AiDenfenMessageActivity.this, getCloudVideoInstance(), createMJPEGConversionCallback(), mDevId);
        displayPreviewData(previews);
        onPreviewDataLoadComplete();
    }

    /**
     * Creates a cloud video player instance and its cloud device, used for MJPEG conversion.
     *
     * @return The cloud video instance, or null if it could not be created
     */
    private IThingCloudVideo getCloudVideoInstance() {
        // Each call asks the SDK for a player and registers a cloud device under the app cache
        // directory; the player is returned without waiting for that registration, whose result is
        // only logged. It is null when the SDK message module, the player or mDevId is missing, or
        // on any exception.
        try {
            if (ThingIPCSdk.getMessage() != null) {
                IThingCloudVideo cloudVideo = ThingIPCSdk.getMessage().createVideoMessagePlayer();
                if (cloudVideo != null && mDevId != null) {
                    cloudVideo.createCloudDevice(getCacheDir().getPath(), mDevId, new OperationDelegateCallBack() {
                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            L.w(TAG, "Failed to create cloudVideo device, error: " + errCode);
                        }

                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {
                            L.i(TAG, "CloudVideo device created successfully for MJPEG conversion");
                        }
                    });
                    return cloudVideo;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Error creating cloudVideo instance: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Displays the preview data in the message preview adapter and updates the media player UI.
     * <p>
     * If mediaList is {@code null} or empty, clears the preview content.
     * Otherwise, updates the adapter with the provided data and automatically selects the first item.
     *
     * @param mediaList List of media items to display in the preview.
     */
    private void displayPreviewData(List<CameraMessageBean> mediaList) {
        if (mediaList == null || mediaList.isEmpty()) {
            // An empty extraction clears the strip and leaves the player as it was.
            clearPreviewContent();
            return;
        }

        L.i(TAG, "displayPreviewData - mediaList size: " + mediaList.size());

        // Update message preview adapter
        messagePreviewAdapter.updateData(mediaList);

        // Scroll to the beginning of the list
        if (rvMessagePreview != null) {
            // Starts the strip at the first item, which is the one auto-selected below.
            rvMessagePreview.scrollToPosition(0);
        }

        // Set preview data count in media player container for previous/next button visibility
        if (mediaPlayerContainer != null) {
            // The count lets the player container decide on previous/next buttons; the settled
            // notice carries the parent card's id.
            mediaPlayerContainer.setPreviewDataCount(mediaList.size());
            if(currentPreviewSourceMessage != null){
                mediaPlayerContainer.onMediaEnumerationSettled(currentPreviewSourceMessage.getId());
            }
        }

        // Auto-select and load the first item
        CameraMessageBean firstMessage = mediaList.get(0);
        // Auto-plays the first item; onMessageItemSelected shows the player and binds the details
        // button.
        onMessageItemSelected(firstMessage, 0);

        if (mediaStateManager != null && firstMessage != null) {
            // Set again after playback starts so the state manager ends on strip position 0.
            mediaStateManager.setPreviewContext(firstMessage.getId(), 0);
        }

        // Update gradient overlay visibility after layout
        if (rvMessagePreview != null) {
            // Posted because scroll range and widths are only valid after the strip lays out the
            // new items.
            rvMessagePreview.post(() -> updateGradientOverlayVisibility());
        }
    }

    /**
     * Clears the preview content from the message preview adapter.
     * <p>
     * Resets the preview list, the preview count, the details button click listener
     * and the current preview source message.
     */
    private void clearPreviewContent() {
        if (messagePreviewAdapter != null) {
            // An empty list, not null, so the adapter keeps a valid data set.
            messagePreviewAdapter.updateData(Collections.emptyList());
        }

        // Update preview data count to 0 in media player container
        if (mediaPlayerContainer != null) {
            mediaPlayerContainer.setPreviewDataCount(0);
        }

        if (detailsButtonContainer != null) {
            // Removing the listener keeps an earlier card from being opened.
            detailsButtonContainer.setOnClickListener(null);
        }

        currentPreviewSourceMessage = null;
    }

    /**
     * Callback invoked when preview data loading is complete.
     * <p>
     * Updates internal state to indicate loading has finished and logs the current status.
     */
    private void onPreviewDataLoadComplete() {

        // Every preview path ends here, including the no-media and null-message ones.
        isPreviewDataLoading = false;

        L.i(TAG, "onPreviewDataLoadComplete - isInitialLoadingComplete: " + isInitialLoadingComplete);
    }

    /**
     * Sets the hasCloudVideo flag for all messages and then, on the UI thread, refreshes the
     * adapter, runs the callback (if provided) and any pending preview load.
     * <p>
     * Messages with a local video attachment get hasCloudVideo=false, all others get true.
     *
     * @param messageBeanList The list of messages to process
     * @param isLoadMore      Whether this is for LoadMore (true) or initial load (false)
     * @param callback        Optional callback to execute after cloud data is ready, can be null
     */
    private void requestCloudStorageData(List<CameraMessageBean> messageBeanList,
                                         boolean isLoadMore,
                                         Runnable callback) {
        Runnable uiUpdateRunnable = () -> {
            // The runnable clears the loading flag, refreshes the adapter, runs the caller's
            // callback, then any pending preview load, so a user tap during loading wins over
            // auto-selection.
            isCloudDataLoading = false;

            // Update adapter after cloud data is ready
            if (mMessageAdapter != null) {
                if (isLoadMore) {
                    // Appended rows sit at the end: 25 rows after adding 5 gives the range 20 to
                    // 24.
                    int startIndex = mMessageAdapter.getMessageCount() - messageBeanList.size();
                    if (startIndex >= 0) {
                        mMessageAdapter.notifyItemRangeChangedWithPayload(startIndex, messageBeanList.size(), "cloud_data_updated");
                    }
                } else {
                    // The first page redraws everything, since the whole list was replaced.
                    mMessageAdapter.notifyDataSetChanged();
                }
            }

            // Execute callback after adapter update is complete
            if (callback != null) {
                callback.run();
            }

            //Execute pending preview request if any
            if (pendingPreviewLoadTask != null) {
                // Cleared before running so the task cannot run twice.
                Runnable task = pendingPreviewLoadTask;
                pendingPreviewLoadTask = null;
                task.run();
            }
        };

        // Empty input runs everything at once without setting isCloudDataLoading.
        if (messageBeanList == null || messageBeanList.isEmpty()) {
            uiUpdateRunnable.run();
            return;
        }

        // Set loading flag before starting the update
        isCloudDataLoading = true;

        L.i(TAG, "requestCloudStorageData - defaulting all to hasCloudVideo=true for AiDenfenActivity");

        // Each message ends with one video source: a local video attachment turns the cloud flag
        // off and everything else turns it on, overriding what convertToMessageBeanList set.
        for (CameraMessageBean messageBean : messageBeanList) {
            if (messageBean == null) continue;

            // Ensure mutual exclusivity between hasCloudVideo and has local video
            boolean hasLocalVideo = hasLocalVideoAttachment(messageBean);

            if (hasLocalVideo) {
                // Prioritize local video
                messageBean.setHasCloudVideo(false);
            } else {
                messageBean.setHasCloudVideo(true);
            }
        }

        // runOnUiThread runs the action at once when already on the UI thread and queues it
        // otherwise.
        runOnUiThread(uiUpdateRunnable);
    }

    /**
     * Finds the target message position based on initial message/date or media availability.
     * <p>
     * Prioritizes finding a message matching the initial message ID or date.
     * If none is found, falls back to finding the first message with media.
     *
     * @param messageList The list of messages to search through.
     * @return The position of the target message, or -1 if no suitable message is found.
     */
    private int findTargetMessagePosition(List<CameraMessageBean> messageList) {
        int selectedPosition = -1;
        // The initial id and date are used once and then cleared, so later refreshes fall back to
        // the first card with media.
        if (hasInitialDateTimestamp()) {
            selectedPosition = findInitialMessage(messageList);
            // 重置参数，避免重复使用
            initialDateTimestamp = null;
            initialMessageId = null;
        }
        // 降级策略 - 选择首张包含预览媒体的卡片
        if (selectedPosition < 0) {
            // Example: cards [text, text, image] give 2; no media at all gives -1.
            selectedPosition = findFirstMediaIndex(messageList);
        }
        return selectedPosition;
    }

    /**
     * Checks if an initial date timestamp is set and valid.
     *
     * @return {@code true} if the initial date timestamp is not null and greater than 0,
     * {@code false} otherwise.
     */
    private boolean hasInitialDateTimestamp() {
        return initialDateTimestamp != null && initialDateTimestamp > 0;
    }

    /**
     * Finds a message in the list based on the initial message ID or date.
     * <p>
     * First attempts to find the message by ID, and if not found, attempts to find
     * the message by comparing dates.
     *
     * @param messageList The list of messages to search through.
     * @return The position of the target message in the list, or -1 if no matching message is found.
     */
    private int findInitialMessage(List<CameraMessageBean> messageList) {

        int targetPosition = -1;
        // The id is tried first; the date is only a fallback.
        if (!TextUtils.isEmpty(initialMessageId)) {
            // 首先尝试通过 ID 找到特定的 message
            targetPosition = findMessageById(messageList, initialMessageId);
            L.i(TAG, "findInitialMessage - by id: " + initialMessageId + ", position: " + targetPosition);
        }
        // 如果找不到，尝试通过日期匹配 message
        if (targetPosition < 0 && initialDateTimestamp != null) {
            // The date match picks the first card from the same calendar day.
            String targetDateStr = convertTimestampToDateString(initialDateTimestamp);
            targetPosition = findMessageByDate(messageList, targetDateStr);
            L.i(TAG, "findInitialMessage - by date: " + targetDateStr + ", position: " + targetPosition);
        }
        return targetPosition;
    }

    /**
     * Finds the first message in the list that contains preview media.
     *
     * @param messageList The list of messages to search through.
     * @return The index of the first message with preview media, or -1 if no such message exists.
     */
    private int findFirstMediaIndex(List<CameraMessageBean> messageList) {
        // Returns -1 for null or empty lists as well as for lists without media.
        if (messageList == null || messageList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < messageList.size(); i++) {
            CameraMessageBean cameraMessageBean = messageList.get(i);
            if (hasPreviewMedia(cameraMessageBean)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Find message by date
     *
     * @param messageList      The list to search in
     * @param targetDateStr yyyyMMdd
     * @return The position of the matching message, or -1 if not found
     */
    private int findMessageByDate(List<CameraMessageBean> messageList, String targetDateStr) {
        if (messageList == null || messageList.isEmpty() || TextUtils.isEmpty(targetDateStr)) {
            return -1;
        }

        for (int i = 0; i < messageList.size(); i++) {
            CameraMessageBean currentMessageBean = messageList.get(i);
            if (currentMessageBean == null) {
                continue;
            }

            // The time field is used first, and the dateTime string only when time is 0 or less.
            long eventTime = currentMessageBean.getTime();
            // Handle both time and dateTime fields, prioritize time field

            // If time field is 0 or invalid, try to parse dateTime field
            if (eventTime <= 0) {
                // An empty or non-numeric dateTime skips the card.
                String dateTimeStr = currentMessageBean.getDateTime();
                if (!TextUtils.isEmpty(dateTimeStr)) {
                    try {
                        eventTime = Long.parseLong(dateTimeStr.trim());
                        // If dateTime is in seconds, convert to milliseconds
                        if (eventTime < 1000000000000L) {
                            // Values below 10^12 are taken as seconds, so a 10-digit value becomes
                            // 13 digits after multiplying by 1000.
                            eventTime = eventTime * 1000;
                        }
                    } catch (NumberFormatException e) {
                        L.w(TAG, "Failed to parse dateTime: " + dateTimeStr);
                        continue;
                    }
                } else {
                    continue;
                }
            } else if (eventTime < 1000000000000L) {
                // time field is in seconds, convert to milliseconds
                eventTime = eventTime * 1000;
            }

            // Format event time as yyyyMMdd
            String currentDay = CameraTimeUtil.parseDateToString(eventTime,"yyyyMMdd");

            // The first matching card wins, even if later cards are on the same day.
            if (targetDateStr.equals(currentDay)) {
                L.i(TAG, "Found message matching date " + targetDateStr + " at position " + i);
                return i;
            }
        }
        L.i(TAG, "No message found matching date: " + targetDateStr);
        return -1;
    }

    /**
     * Find message by ID
     *
     * @param messageList The list to search in
     * @param targetId    The message ID (msgId) to find
     * @return The position of the matching message, or -1 if not found
     */
    private int findMessageById(List<CameraMessageBean> messageList, String targetId) {
        if (messageList == null || messageList.isEmpty() || TextUtils.isEmpty(targetId)) {
            return -1;
        }

        for (int i = 0; i < messageList.size(); i++) {
            CameraMessageBean currentMessageBean = messageList.get(i);
            if (currentMessageBean == null) {
                continue;
            }

            String messageId = currentMessageBean.getId();
            // Only an exact, non-empty id matches; the first match wins.
            if (!TextUtils.isEmpty(messageId) && targetId.equals(messageId)) {
                L.i(TAG, "Found message matching id " + targetId + " at position " + i);
                return i;
            }
        }
        L.i(TAG, "No message found matching id: " + targetId);
        return -1;
    }

    // Module: UI state updates

    /**
     * Parse timestamp to date string (yyyyMMdd format)
     *
     * @param timestamp Timestamp
     * @return Date string in yyyyMMdd format
     */
    private String convertTimestampToDateString(Long timestamp) {
        // Null or non-positive input yields today's date.
        if (timestamp == null || timestamp <= 0) {
            return formatDateToYYYYMMDD(new Date());
        }
        // Seconds and milliseconds are both accepted; NmcDateUtils normalizes them before
        // formatting.
        long timestampMillis = normalizeTimestampToMillis(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampMillis);
        return formatDateToYYYYMMDD(calendar.getTime());
    }

    private long normalizeTimestampToMillis(Long timestamp) {
        return NmcDateUtils.normalizeTimestampToMillis(timestamp);
    }

    /**
     * Extract the initial filter data (msgTypeCodes, sourceIds, message id and date) from a bundle
     */
    private void extractDataFromBundle(Bundle savedInstanceState) {
        // The same key is passed as primary and fallback, so a key whose parse is empty is parsed
        // again and that second result, possibly null, is returned.
        initialMsgTypeCodes = extractStringListFromBundle(savedInstanceState,
                KEY_MSG_TYPE_CODES, KEY_MSG_TYPE_CODES);
        initialSourceIds = extractStringListFromBundle(savedInstanceState,
                KEY_SOURCE_IDS, KEY_SOURCE_IDS);
        extractDataFromMsgInfo(savedInstanceState);

    }

    /**
     * Extract parameters from msgInfo bundle
     * Only handles message_media_id and message_media_date
     *
     * @param savedInstanceState The bundle from which to extract parameters
     */
    private void extractDataFromMsgInfo(Bundle savedInstanceState) {
        // Bundle.getString returns null and getLong 0 for absent keys, so missing values are
        // simply skipped.
        try {
            // Extract message_media_id
            String messageMediaId = savedInstanceState.getString("message_media_id");
            // An empty id leaves initialMessageId unchanged.
            if (!TextUtils.isEmpty(messageMediaId)) {
                initialMessageId = messageMediaId;
                L.i(TAG, "Extracted msgId from msgInfo: " + initialMessageId);
            }

            // Extract message_media_date (for initial date navigation)
            long messageMediaDate = savedInstanceState.getLong("message_media_date");
            if (messageMediaDate > 0) {
                // Values below 1e12 are treated as seconds and converted to milliseconds
                initialDateTimestamp = messageMediaDate < 1000000000000L ? messageMediaDate * 1000 : messageMediaDate;
                L.i(TAG, "Extracted msgTime from msgInfo: " + initialDateTimestamp);
            }
        } catch (Exception e) {
            L.e(TAG, "Error extracting data from msgInfo: " + e.getMessage(), e);
        }
    }

    /**
     * Extract List<String> from Bundle, support multiple formats
     *
     * @param bundle The bundle from which to extract data
     * @param primaryKey The primary key to look for the data
     * @param fallbackKey The fallback key to look for the data
     * @return List<String> if successfully extracted, null otherwise
     */
    private List<String> extractStringListFromBundle(Bundle bundle, String primaryKey, String fallbackKey) {
        // A primary key that parses to null or empty falls through to the fallback, whose result
        // is returned as parsed, even null.
        List<String> result = null;
        // Check primary key
        if (bundle.containsKey(primaryKey)) {
            result = parseStringListFromObject(bundle.get(primaryKey));
            if (result != null && !result.isEmpty()) {
                return result;
            }
        }
        // Check fallback key
        if (!TextUtils.isEmpty(fallbackKey) && bundle.containsKey(fallbackKey)) {
            Object obj = bundle.get(fallbackKey);
            return parseStringListFromObject(obj);
        }

        return result;
    }

    /**
     * Parse List<String> from object, support multiple formats
     *
     * @param obj The object to parse
     * @return List<String> if successfully parsed, null otherwise
     */
    private List<String> parseStringListFromObject(Object obj) {
        if (obj == null) {
            return null;
        }

        // Format 1: ArrayList
        if (obj instanceof ArrayList) {
            // ArrayList items are turned into text and nulls dropped; an all-null list returns
            // null.
            ArrayList<?> list = (ArrayList<?>) obj;
            if (!list.isEmpty()) {
                List<String> result = new ArrayList<>();
                for (Object item : list) {
                    if (item != null) {
                        result.add(item.toString());
                    }
                }
                return result.isEmpty() ? null : result;
            }
        }

        // Format 2: String[]
        if (obj instanceof String[]) {
            // String arrays are copied as they are, including null or empty entries.
            String[] array = (String[]) obj;
            if (array.length > 0) {
                return new ArrayList<>(Arrays.asList(array));
            }
        }

        // Format 3: String (JSON array string, e.g., ["id1","id2"])
        if (obj instanceof String) {
            String jsonStr = ((String) obj).trim();
            // JSON text must be bracketed: ["a","","b"] gives [a, b]; empty items are skipped, and
            // a parse error is logged and returns null.
            if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
                try {
                    JSONArray jsonArray = JSON.parseArray(jsonStr);
                    if (jsonArray != null && !jsonArray.isEmpty()) {
                        List<String> result = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            String item = jsonArray.getString(i);
                            if (!TextUtils.isEmpty(item)) {
                                result.add(item);
                            }
                        }
                        return result.isEmpty() ? null : result;
                    }
                } catch (Exception e) {
                    L.e(TAG, "Failed to parse JSON array string: " + jsonStr, e);
                }
            }
        }

        // Any other type, or an empty value of a handled type, returns null.
        return null;
    }

    private void applyInitialClassifySelectionIfNeeded() {
        // Runs once: it marks itself applied and arms skipNextClassifyQuery so the selection it
        // sets does not cause a second query.
        if (initialClassifySelectionApplied) {
            return;
        }
        if ((initialMsgTypeCodes == null || initialMsgTypeCodes.isEmpty())
                && (initialSourceIds == null || initialSourceIds.isEmpty())) {
            return;
        }
        // Nothing happens without preset codes or ids, or before the adapter exists; a later
        // updateClassifyData call tries again.
        if (classTypeAdapter == null) {
            return;
        }
        initialClassifySelectionApplied = true;
        skipNextClassifyQuery = true;
        classTypeAdapter.setInitialSelection(initialMsgTypeCodes, initialSourceIds);
    }

    private boolean shouldApplyInitialFilters() {
        return (initialMsgTypeCodes != null && !initialMsgTypeCodes.isEmpty())
                || (initialSourceIds != null && !initialSourceIds.isEmpty())
                || (initialDateTimestamp != null && initialDateTimestamp > 0);
    }

    /**
     * Handle classify selection changed and query messages accordingly
     */
    private void handleClassifySelectionChanged(List<Object> selected, boolean skipQuery) {
        // Collect selected msgCodes, sourceIds, and AI tag ids
        List<String> selMsgCodes = null;
        List<String> selSourceIds = null;
        List<AITagBean> mergedAiSelections = null;

        // Collect and merge sourceIds, msgCodes, and AI tag ids in a single pass
        LinkedHashMap<String, AITagBean> aiTagMap = new LinkedHashMap<>();
        LinkedHashSet<String> msgCodeSet = new LinkedHashSet<>();
        LinkedHashSet<String> sourceIdSet = new LinkedHashSet<>();

        // Example: a class with codes [c1, c2] and tag t1, plus a separately picked tag t1, give
        // msg codes [c1, c2] and source ids [t1]; insertion-ordered sets keep first-seen order and
        // drop duplicates.
        for (Object obj : selected) {
            if (obj instanceof NmcClassifyTypeBean) {
                NmcClassifyTypeBean classify = (NmcClassifyTypeBean) obj;
                List<String> sids = classify.getMsgCode();
                if (sids != null) {
                    msgCodeSet.addAll(sids);
                }
                // Process type-level AI tags
                List<AITagBean> tags = classify.getMsgTagList();
                if (tags != null) {
                    for (AITagBean t : tags) {
                        // Tags without a code are skipped, since the code is both the source id
                        // and the map key.
                        if (t == null || TextUtils.isEmpty(t.getCode())) {
                            continue;
                        }
                        // Collect sourceId for API call (use tag code)
                        sourceIdSet.add(t.getCode());
                        // Merge AI tag for display and local filtering
                        aiTagMap.put(t.getCode(), t);
                    }
                }
            } else if (obj instanceof AITagBean) {
                AITagBean t = (AITagBean) obj;
                if (t != null && !TextUtils.isEmpty(t.getCode())) {
                    // Collect sourceId for API call
                    sourceIdSet.add(t.getCode());
                    // Merge AI tag for display and local filtering
                    aiTagMap.put(t.getCode(), t);
                }
            }
        }
        mergedAiSelections = new ArrayList<>(aiTagMap.values());
        L.i(TAG, "select AI classify size= " + mergedAiSelections.size());
        // The adapter gets the merged tags even when the query is skipped.
        mMessageAdapter.setSelectTagList(mergedAiSelections);
        // Empty sets are passed to the presenter as null rather than as empty lists.
        selMsgCodes = msgCodeSet.isEmpty() ? null : new ArrayList<>(msgCodeSet);
        selSourceIds = sourceIdSet.isEmpty() ? null : new ArrayList<>(sourceIdSet);

        // Only the default class alone, or nothing at all, counts as no filter for the icon.
        boolean hasSelection = !isOnlyDefaultClassifySelected(selected);

        // The presenter reloads with the merged filter unless this change came from a preset.
        if (!skipQuery) {
            // Query messages with merged parameters
            mPresenter.queryMessageDataListByClassify(selMsgCodes, selSourceIds);
        }
        // Update icon
        updateClassFilterIcon(hasSelection);
    }

    /**
     * 判断当前选中列表是否只包含默认分类类型
     */
    private boolean isOnlyDefaultClassifySelected(List<Object> selected) {
        // Empty counts as default; more than one item never does. A single class matches the
        // default by identity, then by non-empty class name, then by non-empty description.
        if (selected == null || selected.isEmpty()) {
            return true;
        }
        if (selected.size() != 1) {
            return false;
        }
        Object obj = selected.get(0);
        if (!(obj instanceof NmcClassifyTypeBean)) {
            return false;
        }
        NmcClassifyTypeBean classify = (NmcClassifyTypeBean) obj;
        // Before classify data has arrived nothing is treated as the default.
        if (defaultClassifyBean == null) {
            // 还没初始化默认类型时，暂时认为不是默认类型
            return false;
        }
        if (classify == defaultClassifyBean) {
            return true;
        }
        String defaultClassName = defaultClassifyBean.getClassName();
        String currentClassName = classify.getClassName();
        if (!TextUtils.isEmpty(defaultClassName) && TextUtils.equals(defaultClassName, currentClassName)) {
            return true;
        }
        String defaultDesc = defaultClassifyBean.getDescribe();
        String currentDesc = classify.getDescribe();
        return !TextUtils.isEmpty(defaultDesc) && TextUtils.equals(defaultDesc, currentDesc);
    }

    /**
     * Handle empty or null message list
     */
    private void handleEmptyList() {
        // Both hide calls run: hideFragment clears the highlight and container visibility, and
        // hideMediaAreaForText collapses the area and clears the strip.
        mMessageAdapter.updateData(Collections.emptyList());
        hideFragment();
        hideMediaAreaForText();
    }

    @Override
    public void onEnterFullscreen() {
        L.i(TAG, "onEnterFullscreen called");
        // FullscreenUtils gets the player, its touch layout and the title bar id; the image player
        // is told separately through setFullscreen.
        FullscreenUtils.enterFullscreen(this, fragmentContainer, touchInterceptorLayout, R.id.title_fl);
        if(mediaPlayerContainer != null){
            ImagePlayerFragment imagePlayerFragment = mediaPlayerContainer.getImagePlayerFragment();
            if (imagePlayerFragment != null) {
                imagePlayerFragment.setFullscreen(true);
            }
        }
    }

    @Override
    public void onExitFullscreen() {
        L.i(TAG, "onExitFullscreen called");
        // Mirrors onEnterFullscreen with the same views and title bar id.
        FullscreenUtils.exitFullscreen(this, fragmentContainer, touchInterceptorLayout, R.id.title_fl);

        // Notify ImagePlayerFragment of the fullscreen change
        if(mediaPlayerContainer != null){
            ImagePlayerFragment imagePlayerFragment = mediaPlayerContainer.getImagePlayerFragment();
            if (imagePlayerFragment != null) {
                imagePlayerFragment.setFullscreen(false);
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Handle orientation change using FullscreenUtils
        boolean isLandscape = FullscreenUtils.handleConfigurationChange(
                this,
                newConfig,
                fragmentContainer,
                containerMetrics,
                touchInterceptorLayout,
                R.id.title_fl
        );
        // The navigation bar is hidden again after every configuration change.
        FullscreenUtils.hideNavigationBar(this);
        if (isLandscape) {
            // Landscape hands over to the delegate; portrait first gives it the 16:9 height, then
            // applies the portrait chrome.
            getScreenModeDelegate().onEnterLandscape();
        } else {
            getScreenModeDelegate().setPortraitShortHeightPx(computeShortContainerHeightPx());
            getScreenModeDelegate().applyPortraitChrome();
        }

        // Reapply the screen mode after the orientation change has been laid out
        if (fragmentContainer != null) {
            // Posted so the delegate reapplies once the new orientation has been laid out.
            fragmentContainer.post(() -> getScreenModeDelegate().reapplyAfterOrientation(isLandscape));
        }

        // Handle status bar based on orientation
        if (fragmentContainer != null) {
            // Landscape records metrics after layout; portrait restores the status bar and
            // re-applies the 16:9 height.
            if (isLandscape) {
                // Landscape mode: capture metrics after layout
                fragmentContainer.post(() -> captureFragmentContainerMetrics());
            } else {
                // Portrait mode: restore status bar
                restoreStatusBarForPortrait();
                applyFragmentContainerAspectRatio();
            }
        } else if (!isLandscape) {
            // If fragmentContainer is null but we're in portrait, still restore status bar
            restoreStatusBarForPortrait();
        }

        // Update icon/background colors that are bound via ?attr/ references
        updateSelectAllDrawableLeft();

        // Update gradient overlay colors for theme
        if (gradientOverlay != null) {
            // Gradient colors follow the theme, which may change with the configuration.
            gradientOverlay.updateColorsForTheme();
        }
        // Title background is reapplied for the current theme.
        updateTitleFlBackgroundColor();
    }

    /**
     * @return 短边高度: 16:9 下即 width / 16 * 9，四舍五入；无效宽度返回 -1
     */
    private int computeShortContainerHeightPx() {
        // Example: width 1440 gives about 810; a width of 0 or less gives -1, which
        // applyFragmentContainerAspectRatio skips.
        int width = getScreenWidth();
        if (width <= 0) {
            return -1;
        }
        return Math.round(width / FRAGMENT_CONTAINER_ASPECT_RATIO);
    }

    /**
     * Capture current fragment container metrics for restoration
     */
    private void captureFragmentContainerMetrics() {
        // The manager returns the metrics object that replaces the stored one.
        containerMetrics = FragmentContainerManager.captureFragmentContainerMetrics(
                fragmentContainer,
                touchInterceptorLayout,
                messagePreviewContainer,
                containerMetrics
        );
    }

    private void restoreStatusBarForPortrait() {
        try {
            Window window = getWindow();
            if (window == null) {
                return;
            }

            // Clear fullscreen flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Clear fullscreen UI flags
            // Navigation bar is kept hidden - do not restore it
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Only the two fullscreen bits are cleared with AND NOT; navigation-hiding bits
                // stay set.
                int flags = decorView.getSystemUiVisibility();
                flags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                // Navigation bar flags are not cleared - navigation bar stays hidden
                decorView.setSystemUiVisibility(flags);
            }

            // Show the status bar again
            FullscreenUtils.showStatusBar(this, fragmentContainer);

            // Showing the status bar can bring the navigation bar back, so it is hidden again
            // last.
            FullscreenUtils.hideNavigationBar(this);

            L.i(TAG, "Status bar restored for portrait mode with theme adaptation, navigation bar kept hidden");
        } catch (Exception e) {
            L.e(TAG, "Error restoring status bar for portrait: " + e.getMessage(), e);
        }
   }

    /**
     * 鸟识别按钮点击：未开通时跳转开通页，否则打开鸟识别小程序。
     */
    private void handleBirdRecognitionClick() {
        L.i(TAG, "Bird recognition button clicked");

        // Nothing happens without the bird service or its presenter.
        if (mAbsCameraBirdIdentityService == null
                || mAbsCameraBirdIdentityService.getPresenter() == null) {
            return;
        }
        // Without the capability flag the click opens the purchase flow; otherwise it routes to
        // the mini-app with the device id and, when known, the bird name.
        if (!birdAgentVisiable) {
             mAbsCameraBirdIdentityService.getPresenter().buyCloudStorage(mDevId); // 跳转开通ai页面
        } else {
            Bundle param = new Bundle();
            param.putString("url", "godzilla://YOUR_MINI_APP_ID/pages/home/index");
            param.putString("deviceId", mDevId);
            if(mBirdName != null){
                param.putString(KEY_BIRD_NAME, mBirdName);
            }
            UrlRouter.execute(new UrlBuilder(this,"miniApp").putExtras(param));
        }

        // The statistics event is logged for both branches.
        StatUtils.entryNMCDetailEvent(mDevId);
    }

    /**
     * 根据消息判断是否展示鸟识别按钮：
     * 具备鸟识别能力，且消息 msg_code 或 sourceIds 含鸟标签时显示；否则隐藏。
     */
    private void updateBirdRecognitionFabVisibility(CameraMessageBean message) {
        if (birdRecognitionFab == null) {
            return;
        }
        // The button stays hidden until queryBirdCapacity has turned on birdAgentVisiable.
        if (!birdAgentVisiable) {
            birdRecognitionFab.setVisibility(View.GONE);
            return;
        }
        // 消息未选中：隐藏
        if (message == null) {
            birdRecognitionFab.setVisibility(View.GONE);
            return;
        }
        boolean isBirdCode = IPC_MSG_BIRD_TAG.equals(message.getMsgCode());
        Map<String, Object> data = message.getExtendParams();
        if (data != null) {
            // mBirdName is overwritten on every call, with null when the key is absent and an
            // empty string when there are no extend params.
            mBirdName = (String) data.get(KEY_BIRD_NAME);
        } else {
            mBirdName = "";
        }
        boolean hasBirdSource = false;
        String[] sourceIds = message.getSourceIds();
        if (sourceIds != null && sourceIds.length > 0) {
            for (String s : sourceIds) {
                if (IPC_MSG_BIRD_TAG.equals(s)) {
                    hasBirdSource = true;
                    break;
                }
            }
        }
        // Shown when either the msg code or any source id equals the bird tag.
        boolean showForFab = isBirdCode || hasBirdSource;
        birdRecognitionFab.setVisibility(showForFab ? View.VISIBLE : View.GONE);
    }

    public static void startActivity(Context context, String devId, int mediaType, CameraMessageBean message) {
        // The intent carries only the device id and media type extras.
        Intent intent = new Intent(context, AiDenfenMessageActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, devId);
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        context.startActivity(intent);
    }

    /**
     * Apply the 16:9 aspect ratio to the fragment container in portrait mode.
     * 横屏或非默认屏幕模式时仅记录容器尺寸，竖屏时根据屏幕宽度按比例设置高度。
     */
    private void applyFragmentContainerAspectRatio() {
        if (fragmentContainer == null) {
            return;
        }

        // Post to ensure layout is ready
        fragmentContainer.post(() -> {
            // Skipped when the activity is finishing, since posted work can run after finish.
            if (isFinishing()) {
                return;
            }

            // Landscape: only capture metrics
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                captureFragmentContainerMetrics();
                return;
            }

            int mode = getScreenModeCode();

            int screenWidth = getScreenWidth();
            int fixedHeight = computeShortContainerHeightPx();

            ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();

            // The height is only forced when getScreenModeCode() returns 0; other modes keep their
            // layout and just record metrics.
            if (mode != 0) {
                captureFragmentContainerMetrics();
                return;
            }

            // 竖屏模式：固定短边高度，使用 screenWidth/16*9
            if (screenWidth <= 0 || fixedHeight <= 0) {
                return;
            }
            // The params are only reset when the height differs, avoiding a needless layout pass.
            if (layoutParams != null && layoutParams.height != fixedHeight) {
                layoutParams.height = fixedHeight;
                fragmentContainer.setLayoutParams(layoutParams);
            }

            // Capture metrics after layout settles
            fragmentContainer.post(() -> captureFragmentContainerMetrics());
        });
    }

    @Override
    public void onPlaybackStateChanged(boolean playing) {
        // Update MediaViewStateManager for unified state management
        if (mediaStateManager != null) {
            // Feeds both the state manager and the image quality tracker, keyed by device and the
            // in-message scene.
            mediaStateManager.onPlaybackStateChanged(playing);
        }
        SmartImageQualityPreviewStateTracker.onPreviewStateChanged(mDevId, SmartImageQualityScene.IN_MESSAGE.getKey(), playing);
    }

    /**
     * Create the MJPEG conversion callback used when extracting preview media.
     *
     * @return MJPEGConversionCallback instance
     */
    private MessageMediaExtractor.MJPEGConversionCallback createMJPEGConversionCallback() {
        return new MJPEGConversion(this);
    }

    /*
     * Merges image items produced by an MJPEG conversion into the activity's preview list.
     * onConversionSuccess logs the count and hands the list to the UI thread. There,
     * insertConvertedImages snapshots the adapter's items, places the new images after the first item
     * of media type 104 (or at the end), sorts everything by the "media_sort_type" extend param and
     * pushes the result back to the adapter. It then syncs the player container's preview count and
     * schedules a gradient overlay refresh. Failures are only logged.
     */
    private static final class MJPEGConversion implements MessageMediaExtractor.MJPEGConversionCallback {
        final AiDenfenMessageActivity activity;

        public MJPEGConversion(AiDenfenMessageActivity aiDenfenMessageActivity) {
            this.activity = aiDenfenMessageActivity;
        }

        // Items without a "media_sort_type" extend param sort last.
        private static int compareMediaSortKeys(CameraMessageBean bean, CameraMessageBean bean2) {
            // Only bean2's key falls back through num; bean's key falls back inline in the return.
            Integer num = Integer.MAX_VALUE;
            Integer num2 = (Integer) (bean.getExtendParams() != null ? bean.getExtendParams().get("media_sort_type") : null);
            Integer num3 = (Integer) (bean2.getExtendParams() != null ? bean2.getExtendParams().get("media_sort_type") : null);
            if (num3 != null) {
                num = num3;
            }
            // Example: keys 3 and missing give compare(3, MAX_VALUE), which is negative, so the keyed
            // item comes first; two missing keys compare equal.
            return Integer.compare(num2 != null ? num2.intValue() : Integer.MAX_VALUE, num.intValue());
        }

        @Override
        public void onConversionSuccess(final List<CameraMessageBean> list) {
            String str;
            StringBuilder sb = new StringBuilder();
            sb.append("onConversionSuccess - imageItems size: ");
            // A null list is logged as size 0 but still posted; insertConvertedImages rejects it
            // there.
            if (list != null) {
                str = "" + list.size();
            } else {
                str = "0";
            }
            sb.append(str);
            L.d("AiDenfenMessageActivity", sb.toString());
            // The adapter and views are touched only on the UI thread, so the callback may arrive from
            // any thread.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MJPEGConversion.this.insertConvertedImages(list);
                }
            });
        }

        private void insertConvertedImages(List<CameraMessageBean> newImageItemList) {
            // Without an adapter the converted images are dropped, not queued for later.
            if (this.activity.messagePreviewAdapter == null) {
                L.w("AiDenfenMessageActivity", "onConversionSuccess - messagePreviewAdapter is null");
                return;
            } else if (newImageItemList != null && !newImageItemList.isEmpty()) {
                ArrayList<CameraMessageBean> currentList = new ArrayList<>();
                int totalItemCount = this.activity.messagePreviewAdapter.getItemCount();
                int firstVideoPosition = -1;
                L.d("AiDenfenMessageActivity", "onConversionSuccess - currentItemCount: " + totalItemCount);
                // Null items are skipped, so indices in currentList can differ from adapter positions.
                for (int i = 0; i < totalItemCount; i++) {
                    CameraMessageBean item = this.activity.messagePreviewAdapter.getMediaItem(i);
                    if (item != null) {
                        currentList.add(item);
                    }
                }
                L.d("AiDenfenMessageActivity", "onConversionSuccess - currentList size before insert: " + currentList.size());
                // Converted images go right after the first MJPEG video, or at the end if there is none.
                int i2 = 0;
                while (true) {
                    if (i2 >= currentList.size()) {
                        break;
                    }
                    CameraMessageBean message = currentList.get(i2);
                    if (message != null && MessageMediaExtractor.getMediaType(message) == 104) {
                        firstVideoPosition = i2 + 1;
                        L.d("AiDenfenMessageActivity", "onConversionSuccess - found MJPEG video at position: " + i2 + ", insertPosition: " + firstVideoPosition);
                        break;
                    }
                    i2++;
                }
                // A match sets the position to at least 1, while -1 means no MJPEG item was found.
                if (firstVideoPosition > 0) {
                    currentList.addAll(firstVideoPosition, newImageItemList);
                    L.d("AiDenfenMessageActivity", "onConversionSuccess - inserted " + newImageItemList.size() + " images at position: " + firstVideoPosition);
                } else {
                    currentList.addAll(newImageItemList);
                    L.d("AiDenfenMessageActivity", "onConversionSuccess - appended " + newImageItemList.size() + " images to end");
                }
                // Collections.sort is stable, so items with equal keys keep the order from the insert
                // above. For example, if no item has a key, the images stay right after the video.
                Collections.sort(currentList, new Comparator<CameraMessageBean>() {
                    @Override
                    public int compare(CameraMessageBean obj, CameraMessageBean obj2) {
                        return MJPEGConversion.compareMediaSortKeys(obj, obj2);
                    }
                });
                L.d("AiDenfenMessageActivity", "onConversionSuccess - final list size: " + currentList.size() + ", updating adapter");
                // The whole sorted copy replaces the adapter's data rather than being inserted
                // incrementally.
                this.activity.messagePreviewAdapter.updateData(currentList);
                if (this.activity.mediaPlayerContainer != null) {
                    this.activity.mediaPlayerContainer.setPreviewDataCount(currentList.size());
                }
                if (this.activity.rvMessagePreview != null) {
                    // Posting delays the overlay check until the views' message queue runs, after
                    // updateData has returned.
                    this.activity.rvMessagePreview.post(new Runnable() {
                        @Override
                        public void run() {
                            MJPEGConversion.this.activity.updateGradientOverlayVisibility();
                        }
                    });
                }
            } else {
                L.w("AiDenfenMessageActivity", "onConversionSuccess - imageItems is empty");
            }
        }

        @Override
        public void onConversionFailure(int errorCode) {
            // The existing preview list is left unchanged on failure.
            L.w("AiDenfenMessageActivity", "MJPEG conversion failed, error code: " + errorCode);
        }
    }

    /**
     * Update details button and preview layout visibility
     * Hide details button and gradient when disableClickSeeMore is true
     *
     * @param disableClickSeeMore Whether detail click is disabled
     */
    private void updateDetailsButtonAndPreviewLayout(boolean disableClickSeeMore) {
        // Hide/show details button
        if (detailsButtonContainer != null) {
            // The details button and its gradient are hidden together when see-more is disabled.
            detailsButtonContainer.setVisibility(disableClickSeeMore ? View.GONE : View.VISIBLE);
        }

        // Hide/show gradient overlay
        if (gradientOverlay != null) {
            gradientOverlay.setVisibility(disableClickSeeMore ? View.GONE : View.VISIBLE);
            // A hidden overlay also gets its gradient turned off, so it stays off if the overlay
            // is shown again.
            if (disableClickSeeMore) {
                // When hidden, also disable gradient
                gradientOverlay.setGradientVisible(false);
            }
        }

        // Adjust preview RecyclerView margins
        if (rvMessagePreview != null) {
            // setMargins takes pixels, so 16 and 80 are pixel values; 80 on the right leaves room
            // for the details button.
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) rvMessagePreview.getLayoutParams();
            if (layoutParams != null) {
                if (disableClickSeeMore) {
                    // When details button is hidden: 16 left, 16 right
                    layoutParams.setMargins(16, layoutParams.topMargin, 16, layoutParams.bottomMargin);
                } else {
                    // When details button is visible, leave room for it on the right
                    int rightMargin = 80;
                    layoutParams.setMargins(16, layoutParams.topMargin, rightMargin, layoutParams.bottomMargin);
                }
                // Setting the params again makes the new margins take effect on the next layout.
                rvMessagePreview.setLayoutParams(layoutParams);
            }
        }
    }

}
