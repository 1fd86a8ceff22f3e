/*
 * Lets the user pick a room as a tag in a flow layout. Room names observed from
 * DeviceInfoEditManageViewModel fill the tag adapter, and the first selected tag index goes back
 * to the view model. The toolbar title is null.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.databinding.ActivityDeviceInfoEditBinding;
import com.solvivik.smart.device.viewmodel.DeviceInfoEditManageViewModel;
import com.solvivik.smart.view.adapter.TagAdapter;
import com.solvivik.smart.view.tag.FlowTagLayout;

import java.util.List;

/**
 * 设备信息编辑页面
 */
public class DeviceInfoEditActivity extends BaseActivity<ActivityDeviceInfoEditBinding, DeviceInfoEditManageViewModel> {

    public TagAdapter tagAdapter;

    @Override
    public ActivityDeviceInfoEditBinding getBinding(LayoutInflater inflater) {
        return ActivityDeviceInfoEditBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void init() {
        tagAdapter = new TagAdapter(this);
        binding.tagLayout.setAdapter(tagAdapter);
        binding.tagLayout.setTagCheckedMode(1);

        mViewModel.getRoomNames().observe(this, this::refreshTags);
        binding.tagLayout.setOnTagSelectListener(this::onTagSelected);
    }

    private void refreshTags(List<String> roomNames) {
        tagAdapter.addItems(roomNames);
    }

    private void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
        // An empty selection list is ignored, so the view model keeps whatever index it had
        // before; when several tags are selected, only the first index is used.
        if (selectedList.size() > 0) {
            mViewModel.onPageSelected(selectedList.get(0));
        }
    }

}
