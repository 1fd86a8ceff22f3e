/*
 * Lets the user pick one device from a list loaded by AddFeedbackViewModel.loadHome and returns it
 * to the caller. The list arrives through getDeviceListLiveData, and an empty list shows the empty
 * state. Tapping a row only moves the adapter's selection; the toolbar's right "done" action reads
 * the selected item and returns its device id and name under Constant.categoryIdKey and
 * Constant.categoryNameKey with RESULT_OK.
 */
package com.solvivik.smart.feedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.DeviceFeedBackBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.adapter.ProductCategoryAdapter;
import com.solvivik.smart.feedback.databinding.ActivityProductCategoryBinding;
import com.solvivik.smart.feedback.viewmodel.AddFeedbackViewModel;

import java.util.List;

/**
 * Route: /feedback/ProductCategory
 */
@Route(path = "/feedback/ProductCategory")
public class ProductCategoryListActivity extends BaseActivity<ActivityProductCategoryBinding, AddFeedbackViewModel> {



    /**
     * Starts with null data and is filled only when the device list arrives.
     */
    public ProductCategoryAdapter mAdapter;

    @Override
    public ActivityProductCategoryBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityProductCategoryBinding.inflate(layoutInflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.select_faulty_device);
    }

    @Override
    public void init() {
        setRightText(getString(R.string.done));
        setRightVisible(true);
        mAdapter = new ProductCategoryAdapter(null);
        binding.recyclerView.setAdapter(mAdapter);
        mViewModel.loadHome();
        // Observed after loadHome is started; LiveData still delivers the latest list once this
        // observer is active.
        mViewModel.getDeviceListLiveData().observe(this, deviceBeans -> onCategoriesLoaded(deviceBeans));

        mAdapter.setOnItemClickListener((adapter, view, position) -> onCategoryItemClick(adapter, view, position));
    }

    private void onCategoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        mAdapter.setSelectedPosition(position);
    }

    private void onCategoriesLoaded(List deviceBeans) {
        // On an empty list the adapter keeps its earlier data and the empty state is shown over
        // it.
        if (deviceBeans.size() == 0) {
            showEmpty();
        } else {
            showLoadSuccess();
            mAdapter.setNewInstance(deviceBeans);
        }
    }


    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // With no rows, or no item at the selected position, the screen stays open and returns
        // nothing.
        if (mAdapter.getItemCount() == 0) {
            return;
        }
        DeviceFeedBackBean item = mAdapter.getItem(mAdapter.getSelectedPosition());
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        // The device id travels under the category id key and the device name under the category
        // name key.
        intent.putExtra(Constant.categoryIdKey, item.getDevId());
        intent.putExtra(Constant.categoryNameKey, item.getName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
