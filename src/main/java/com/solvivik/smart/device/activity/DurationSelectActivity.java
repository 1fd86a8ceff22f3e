/*
 * Offers four fixed duration choices as a single-choice list and returns the chosen label to the
 * caller. Tapping a row moves the check mark and records its index. On back, the label at that
 * index is put in the result intent under "time" with RESULT_OK.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseItemBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityDurationSelectBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 时长选择页面
 */
public class DurationSelectActivity extends BaseActivity<ActivityDurationSelectBinding, BaseViewModel> {

    public String[] timeOptions;
    /**
     * An index into timeOptions; it defaults to 0, which matches the first row being checked in
     * init.
     */
    public int selectedIndex;

    @Override
    public ActivityDurationSelectBinding getBinding(LayoutInflater inflater) {
        return ActivityDurationSelectBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.duration_setting);
    }

    @Override
    public void init() {
        List<BaseItemBean> beans = new ArrayList<>();
        // Each label joins a number with a localized unit, for example "30" plus the seconds unit;
        // the caller receives this label, not a numeric duration.
        timeOptions = new String[]{
                "15" + getString(R.string.scene_time_unit_second),
                "30" + getString(R.string.scene_time_unit_second),
                "1" + getString(R.string.min),
                "3" + getString(R.string.min)
        };

        for (int i = 0; i < timeOptions.length; i++) {
            BaseItemBean itemBean = new BaseItemBean();
            itemBean.setHasLine(i == timeOptions.length - 1);
            itemBean.setTitle(timeOptions[i]);
            itemBean.setHideRightArrow(true);
            // The first option, 15 seconds, starts checked, which is consistent with selectedIndex
            // being 0.
            itemBean.setChecked(i == 0);
            beans.add(itemBean);
        }

        binding.listView.setHasCheck(true);
        binding.listView.setData(beans);
        binding.listView.setOnItemClickListener((adapter, view, position) -> onDurationSelected(beans, adapter, view, position));
    }

    private void onDurationSelected(List<BaseItemBean> beans,BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Exactly one bean stays checked; for example, tapping position 2 unchecks rows 0, 1 and
        // 3.
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setChecked(position == i);
        }
        selectedIndex = position;
        binding.listView.refresh();
    }

    @Override
    public void onBack(View view) {
        Intent data = new Intent();
        // timeOptions is set only in init, so this lookup depends on init having run and on
        // selectedIndex being a valid row position.
        data.putExtra("time", timeOptions[selectedIndex]);
        setResult(RESULT_OK, data);
    }
}
