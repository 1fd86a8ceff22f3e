/*
 * Shows a country list, lets the user narrow it by typing in a search box or jump to a first
 * letter through a side index, and returns the picked country to the caller as the activity
 * result. init sets up the adapter and observes two LiveData from LoginViewModel, the full list
 * from fetchCountries and the filtered list, and each of them replaces the adapter's contents. A
 * tap looks up its row in the filtered list when that list is non-empty, and otherwise in the full
 * list, so the tapped position has to match the list the adapter is showing.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivitySelectCountryBinding;
import com.solvivik.smart.base.BaseActivity;
import com.example.setting.bean.CountryBean;
import com.example.setting.bean.CountryHeadHelp;
import com.solvivik.smart.user.adpter.CountryAdapter;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;

import java.util.List;

@Route(path = "/user/SelectCountryActivity")
public class SelectCountryActivity extends BaseActivity<ActivitySelectCountryBinding, LoginViewModel> {

    /**
     * Created empty in init. Both observers and showHeaderCountries swap in whole new lists rather
     * than editing rows.
     */
    public CountryAdapter countryAdapter;

    //显示国家
    private void showCountries(List<CountryHeadHelp> countryList) {
        countryAdapter.setNewInstance(countryList);
        countryAdapter.notifyDataSetChanged();
    }

    //滚动到选中首字母位置
    private void scrollToLetter(LinearLayoutManager linearLayoutManager, String letter) {
        // The view model's letter map gives the adapter position of each letter's first row. A
        // letter with no entry, or a tap before the map exists, is ignored so the list does not
        // move.
        if (mViewModel.getLetterIndexMap() == null || mViewModel.getLetterIndexMap().get(letter) == null) {
            return;
        }
        // An offset of 0 puts that row at the very top. For example, if "C" maps to 12, row 12
        // becomes the first visible row.
        linearLayoutManager.scrollToPositionWithOffset(mViewModel.getLetterIndexMap().get(letter), 0);
    }

    private void onCountryClicked(BaseQuickAdapter adapter, View view, int position) {
        CountryBean countryBean = null;
        // 获取当前的筛选结果
        List<CountryHeadHelp> currentCountries = mViewModel.getFilteredCountryLiveData().getValue();
        // A null or empty filtered list counts as no filter, so the position is read from
        // getAllCountries instead.
        if (currentCountries != null && currentCountries.size() > 0) {
            // 说明有筛选结果，使用筛选后的数据
            countryBean = currentCountries.get(position).getCountryBean();
        } else {
            // 没有筛选结果，使用全部数据
            countryBean = mViewModel.getAllCountries().get(position).getCountryBean();
        }

        // A row whose bean is null does nothing, and the screen stays open.
        if (countryBean != null) {
            // -1 is the value of Activity.RESULT_OK. The caller reads the phone code, country code
            // and name under these three keys.
            setResult(-1, new Intent()
                    .putExtra("CountryRegion", countryBean.getPhoneCode())
                    .putExtra("CountryCode", countryBean.getCountryCode())
                    .putExtra("CountryName", countryBean.getCountryName()));
            finish();
        }
    }


    @Override
    public String getToolBarTitle() {
        return getString(R.string.select_country);
    }

    @Override
    public void init() {
        //列表RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        //创建适配器
        countryAdapter = new CountryAdapter(null);
        binding.recyclerView.setAdapter(countryAdapter);
        //刷新国家数据
        mViewModel.fetchCountries(this).observe(this, countryList -> {
            showCountries(countryList);
        });
        //index字母导航栏
        binding.sideBar.setOnSelectIndexItemListener(value -> {
            scrollToLetter(linearLayoutManager, value);
        });

        countryAdapter.setOnItemClickListener((adapter, view, position) -> onCountryClicked(adapter, view, position));

        // 监听搜索框文本变化
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现此方法
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 每次文本变化时都应用筛选
                mViewModel.filterCountries(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 不需要实现此方法
            }
        });


        // 观察筛选后的国家列表
        mViewModel.getFilteredCountryLiveData().observe(SelectCountryActivity.this, filteredList -> {
            showHeaderCountries(filteredList);  // 更新RecyclerView
        });
    }
    // 显示筛选后的国家列表
    private void showHeaderCountries(List<CountryHeadHelp> countryList) {
        countryAdapter.setNewInstance(countryList);
        // Redraws every row, because the whole list was replaced.
        countryAdapter.notifyDataSetChanged();
    }

    @Override
    public ActivitySelectCountryBinding getBinding(LayoutInflater inflater) {
        return ActivitySelectCountryBinding.inflate(inflater);
    }
}
