/*
 * Sizes and drives the camera grid pager on the multi-view screen, and routes item gestures from
 * the cells. The constructor finds the pager, builds the adapter, sizes the pager and loads the
 * presenter's camera list. Size comes from requestNVRLayout. On pads in fill-grid mode the pager
 * takes the free height and a layout listener keeps the adapter's cell size in step. Otherwise a
 * fixed 9:16 box is set. Item clicks change the shared focus camera in CameraCacheManager. Double
 * clicks toggle single-window mode. Long presses open the device panel. The single-window flag
 * decides the channel count passed to the adapter.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiPagerAdapter;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.widget.InterceptViewPager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 多览页面-显示窗口
 *
 */
public class MultiPageAssist {

    private static final String TAG = "MultiPageAssist";

    private boolean isLayoutClickable = true;

    /**
     * Height-to-width ratio of the video box, 0.5625. Portrait height and landscape letterboxing
     * are both derived from it.
     */
    public static final float FIX_SHOW_RATE = 9f / 16;

    /**
     * When true, updateDataList ignores the caller's channel and asks the adapter for one camera
     * per page.
     */
    private boolean isSingleShow = false;

    private final IMultiPresenter mPresenter;
    private final CameraMultiActivity mMultiActivity;

    private CameraMultiPagerAdapter mPagerAdapter;

    private InterceptViewPager vpMain;

    public MultiPageAssist(CameraMultiActivity multiActivity, IMultiPresenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mMultiActivity = multiActivity;

        // findView must run before initView, because initView and requestNVRLayout dereference
        // vpMain.
        findView();
        initView();
    }

    private void findView() {
        vpMain = mMultiActivity.findViewById(R.id.vp_main);
    }

    private void initView() {
        // 数据管理器，用于控制Item状态
        mPagerAdapter = new CameraMultiPagerAdapter(mMultiActivity, mItemListener);
        requestNVRLayout(mMultiActivity.isPortrait());
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the adapter's page index in step with swipes, so it knows which page's
                // cells are current.
                mPagerAdapter.setCurPagerIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side of the current one alive.
        vpMain.setOffscreenPageLimit(1);
        vpMain.setAdapter(mPagerAdapter);

        // needSize is false on the first load. The widget size was already pushed by
        // requestNVRLayout above.
        updateDataList(mPresenter.getCameraList(), mMultiActivity.getChannel(), false);
    }

    /**
     * Last fill-mode pager size sent to the adapter, used to skip repeat updates from layout
     * passes.
     */
    private int mLastFillW;
    private int mLastFillH;

