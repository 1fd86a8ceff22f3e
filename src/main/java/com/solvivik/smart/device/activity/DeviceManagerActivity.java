/*
 * Manages the current home's devices in two lists: owned devices and groups in recyclerView, and
 * shared devices and groups in rvNotSort. Each home observed from DeviceManagerViewModel rebuilds
 * both adapters and the empty and description views. A tap either opens a device or, in select
 * mode, toggles it in that adapter's selection map. The delete button gathers the selections of
 * both adapters and, after a confirm dialog, passes them to the view model. The right toolbar
 * button toggles select mode. When leaving select mode it submits the owned list's order for
 * sorting, and a successful sort notifies TuyaApiManager's observers.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.DeviceManageAdapter;
import com.solvivik.smart.device.databinding.ActivityDeviceManagerBinding;
import com.solvivik.smart.device.viewmodel.DeviceManagerViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备管理页面
 */
public class DeviceManagerActivity extends BaseActivity<ActivityDeviceManagerBinding, DeviceManagerViewModel> {

    /**
     * Holds owned devices and groups; it is the only list given drag settings and the one whose
     * order is sorted.
     */
    public DeviceManageAdapter deviceAdapter;
    /**
     * Holds shared devices and groups; its order is never submitted for sorting.
     */
    public DeviceManageAdapter sharedDeviceAdapter;

