/*
 * Shows recipes matched to the user's home smart devices, with a horizontal device strip above a
 * paged two-column recipe list. The view model publishes a map whose keys are DeviceBean. These
 * keys are turned into SmartDeviceBean items, the first one is selected, and rows for its product
 * id are shown. The productId field is the shared selection: it is set when devices are converted
 * or a device is tapped, and it is read by load-more and by the has-more observer. Device reloads
 * come from initial setup, pull-to-refresh and an EventBus event, and the EventBus registration
 * made in init is undone in onDestroy.
 */
package com.solvivik.smart.recipe.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.page.BaseFragmentRecyclerView;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.smart.recipe.adapter.CollectedAdapter;
import com.solvivik.smart.recipe.adapter.SmartDeviceAdapter;
import com.solvivik.smart.recipe.bean.EventBusSmartDeviceBean;
import com.solvivik.smart.recipe.bean.SmartDeviceBean;
import com.solvivik.smart.recipe.databinding.FragmentSmartRecipeBinding;
import com.solvivik.smart.recipe.recipeBean.RecipeMenuRowsBean;
import com.solvivik.smart.recipe.viewmodel.SmartRecipeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 食谱 - 智能
 */
public class SmartRecipeFragment extends BaseFragmentRecyclerView<FragmentSmartRecipeBinding, SmartRecipeModel, RecipeMenuRowsBean> {