    /**
     * 设置控件了的大小，是多少就设置多少。
     *
     * @param isPortrait
     */
    public void requestNVRLayout(boolean isPortrait) {
        // The dimensions are normalised so screenWidth is always the shorter side, whatever the
        // current orientation.
        int screenWidth = mMultiActivity.getScreenWidth();
        int screenHeight = mMultiActivity.getScreenHeight();
        if (screenWidth > screenHeight) {
            int swap = screenWidth;
            screenWidth = screenHeight;
            screenHeight = swap;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vpMain.getLayoutParams();
        // Fill mode assumes the pager's parent is a LinearLayout, since each sibling's params are
        // cast to LinearLayout.LayoutParams.
        if (mMultiActivity.isPadFillGrid()) {
            ViewGroup fatherCtrl = (ViewGroup) vpMain.getParent();
            int childCount = fatherCtrl.getChildCount();
            int index = 0;
            while (index < childCount) {
                View childAt = fatherCtrl.getChildAt(index);
                // Every sibling except the pager and the cloud-platform control panel collapses to
                // zero height and weight. The pager then gets all the leftover height.
                if (childAt != vpMain && childAt.getId() != R.id.fragment_cloud_platform_control_layout) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                    lp.height = 0;
                    lp.weight = 0;
                    childAt.setLayoutParams(lp);
                }
                index++;
            }
            LinearLayout.LayoutParams vpMainParam = (LinearLayout.LayoutParams) vpMain.getLayoutParams();
            // -1 is MATCH_PARENT. Height 0 with weight 1 lets the parent give the pager the
            // remaining vertical space.
            vpMainParam.width = -1;
            vpMainParam.height = 0;
            vpMainParam.weight = 1;
            vpMainParam.leftMargin = 0;
            vpMainParam.rightMargin = 0;
            vpMain.setLayoutParams(vpMainParam);

            // Registered only once, so repeated calls on rotation do not stack listeners.
            if (mFillLayoutListener == null) {
                mFillLayoutListener = this::updateFillSize;
                vpMain.addOnLayoutChangeListener(mFillLayoutListener);
            }
            // If the pager is already laid out, its size is sent now. Before the first layout the
            // width is 0, and the listener delivers the size later.
            if (vpMain.getWidth() > 0 && vpMain.getHeight() > 0) {
                mLastFillW = vpMain.getWidth();
                mLastFillH = vpMain.getHeight();
                mPagerAdapter.updateWidgetSize(mLastFillW, mLastFillH);
            }
            // Fill mode returns early, so the fixed-ratio sizing below never overrides the
            // weighted layout.
            return;
        }
        int newWidth = 0;
        int newHeight = 0;
        if (isPortrait) {
            newWidth = screenWidth;
            // Example: on a 1080x2340 screen the box is 1080 wide and (int)(1080*0.5625)=607 high.
            newHeight = (int) (newWidth * FIX_SHOW_RATE);
            params.leftMargin = 0;
            params.rightMargin = 0;
        } else {
            // The shorter side divided by the longer side is compared with 0.5625. Example:
            // 1200/1920=0.625 is above it, so the pager fills 1920x1200 full screen.
            if (1f * screenWidth / screenHeight > FIX_SHOW_RATE) {
                newWidth = screenHeight;
                newHeight = screenWidth;
            } else {
                newHeight = screenWidth;
                // Example: 1080x2340 gives 1080/2340≈0.46, so height=1080 and
                // width=(int)(1080/0.5625)=1920. The margins are (2340-1920)/2=210 on each side,
                // which centres the box.
                newWidth = (int) (screenWidth / FIX_SHOW_RATE);
                params.leftMargin = (screenHeight - newWidth) / 2;
                params.rightMargin = params.leftMargin;
            }
        }
        params.width = newWidth;
        params.height = newHeight;
        // The adapter gets the same size as the pager so each cell can split it into its own size.
        mPagerAdapter.updateWidgetSize(params.width, params.height);
        vpMain.setLayoutParams(params);
    }

    private View.OnLayoutChangeListener mFillLayoutListener;

    private void updateFillSize(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // The pager size is taken from the new bounds (right minus left, bottom minus top), not
        // from the old ones.
        int vpMainWidth = i3 - i;
        int vpMainHeight = i4 - i2;
        // Zero sizes from a view that is not yet measured are ignored. Unchanged sizes are also
        // dropped, so ordinary layout passes do not resize every cell.
        if (vpMainWidth > 0 && vpMainHeight > 0) {
            if (vpMainWidth != mLastFillW || vpMainHeight != mLastFillH) {
                mLastFillW = vpMainWidth;
                mLastFillH = vpMainHeight;
                mPagerAdapter.updateWidgetSize(vpMainWidth, vpMainHeight);
            }
        }
    }

