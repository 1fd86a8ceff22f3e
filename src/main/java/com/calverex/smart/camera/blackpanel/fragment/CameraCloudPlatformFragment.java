/*
 * Drives a camera panel with four bottom tabs (cloud storage, direction control, saved points and
 * cruise settings) for one device whose id comes from the fragment arguments. The device and cloud
 * work is done by CameraCloudPlatformPresenter: the fragment forwards taps, switches and touch
 * gestures to it, and the presenter calls back through the ICameraCloudPlatformView methods to
 * change visibility, text and lists. Tabs and their layouts are matched by position in two
 * parallel lists, filled in a fixed order during onCreateView. The presenter and the point adapter
 * are only created in onActivityCreated, by initData, which must run before initListener because
 * every listener uses them. The shared state is pointList, cruiseState, currentCruiseMode and
 * isNetworkError. Callbacks write these values, and click handlers later read them to allow or
 * block an action.
 */
package com.calverex.smart.camera.blackpanel.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.callback.RecordDialogConfirmCallback;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.calverex.smart.camera.blackpanel.adapter.CameraCloudMotionAdapter;
import com.calverex.smart.camera.blackpanel.adapter.CameraCloudPlatformPointAdapter;
import com.calverex.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.calverex.smart.camera.blackpanel.bean.CameraCruiseTimeBean;
import com.calverex.smart.camera.blackpanel.presenter.CameraCloudPlatformPresenter;
import com.calverex.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseModeStatus;
import com.calverex.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.GallerySnapHelper;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.uiview.view.PullRefreshRecyclerView;
import com.calverex.smart.camera.utils.AnimatorUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.WidgetUtils;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ICameraCloudPlatformView so the presenter can update it. Implements
 * RXClickUtils.IRxCallback so that every view registered through RXClickUtils.clickView(view,
 * this) is handled in rxOnClick, which branches on the view id.
 */
public class CameraCloudPlatformFragment extends Fragment implements ICameraCloudPlatformView, RXClickUtils.IRxCallback {
    private TextView cloudPlatformStorage;
    private TextView cloudPlatformPoint;
    private TextView cloudPlatformCollection;
    private LinearLayout fragmentBottom;
    private TextView cloudPlatformCruise;
    /**
     * Tab labels in index order: storage 0, point 1, collection 2, cruise 3. changeSelectTab uses
     * the same index for this list and for fragmentViewsTab, so the two lists must stay the same
     * length and in the same order.
     */
    private List<TextView> fragmentBottomTab = new ArrayList<>();
    /**
     * Tab content layouts, appended by the init*View methods in the order initView calls them.
     * That order gives storage 0, control 1, collection 2 and cruise 3.
     */
    private List<RelativeLayout> fragmentViewsTab = new ArrayList<>();
    private LinearLayout cameraCloudStorageEmpty;
    private Button purchaseBtn;
    private LinearLayout cameraCloudStorageNull;
    private Button viewStorageBtn;
    private RelativeLayout cameraCloudStorageContent;
    private PullRefreshRecyclerView cameraCloudMotion;
    private TextView cameraCloudOverWarning;
    /**
     * Kept in a field only so that onPause can dismiss the edit dialog if it is still showing.
     * Each click on the edit button replaces it.
     */
    private CameraCloudPlatformCollectionEditFragment collectionEditFragment;
    private RelativeLayout preinstallRl;
    private RecyclerView preinstallRv;
    /**
     * One list instance is shared with cameraCloudPlatformPointAdapter. notifyPointList refills it
     * in place, so the adapter's reference stays valid. Its size sets the add-point limit and the
     * two-point minimum for memory cruise.
     */
    private List<CollectionPointBean> pointList;
    private CameraCloudPlatformPresenter cameraCloudPlatformPresenter;
    private ImageView controlEnlargeIv;
    private ImageView controlShrinkIv;
    private NewUIPTZControlView ptzControlView;
    private LinearLayout cruisePanoramaLl;
    private TextView cruiseModelSetTxt;
    private LinearLayout cruiseTimeLl;
    private TextView cruiseTimeSetTxt;
    private LinearLayout controlLl;
    private RelativeLayout movingTrackRl;
    private RelativeLayout cruiseRl;
    private SwitchButton movingTrackSB;
    private SwitchButton cruiseSB;
    private LinearLayout cruiseLl;
    private ViewGroup cloudPlatformRootRl;
    private ImageView cloudPlatformPointAddIv;
    private ImageView preinstallEdit;
    private TextView preinstallEmptyTxt;
    private TextView viewStorageNoData;

    /**
     * Set true only by updateCloudMotionLayout status 10006, and reset to false by 0, 10002, 10007
     * and the default case. rxOnClick reads it to decide whether the view-storage button reloads
     * the cloud service or opens the storage page.
     */
    private boolean isNetworkError;
    private CameraCloudMotionAdapter mCameraMessageAdapter;

