/*
 * Lets the user pick a product for the after-sales form from a list of product groups and a second
 * list with the models of the current group. It uses the AfterSalesViewModel registered by
 * AfterSalesActivity, so groups loaded there arrive here through LiveData, and the tapped model is
 * posted back into the same ViewModel before the screen finishes. Group highlighting goes through
 * a Handler with a 500 ms delay rather than being applied directly. onResume restores the earlier
 * group and model when the screen comes back with data already loaded.
 */
package com.solvivik.smart.user.settings.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivitySelectProductBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.user.adpter.SelectProductGroupAdapter;
import com.solvivik.smart.user.adpter.SelectProductModelAdapter;
import com.solvivik.smart.user.bean.workorder.WorkorderProductEntity;
import com.solvivik.smart.user.bean.workorder.WorkorderProductEntity.Data.Entity;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModel;
import com.solvivik.smart.user.settings.viewmodel.AfterSalesViewModelOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一项活动，用于在应用程序中选择售后产品。
 */
public class SelectProductActivity extends BaseActivity<ActivitySelectProductBinding, AfterSalesViewModel> {
    public SelectProductModelAdapter<Entity> modelAdapter;
    public SelectProductGroupAdapter groupAdapter;
    public Entity selectedProduct;
    /**
     * Maps a group name to its models; it stays null until the first non-null load, so selectGroup
     * and onResume depend on onGroupsLoaded having run.
     */
    public Map<String, List<Entity>> groups;
    public int groupMessageWhat = 1001;
    public String groupKey = "notify_group_selected_key";
    /**
     * The handler is bound to the looper of the creating thread, and it acts only on
     * groupMessageWhat messages that carry data.
     */
    public Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null && msg.what == groupMessageWhat) {
                groupAdapter.selectItem(bundle.getString(groupKey));
            }
            return false;
        }
    });

    @Override
    public ActivitySelectProductBinding getBinding(LayoutInflater inflater) {
        return ActivitySelectProductBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getResources().getString(R.string.choose_the_brand);
    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.solvivik.tuya.R.color.transparent)
                .statusBarDarkFont(Constants.STATUS_BAR_DARK_FONT, 0.2F)
                .init();
        setToolBarBackground(getResources().getColor(R.color.transparent));
        // A blank entity whose only job before a pick is to remember the current group name.
        selectedProduct = new WorkorderProductEntity().new Data().new Entity();
        setupRecyclerViews();
        observeGroups();
    }

    @Override
    public void initViewModel() {
        // No owner is set here; this relies on AfterSalesActivity having called setOwner first, so
        // both screens share one instance.
        mViewModel = new ViewModelProvider(AfterSalesViewModelOwner.getOwner()).get("AfterSalesViewModel", AfterSalesViewModel.class);
    }

    public final void setupRecyclerViews() {
        LinearLayoutManager l1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager l2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        groupAdapter = new SelectProductGroupAdapter();
        binding.rvTab.setLayoutManager(l1);
        binding.rvTab.setAdapter(groupAdapter);
        groupAdapter.setClickListener(this::selectGroup);
        modelAdapter = new SelectProductModelAdapter<>();
        binding.rv.setLayoutManager(l2);
        binding.rv.setAdapter(modelAdapter);
        modelAdapter.setClickListener(this::onProductChosen);
    }

    public final void observeGroups() {
        mViewModel.getProductGroupsLiveData().observe(this, this::onGroupsLoaded);
    }

    private void onGroupsLoaded(Map<String, List<Entity>> data) {
        binding.progress.setVisibility(View.GONE);
        // The progress bar is hidden before the null check, so a null load leaves the screen empty
        // with no spinner.
        if (data == null) return;
        groups = data;
        List<String> titles = new ArrayList<>(groups.keySet());
        if (titles.size() > 0) {
            // The first key becomes the default group; for example, keys [X, Y] show X's models at
            // once and highlight X after the delay.
            selectedProduct.setProductGroupName(titles.get(0));
            groupAdapter.setDataList(titles);
            modelAdapter.setDataList(groups.get(titles.get(0)));
            scheduleGroupSelection(titles.get(0));
        }
    }

    private void onProductChosen(Entity entity) {
        selectedProduct = entity;
        // postValue hands the entity to AfterSalesActivity's observer, which fills the product
        // row, and finish returns the user to that form.
        mViewModel.getSelectedProductLive().postValue(selectedProduct);
        finish();
    }

    /**
     * 延迟500毫秒通知分组列表高亮选中的分组
     */
    public final void scheduleGroupSelection(String group) {
        Message msg = handler.obtainMessage(groupMessageWhat);
        Bundle bundle = new Bundle();
        bundle.putString(groupKey, group);
        msg.setData(bundle);
        // Pending messages are dropped first so only the latest request fires; two calls within
        // 500 ms highlight only the second group.
        handler.removeMessages(groupMessageWhat);
        handler.sendMessageDelayed(msg, 500);
    }

    private void selectGroup(String group) {
        // The model list follows the tapped group, and the group name is kept on selectedProduct.
        modelAdapter.setDataList(groups.get(group));
        selectedProduct.setProductGroupName(group);
    }

    private void highlightModel(Entity entity) {
        // Models are matched for highlighting by product name.
        modelAdapter.selectItem(entity.getProductName());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Nothing is restored until groups have loaded, since the lookups below need the map.
        if (groups == null) return;
        // The value is read from the ViewModel rather than the field, so a product picked on an
        // earlier visit is restored.
        Entity selectedProduct = mViewModel.getSelectedProductLive().getValue();
        if (selectedProduct != null && !TextUtils.isEmpty(selectedProduct.getProductGroupName())) {
            binding.progress.setVisibility(View.GONE);
            scheduleGroupSelection(selectedProduct.getProductGroupName());
            modelAdapter.setDataList(groups.get(selectedProduct.getProductGroupName()));
            // The model highlight uses the same 500 ms delay as the group highlight, so both apply
            // after the lists have been set.
            binding.getRoot().postDelayed(() -> highlightModel(selectedProduct), 500);
        }
    }
}
