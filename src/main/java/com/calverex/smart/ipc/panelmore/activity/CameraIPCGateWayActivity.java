/*
 * Shows the sub-devices attached to a camera gateway in a swipeable list and lets the user open,
 * add or delete them. onCreate builds the views and adapter, then creates a
 * CameraIPCGateWayPresenter bound to this IGateWayView and mDevId. The presenter sends results
 * back through updateSubDeviceList or showError. Pull-to-refresh and onResume both go through the
 * presenter, and each callback turns the refresh spinner off. A delete runs from the swipe menu to
 * a confirm dialog, then to presenter.deleteSubDevice with the row's device id.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panelmore.adapter.SwipeIpcGatewayAdapter;
import com.calverex.smart.ipc.panelmore.presenter.CameraIPCGateWayPresenter;
import com.calverex.smart.ipc.panelmore.view.IGateWayView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

@ThingPageRoute(path = "camera_gateway")
public class CameraIPCGateWayActivity extends BaseCameraActivity implements View.OnClickListener, IGateWayView {
    private static final String TAG = "CameraIPCGateWayActivity";
    /**
     * Holds the latest delete confirmation, so a new one can replace it and onDestroy can dismiss
     * it if it is still on screen.
     */
    private IDialog deleteConfirmDialog;
    private SwipeIpcGatewayAdapter mAdapter;
    private TextView mBtnAddSubDevice;
    private TextView mErrorView;
    private LinearLayout mLlSwipeGatewayDevs;
    private CameraIPCGateWayPresenter mPresenter;
    private SwipeMenuRecyclerView mRvIpcGateWaysubDeviceList;
    private SwipeRefreshLayout subListRefresh;
    /**
     * Adds one delete item to the right-side menu of every row, with its width taken from the
     * thing_mg_68 dimension and text colour -1, which as an ARGB int is opaque white.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int dimensionPixelSize = CameraIPCGateWayActivity.this.getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_68);
            swipeRightMenu.addMenuItem(new SwipeMenuItem(CameraIPCGateWayActivity.this).setBackground(R.drawable.camera_shape_delete_red).setText(R.string.thing_delete).setTextColor(-1).setWidth(dimensionPixelSize).setHeight(-1));
        }
    };
    /**
     * The menu is closed first so the row slides back whether or not a dialog follows. Only
     * direction -1 is acted on, and nothing happens if the presenter is missing or the adapter has
     * no device at that position.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            if (direction == -1) {
                DeviceBean device = CameraIPCGateWayActivity.this.mAdapter.getDevice(adapterPosition);
                if (CameraIPCGateWayActivity.this.mPresenter == null || device == null) {
                    return;
                }
                CameraIPCGateWayActivity.this.showDeleteConfirm(device);
            }
        }
    };

    private String getActivityTitle() {
        return getString(R.string.ipc_settings_gateway_dev_list);
    }

    /**
     * Builds the launch intent with the gateway id str stored under the "extra_camera_uuid" key,
     * the same key the other pages in this package use for the device id.
     */
    public static Intent getGotoCameraIPCGateWayActivityIntent(String str, Context context) {
        return android.support.v4.media.LogIntentBundleBuilders.intentWithExtra(context, CameraIPCGateWayActivity.class, "extra_camera_uuid", str);
    }

    private void initPresenter() {
        // Created as the last step of onCreate, so any callback into updateSubDeviceList or
        // showError finds the views and adapter already set.
        this.mPresenter = new CameraIPCGateWayPresenter(this, this.mDevId, this);
    }

    private void showDeleteConfirm(final DeviceBean deviceBean) {
        // Dismisses an older confirmation that is still showing, so at most one is visible.
        IDialog iDialog = this.deleteConfirmDialog;
        if (iDialog != null && iDialog.isShowing()) {
            this.deleteConfirmDialog.dismiss();
        }
        IDialog confirmAndCancelDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.ipc_confirm_deletion_sub_device), null, getString(R.string.ipc_confirm_sure), getString(R.string.ipc_confirm_cancel), false, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                // Only the confirm button deletes, and both buttons return true. The captured
                // deviceBean is the row's bean at swipe time, so a list refresh while the dialog
                // is open does not change which id is deleted.
                if (click == DialogBuilder.CLICK.TYPE_CONFIRM && CameraIPCGateWayActivity.this.mPresenter != null) {
                    CameraIPCGateWayActivity.this.mPresenter.deleteSubDevice(deviceBean.devId);
                }
                return true;
            }
        });
        this.deleteConfirmDialog = confirmAndCancelDialog;
        // The dialog util can return null, in which case nothing is shown.
        if (confirmAndCancelDialog != null) {
            confirmAndCancelDialog.show();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onClick(View view) {
        // The add-sub-device button is the only view given this listener, so every click here
        // opens the add flow for this gateway.
        UrlRouterUtils.gotoGWAddSubDevice(this, this.mDevId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.camera_activity_ipc_gateway);
        initToolbar();
        this.mErrorView = (TextView) findViewById(R.id.tv_devlist_error);
        TextView textView = (TextView) findViewById(R.id.btn_add_ipc_gateway);
        this.mBtnAddSubDevice = textView;
        textView.setOnClickListener(this);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_devicelist);
        this.subListRefresh = swipeRefreshLayout;
        // The same colour is repeated for all four stages of the spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        this.subListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until updateSubDeviceList or showError turns it off.
                CameraIPCGateWayActivity.this.mPresenter.updateSubDeviceList();
                CameraIPCGateWayActivity.this.subListRefresh.setRefreshing(true);
            }
        });
        this.mLlSwipeGatewayDevs = (LinearLayout) findViewById(R.id.ll_swipe_gateway_devs);
        SwipeMenuRecyclerView swipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_swipe_gateway_devs);
        this.mRvIpcGateWaysubDeviceList = swipeMenuRecyclerView;
        // Vertical orientation (1), not reversed.
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerViewUtils.initRecycler(this.mRvIpcGateWaysubDeviceList);
        this.mRvIpcGateWaysubDeviceList.setSwipeMenuCreator(this.mSwipeMenuCreator);
        this.mRvIpcGateWaysubDeviceList.setSwipeMenuItemClickListener(this.mMenuItemClickListener);
        SwipeIpcGatewayAdapter swipeIpcGatewayAdapter = new SwipeIpcGatewayAdapter(this, new SwipeIpcGatewayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceBean deviceBean) {
                UrlRouterUtils.gotoCameraTypeActivity(CameraIPCGateWayActivity.this, deviceBean.getDevId(), deviceBean.getUiType(), deviceBean.getUiName());
            }
        });
        this.mAdapter = swipeIpcGatewayAdapter;
        this.mRvIpcGateWaysubDeviceList.setLongPressDragEnabled(true);
        this.mRvIpcGateWaysubDeviceList.setAdapter(swipeIpcGatewayAdapter);
        // The adapter is still empty at this point; rows appear once the presenter delivers a
        // list.
        this.mAdapter.notifyDataSetChanged();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy. A confirmation still showing is
        // dismissed afterwards, so its window does not outlive the activity.
        CameraIPCGateWayPresenter cameraIPCGateWayPresenter = this.mPresenter;
        if (cameraIPCGateWayPresenter != null) {
            cameraIPCGateWayPresenter.onDestroy();
        }
        super.onDestroy();
        IDialog iDialog = this.deleteConfirmDialog;
        if (iDialog == null || !iDialog.isShowing()) {
            return;
        }
        this.deleteConfirmDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        CameraIPCGateWayPresenter cameraIPCGateWayPresenter = this.mPresenter;
        if (cameraIPCGateWayPresenter != null) {
            // Passes every resume to the presenter, including returns from the add-device page and
            // the device pages.
            cameraIPCGateWayPresenter.onResume();
        }
    }

    @Override
    public void showError() {
        // Shows the error text and leaves the list container as it is, then stops the spinner if
        // it is running.
        this.mErrorView.setVisibility(View.VISIBLE);
        SwipeRefreshLayout swipeRefreshLayout = this.subListRefresh;
        if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
            return;
        }
        this.subListRefresh.setRefreshing(false);
    }

    @Override
    public void updateSubDeviceList(List<DeviceBean> list) {
        // A null or empty list shows the error text (0) and hides the list container (8). A list
        // of three devices hides the error, shows the container and replaces the adapter data. In
        // both cases the spinner is then stopped.
        if (list == null || list.size() <= 0) {
            this.mErrorView.setVisibility(View.VISIBLE);
            this.mLlSwipeGatewayDevs.setVisibility(View.GONE);
        } else {
            this.mErrorView.setVisibility(View.GONE);
            this.mLlSwipeGatewayDevs.setVisibility(View.VISIBLE);
            this.mAdapter.updateDeviceList(list);
            this.mAdapter.notifyDataSetChanged();
        }
        SwipeRefreshLayout swipeRefreshLayout = this.subListRefresh;
        if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
            return;
        }
        this.subListRefresh.setRefreshing(false);
    }
}
