/*
 * Shows the details of one received share. The member id passed under Constant.memberIdKey, or -1
 * when absent, is handed to the view model to load. The observed detail fills the mobile number,
 * the remark value and the device list. A separate remark stream (getRemarkName2) writes into the
 * same remark value text, so whichever emits last is what shows. The remark row is hidden in init
 * but still carries a click listener that opens the view model's rename dialog.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.ShareDeviceDetailAdapter;
import com.solvivik.smart.device.databinding.ActivityMyReceiveShareEditBinding;
import com.solvivik.smart.device.viewmodel.MyReceiveShareViewModel;

public class MyReceiveShareEditActivity extends BaseActivity<ActivityMyReceiveShareEditBinding, MyReceiveShareViewModel> {

    public ShareDeviceDetailAdapter adapter = new ShareDeviceDetailAdapter();

    @Override
    public ActivityMyReceiveShareEditBinding getBinding(LayoutInflater inflater) {
        return ActivityMyReceiveShareEditBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.share_details);
    }

    @Override
    public void init() {
        binding.remarkItem.titleText.setText(R.string.remark);
        binding.recyclerView.setAdapter(adapter);
        // Loading is requested before the observer is attached. The detail still reaches
        // showUserDetail because an observed LiveData delivers its latest value to a newly added
        // observer.
        mViewModel.loadReceivedUserDetail(getIntent().getLongExtra(Constant.memberIdKey, -1));

        mViewModel.getReceivedUserDetail().observe(this, this::showUserDetail);

        binding.remarkItem.getRoot().setVisibility(View.GONE);
        binding.remarkItem.getRoot().setOnClickListener(this::onDeleteClick);
        mViewModel.getRemarkName2().observe(this, this::showRemark);
    }

    private void showRemark(String remarkName) {
        binding.remarkItem.valueText.setText(remarkName);
    }

    private void onDeleteClick(View view) {
        mViewModel.showRenameDialog(this);
    }

    private void showUserDetail(ShareReceivedUserDetailBean detail) {
        binding.remarkItem.valueText.setText(detail.getRemarkName());
        binding.mobileText.setText(detail.getMobile());
        adapter.setNewInstance(detail.getDevices());
    }
}
