/*
 * Lists the users a device or group is shared with and lets the user add or remove them. Intent
 * extras configure DeviceShareViewModel, and loadShareUsers fills the list through the observed
 * share users. Adding opens AddDeviceShareActivity for a result and forwards the view model's ids;
 * any RESULT_OK return reloads the list. Tapping a row's delete view asks the view model to
 * confirm the removal.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.DeviceShareAdapter;
import com.solvivik.smart.device.databinding.ActivityDeviceShareBinding;
import com.solvivik.smart.device.viewmodel.DeviceShareViewModel;

import java.util.List;

/**
 * 设备分享
 */
@Route(path = "/device/DeviceShareActivity")
public class DeviceShareActivity extends BaseActivity<ActivityDeviceShareBinding, DeviceShareViewModel> {

    /**
     * Built with the activity, so the adapter exists before init attaches it and registers the
     * child click listener.
     */
    public DeviceShareAdapter shareAdapter = new DeviceShareAdapter();

    @Override
    public ActivityDeviceShareBinding getBinding(LayoutInflater inflater) {
        return ActivityDeviceShareBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.sharing_device);
    }

    @Override
    public void init() {
        binding.recyclerView.setAdapter(shareAdapter);

        mViewModel.setUseSocket(getIntent().getBooleanExtra("is_group", false));
        // A missing group_id falls back to -1.
        mViewModel.setDeviceId(getIntent().getLongExtra("group_id", -1L));
        mViewModel.getShareUsers().observe(this, this::showShares);

        mViewModel.loadShareUsers();

        binding.btnAddShare.setOnClickListener(this::onAddShareClick);
        shareAdapter.setOnItemChildClickListener(this::onShareItemChildClick);
    }

    private void showShares(List list) {
        // A null or empty list shows the empty view; the list is still handed to the adapter.
        if (list != null && list.size() != 0) {
            binding.llEmpty.setVisibility(View.GONE);
        } else {
            binding.llEmpty.setVisibility(View.VISIBLE);
        }
        shareAdapter.setNewInstance(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any returning activity that reports RESULT_OK
        // triggers a reload.
        if (resultCode == RESULT_OK) {
            mViewModel.loadShareUsers();
        }
    }

    private void onAddShareClick(View v) {
        // Forwards is_group and group_id so the add screen configures its view model with the same
        // values as this screen.
        startActivityForResult(
                new Intent(this, AddDeviceShareActivity.class)
                        .putExtra("device_id", mViewModel.getDevId())
                        .putExtra("is_group", mViewModel.isUseSocket())
                        .putExtra("group_id", mViewModel.getDeviceId()),
                100
        );
    }

    private void onShareItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the delete child view act; other child views of the row are ignored.
        if (view.getId() == R.id.tvDelete) {
            mViewModel.showRemoveConfirm(this, shareAdapter.getItem(position));
        }
    }
}
