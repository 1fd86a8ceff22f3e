/*
 * Builds the device control panel. init applies the dark colour scheme to the status area, tints
 * the volume bar with the main theme colour, fills a four-row menu and then wires the listeners.
 * Menu rows map by position to the voiceprint, interactive mode, night mode and device information
 * screens. A separate edit control opens DeviceInfoEditActivity. The volume bar listener is
 * registered, but both of its callbacks have empty bodies, so moving the bar triggers nothing
 * here.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.BaseItemBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityMofeiPanelBinding;
import com.solvivik.smart.device.view.VolumeSeekBar;
import com.solvivik.smart.device.viewmodel.MofeiPanelViewModel;

import java.util.ArrayList;
import java.util.List;

public class MofeiPanelActivity extends BaseActivity<ActivityMofeiPanelBinding, MofeiPanelViewModel> {

    @Override
    public ActivityMofeiPanelBinding getBinding(LayoutInflater inflater) {
        return ActivityMofeiPanelBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.device_controller);
    }

    @Override
    public void init() {
        applyTheme(true);

        binding.volumeSeekBar.setProgressColor(getResources().getColor(R.color.main_theme_color));

        loadMenuItems();

        initListener();

    }

    public final void initListener() {
        binding.volumeSeekBar.setOnProgressChange(new VolumeSeekBar.OnProgressChange() {
            @Override
            public void onProgressFinished(int progress) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });

        binding.deviceInfoEdit.setOnClickListener(this::openDeviceInfoEdit);
    }

    public final void loadMenuItems() {
        List<BaseItemBean> items = new ArrayList<>();

        String[] titles = { getString(R.string.voiceprint_management),
                getString(R.string.interactive_mode),
                getString(R.string.night_mode),
                getString(R.string.device_information) };
        // The bound of 4 matches the length of titles, so adding a title also needs this bound
        // raised or the new title is skipped. Only the last row (i == 3) gets setHasLine(true).
        for (int i = 0; i < 4; i++) {
            BaseItemBean item = new BaseItemBean();
            item.setHasLine(i == 3);
            item.setTitle(titles[i]);
            items.add(item);
        }
        binding.menuList.setData(items);
        binding.menuList.setOnItemClickListener((adapter, view, position) -> onPanelItemClick(adapter, view, position));
    }

    /**
     * 跳转设备信息编辑
     */
    private void openDeviceInfoEdit(View view) {
        startActivity(new Intent(this, DeviceInfoEditActivity.class));
    }

    /**
     * Positions follow the order of titles in loadMenuItems, so reordering that array changes
     * which screen each row opens. Positions outside 0 to 3 do nothing.
     */
    private void onPanelItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            startActivity(new Intent(this, VoicePrintManageActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(this, InteractiveModeActivity.class));
        } else if (position == 2) {
            startActivity(new Intent(this, NightModeActivity.class));
        } else if (position == 3) {
            startActivity(new Intent(this, DeviceInfoActivity.class));
        }
    }

    /**
     * When dark is true, this picks white title text, white_60 tips text, the selected wifi icon
     * and the shape_theme_10 background. When false, it picks titleColor, greyColor, the normal
     * icon and shape_white_10. init always passes true.
     */
    public final void applyTheme(boolean dark) {
        int titleColor = dark ? Color.WHITE : getResources().getColor(R.color.titleColor);
        binding.titleText.setTextColor(titleColor);
        int tipsColor = dark ? getResources().getColor(R.color.white_60)
                : getResources().getColor(R.color.greyColor);
        binding.tipsText.setTextColor(tipsColor);
        binding.wifiIcon.setImageResource(dark ? R.drawable.icon_wifi_select : R.drawable.icon_wifi_normal);
        binding.statusLayout.setBackground(dark ? getResources().getDrawable(R.drawable.shape_theme_10)
                : getResources().getDrawable(R.drawable.shape_white_10));
    }
}