    @Override
    public ActivityDeviceManagerBinding getBinding(LayoutInflater inflater) {
        return ActivityDeviceManagerBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.device_manager);
    }

    @Override
    public void init() {
        // Half alpha marks delete as inactive while nothing is selected; the item click handlers
        // set it back to 1 once either adapter has a selection.
        binding.tvDelete.setAlpha(0.5f);
        // The adapters must exist before initListener registers click listeners on them.
        initRecyclerView();
        initListener();
    }

    public final void initListener() {
        mViewModel.getHomeBean().observe(this, this::bindHome);
        deviceAdapter.setOnItemClickListener(this::onDeviceItemClick);
        sharedDeviceAdapter.setOnItemClickListener(this::onSharedItemClick);
        // A successful sort is broadcast through TuyaApiManager's observers; a false result does
        // nothing here.
        mViewModel.getSortResult().observe(this, result -> {
            if (result) {
                TuyaApiManager.getInstance().notifyObservers();
            }
        });

        binding.tvDelete.setOnClickListener(this::onDeleteClick);
    }

    private void onDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Outside select mode a tap opens the device. In select mode the tap toggles the item and
        // recomputes the delete alpha from both adapters. For example, deselecting the last owned
        // item while one shared item is still selected keeps alpha at 1.
        if (!deviceAdapter.isSelectMode()) {
            DeviceUtils.openDevice(this, deviceAdapter.getItem(position));
            return;
        }
        deviceAdapter.toggleSelection(position);
        binding.tvDelete.setAlpha(deviceAdapter.getSelectedDevices().size() == 0 && sharedDeviceAdapter.getSelectedDevices().size() == 0 ? 0.5f : 1f);
    }

    private void onSharedItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!sharedDeviceAdapter.isSelectMode()) {
            DeviceUtils.openDevice(this, sharedDeviceAdapter.getItem(position));
            return;
        }
        sharedDeviceAdapter.toggleSelection(position);
        binding.tvDelete.setAlpha(deviceAdapter.getSelectedDevices().size() == 0 && sharedDeviceAdapter.getSelectedDevices().size() == 0 ? 0.5f : 1f);
    }

    public final void initRecyclerView() {
        // Both adapters start with no data; bindHome supplies their lists.
        deviceAdapter = new DeviceManageAdapter(null);
        sharedDeviceAdapter = new DeviceManageAdapter(null);

        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.rvNotSort.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(mViewModel.createLayoutManager(this));
        binding.rvNotSort.setLayoutManager(mViewModel.createLayoutManager(this));
        // Display type 1 spaces items with a decoration. Any other type instead gives both lists
        // 15dp left and right margins, and the casts require both lists to sit in a
        // RelativeLayout.
        if (mViewModel.getDisplayType() == 1) {
            binding.recyclerView.addItemDecoration(new SpacesItemDecoration(15, 0));
            binding.rvNotSort.addItemDecoration(new SpacesItemDecoration(15, 0));
        } else {
            int px = DpUtils.dp2px(15.0f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            layoutParams.rightMargin = px;
            layoutParams.leftMargin = px;
            binding.recyclerView.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) binding.rvNotSort.getLayoutParams();
            layoutParams.rightMargin = px;
            layoutParams.leftMargin = px;
            binding.rvNotSort.setLayoutParams(layoutParams);
        }
        binding.recyclerView.setAdapter(deviceAdapter);
        binding.rvNotSort.setAdapter(sharedDeviceAdapter);

        // Only the onItemDragStart callback does work: it shows the right button labelled done. The other
        // two callbacks are empty.
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {
                setRightVisible(true);
                setRightText(getString(R.string.done));
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        };

        // These drag settings and the listener are applied to deviceAdapter only; rvNotSort
        // receives none of them.
        deviceAdapter.getDraggableModule().setSwipeEnabled(false);
        deviceAdapter.getDraggableModule().setDragEnabled(true);
        deviceAdapter.getDraggableModule().setOnItemDragListener(listener);
        deviceAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(48);

        // Both lists open in select mode, so the first taps select items rather than opening
        // devices.
        deviceAdapter.setSelectMode(true);
        sharedDeviceAdapter.setSelectMode(true);
    }

    private void onDeleteClick(View view) {
        // With nothing selected in either list, the user gets a toast and no dialog appears.
        if (deviceAdapter.getSelectedDevices().size() == 0 && sharedDeviceAdapter.getSelectedDevices().size() == 0) {
            showToast(getString(R.string.device_please_select));
            return;
        }

        DialogUtil.showConfirmDialog(
                this, getString(R.string.tip),
                getString(R.string.remove_device_config),
                new DialogOnListener() {
                    @Override
                    public void onCancel() {
                        // no-op
                    }

                    @Override
                    public void onConfirm() {
                        // The values of both selection maps are merged into one list, owned items
                        // first, and deleted in a single view model call.
                        Map deviceMap = getDeviceAdapter(DeviceManagerActivity.this).getSelectedDevices();
                        List<BaseDeviceBean> selectList = new ArrayList<>(deviceMap.values());
                        Map deviceMap2 = getSharedDeviceAdapter(DeviceManagerActivity.this).getSelectedDevices();
                        List<BaseDeviceBean> selectList2 = new ArrayList<>(deviceMap2.values());
                        selectList.addAll(selectList2);
                        ((DeviceManagerViewModel) getManagerViewModel(DeviceManagerActivity.this)).deleteDevices(selectList);
                    }
                }
        );
    }

    @Override
    public void onRightClick(View view) {
        deviceAdapter.setSelectMode(!deviceAdapter.isSelectMode());
        sharedDeviceAdapter.setSelectMode(deviceAdapter.isSelectMode());

        // Leaving select mode submits the owned list in its current order, which may have been
        // changed by dragging. With no owned items there is nothing to sort, so the screen closes.
        if (!deviceAdapter.isSelectMode()) {
            if (deviceAdapter.getData().size() > 0) {
                mViewModel.sortDevices(deviceAdapter.getData());
            } else {
                finish();
            }
        }
    }

    private void bindHome(HomeBean homeBean) {
        // Selections are cleared before every rebuild, so the delete set cannot hold beans from an
        // earlier home.
        deviceAdapter.getSelectedDevices().clear();
        sharedDeviceAdapter.getSelectedDevices().clear();

        // A null home shows only the empty view and returns before the adapters are touched, so
        // they keep their previous data.
        if (homeBean == null) {
            binding.tvAddDes.setVisibility(View.GONE);
            binding.tvDes.setVisibility(View.GONE);
            binding.llEmpty.setVisibility(View.VISIBLE);
            return;
        } else {
            // tvAddDes depends on owned devices only, while tvDes appears when there are shared
            // devices or shared groups.
            if (homeBean.getDeviceList() != null && !homeBean.getDeviceList().isEmpty()) {
                binding.tvAddDes.setVisibility(View.VISIBLE);
            } else {
                binding.tvAddDes.setVisibility(View.GONE);
            }
            if ((homeBean.getSharedDeviceList() != null && !homeBean.getSharedDeviceList().isEmpty())
                    || (homeBean.getSharedGroupList() != null && !homeBean.getSharedGroupList().isEmpty())) {
                binding.tvDes.setVisibility(View.VISIBLE);
            } else {
                binding.tvDes.setVisibility(View.GONE);
            }
        }

        // Each list is devices plus groups converted to BaseDeviceBean, then sorted together by
        // DeviceUtils.sortByHomeDisplayOrder.
        List<BaseDeviceBean> deviceBeans = DeviceUtils.toBaseDeviceBeans(homeBean.getDeviceList());
        deviceBeans.addAll(DeviceUtils.groupsToBaseDeviceBeans(homeBean.getGroupList()));
        DeviceUtils.sortByHomeDisplayOrder(deviceBeans);

        deviceAdapter.setNewInstance(deviceBeans);

        List<BaseDeviceBean> deviceBeans2 = DeviceUtils.toBaseDeviceBeans(homeBean.getSharedDeviceList());
        deviceBeans2.addAll(DeviceUtils.groupsToBaseDeviceBeans(homeBean.getSharedGroupList()));
        DeviceUtils.sortByHomeDisplayOrder(deviceBeans2);

        sharedDeviceAdapter.setNewInstance(deviceBeans2);

        deviceAdapter.notifyDataSetChanged();
        sharedDeviceAdapter.notifyDataSetChanged();

        // The empty view depends on both adapters; for example, zero owned items and two shared
        // items hides it.
        if (deviceAdapter.getData().size() == 0 && sharedDeviceAdapter.getData().size() == 0) {
            binding.llEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.llEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * These static accessors let the confirm dialog's anonymous listener reach this activity's
     * adapters and view model.
     */
    public static DeviceManageAdapter getDeviceAdapter(DeviceManagerActivity activity) {
        return activity.deviceAdapter;
    }

    public static DeviceManageAdapter getSharedDeviceAdapter(DeviceManagerActivity activity) {
        return activity.sharedDeviceAdapter;
    }

    public static BaseViewModel getManagerViewModel(DeviceManagerActivity activity) {
        return activity.mViewModel;
    }
}
