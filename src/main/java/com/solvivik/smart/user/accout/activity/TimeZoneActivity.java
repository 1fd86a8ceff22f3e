/*
 * Lists time zones, filters them as the user types in the top search field, and updates the
 * account's time zone when a row is tapped. The adapter starts with whatever list the view model
 * already holds, then fetchTimeZoneByLocation fills the live data and the observer swaps that list
 * in. The activity is itself the text watcher, and each change rebuilds the view model's filtered
 * list from the live-data list. A successful update notifies TuyaApiManager observers and closes
 * the screen.
 */
package com.solvivik.smart.user.accout.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityTimeZoneBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.TimeZoneBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.accout.adapter.TimeZoneListAdapter;
import com.solvivik.smart.user.accout.viewmodel.TimeZoneViewModel;

import java.util.List;

/**
 * 时区
 */
public class TimeZoneActivity extends BaseActivity<ActivityTimeZoneBinding, TimeZoneViewModel> implements TextWatcher {

    /**
     * Shared by init and onTextChanged, which both replace its data.
     */
    public TimeZoneListAdapter timeZoneListAdapter;
    @Override
    public String getToolBarTitle() {
        return getString(R.string.time_zone);
    }

    @Override
    public void init() {
        timeZoneListAdapter = new TimeZoneListAdapter((List<TimeZoneBean>) mViewModel.getTimeZonesLiveData().getValue());
        binding.rcv.setAdapter(timeZoneListAdapter);
        binding.timeZoneTop.helpEdit.addTextChangedListener(this);
        binding.timeZoneTop.helpEdit.setHint(getString(R.string.select_country_or_region));
        // Positions index the adapter's current data, which may be the filtered list, so the item
        // is read from the adapter.
        timeZoneListAdapter.setOnItemClickListener((adapter, view, position) -> {
            TimeZoneBean item = (TimeZoneBean) adapter.getData().get(position);
            if (item == null) return;
            //执行时区更新操作
            mViewModel.updateTimeZone2(item.getTimezoneId());
        });

        //执行时区请求操作
        mViewModel.fetchTimeZoneByLocation();
        //监听时区
        mViewModel.getTimeZonesLiveData().observe(this, timeZoneBeans -> {
            //刷新adapter数据
            timeZoneListAdapter.setNewInstance(timeZoneBeans);
            timeZoneListAdapter.notifyDataSetChanged();
        });

        mViewModel.getUpdateResult().observe(this, aBoolean -> {
            if (aBoolean) {
                //时区更新成功
                TuyaApiManager.getInstance().notifyObservers();//通知更新
                //关闭该页面
                finish();
            }
        });

    }

    @Override
    public ActivityTimeZoneBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityTimeZoneBinding.inflate(layoutInflater);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * A time zone matches when the query appears, ignoring case, in the part of its id after the
     * first slash, or appears with matching case in its display name. For example, "par" matches
     * the id "Europe/Paris" through "Paris". An id with no slash is matched whole, because indexOf
     * returns -1 and the substring starts at 0.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filtered list is cleared first so results from the previous query never carry over.
        mViewModel.getTimeZones().clear();
        List<TimeZoneBean> all=mViewModel.getTimeZonesLiveData().getValue();
        if (all==null){
            return;
        }
        // Empty search text shows the full list again instead of filtering.
        if (TextUtils.isEmpty(s)){
            timeZoneListAdapter.setNewInstance(all);
        }else {
            for (int i=0;i<all.size();i++){
                String str=all.get(i).getTimezoneId();
                String name = all.get(i).getDisplay();
                str=str.substring(str.indexOf("/")+1);
                if (str.toLowerCase().contains(s.toString().toLowerCase())||(name!=null&&name.contains(s))){
                    mViewModel.getTimeZones().add(all.get(i));
                }
            }
            timeZoneListAdapter.setNewInstance(mViewModel.getTimeZones());
        }
        timeZoneListAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