    // 在Item中，单击设置为当前焦点窗口。双击展示为单窗口
    private final OnCameraItemListener mItemListener = new OnCameraItemListener() {

        @Override
        public void onItemClick(MultiCameraView cameraView) {
            // The focus is set first, then the cell refreshes itself, so the refresh sees the new
            // focus camera.
            changeFocus(cameraView.getCameraBean());
            cameraView.checkToRefresh();
        }

        /**
         * 双击事件，全屏/分屏
         * @param cameraView
         * @param position
         */
        @Override
        public void onDoubleClick(MultiCameraView cameraView, int position) {
            L.d(TAG, "onDoubleClick: isSingleShow: " + isSingleShow + " allPosition: " + position);
            // The flag is flipped before reloading, so updateDataList already uses the new mode.
            // needSize is true only when going back to the grid, which re-sends the multi-cell
            // size.
            isSingleShow = !isSingleShow;
            updateDataList(mPresenter.getCameraList(), mMultiActivity.getChannel(), !isSingleShow);
            if (cameraView.getCameraBean() != null) {
                DeviceBean deviceBean = cameraView.getCameraBean().getDeviceBean();
                // Entry is logged only for real devices, and only if the report service is
                // registered. productId falls back to "" when there is no product bean.
                if (deviceBean != null && !deviceBean.isVirtual()) {
                    HashMap<String, Object> params = new HashMap<>();

                    params.put("devId", deviceBean.devId);
                    params.put("productId", deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    params.put("pageType", "preview");
                    params.put("entry", "multiCameraEnter");
                    params.put("isMultiPrview", false);

                    AbsCameraEventReportService absCameraEventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                    if (absCameraEventReportService != null) {
                        absCameraEventReportService.sendEntryReportLog(params);
                    }
                }
            }
            // The PTZ controls are reset after every toggle, because the shown layout changed.
            mMultiActivity.resetPTZView();
        }

        @Override
        public boolean isLayoutClickable() {
            // Cells read this through the listener, so setClickable gates their clicks without
            // touching each cell.
            return isLayoutClickable;
        }

        /**
         * 长按事件
         * @param cameraBean
         */
        @Override
        public void onLongItemClick(MultiCameraBean cameraBean) {
            if (cameraBean == null) {
                return;
            }
            // The camera is marked to keep its connection, and paging is paused, before leaving
            // for the device panel.
            cameraBean.setExitKeepConnect(true);
            vpMain.setTempForbidScroll(true);

            DeviceBean deviceBean = cameraBean.getDeviceBean();
            String uiType = deviceBean.getUiType();
            String uiName = deviceBean.getUiName();
            // A missing uiType triggers a product panel info lookup. Every path, whether success,
            // empty result or error, still ends in gotoPanel. The fallbacks pass the device's own
            // null uiType, which always routes to the RN panel.
            if (uiType == null) {
                PluginManager.service(IThingDevicePlugin.class)
                        .getThingSmartDeviceInstance()
                        .getProductPanelInfoBean(deviceBean.getProductId(),
                                deviceBean.getProductVer(), new IThingDataCallback<ProductPanelInfoBean>() {
                                    @Override
                                    public void onSuccess(ProductPanelInfoBean result) {
                                        L.i(TAG, "updateProductBean: success result: " + result);

                                        if (result != null && result.getUiInfo() != null) {
                                            String uiType = result.getUiInfo().getType();
                                            String uiName = result.getUiInfo().getName();
                                            L.i(TAG, "productBean uiType: " + uiType + " uiName: " + uiName);
                                            gotoPanel(uiType, uiName, deviceBean);
                                        } else {
                                            gotoPanel(uiType, uiName, deviceBean);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        L.i(TAG, "updateProductBean: onError:" + errorMessage);
                                        gotoPanel(uiType, uiName, deviceBean);
                                    }
                                });
            } else {
                gotoPanel(uiType, uiName, deviceBean);
            }
        }
    };

    private void changeFocus(MultiCameraBean cameraBean) {
        L.d(TAG, "changeFocus: cameraBean: " + cameraBean);
        CameraCacheManager cameraCacheManager = CameraCacheManager.getInstance();
        cameraCacheManager.setFocusCameraBean(cameraBean);
    }

    private void gotoPanel(String uiType, String uiName, DeviceBean deviceBean) {
        // Only the exact string "NA" opens the camera-type activity. Any other value, null
        // included, opens the RN panel, which is told to ignore disconnects.
        if ("NA".equals(uiType)) {
            UrlRouterUtils.gotoCameraTypeActivity(mMultiActivity, deviceBean.getDevId(), uiType, uiName, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ignoreDisconnect", true);
            UrlRouterUtils.gotoRnPanel(mMultiActivity, deviceBean.getDevId(), bundle);
        }
    }

    public void setClickable(boolean clickable) {
        this.isLayoutClickable = clickable;
        // One flag controls both cell clicks and pager swiping.
        vpMain.setCanScroll(isLayoutClickable);
    }

    public void updateDataList(List<MultiCameraBean> list, int channel, boolean needSize) {
        // Single mode passes 1 as the channel count, so one camera fills the page and the given
        // channel is ignored.
        if (isSingleShow) {
            mPagerAdapter.setCameraList(list, vpMain, 1, needSize);
        } else {
            mPagerAdapter.setCameraList(list, vpMain, channel, needSize);
        }
    }

    public Set<MultiCameraBean> getUserList() {
        // Returns the adapter's set, or null if the adapter is not built.
        if (mPagerAdapter != null)
            return mPagerAdapter.getUserList();
        else
            return null;
    }

    public void pauseActivity() {
        mPagerAdapter.pauseActivity();
    }

    public void resumeActivity() {
        mPagerAdapter.resumeActivity();
    }

    public void resetSingleShow() {
        // Only clears the flag and does not reload. The next updateDataList call shows the grid
        // again with the caller's channel.
        isSingleShow = false;
    }

    public boolean isSingleScreenShow() {
        return isSingleShow;
    }
}
