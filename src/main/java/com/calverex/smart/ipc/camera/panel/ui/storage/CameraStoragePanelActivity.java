/*
 * Hosts a camera storage panel that shows a cloud-storage tab, an SD-card playback tab, or an
 * empty page when neither tab is available. onCreate reads the launch extras and resolves the
 * custom listeners and device abilities. It narrows them by an optional tab list, then adds the
 * matching fragments. After that, each tab change goes through onCheckedChanged: the fragment
 * being left is asked via checkRecordingAction, and only its onStop answer lets switchToFragment
 * swap visibility and lifecycle caps. The flags isCloudStorage and isEmptyFragment are the shared
 * state read by back handling, the right toolbar action, touch forwarding and rotation sensing.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.cloud.PushRecommendCache;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.storage.CameraStorageTabSwitchGate;
import com.calverex.smart.camera.panelimpl.storage.StoragePresenter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.NoSDCardAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService;
import com.calverex.smart.ipc.panel.api.storage.IStorageModel;
import com.calverex.smart.ipc.panel.api.storage.IStoragePresenter;
import com.calverex.smart.ipc.panel.api.storage.IStorageView;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.util.List;

/**
 * The listed service types are looked up at runtime; onCreate treats a missing storage
 * custom-panel service as absent and falls back to DefaultCustomListenerImpl.
 */
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class, AbsStorageCustomPanelMicroService.class})
public class CameraStoragePanelActivity extends BaseCameraMVPActivity<IStoragePresenter> implements
        IStorageView, FakeConfigurator, IStorageListener, RadioGroup.OnCheckedChangeListener, NoSDCardAssist.SdCardStatusListener {

    // Values of the "selectedIndex" extra. onCreate only compares against 0, so any other value,
    // not just 1, opens the playback tab first.
    private static final int SELECTED_INDEX_CLOUD = 0;
    private static final int SELECTED_INDEX_LOCAL = 1;

    public String TAG = "[STORAGE]CameraStoragePanelActivity";

    private ImageView mIvRightAction;
    private RadioButton mCloudRadioButton;
    private RadioButton mSdcardRadioButton;
    // All three fragments are created once in onCreate even when only some of them are added;
    // emptyFragment can be recreated in switchToEmptyFragment.
    private CloudStorageFragment cloudStorageFragment;
    private PlaybackFragment playbackFragment;
    private EmptyFragment emptyFragment;
    // True while the cloud tab is the visible one. It is written by switchToFragment and the
    // single-tab branches of onCreate, and cleared by switchToEmptyFragment. Back handling, the
    // right action button, onResume and the orientation callback all branch on it.
    private boolean isCloudStorage = false;
    // Once true, back presses go straight to the base activity and switchToCloudTab does nothing;
    // nothing in this class sets it back to false.
    private boolean isEmptyFragment = false;
    private String mCloudTitle;
    private String mPlaybackTitle;

    private SharedPreferencesUtil sharedPreferencesUtil;

    // True only when the "isRemoved" extra is exactly "1". It changes where checkDevId gets the
    // id, forces cloud support on, and keeps the AI settings icon hidden.
    private boolean mIsRemovedDevice;

    /**
     * 是否支持横竖屏切换
     */
    private boolean isSupportLandscape = true;

    /**
     * 是否是Ai设备
     */
    private boolean mIsAiDevice = false;

    private FoldableManager mFoldableManager;
    private OrientationListener mOrientationListener;
    // Never null once onCreate gets past its fallback step, because a DefaultCustomListenerImpl
    // replaces any missing service listener; the fragments fetch these through getCustomListener.
    private ICameraStorageCustomListener mCloudCustomListener;
    private ICameraStorageCustomListener mPlaybackCustomListener;

    private String mEmptyTitle;
    // Runs for sensor orientation changes while mOrientationListener is enabled. It acts only if
    // system auto-rotate is on, landscape is still allowed, the device is not a pad, and the
    // visible fragment does not veto rotation. Even then it only releases a pinned orientation
    // that disagrees with the sensor.
    private final OrientationListener.OnChangedListener mOnChangedListener = new OrientationListener.OnChangedListener() {
        @Override
        public void onChanged(int currentOrientation) {
            boolean isSystemAutoRotateEnabled = isSystemAutoRotateEnabled();
            L.i(TAG, "isSystemAutoRotateEnabled=" + isSystemAutoRotateEnabled + " currentOrientation " + currentOrientation + ",requestedOrientation=" + getRequestedOrientation());
            if (!isSystemAutoRotateEnabled || !isSupportLandscape) {
                return;
            }

            /**
             * 适配大屏不支持横竖屏切换
             */
            if (LargeScreenUtil.isPad()) return;

            // A null fragment does not veto; only a fragment whose canSwitchScreen() returns false
            // blocks the change for its own tab.
            if (isCloudStorage) {
                if (cloudStorageFragment != null && !cloudStorageFragment.canSwitchScreen()) {
                    return;
                }
            }

            if (!isCloudStorage) {
                if (playbackFragment != null && !playbackFragment.canSwitchScreen()) {
                    return;
                }
            }

            // Example: the sensor reports 1 while the activity has requested
            // SCREEN_ORIENTATION_LANDSCAPE, so the orientation becomes UNSPECIFIED and the system
            // rotates with the sensor. A matching pair, such as 1 with a portrait request, leaves
            // everything as is.
            if ((currentOrientation == 1
                    && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ||
                    (currentOrientation == 2
                            && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                //当前状态和传感器翻转状态不匹配，需要切换
                L.i(TAG, "OrientationListener OnChanged");
                // 跟随系统
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    };
    // Defaults that stand only when the intent has no extras; otherwise onCreate overwrites them
    // from the bundle.
    private int mTheme = 1;
    private int mSelectedIndex = SELECTED_INDEX_CLOUD;
    // A missing or empty "bizType" extra is reset to "camera" in onCreate, so isDoorLockBizType
    // never sees null after that.
    private String mBizType = "camera";
    private TextView mTvCancel;
    private String mHomeId = "";
    private boolean isPortrait = true;
    // Tracks whether the fragment has already answered onStop for the current radio change.
    // onContinue reads it to decide whether to undo the check. It is cleared at the start of every
    // change and again after onContinue.
    private boolean mOnStop = false;

    /**
     * 已移除的设备从 intent 中读取设备 id
     */
    @Override
    public void checkDevId() {
        // Depends on mIsRemovedDevice, which onCreate fills from the extras before calling
        // super.onCreate.
        if (isRemovedDevice()) {
            mDevId = getIntent().getStringExtra("extra_camera_uuid");
        } else {
            super.checkDevId();
        }
    }

    public boolean isRemovedDevice(){
        return mIsRemovedDevice;
    }

    // Paints the status-bar placeholder black and sets its height to topPadding. That value is the
    // status-bar height under forced edge-to-edge in portrait, and 0 otherwise or in landscape.
    private void adaptStatusBarForApi35(int topPadding) {
        View toolbarTopView = findViewById(R.id.toolbar_top_view);
        View statusBarView = findViewById(com.calverex.smart.ipc.camera.ui.R.id.v_status_bar);
        if (toolbarTopView != null) {
            statusBarView.setBackgroundColor(Color.BLACK);
            ViewGroup.LayoutParams l = statusBarView.getLayoutParams();
            l.height = topPadding;
            statusBarView.setLayoutParams(l);
        }
    }

    // Returns the status-bar height only when edge-to-edge is forced for the application; in every
    // other case it returns 0, so no space is reserved above the toolbar.
    private int containerPaddingTop() {
        boolean isEdge2Edge = Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication());
        int topPadding = 0;
        if (isEdge2Edge) {
            topPadding = DensityUtil.getStatusBarHeight(this);
        }
        return topPadding;
    }

    private void checkBeforeShowCloud(Runnable onProceed) {
        PushRecommendCache.checkBeforeNavigate(
                String.valueOf(FamilyManagerUtils.getCurrentHomeId()),
                mDevId, this, onProceed);
    }

    // Case-insensitive, so "DoorLock" also matches; only this biz type asks the storage service
    // for custom listeners.
    private boolean isDoorLockBizType() {
        return "doorLock".equalsIgnoreCase(mBizType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stays null when the intent has no extras or no "tabs" string, in which case the tab
        // filter further down is skipped entirely.
        String supportTabs = null;
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            // If reading one extra throws, fields set before it keep their new values and later
            // ones keep their defaults.
            try {
                Bundle bundle = this.getIntent().getExtras();
                mTheme = BundleUtils.getIntFromBundle(bundle, "theme", CameraUIThemeUtils.getCurrentThemeId());
                mSelectedIndex = BundleUtils.getIntFromBundle(bundle, "selectedIndex", SELECTED_INDEX_CLOUD);
                supportTabs = this.getIntent().getStringExtra("tabs");
                mBizType = this.getIntent().getStringExtra("bizType");
                mIsRemovedDevice = TextUtils.equals(bundle.getString("isRemoved"), "1");
                mHomeId = bundle.getString("homeId", "");
                mHasCheckedBeforeShowCloud = bundle.getBoolean("cloud_pre_checked", false);
            } catch (Exception e) {
                L.e(TAG, "onCreate," + e.getMessage());
                e.printStackTrace();
            }
            L.i(TAG, "onCreate, mTheme=" + mTheme + " mSelectedIndex=" + mSelectedIndex + " mSupportTabs=" + supportTabs + " mBizType=" + mBizType + " mIsRemovedDevice=" + mIsRemovedDevice + " mHomeId=" + mHomeId);
            if (TextUtils.isEmpty(mBizType)) {
                mBizType = "camera";
            }
            // Runs before super.onCreate so the chosen theme id is already current when the base
            // activity starts up.
            CameraUIThemeUtils.setCurrentThemeId(mTheme);
        }

        // Everything below reads mDevId and mPresenter, so it relies on this call having set both.
        super.onCreate(savedInstanceState);

        sharedPreferencesUtil = new SharedPreferencesUtil(CameraStoragePanelActivity.this, "storage");

        switchToPortrait();
        setRequestedOrientation(14);
        // For any biz type other than doorLock, or when the service is absent, both listeners end
        // up as DefaultCustomListenerImpl instances built below.
        AbsStorageCustomPanelMicroService storageCustomPanelMicroService = (AbsStorageCustomPanelMicroService) MicroServiceManager.getInstance().findServiceByInterface(AbsStorageCustomPanelMicroService.class.getName());
        if (storageCustomPanelMicroService != null && isDoorLockBizType()) {
            mCloudCustomListener = storageCustomPanelMicroService.getCloudCustomListener(mDevId);
            mPlaybackCustomListener = storageCustomPanelMicroService.getPlaybackCustomListener(mDevId);
        }
        if (mCloudCustomListener == null) {
            mCloudCustomListener = new DefaultCustomListenerImpl(mDevId);
        }
        if (mPlaybackCustomListener == null) {
            mPlaybackCustomListener = new DefaultCustomListenerImpl(mDevId);
        }

        // TUTK 设备不支持，直接退出
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        // A null device bean skips the provider check, and the page opens as normal.
        if (deviceBean != null) {
            int sdkProvider = CameraConstant.getSdkProvider(deviceBean);
            L.i(TAG, "sdkProvider=" + sdkProvider);
            if (sdkProvider == 1) {
                CameraToastUtil.showToast(this, R.string.ipc_tutk_not_support);
                ActivityUtils.finishCamera();
                return;
            }
        }

        mFoldableManager = new FoldableManager();
        // The callback is posted to the UI thread. Once it reports a fold with direction 0,
        // isSupportLandscape stays false for the rest of this activity, because nothing here sets
        // it back to true.
        mFoldableManager.initWindowInfoTracker(this, (foldable, foldDirection) -> runOnUiThread(() -> {
            L.i(TAG, "FoldableManager callback foldable " + foldable + " foldDirection " + foldDirection);
            if (foldable) {
                if (foldDirection == 0) {
                    isSupportLandscape = false;
                    switchToPortrait();
                }
            }
        }));

        // Must run before updateRightActionButton further down, because that method returns early
        // while mIvRightAction is still null.
        initToolbar();

        mCloudRadioButton = (RadioButton) findViewById(R.id.storage_toolbar_rb_cloud_storage);
        mSdcardRadioButton = (RadioButton) findViewById(R.id.storage_toolbar_rb_playback);

        boolean isSupportCloud = mPresenter.getModel().isSupportCloudStorage(mDevId);
        boolean isSupportSdcard = mPresenter.getModel().isSupportSdcardStorage(mDevId);
        // A removed device is treated as having cloud storage whatever the model reports.
        if (isRemovedDevice()){
            //是否被删除过的设备，默认支持云存储
            isSupportCloud = true;
        }

        mCloudTitle = getString(R.string.ipc_playbacks_cloud_storage_title);
        if (mCloudCustomListener != null) {
            // A listener that does not need ability validation forces cloud support on. Example:
            // needsProductAbilityValidation() false with model support false still gives true,
            // while true with model false gives false.
            isSupportCloud = !mCloudCustomListener.needsProductAbilityValidation() || isSupportCloud;
            mCloudTitle = mCloudCustomListener.getTitle(this);
            if (TextUtils.isEmpty(mCloudTitle)) {
                mCloudTitle = getString(R.string.ipc_playbacks_cloud_storage_title);
            }
            // Stored in the model and read later by updateRightActionButton as the first condition
            // for showing the cloud icon.
            mPresenter.getModel().setShowMorOfCloud(mCloudCustomListener.isShowTopRightItem());
        }
        mPlaybackTitle = getString(R.string.ipc_playbacks_local_sd_title);
        if (mPlaybackCustomListener != null) {
            isSupportSdcard = !mPlaybackCustomListener.needsProductAbilityValidation() || isSupportSdcard;
            mPlaybackTitle = mPlaybackCustomListener.getTitle(this);
            if (TextUtils.isEmpty(mPlaybackTitle)) {
                mPlaybackTitle = getString(R.string.ipc_playbacks_local_sd_title);
            }
            mPresenter.getModel().setShowMorOfPlayback(mPlaybackCustomListener.isShowTopRightItem());
        }
        L.i(TAG, "isSupportCloud=" + isSupportCloud + " isSupportSdcard=" + isSupportSdcard);

        mEmptyTitle = getString(R.string.ipc_playbacks_not_support_title);
        emptyFragment = new EmptyFragment();
        cloudStorageFragment = new CloudStorageFragment();
        playbackFragment = new PlaybackFragment();

        // Only the initial choice; the single-tab branches below overwrite it when just one tab is
        // supported.
        isCloudStorage = mSelectedIndex == SELECTED_INDEX_CLOUD;
        if (!isCloudStorage) {
            // 直接跳到本地回放，需要更新右边按钮状态
            updateRightActionButton();
        }

        List<String> tabList = null;
        // Example: tabs='["cloud"]' with both abilities gives cloud only. '[]' or unparsable JSON
        // turns both off and leads to the empty page. Without a "tabs" extra, the abilities stand
        // unchanged.
        if (supportTabs != null && !supportTabs.isEmpty()) {
            try {
                tabList = JSON.parseArray(supportTabs, String.class);
            } catch (Exception e) {
                L.e(TAG, "onCreate, parse json error,supportTabs=null");
                e.printStackTrace();
            }
            if (tabList == null || tabList.isEmpty()) {
                isSupportSdcard = false;
                isSupportCloud = false;
            } else {
                isSupportSdcard = tabList.contains("local") && isSupportSdcard;
                isSupportCloud = tabList.contains("cloud") && isSupportCloud;
            }
        }


        L.i(TAG, "isShowSdcard=" + isSupportSdcard + " isShowCloud=" + isSupportCloud);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.storage_toolbar_radio_group);

        // Both fragments are added hidden, and switchToFragment then shows one and sets the
        // lifecycle caps, so the hidden tab is held at STARTED instead of being resumed.
        if (isSupportCloud && isSupportSdcard) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, cloudStorageFragment)
                    .add(R.id.fragment_container, playbackFragment)
                    .hide(playbackFragment)
                    .hide(cloudStorageFragment)
                    .commit();

            if (isCloudStorage) {
                // 默认显示 tab 第一个，即 云存储
                switchToFragment(cloudStorageFragment);
            } else {
                // 默认显示 tab 第二个，即 本地存储
                switchToFragment(playbackFragment);
            }

            radioGroup.setVisibility(View.VISIBLE);

            // The selected tab is marked with a bold label; onCheckedChanged swaps bold and normal
            // when the user switches.
            if (isCloudStorage) {
                radioGroup.check(R.id.storage_toolbar_rb_cloud_storage);
                mCloudRadioButton.setTypeface(null, Typeface.BOLD);
            } else {
                radioGroup.check(R.id.storage_toolbar_rb_playback);
                mSdcardRadioButton.setTypeface(null, Typeface.BOLD);
            }
            mSdcardRadioButton.setText(mPlaybackTitle);
            mCloudRadioButton.setText(mCloudTitle);
            // Registered only after the initial check(), so the startup selection does not go
            // through onCheckedChanged and its recording check.
            radioGroup.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
        } else {
            // Single-tab modes show a plain title instead of tabs and never register the radio
            // listener, so the tab cannot change here.
            if (isSupportSdcard) {
                isCloudStorage = false;

                TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(mPlaybackTitle);
                mSdcardRadioButton.setText(mPlaybackTitle);

                // The fragment is added hidden and then shown in a second transaction, so it ends
                // up visible without going through switchToFragment or any lifecycle cap.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, playbackFragment)
                        .hide(playbackFragment)
                        .commit();

                getSupportFragmentManager()
                        .beginTransaction()
                        .show(playbackFragment)
                        .commit();
            } else if (isSupportCloud) {
                isCloudStorage = true;
                TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(mCloudTitle);
                mCloudRadioButton.setText(mCloudTitle);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, cloudStorageFragment)
                        .hide(cloudStorageFragment)
                        .commit();

                getSupportFragmentManager()
                        .beginTransaction()
                        .show(cloudStorageFragment)
                        .commit();
            } else {
                // Neither tab is available: only the empty page is added, with the device id as
                // its "devId" argument.
                Bundle bundle = new Bundle();
                bundle.putString("devId", mDevId);
                emptyFragment.setArguments(bundle);
                isCloudStorage = false;
                isEmptyFragment = true;
                TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(mEmptyTitle);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, emptyFragment)
                        .commit();
            }
        }

        // Consulted when the user taps the cloud tab, and fetched again in onResume after a
        // mini-app redirect. The TUTK early return skips this line, leaving it null, which both
        // places check for.
        mTabSwitchGate = new CameraStorageTabSwitchGate(mDevId);
        mTabSwitchGate.fetch();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        adaptStatusBarForApi35(containerPaddingTop());

        // The old camera theme gets the white back arrow and every other theme the black one;
        // onTimeBarSelectStatus repeats the same choice when it restores the arrow.
        if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme) {
            setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white, null);
        } else {
            setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black, null);
        }

        // The cancel text stays hidden until onTimeBarSelectStatus(true); pressing it goes through
        // onBackPressed, the same path as the back arrow.
        mTvCancel = setDisplayHomeAsCancel(v -> handleBackClick(v));
        mTvCancel.setVisibility(View.GONE);

        mIvRightAction = findViewById(R.id.storage_toolbar_iv_right_action);
        mIvRightAction.setOnClickListener(v -> {
            handleRightActionClick(v);
        });
    }

    private void handleBackClick(View v) {
        onBackPressed();
    }

    // Acts on the tab that is currently visible. It needs only the AI flag for cloud or the
    // record-setting flag for playback, a looser test than the visibility rules in
    // updateRightActionButton.
    private void handleRightActionClick(View v) {
        if (isCloudStorage) {
            if (mIsAiDevice && cloudStorageFragment != null) {
                cloudStorageFragment.goAIDetectConfig();
            }
        } else {
            if (mRecordSettingEnabled && playbackFragment != null) {
                playbackFragment.goPlaybackSet();
            }
        }
    }

    // Pushed by a fragment through onRecordSettingEnabledChanged; it starts false, so the playback
    // icon stays hidden until a fragment enables it.
    private boolean mRecordSettingEnabled = false;

    // Every condition must hold for the icon to show. Example: on the cloud tab with both cloud
    // permissions and the show flag, but mIsAiDevice still false, the icon stays GONE until
    // onAICloudServiceStatusUpdated(true) arrives.
    private void updateRightActionButton() {
        if (mIvRightAction == null) {
            return;
        }

        IStorageModel model = mPresenter.getModel();

        if (isCloudStorage) {
            if (model.isShowMorOfCloud() && model.hasCloudWatchPermission() && model.hasCloudControlPermission() &&
                    mIsAiDevice && !mIsRemovedDevice) {
                mIvRightAction.setImageResource(R.drawable.camera_playbacks_rightitem_aisetting_icon);
                mIvRightAction.setVisibility(View.VISIBLE);
            } else {
                mIvRightAction.setVisibility(View.GONE);
            }
        } else {
            if (model.isShowMorOfPlayback() && model.hasSdcardWatchPermission() && model.hasSdcardControlPermission() && !model.hasNoSdcard() && mRecordSettingEnabled) {
                mIvRightAction.setImageResource(R.drawable.camera_playbacks_rightitem_localrecordsetting_icon);
                mIvRightAction.setVisibility(View.VISIBLE);
            } else {
                mIvRightAction.setVisibility(View.GONE);
            }
        }
    }

    /** The SD card tab's menu rows (record settings, delete, download), kept by the page's model. */
    @Override
    public void onPlaybackRightMenuItemStatus(boolean recordSet, boolean delete, boolean download) {
        mPresenter.getModel().setPlaybackRightMenuItemStatus(recordSet, delete, download);
    }

    @Override
    public void onRecordSettingEnabledChanged(boolean enabled) {
        mRecordSettingEnabled = enabled;
        // On the cloud tab only the flag is stored; switchToFragment calls
        // updateRightActionButton, so the value takes effect when playback is shown.
        if (!isCloudStorage) {
            updateRightActionButton();
        }
    }

    @Override
    public String getPageName() {
        // A non-empty "ipc_album_nav_title" extra takes priority; otherwise the default string
        // resource is used.
        if (getIntent() != null) {
            String pageName = getIntent().getStringExtra("ipc_album_nav_title");
            if (!TextUtils.isEmpty(pageName)) {
                return pageName;
            }
        }
        return getString(R.string.pps_flashback);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // Drops any navigation that PushRecommendCache still holds pending for this screen.
        PushRecommendCache.clearPendingNavigation();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public IBasePresenter initPresenter() {
        // Uses mDevId, so the id must already be resolved when the base activity asks for the
        // presenter.
        return new StoragePresenter(mDevId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_storage_panel_layout;
    }

    @Override
    public void initSystemBarColor() {
        // The fullscreen flag is cleared only when operateWindowFullScreenFlag() allows this
        // activity to touch it; in landscape screenViewConfigurationChanged adds it back.
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void finish() {
        super.finish();
        L.i(TAG, "finish");
    }

    @Override
    public void onBackPressed() {
        // Outside the empty page, the visible fragment decides. The activity leaves only when that
        // fragment calls onStop on the callback, and if the fragment is null the press does
        // nothing.
        if (isEmptyFragment) {
            super.onBackPressed();
        } else {
            if (isCloudStorage) {
                if (cloudStorageFragment != null) {
                    cloudStorageFragment.onBackPressed(new RecordCallback() {
                        @Override
                        public void onStop() {
                            super.onStop();

                            // The qualified super call is needed inside the anonymous callback; a
                            // plain onBackPressed() would run this override again and ask the
                            // fragment once more.
                            CameraStoragePanelActivity.super.onBackPressed();
                        }
                    });
                }
            } else {
                if (playbackFragment != null) {
                    playbackFragment.onBackPressed(new RecordCallback() {
                        @Override
                        public void onStop() {
                            super.onStop();

                            CameraStoragePanelActivity.super.onBackPressed();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mOnStop = false;
        if (checkedId == R.id.storage_toolbar_rb_cloud_storage) {
            L.i(TAG, "onCheckedChanged, cloud");

            playbackFragment.checkRecordingAction(new RecordCallback() {
                @Override
                public void onContinue() {
                    super.onContinue();

                    L.i(TAG, "onCheckedChanged, cloud, onContinue");

                    if (!mOnStop) {
                        // The listener is detached around check() so that undoing the selection
                        // does not start another onCheckedChanged round.
                        group.setOnCheckedChangeListener(null);
                        group.check(R.id.storage_toolbar_rb_playback);
                        group.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
                    }

                    mOnStop = false;
                }

                @Override
                public void onStop() {
                    super.onStop();

                    L.i(TAG, "onCheckedChanged, cloud, onStop");
                    // Set before the gate check, so a later onContinue will not undo the
                    // redirect's own re-check of the playback button.
                    mOnStop = true;

                    // gate active => block cloud switch, redirect to mini app
                    if (mTabSwitchGate != null && !mTabSwitchGate.isAllowSwitchToCloud()) {
                        String link = mTabSwitchGate.getCloudGuideFullLink();
                        if (!TextUtils.isEmpty(link)) {
                            L.i(TAG, "onCheckedChanged, cloud, blocked by gate, redirect to mini app");
                            group.setOnCheckedChangeListener(null);
                            group.check(R.id.storage_toolbar_rb_playback);
                            group.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
                            mNeedsRefreshTabSwitchGate = true;
                            CameraStorageTabSwitchGate.navigateToMiniApp(CameraStoragePanelActivity.this, link);
                            return;
                        }
                    }

                    mCloudRadioButton.setTypeface(null, Typeface.BOLD);
                    mSdcardRadioButton.setTypeface(null, Typeface.NORMAL);
                    switchToFragment(cloudStorageFragment);
                }
            });
        } else if (checkedId == R.id.storage_toolbar_rb_playback) {
            L.i(TAG, "onCheckedChanged, playback");
            // Mirror of the cloud branch with the roles swapped; going to playback has no gate
            // check.
            cloudStorageFragment.checkRecordingAction(new RecordCallback() {
                @Override
                public void onContinue() {
                    super.onContinue();

                    L.i(TAG, "onCheckedChanged, playback, onContinue");

                    if (!mOnStop) {
                        group.setOnCheckedChangeListener(null);
                        group.check(R.id.storage_toolbar_rb_cloud_storage);
                        group.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
                    }

                    mOnStop = false;
                }

                @Override
                public void onStop() {
                    super.onStop();
                    L.i(TAG, "onCheckedChanged, playback, onStop");
                    mOnStop = true;

                    mCloudRadioButton.setTypeface(null, Typeface.NORMAL);
                    mSdcardRadioButton.setTypeface(null, Typeface.BOLD);
                    switchToFragment(playbackFragment);
                }
            });
        }
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    // Every touch is also passed to the cloud video area while that fragment is resumed and
    // visible. Normal dispatch always follows, so the forward never consumes the event.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != cloudStorageFragment && cloudStorageFragment.isResumed() && !cloudStorageFragment.isHidden()) {
            cloudStorageFragment.dispatchVideoAreaTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        // The synthetic configuration carries only an orientation. It drives the same toolbar and
        // status-bar changes as a real change, and only fragments that are already added are
        // forwarded the flag.
        Configuration configuration = new Configuration();
        configuration.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        screenViewConfigurationChanged(configuration);
        if (cloudStorageFragment != null && cloudStorageFragment.isAdded()) {
            cloudStorageFragment.fakeConfigurationChanged(landscape);
        }
        if (playbackFragment != null && playbackFragment.isAdded()) {
            playbackFragment.fakeConfigurationChanged(landscape);
        }
    }

    @Override
    public void onAICloudServiceStatusUpdated(boolean hasAICloudService) {
        // Stored for both tabs, but the icon is refreshed only when cloud is visible;
        // switchToFragment refreshes it on a later switch.
        mIsAiDevice = hasAICloudService;
        if (isCloudStorage) {
            updateRightActionButton();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold. A missing value reads as -1 and is ignored, so the cloud
        // fragment is only told about a real switch state.
        if (requestCode == 10001
                && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("DetectConfigSwitch")) {
            int detectConfigSwitchState = data.getIntExtra("DetectConfigSwitch", -1);
            L.i(TAG,
                    "onActivityResult, ai detect result," + detectConfigSwitchState);
            if (detectConfigSwitchState != -1 && null != cloudStorageFragment) {
                cloudStorageFragment.setAIDetectConfigSwitchState(detectConfigSwitchState);
            }
        }
    }

    @Override
    public ICameraStorageCustomListener getCustomListener(boolean isCloud) {
        if (isCloud) {
            return mCloudCustomListener;
        }
        return mPlaybackCustomListener;
    }

    @Override
    public int onGetScreenWidth() {
        return getScreenWidth();
    }

    @Override
    public int onGetScreenHeight() {
        return getScreenHeight();
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isCloudServiceStorage) {
        if (isCloudServiceStorage) {
            // The cloud video is sized to the full screen width at 16:9 with integer division; for
            // example, width 1080 gives 1080 * 9 / 16 = 607. Playback simply fills its parent.
            int width = getScreenWidth();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
            lp.width = width;
            lp.height = width * 9 / 16;
            return lp;
        }
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    @Override
    public void onShowLoading() {
        CameraDialogUtil.getInstance().showLoadingDialogWithCancel(this, "", true);
    }

    @Override
    public void onHasWatchPermission(boolean isCloud, boolean hasWatchPermission) {
        // The permission is stored per tab in the model, and the icon is re-evaluated right away;
        // updateRightActionButton reads only the flags of the visible tab.
        if (isCloud) {
            mPresenter.getModel().setHasCloudWatchPermission(hasWatchPermission);
        } else {
            mPresenter.getModel().setHasSdcardWatchPermission(hasWatchPermission);
        }
        updateRightActionButton();
    }

    @Override
    public void onHasControlPermission(boolean isCloud, boolean hasControlPermission) {
        if (isCloud) {
            mPresenter.getModel().setHasCloudControlPermission(hasControlPermission);
        } else {
            mPresenter.getModel().setHasSdcardControlPermission(hasControlPermission);
        }
        updateRightActionButton();
    }

    @Override
    public void onSwitchToPortrait() {
        switchToPortrait();
    }

    @Override
    public void onSwitchToLandscape() {
        switchToLandscape();
    }

    @Override
    public void onTimeBarSelectStatus(boolean isTimeBarSelectStatus) {
        L.i(TAG, "onTimeBarSelectStatus,selected=" + isTimeBarSelectStatus);
        // While a time-bar range is being selected, the back arrow is replaced by the cancel text
        // and orientation is locked. Deselecting unlocks orientation and restores the themed
        // arrow.
        if (isTimeBarSelectStatus) {
            setNavigationIcon(null); // 隐藏回退按钮
            mTvCancel.setVisibility(View.VISIBLE);
            ScreenOrientationHelper.lockScreenOrientation(this);
        } else {
            ScreenOrientationHelper.unlockScreenOrientation(this);
            mTvCancel.setVisibility(View.GONE);
            if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme) {
                setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white, null);
            } else {
                setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black, null);
            }
        }
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    public String getHomeIdParam() {
        return mHomeId;
    }

    @Override
    public void setSystemBarsPadding(View rootView) {
        // Does nothing unless the base class asks for system-bar padding and edge-to-edge is
        // forced. Only the bottom padding changes; the top edge is covered by the status-bar
        // placeholder sized in adaptStatusBarForApi35.
        if (!isSystemBarsPadding() || !Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            return;
        }

        OnApplyWindowInsetsListener listener = new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // 将系统栏底部高度应用到视图的底部Padding中。
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);

                // 消费掉插入，不再向下传递。
                return WindowInsetsCompat.CONSUMED;
            }
        };
        // 为WindowInsets设置侦听器。
        ViewCompat.setOnApplyWindowInsetsListener(rootView, listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenViewConfigurationChanged(newConfig);
    }

    private void screenViewConfigurationChanged(Configuration newConfig) {
        // In portrait the placeholder gets the edge-to-edge status-bar height and the toolbar top
        // view is shown. In landscape the placeholder is 0 high, the top view is hidden, and the
        // content root stops fitting system windows.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        L.d(TAG, "onConfigurationChanged,isPortrait=" + isPortrait);
        int topPadding = containerPaddingTop();
        if (isPortrait) {
            if (operateWindowFullScreenFlag()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            // 竖屏转横屏, 隐藏状态栏高度, 隐藏状态栏
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
            topPadding = 0;
            if (operateWindowFullScreenFlag()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        adaptStatusBarForApi35(topPadding);
        if (findViewById(R.id.toolbar_top_view) != null) {
            findViewById(R.id.toolbar_top_view).setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // 注册设备展开状态监听
        mFoldableManager.addWindowLayoutInfoListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created lazily on the first resume and kept afterwards; switchScreen only enables or
        // disables it.
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationListener(this, mOnChangedListener);
        }

        // 根据当前 Fragment 是否允许旋转开关方向感应
        if (isCloudStorage) {
            switchScreen(cloudStorageFragment.canSwitchScreen());
        } else {
            switchScreen(playbackFragment.canSwitchScreen());
        }

        // 从 mini app 返回后，刷新 tab 切换条件
        if (mNeedsRefreshTabSwitchGate) {
            mNeedsRefreshTabSwitchGate = false;
            if (mTabSwitchGate != null) {
                mTabSwitchGate.fetch();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sensor listener is switched off while paused; onResume turns it back on through
        // switchScreen if rotation is allowed.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // 注销设备展开状态监听
        mFoldableManager.removeWindowLayoutInfoListener();
    }

    // Enabling only turns on sensor tracking. Disabling also forces portrait, so a tab that
    // forbids rotation never stays in landscape.
    private void switchScreen(boolean enable) {
        L.i(TAG, "switchScreen: " + enable);
        if (enable) {
            // 开启感应横竖屏
            if (mOrientationListener != null) {
                mOrientationListener.enable();
            }
        } else {
            // 关闭感应横竖屏并切回竖屏
            if (mOrientationListener != null) {
                mOrientationListener.disable();
            }
            switchToPortrait();
        }
    }


    private void switchToFragment(Fragment targetFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The visible fragment is capped at RESUMED and the hidden one at STARTED, so the hidden
        // tab is paused but stays attached and keeps its state.
        if (targetFragment == cloudStorageFragment) {
            transaction.setMaxLifecycle(cloudStorageFragment, Lifecycle.State.RESUMED)
                    .show(cloudStorageFragment);
            transaction.setMaxLifecycle(playbackFragment, Lifecycle.State.STARTED)
                    .hide(playbackFragment);
            isCloudStorage = true;
        } else {
            transaction.setMaxLifecycle(playbackFragment, Lifecycle.State.RESUMED)
                    .show(playbackFragment);
            transaction.setMaxLifecycle(cloudStorageFragment, Lifecycle.State.STARTED)
                    .hide(cloudStorageFragment);
            isCloudStorage = false;
        }
        // isCloudStorage is updated first because switchScreen and updateRightActionButton read
        // it. When called from onCreate, the add may only be scheduled, so isAdded can be false
        // and the rotation choice is left to onResume.
        if (isCloudStorage) {
            if (targetFragment.isAdded()) {
                switchScreen(cloudStorageFragment.canSwitchScreen());
            }
        } else {
            if (targetFragment.isAdded()) {
                switchScreen(playbackFragment.canSwitchScreen());
            }
        }

        // 切换 Fragment 后需要更新右边按钮状态
        updateRightActionButton();
        transaction.commit();
    }

    private boolean isSystemAutoRotateEnabled() {
        try {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on. A missing setting reads as 0 and
            // any exception returns false, and either way the orientation callback does nothing.
            return Settings.System.getInt(MicroContext.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            L.d(TAG, "isSystemAutoRotateEnabled exception");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onSdCardStatusChanged(boolean hasSdcard) {
        L.i(TAG, "listenSdCardStatus,hasSdcard=" + hasSdcard);
        // The model stores the inverse flag. Rotation and the icon are re-evaluated only on the
        // playback tab, because the cloud tab does not depend on the card.
        mPresenter.getModel().setHasNoSdcard(!hasSdcard);
        if (!isCloudStorage) {
            switchScreen(playbackFragment.canSwitchScreen());
            updateRightActionButton();
        }
    }

    public void switchToEmptyFragment() {
        // Repeated calls do nothing. Otherwise both tabs are hidden if added, the empty page is
        // added with its "devId" argument or shown again, and the tabs and right icon are hidden.
        if (isEmptyFragment) {
            L.i(TAG, "switchToEmptyFragment: already in empty state");
            return;
        }
        L.i(TAG, "switchToEmptyFragment: switching to empty fragment");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (cloudStorageFragment != null && cloudStorageFragment.isAdded()) {
            transaction.hide(cloudStorageFragment);
        }
        if (playbackFragment != null && playbackFragment.isAdded()) {
            transaction.hide(playbackFragment);
        }

        if (emptyFragment == null) {
            emptyFragment = new EmptyFragment();
        }
        if (!emptyFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("devId", mDevId);
            emptyFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, emptyFragment);
        } else {
            transaction.show(emptyFragment);
        }

        TextView tvTitle = findViewById(R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            // Falls back to the resource string when mEmptyTitle is still null, which happens if
            // this runs before onCreate set it.
            tvTitle.setText(mEmptyTitle != null ? mEmptyTitle :
                    getString(R.string.ipc_playbacks_not_support_title));
        }

        RadioGroup radioGroup = findViewById(R.id.storage_toolbar_radio_group);
        if (radioGroup != null) {
            radioGroup.setVisibility(View.GONE);
        }

        if (mIvRightAction != null) {
            mIvRightAction.setVisibility(View.GONE);
        }

        isEmptyFragment = true;
        isCloudStorage = false;
        transaction.commit();
    }

    // ========== Tab 切换条件相关 ==========

    private CameraStorageTabSwitchGate mTabSwitchGate;
    // Set by the gate redirect in onCheckedChanged and consumed in onResume, which then calls
    // fetch again.
    private boolean mNeedsRefreshTabSwitchGate = false;
    private boolean mHasCheckedBeforeShowCloud = false;

    public void switchToCloudTab() {
        // Checking the button fires onCheckedChanged, so the recording check and the gate apply
        // just as for a user tap. After a single-tab start no listener is registered, so only the
        // button state changes.
        if (!isCloudStorage && !isEmptyFragment) {
            L.i(TAG, "switchToCloudTab");
            RadioGroup radioGroup = findViewById(R.id.storage_toolbar_radio_group);
            if (radioGroup != null) {
                radioGroup.check(R.id.storage_toolbar_rb_cloud_storage);
            }
        }
    }
}