    /**
     * This stays null until the first device list arrives, so load-more before that passes a null
     * product id.
     */
    public String productId;//记录当前选中的productId的值;
    public SmartDeviceAdapter deviceAdapter;

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        initRecyclerView();
        initListener();
        initData();
    }

    @Override
    public FragmentSmartRecipeBinding getBinding(LayoutInflater inflater) {
        return FragmentSmartRecipeBinding.inflate(inflater);
    }


    @Override
    public int statusBarColor() {
        return R.color.transparent;
    }

    public final void initData() {
        // This must run before the observers because onDeviceMapChanged writes to deviceAdapter;
        // it also issues the first device load.
        initDeviceAdapter();//设备推荐

        //获取涂鸦智能设备
        mViewModel.getRowsByDevice().observe(this, this::onDeviceMapChanged);
        mViewModel.getHasMore().observe(this, this::onRefreshFlagChanged);
    }

    private void onDeviceMapChanged(Map deviceMap) {
        // The map is raw, so its keys are treated as DeviceBean without a check, and their order
        // follows the map's own iteration order.
        Set<DeviceBean> devices = deviceMap.keySet();
        // No devices clears both the strip and the recipe list.
        if (devices.isEmpty()) {
            binding.deviceRecyclerView.setVisibility(View.GONE);//设备列表
            deviceAdapter.setList(null);
            showDatas(new ArrayList<>());
        } else {
            binding.deviceRecyclerView.setVisibility(View.VISIBLE);//设备列表
            // The conversion also selects the first device, sets productId and shows its rows as a
            // side effect.
            deviceAdapter.setList(toSmartDeviceBeans(new ArrayList<>(devices)));
        }
    }

    private void onRefreshFlagChanged(Boolean needRefresh) {
        if (needRefresh) {
            // When the flag is true, the rows for the currently selected product are re-read and
            // shown.
            showDatas(mViewModel.getRowsForProduct(productId));
        }
    }

    public final void initListener() {
        adapter.setOnItemClickListener(this::onRecipeItemClick);
    }

    public final void initRecyclerView() {
        initRecyclerAndAdapter(2);
        initRefreshLayout();
        initLoadMore();
    }

    @Override
    public BaseAdapter<RecipeMenuRowsBean> createRecycleViewAdapter() {
        return new CollectedAdapter(null  , 0);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public SwipeRefreshLayout createSwipeRefresh() {
        return binding.recipeRefresh;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the device list; the rows shown then come from the conversion of the
        // new device map.
        mViewModel.loadHomeDevices();
    }

    @Override
    public void onLoadMore() {
        loadRecipes(false);
    }

    public final void loadRecipes(boolean reset) {
        if (reset) {
            pageInfo.reset();
        }
        // The current page and the selected product are sent; only a reset call goes back to the
        // first page.
        mViewModel.loadMoreRows(pageInfo.getPage(), productId);
    }

    private void onRecipeItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        RecipeMenuRowsBean item = (RecipeMenuRowsBean) adapter.getData().get(position);
        if (item == null) {
            return;
        }
        startActivity(new Intent(getContext(), RecipeDetailActivity.class)
                        .putExtra(Constant.RECIPE_ID, item.getId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeDeviceChanged(EventBusSmartDeviceBean refresh) {
        // Only an event whose refresh flag is set triggers a reload, and only once the view model
        // exists.
        if (refresh != null && refresh.isRefresh()) {
            if (mViewModel != null) {
                mViewModel.loadHomeDevices();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void initDeviceAdapter() {
        deviceAdapter = new SmartDeviceAdapter(null);

        binding.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.deviceRecyclerView.setAdapter(deviceAdapter);
        //设备信息
        mViewModel.loadHomeDevices();

        deviceAdapter.setOnItemClickListener(this::onDeviceSelected);
    }

    /**
     * 选中设备切换食谱
     */
    private void onDeviceSelected(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Tapping the device that is already selected changes nothing, which avoids resetting the
        // list for the same product.
        SmartDeviceBean smartDeviceBean = (SmartDeviceBean) adapter.getData().get(position);
        if (smartDeviceBean == null) {
            return;
        }
        if (smartDeviceBean.isSelected()) {
            return;
        }
        if (smartDeviceBean.getDeviceBean() == null) {
            return;
        }
        // productId is updated first so the rows fetched below, and any later load-more, use the
        // new product.
        productId = smartDeviceBean.getDeviceBean().getProductId();
        BaseQuickAdapter<SmartDeviceBean, ?> currentAdapter = deviceAdapter;
        List<SmartDeviceBean> datas = currentAdapter.getData();
        // Selection is matched by devId, so every other device is cleared; the same list is
        // changed in place and then set again to redraw it.
        markSelectedDevice(datas, smartDeviceBean.getDeviceBean().getDevId());
        currentAdapter.setList(datas);

        List<RecipeMenuRowsBean> rowsBeans = mViewModel.getRowsForProduct(productId);
        // Paging restarts because the list now belongs to a different product.
        pageInfo.reset();
        showDatas(rowsBeans);
    }

    public final List<SmartDeviceBean> toSmartDeviceBeans(List<DeviceBean> deviceBeans) {
        List<SmartDeviceBean> result = new ArrayList<>();
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            return result;
        }
        for (int i = 0; i < deviceBeans.size(); i++) {
            SmartDeviceBean smartDeviceBean = new SmartDeviceBean();
            // Only index 0 is selected. For example, with three devices the first is marked
            // selected and its product id becomes the current one.
            smartDeviceBean.setSelected(i == 0);
            smartDeviceBean.setDeviceBean(deviceBeans.get(i));
            if (i == 0) {
                String productId = deviceBeans.get(i).getProductId();
                this.productId = productId;
                pageInfo.reset();
                showDatas(mViewModel.getRowsForProduct(productId));
            }
            result.add(smartDeviceBean);
        }
        return result;
    }

    public final List<SmartDeviceBean> markSelectedDevice(List<SmartDeviceBean> datas, String selectedDeviceId) {
        if (datas == null || datas.isEmpty()) {
            return datas;
        }
        for (SmartDeviceBean item : datas) {
            // Items without a DeviceBean or with a different devId end up unselected.
            if (item != null && item.getDeviceBean() != null
                    && TextUtils.equals(item.getDeviceBean().getDevId(), selectedDeviceId)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        return datas;
    }
}