    private String deviceId;
    private int flipType;
    private static final String BUNDLE_KEY_DEVICEID = "deviceId";
    /**
     * Holds the latest cruise dp value from updateCruiseState. The edit and add handlers compare
     * it with the MemoryCruiseModeStatus dp values. The initial "0" is used only until the
     * presenter reports a state.
     */
    private String cruiseState = "0";

    private CameraCloudPlatformPointAdapter cameraCloudPlatformPointAdapter;
    /**
     * Null until the presenter calls setCruiseMode. While it is null, the MEMORY_CURISE checks in
     * the panorama click and in setCameraCruise are false and never block anything.
     */
    private MemoryCruiseMode currentCruiseMode;

    /**
     * Stores deviceId in the argument bundle so it survives re-creation. initRecycleMotion and
     * initData both read it back under BUNDLE_KEY_DEVICEID.
     */
    public static CameraCloudPlatformFragment getInstance(String deviceId) {
        CameraCloudPlatformFragment fragment = new CameraCloudPlatformFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DEVICEID, deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each direction callback starts movement through the presenter, and onTouchEventUp stops it.
     * The listener is held in a final field so updatePrivateModeView can detach it and later
     * reattach this same instance.
     */
    private final NewUIPTZControlView.OnPTZTouchLisenter onPTZTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onUp() {
            cameraCloudPlatformPresenter.setPointDirection(PTZDirection.UP);
        }

        @Override
        public void onDown() {
            cameraCloudPlatformPresenter.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onLeft() {
            cameraCloudPlatformPresenter.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            cameraCloudPlatformPresenter.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onTouchEventUp() {
            cameraCloudPlatformPresenter.stopPTZ();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it, as the Fragment contract requires. The
        // container attaches the returned view.
        View view = inflater.inflate(R.layout.camera_fragment_cloud_platform, container, false);
        // Returning true from the root's touch listener consumes every touch that reaches the
        // root. Those touches do not fall through to views lying under the fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData comes first because it creates cameraCloudPlatformPresenter and
        // cameraCloudPlatformPointAdapter. The listeners attached in initListener call both of
        // them directly.
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        // Guarded because the presenter only exists after initData. A fragment destroyed before
        // onActivityCreated ran would still have a null presenter.
        if (cameraCloudPlatformPresenter != null) {
            cameraCloudPlatformPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the point-edit dialog when the panel pauses, so it is not left over the paused
        // screen.
        if (collectionEditFragment != null && collectionEditFragment.getShowsDialog()) {
            collectionEditFragment.dismiss();
        }
        if (cameraCloudPlatformPresenter != null) {
            cameraCloudPlatformPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same null guard as onDestroy. Presenter pause and resume are forwarded only once it has
        // been created.
        if (cameraCloudPlatformPresenter != null) cameraCloudPlatformPresenter.onResume();
    }

    private void initView(View view) {
        // The root is kept in a field because the one-shot layout listener below measures it.
        cloudPlatformRootRl = view.findViewById(R.id.cloud_platform_root);
        // The call order here fixes the tab indices. Each init*View appends its layout to
        // fragmentViewsTab, so reordering these calls would shift which layout each tab shows.
        initStorageView(view);
        initControlView(view);
        initCollectionView(view);
        initCruiseView(view);
        initBottomTabView(view);

        // Runs once after the first layout, when real heights are known. It takes the space left
        // above the bottom bar. If that is below dip2px(180), it raises it to at least dip2px(120)
        // and sizes the PTZ pad as a square 20 px smaller, with the empty-points text the same
        // height. Example with dip2px(180)=360 and dip2px(120)=240: root 500 minus bar 200 gives
        // 300, which is below 360 but not below 240, so the pad becomes 280x280. Larger spaces
        // keep the XML sizes.
        cloudPlatformRootRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mLandHeight = cloudPlatformRootRl.getHeight() - fragmentBottom.getHeight();
                if (mLandHeight < DensityUtil.dip2px(180)) {
                    if (mLandHeight < DensityUtil.dip2px(120)) {
                        mLandHeight = DensityUtil.dip2px(120);
                    }
                    ViewGroup.LayoutParams layoutParams = ptzControlView.getLayoutParams();
                    layoutParams.height = layoutParams.width = mLandHeight - 20;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preinstallEmptyTxt.getLayoutParams();
                    params.height = mLandHeight;
                    preinstallEmptyTxt.setLayoutParams(params);
                    preinstallEmptyTxt.requestLayout();

                    ptzControlView.setLayoutParams(layoutParams);
                    ptzControlView.requestLayout();
                }
                // The listener removes itself, so a later relayout, such as showing or hiding a
                // tab, does not resize the pad again.
                cloudPlatformRootRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 存储页面
     */
    private void initStorageView(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.fragment_cloud_platform_storage_layout);

        cameraCloudStorageEmpty = (LinearLayout) view.findViewById(R.id.camera_cloud_storage_empty);
        purchaseBtn = (Button) view.findViewById(R.id.btn_purchase);
        cameraCloudStorageNull = (LinearLayout) view.findViewById(R.id.camera_cloud_storage_null);
        viewStorageNoData = (TextView) view.findViewById(R.id.storage_no_data);
        viewStorageBtn = (Button) view.findViewById(R.id.btn_view_storage);
        cameraCloudStorageContent = (RelativeLayout) view.findViewById(R.id.camera_cloud_storage_content);
        cameraCloudMotion = (PullRefreshRecyclerView) view.findViewById(R.id.camera_cloud_more_motion);
        cameraCloudOverWarning = (TextView) view.findViewById(R.id.camera_cloud_over_warning);

        // Runs during onCreateView, before initData has set deviceId. initRecycleMotion therefore
        // reads the id from the arguments itself.
        initRecycleMotion();

        // Becomes index 0, the storage tab.
        fragmentViewsTab.add(relativeLayout);
    }

    private void initControlView(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.fragment_cloud_platform_control_layout);
        controlLl = view.findViewById(R.id.cloud_platform_control);
        controlEnlargeIv = view.findViewById(R.id.cloud_platform_control_enlarge);
        controlShrinkIv = view.findViewById(R.id.cloud_platform_control_shrink);
        ptzControlView = view.findViewById(R.id.ptz_control);
        cloudPlatformPointAddIv = view.findViewById(R.id.cloud_platform_add);
        // Starts disabled. Only initData, when points are supported on an unshared PTZ device, or
        // updatePrivateModeView enables it.
        cloudPlatformPointAddIv.setEnabled(false);
        // Becomes index 1, the control tab.
        fragmentViewsTab.add(relativeLayout);
    }

    private void initCollectionView(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.fragment_cloud_platform_collection_layout);
        preinstallEmptyTxt = view.findViewById(R.id.preinstall_empty);
        preinstallRl = (RelativeLayout) view.findViewById(R.id.preinstall_Rl);
        preinstallEdit = view.findViewById(R.id.preinstall_edit);
        preinstallRv = (RecyclerView) view.findViewById(R.id.preinstall_rv);
        // Becomes index 2, the collection tab.
        fragmentViewsTab.add(relativeLayout);
    }

    private void initCruiseView(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.fragment_cloud_platform_cruise_layout);
        cruiseLl = view.findViewById(R.id.cruise_ll);
        movingTrackRl = view.findViewById(R.id.moving_track_rl);
        movingTrackSB = view.findViewById(R.id.moving_track_switch);
        cruiseRl = view.findViewById(R.id.cruise_rl);
        cruiseSB = view.findViewById(R.id.cruise_switch);
        cruisePanoramaLl = view.findViewById(R.id.cruise_panorama);
        cruiseModelSetTxt = view.findViewById(R.id.cruise_model_set);
        cruiseTimeLl = view.findViewById(R.id.cruise_time);
        cruiseTimeSetTxt = view.findViewById(R.id.cruise_time_set);
        // Becomes index 3, the cruise tab.
        fragmentViewsTab.add(relativeLayout);
    }

    private void initBottomTabView(View view) {
        fragmentBottom = view.findViewById(R.id.fragment_bottom);
        cloudPlatformStorage = (TextView) view.findViewById(R.id.cloud_platform_storage);
        cloudPlatformPoint = (TextView) view.findViewById(R.id.cloud_platform_point);
        cloudPlatformCollection = (TextView) view.findViewById(R.id.cloud_platform_collection);
        cloudPlatformCruise = (TextView) view.findViewById(R.id.cloud_platform_cruise);
        fragmentBottomTab.add(cloudPlatformStorage);
        fragmentBottomTab.add(cloudPlatformPoint);
        fragmentBottomTab.add(cloudPlatformCollection);
        fragmentBottomTab.add(cloudPlatformCruise);
        // Every tab except storage starts disabled until the presenter calls btnClickable(true).
        cloudPlatformPoint.setEnabled(false);
        cloudPlatformCollection.setEnabled(false);
        cloudPlatformCruise.setEnabled(false);
    }

    /**
     * Marks the label at index as selected and shows only the matching layout. All other labels
     * are deselected and their layouts set to GONE. An index of 4 or more would deselect and hide
     * everything.
     */
    private void changeSelectTab(int index) {
        for (int i = 0; i < fragmentBottomTab.size(); i++) {
            fragmentBottomTab.get(i).setSelected(index == i);
        }

        for (int i = 0; i < fragmentViewsTab.size(); i++) {
            fragmentViewsTab.get(i).setVisibility(index == i ? View.VISIBLE : View.GONE);
        }
    }

    private void initData() {
        // Assumes arguments were set through getInstance. Without them getArguments() is null and
        // this line throws.
        deviceId = getArguments().getString(BUNDLE_KEY_DEVICEID);
        cameraCloudPlatformPresenter = new CameraCloudPlatformPresenter(getContext(), deviceId, this);
        // Non-PTZ devices get no bottom bar at all. Only the storage area is reachable, and
        // btnClickable forces tab 0 for them.
        if (cameraCloudPlatformPresenter.isPTZ()) {
            fragmentBottom.setVisibility(View.VISIBLE);
            cloudPlatformStorage.setSelected(true);
            // Shared devices keep only the storage and point tabs. The add button, the collection
            // tab and the cruise tab are hidden, and no points or cruise state are requested.
            if (cameraCloudPlatformPresenter.isDeviceShare()) {
                cloudPlatformPointAddIv.setVisibility(View.GONE);
                cloudPlatformCollection.setVisibility(View.GONE);
                cloudPlatformCruise.setVisibility(View.GONE);
            } else {
                // An online device opens on the control tab (1). An offline one opens on storage
                // (0).
                changeSelectTab(cameraCloudPlatformPresenter.isOnline() ? 1 : 0);
                cameraCloudPlatformPresenter.getCruiseState();
                if (cameraCloudPlatformPresenter.isShowCollection()) {
                    cloudPlatformPointAddIv.setVisibility(View.VISIBLE);
                    cloudPlatformPointAddIv.setEnabled(true);
                    cloudPlatformCollection.setVisibility(View.VISIBLE);
                    cameraCloudPlatformPresenter.getPoints();
                } else {
                    cloudPlatformPointAddIv.setVisibility(View.GONE);
                    cloudPlatformCollection.setVisibility(View.GONE);
                }
                // The cruise tab appears if either cruise settings or moving track is supported.
                // Inside it, each row is shown only for its own feature.
                boolean isShowCruise = cameraCloudPlatformPresenter.isShowCruiseSet() || cameraCloudPlatformPresenter.isSupportMovingTrack();
                cloudPlatformCruise.setVisibility(isShowCruise ? View.VISIBLE : View.GONE);
                movingTrackRl.setVisibility(cameraCloudPlatformPresenter.isSupportMovingTrack() ? View.VISIBLE : View.GONE);
                cruiseRl.setVisibility(cameraCloudPlatformPresenter.isSupportCruise() ? View.VISIBLE : View.GONE);
            }
            // Zoom buttons depend only on focus support and apply to shared and unshared PTZ
            // devices alike.
            controlLl.setVisibility(cameraCloudPlatformPresenter.isSupportFocus() ? View.VISIBLE : View.GONE);
        } else {
            fragmentBottom.setVisibility(View.GONE);
        }
        // The list, the adapter and a four-column grid are set up for every device, PTZ or not.
        // Later callbacks such as notifyPointList and the cruise checks can therefore always use
        // pointList.
        pointList = new ArrayList<>();
        cameraCloudPlatformPointAdapter = new CameraCloudPlatformPointAdapter(getContext(), pointList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        preinstallRv.setLayoutManager(gridLayoutManager);
        preinstallRv.setAdapter(cameraCloudPlatformPointAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        RXClickUtils.clickView(purchaseBtn, this);
        RXClickUtils.clickView(viewStorageBtn, this);
        cameraCloudOverWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraCloudPlatformPresenter.gotoHybridCloudActivity();
            }
        });
        // A null item is ignored. Otherwise, and only when hosted by CameraPanelActivity,
        // isRecording is asked first, and on confirm cloud storage opens at the tapped range's
        // start time. Under any other host activity the tap does nothing.
        mCameraMessageAdapter.setmOnItemClickListener(new CameraCloudMotionAdapter.OnItemClickListener() {
            @Override
            public void onClick(final TimeRangeBean cameraMessageBean, int position) {
                if (null == cameraMessageBean) {
                    return;
                }
                RXClickUtils.clickView(new RXClickUtils.IViewClick() {
                    @Override
                    public void onClick() {
                        if (getActivity() instanceof CameraPanelActivity) {
                            ((CameraPanelActivity) getActivity()).isRecording(
                                    new RecordDialogConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            UrlRouterUtils.gotoCameraCloudStorageActivity(getActivity(), deviceId, cameraMessageBean.getStartTime(), false);
                                        }
                                    });
                        }
                    }
                });
            }
        });
        cloudPlatformStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelectTab(0);
            }
        });
        cloudPlatformPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelectTab(1);
            }
        });
        cloudPlatformCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelectTab(2);
            }
        });
        cloudPlatformCruise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelectTab(3);
            }
        });
        RXClickUtils.clickView(preinstallEdit, this);

        // Each zoom button gets its own listener bound to one CameraFocus value. Pressing starts
        // the focus change and releasing stops it.
        controlEnlargeIv.setOnTouchListener(new AbsOnTouchListener(CameraFocus.ENLARGE));
        controlShrinkIv.setOnTouchListener(new AbsOnTouchListener(CameraFocus.SHRINK));

        ptzControlView.setOnPTZTouchLisenter(onPTZTouchListener);

        RXClickUtils.clickView(cloudPlatformPointAddIv, this);

        cameraCloudPlatformPointAdapter.setOnItemClickListener(new CameraCloudPlatformPointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CollectionPointBean bean) {
                pointClick(bean);
            }
        });
        // Both switches forward user changes to the presenter. Presenter-driven updates use
        // setCheckedNoEvent in setMovingTrack and setCameraCruise.
        movingTrackSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cameraCloudPlatformPresenter.switchMovingTrack(isChecked);
            }
        });
        cruiseSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cameraCloudPlatformPresenter.switchCameraCruise(isChecked);
            }
        });
        cruisePanoramaLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Memory cruise needs at least two saved points. With 0 or 1 point while memory
                // mode is current, the user gets a toast, the presenter is asked to switch to full
                // cruise, and the mode picker is not opened.
                if (currentCruiseMode == MemoryCruiseMode.MEMORY_CURISE && pointList.size() < 2) {
                    CameraToastUtil.showToast(getActivity(), R.string.ipc_errmsg_cruise_memorypint_limit);
                    cameraCloudPlatformPresenter.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
                    return;
                }
                // The current point count is passed so the mode dialog knows how many points
                // exist.
                CameraCruiseModelFragment cameraCruiseModelFragment = CameraCruiseModelFragment.getInstance(deviceId, pointList.size());
                // On large screens the dialog is given the screen width. getScreenWidth returns 0
                // when detached, and in that case the dialog keeps its default width.
                if (LargeScreenUtil.showAsPad(getContext()) && getScreenWidth() != 0) {
                    cameraCruiseModelFragment.setWidth(getScreenWidth());
                }
                cameraCruiseModelFragment.show(getChildFragmentManager(), "cruiseModelFragment");
            }
        });
        cruiseTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraCruiseTimeFragment cameraCruiseTimeFragment = CameraCruiseTimeFragment.getInstance(deviceId);
                if (LargeScreenUtil.showAsPad(getContext()) && getScreenWidth() != 0) {
                    cameraCruiseTimeFragment.setWidth(getScreenWidth());
                }
                cameraCruiseTimeFragment.show(getChildFragmentManager(), "cruiseTimeFragment");
            }
        });
    }

    @Override
    public void rxOnClick(View view) {
        // Dispatches all RXClickUtils-registered views by id: purchase, view storage, edit points
        // and add point.
        int in = view.getId();
        if (in == R.id.btn_purchase) {
            cameraCloudPlatformPresenter.gotoHybridCloudActivity();
        } else if (in == R.id.btn_view_storage) {
            // After status 10006 the button acts as a retry that reloads the cloud service.
            // Otherwise it opens cloud storage with -1 as the start time.
            if (isNetworkError) {
                cameraCloudPlatformPresenter.getCloudServiced();
            } else {
                UrlRouterUtils.gotoCameraCloudStorageActivity(getActivity(), deviceId, -1, false);
            }
        } else if (in == R.id.preinstall_edit) {
            // Editing points is refused while the device reports memory or full cruise running,
            // but only when cruise state is supported. Otherwise cruiseState is not checked.
            if (cameraCloudPlatformPresenter.isSupportCruiseState()
                    && (MemoryCruiseModeStatus.STATUS_MEMORY_CURISE.getDpValue().equals(cruiseState) || MemoryCruiseModeStatus.STATUS_FULL_CURISE.getDpValue().equals(cruiseState))) {
                CameraToastUtil.showToast(getActivity(), R.string.ipc_errmsg_del_memory_point_cruise);
                return;
            }

            // A new edit dialog is built on each click and stored for onPause. Its modify callback
            // reloads the points, so changes made in the dialog reach pointList through
            // notifyPointList.
            collectionEditFragment = CameraCloudPlatformCollectionEditFragment.getInstance(deviceId);
            if (LargeScreenUtil.showAsPad(getContext()) && getScreenWidth() != 0) {
                collectionEditFragment.setWidth(getScreenWidth());
            }
            collectionEditFragment.show(getChildFragmentManager(), "collectionEditDialogFragment");
            collectionEditFragment.setCollectionModify(new ICollectionModify() {
                @Override
                public void notifyList() {
                    cameraCloudPlatformPresenter.getPoints();
                }
            });
        } else if (in == R.id.cloud_platform_add) {
            // Adding needs an attached activity and an online device. If either is missing the tap
            // is silently ignored.
            if (getActivity() != null && cameraCloudPlatformPresenter.isOnline()) {
                // Same cruise-running check as editing, with its own toast.
                if (cameraCloudPlatformPresenter.isSupportCruiseState()
                        && (MemoryCruiseModeStatus.STATUS_MEMORY_CURISE.getDpValue().equals(cruiseState) || MemoryCruiseModeStatus.STATUS_FULL_CURISE.getDpValue().equals(cruiseState))) {
                    CameraToastUtil.showToast(getActivity(), R.string.ipc_errmasg_add_memory_point_cruise);
                    return;
                }
                // Blocks when 6 or more points already exist, so at most 6 can be saved from here.
                // Example: 5 existing points still passes, and the add brings the total to 6.
                if (pointList.size() > 5) {
                    CameraToastUtil.showToast(getActivity(), R.string.ipc_errmsg_add_memory_point_max);
                    return;
                }
                showPointDialog(getString(R.string.ipc_memory_point_name_add));
            }
        }
    }

    @Override
    public void btnClickable(boolean isClickable) {
        if (!isClickable && !cameraCloudPlatformPresenter.isPTZ()) changeSelectTab(0);
        cloudPlatformPoint.setEnabled(isClickable);
        cloudPlatformCollection.setEnabled(isClickable);
        cloudPlatformCruise.setEnabled(isClickable);
    }

    @Override
    public void btnPurchaseClickable(boolean isClickable) {
        purchaseBtn.setEnabled(isClickable);
    }

    @Override
    public void disMissCloudTip() {
        cameraCloudOverWarning.setVisibility(View.GONE);
    }

    @Override
    public void gotoActivity(Intent intent) {
        // Routes presenter intents through ActivityUtils with request code 0 on the host activity.
        ActivityUtils.startActivityForResult(getActivity(), intent, 0, 0, false);
    }

    @Override
    public void notifyPointList(List<CollectionPointBean> pointList) {
        this.pointList.clear();
        this.pointList.addAll(pointList);
        cameraCloudPlatformPointAdapter.notifyDataSetChanged();
        if (this.pointList.size() > 0) {
            preinstallEmptyTxt.setVisibility(View.GONE);
            preinstallRl.setVisibility(View.VISIBLE);
        } else {
            preinstallEmptyTxt.setVisibility(View.VISIBLE);
            preinstallRl.setVisibility(View.GONE);
        }
        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading();
        }
    }

    @Override
    public void setCameraCruise(boolean isOn) {
        cruiseSB.setCheckedNoEvent(isOn);
        if (isOn) {
            if (currentCruiseMode == MemoryCruiseMode.MEMORY_CURISE && pointList.size() < 2) {
                if (getActivity() != null)
                    CameraToastUtil.showToast(getActivity(), R.string.ipc_errmsg_cruise_memorypint_limit);
                cameraCloudPlatformPresenter.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
            }
            AnimatorUtil.showAndHiddenAnimation(cruiseLl, AnimatorUtil.AnimationState.STATE_SHOW, 100);
        } else {
            AnimatorUtil.showAndHiddenAnimation(cruiseLl, AnimatorUtil.AnimationState.STATE_HIDDEN, 100);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setCruiseCustomTime(MemoryTimeCruiseMode timeCruiseMode, String cruiseTimeRange) {
        if (timeCruiseMode == MemoryTimeCruiseMode.ALL_DAY) {
            cruiseTimeSetTxt.setText(R.string.ipc_cruise_time_mode_allday);
        } else {
            try {
                CameraCruiseTimeBean timeBean = JSON.parseObject(cruiseTimeRange, CameraCruiseTimeBean.class);
                if (timeBean != null) {
                    String strStartTime = timeBean.getTimeStart();
                    String strEndTime = timeBean.getTimeEnd();

                    try {
                        int startHourNum = Integer.parseInt(strStartTime.substring(0, strStartTime.indexOf(":")));
                        int startMinuteNum = Integer.parseInt(strStartTime.substring(strStartTime.indexOf(":") + 1));
                        int endHourNum = Integer.parseInt(strEndTime.substring(0, strEndTime.indexOf(":")));
                        int endMinuteNum = Integer.parseInt(strEndTime.substring(strEndTime.indexOf(":") + 1));

                        if (getActivity() != null && !CameraTimeUtil.is24hoursModel()) {
                            String amPmStartTime = CameraTimeUtil.timeTranslateAMPM(startHourNum, startMinuteNum, getActivity());
                            String amPmEndTime = CameraTimeUtil.timeTranslateAMPM(endHourNum, endMinuteNum, getActivity());
                            if (startHourNum > endHourNum || (startHourNum == endHourNum && startMinuteNum >= endMinuteNum)) {
                                cruiseTimeSetTxt.setText(amPmStartTime + "-" + amPmEndTime + getString(R.string.scene_next_day));
                            } else {
                                cruiseTimeSetTxt.setText(amPmStartTime + "-" + amPmEndTime);
                            }
                        } else {
                            if (startHourNum > endHourNum || (startHourNum == endHourNum && startMinuteNum >= endMinuteNum)) {
                                cruiseTimeSetTxt.setText(strStartTime + "-" + strEndTime + getString(R.string.scene_next_day));
                            } else {
                                cruiseTimeSetTxt.setText(strStartTime + "-" + strEndTime);
                            }
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            } catch (JSONException e) {
                // A malformed range is only logged, and the text is left as it was.
                L.e("JSONException--", "Json parse error" + e);
            }
        }
    }

    @Override
    public void setCruiseMode(MemoryCruiseMode memoryCruiseMode) {
        // Stored for the two-point checks. Any mode other than FULL_CURISE is labelled as memory
        // cruise.
        this.currentCruiseMode = memoryCruiseMode;
        if (memoryCruiseMode == MemoryCruiseMode.FULL_CURISE) {
            cruiseModelSetTxt.setText(R.string.ipc_cruise_mode_full);
        } else {
            cruiseModelSetTxt.setText(R.string.ipc_cruse_mode_memory);
        }
    }

    @Override
    public void setFailed() {
        // A generic failure toast shown through AppUtils' context, not through getActivity().
        CameraToastUtil.showToast(AppUtils.getContext(), R.string.fail);
    }

    @Override
    public void setMovingTrack(boolean isOn) {
        movingTrackSB.setCheckedNoEvent(isOn);
    }

    /**
     * Shortcut for adding a point: type 1, an empty default name, no point id and index 0.
     */
    public void showPointDialog(String 位置添加) {
        showPointDialog(1, 位置添加, "", "", 0);
    }

    @Override
    public void showResultToast(CameraCloudPlatformError cameraCloudPlatformError) {
        if (getActivity() != null) {
            if (null != cameraCloudPlatformError) {
                CameraCloudPlatformError.DataBean dataBean = cameraCloudPlatformError.getData();
                if (cameraCloudPlatformError.getType() == 1
                        && dataBean != null && dataBean.getError() == 0) {
                    if (getActivity() instanceof CameraPanelActivity && cameraCloudPlatformPresenter.isLocalRequest()) {
                        ((CameraPanelActivity) getActivity()).addPointAnimation();
                        cameraCloudPlatformPresenter.setLocalRequest(false);
                    }
                    cameraCloudPlatformPresenter.getPoints();
                }
                if (cameraCloudPlatformError.getType() == 2 && dataBean != null) {
                    switch (dataBean.getError()) {
                        case 10001:
                            if (cameraCloudPlatformPresenter.isShowToast()) {
                                CameraToastUtil.showToast(getActivity(), R.string.ipc_errmsg_add_memory_point_max);
                            }
                            break;
                        case 10002:
                            if (cameraCloudPlatformPresenter.isShowToast()) {
                                CameraToastUtil.showToast(getActivity(), R.string.ipc_errmasg_add_memory_point_cruise);
                            }
                            break;
                        case 10003:
                            if (cameraCloudPlatformPresenter.isShowToast()) {
                                CameraToastUtil.showToast(getActivity(), R.string.ipc_errmsg_del_memory_point_num_limit);
                            }
                            break;
                        case 0:
                        case 1:
                            cameraCloudPlatformPresenter.getPoints();
                            break;
                        default:
                            break;
                    }
                }
                if (cameraCloudPlatformError.getType() == 4) {
                    cameraCloudPlatformPresenter.getPoints();
                }
            } else {
                if (cameraCloudPlatformPresenter.isShowToast()) {
                    CameraToastUtil.showToast(getActivity(), R.string.fail);
                }
            }
            if (ProgressUtil.isShowLoading()) {
                ProgressUtil.hideLoading();
            }
        }
    }

    @Override
    public void updateCloudMotionLayout(int currentStatus) {
        switch (currentStatus) {
            case 0:
                cameraCloudStorageContent.setVisibility(View.GONE);
                cameraCloudStorageNull.setVisibility(View.VISIBLE);
                isNetworkError = false;
                viewStorageBtn.setText(R.string.ipc_live_page_cstorage_data);
                viewStorageNoData.setText(R.string.ipc_live_page_cstorage_no_data);
                break;
            case 1:
                cameraCloudStorageContent.setVisibility(View.VISIBLE);
                break;
            case 10001:
            case 10005:
                cameraCloudStorageEmpty.setVisibility(View.VISIBLE);
                cameraCloudStorageNull.setVisibility(View.GONE);
                cameraCloudStorageContent.setVisibility(View.GONE);
                cameraCloudOverWarning.setVisibility(View.GONE);
                break;
            case 10002:
                cameraCloudStorageEmpty.setVisibility(View.GONE);
                cameraCloudStorageNull.setVisibility(View.VISIBLE);
                cameraCloudStorageContent.setVisibility(View.GONE);
                cameraCloudOverWarning.setVisibility(View.GONE);
                viewStorageBtn.setText(R.string.ipc_live_page_cstorage_data);
                viewStorageNoData.setText(R.string.ipc_live_page_cstorage_no_data);
                isNetworkError = false;
                break;
            case 10003:
                cameraCloudStorageEmpty.setVisibility(View.GONE);
                cameraCloudStorageNull.setVisibility(View.GONE);
                cameraCloudStorageContent.setVisibility(View.VISIBLE);
                cameraCloudOverWarning.setVisibility(View.GONE);
                break;
            case 10004:
                cameraCloudStorageEmpty.setVisibility(View.GONE);
                cameraCloudStorageNull.setVisibility(View.GONE);
                cameraCloudStorageContent.setVisibility(View.VISIBLE);
                cameraCloudOverWarning.setVisibility(View.VISIBLE);
                cameraCloudPlatformPresenter.dismissDelayedExpiredCloudTip();
                break;
            case 10006:
                cameraCloudStorageEmpty.setVisibility(View.GONE);
                cameraCloudStorageNull.setVisibility(View.VISIBLE);
                cameraCloudStorageContent.setVisibility(View.GONE);
                cameraCloudOverWarning.setVisibility(View.GONE);
                viewStorageBtn.setText(R.string.ipc_live_page_cstorage_failed_btn);
                viewStorageNoData.setText(R.string.ipc_live_page_cstorage_failed_tips);
                isNetworkError = true;
                break;
            case 10007:
                cameraCloudStorageEmpty.setVisibility(View.GONE);
                cameraCloudStorageNull.setVisibility(View.VISIBLE);
                cameraCloudStorageContent.setVisibility(View.GONE);
                cameraCloudOverWarning.setVisibility(View.GONE);
                viewStorageBtn.setText(R.string.ipc_live_page_cstorage_data);
                viewStorageNoData.setText(R.string.ipc_live_page_cstorage_no_data);
                isNetworkError = false;
                break;
            default:
                isNetworkError = false;
                cameraCloudStorageEmpty.setVisibility(View.GONE);
                cameraCloudStorageNull.setVisibility(View.GONE);
                cameraCloudStorageContent.setVisibility(View.GONE);
                cameraCloudOverWarning.setVisibility(View.GONE);
                cameraCloudStorageContent.setVisibility(View.GONE);
                break;
        }
        cameraCloudMotion.stopRefresh();
    }

    @Override
    public void updateCruiseState(String cruiseState) {
        // Only stored here. The edit and add handlers read it at click time.
        this.cruiseState = cruiseState;
    }

    @Override
    public void updateMotionRecycleView(String date, List<TimeRangeBean> cameraMessageBeans) {
        // The adapter receives the date and ranges. The list is then told to redraw if it has an
        // adapter.
        mCameraMessageAdapter.updateData(date, cameraMessageBeans);
        if (null != cameraCloudMotion && null != cameraCloudMotion.getAdapter()) {
            cameraCloudMotion.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void updatePrivateModeView(boolean isOpen) {
        ptzControlView.setOnPTZTouchLisenter(isOpen ? null : onPTZTouchListener);
        controlEnlargeIv.setEnabled(!isOpen);
        controlShrinkIv.setEnabled(!isOpen);
        cloudPlatformPointAddIv.setEnabled(!isOpen);
    }

    private void initRecycleMotion() {
        // Horizontal list with GallerySnapHelper so the motion items snap as they scroll.
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        cameraCloudMotion.setLayoutManager(manager2);

        // deviceId is still empty here because initData has not run yet, so the id is read from
        // the arguments directly.
        if (TextUtils.isEmpty(deviceId) && getArguments() != null) {
            deviceId = getArguments().getString(BUNDLE_KEY_DEVICEID);
        }
        mCameraMessageAdapter = new CameraCloudMotionAdapter(getActivity(), deviceId);
        cameraCloudMotion.setAdapter(mCameraMessageAdapter);
        new GallerySnapHelper().attachToRecyclerView(cameraCloudMotion);
        //数据刷新
        cameraCloudMotion.setOnRefreshListener(new PullRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cameraCloudPlatformPresenter.getCloudServiced();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Type 1 adds a point named by the input. Any other type renames pointId at index. Returns
     * when detached, and casts the context to Activity for the dialog.
     */
    public void showPointDialog(final int type, String title, String defaultName, final String pointId, final int index) {
        if (getContext() == null) {
            return;
        }

        CameraDialogUtil.getInstance().getInputDialog(
                (Activity) getContext(),
                title,
                defaultName,
                "",
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                false,
                false,
                new DialogBuilder.InputDialogClick<String>() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click, String data) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                // Names must be 1 to 10 characters. Longer or empty input only
                                // shows a toast. Valid input shows loading, which notifyPointList
                                // or showResultToast hides when the presenter answers.
                                if (data.length() > 10) {
                                    CameraToastUtil.showToast(getContext(), R.string.ipc_memory_point_name_length_limit);
                                } else if (data.length() == 0) {
                                    CameraToastUtil.showToast(getContext(), R.string.ipc_memory_point_name_is_null);
                                } else {
                                    ProgressUtil.showLoading(getActivity(), "...");
                                    if (type == 1) {
                                        cameraCloudPlatformPresenter.addPoint(data);
                                    } else {
                                        cameraCloudPlatformPresenter.modifyPoint(data, pointId, index);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // true is returned for every button, including confirm with invalid input.
                        return true;
                    }
                }).show();
    }

    /**
     * Prefers BaseCameraActivity's own width and falls back to WidgetUtils. Returns 0 when
     * detached, which callers treat as "do not resize".
     */
    private int getScreenWidth() {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof BaseCameraActivity) {
                return ((BaseCameraActivity) activity).getScreenWidth();
            } else {
                return WidgetUtils.getScreenWidth(activity);
            }
        }
        return 0;
    }

    private void pointClick(CollectionPointBean bean) {
        cameraCloudPlatformPresenter.clickPoint(bean);
    }

    /**
     * Press-and-hold zoom: ACTION_DOWN starts focusing in its bound direction and ACTION_UP or
     * ACTION_CANCEL stops it. Returning true for every event keeps the gesture on this view, so
     * the matching ACTION_UP arrives here.
     */
    public class AbsOnTouchListener implements View.OnTouchListener {

        private CameraFocus focusState;

        public AbsOnTouchListener(CameraFocus focusState) {
            this.focusState = focusState;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cameraCloudPlatformPresenter.setFocus(focusState);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    cameraCloudPlatformPresenter.stopFocus();
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
