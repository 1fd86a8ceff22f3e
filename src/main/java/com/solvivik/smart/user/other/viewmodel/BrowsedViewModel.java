/*
 * Loads browsing records a page at a time, publishes each outcome through one LiveData, and builds
 * the tab indicator for a ViewPager. loadRecords picks the posts or recipes endpoint by type and
 * always asks for 10 items. On both success and error it posts a map that tags the data with the
 * requested type, so an observer can drop answers meant for another list. Errors become an empty
 * list rather than a separate signal. createIndicator returns a navigator whose tabs switch the
 * pager when clicked.
 */
package com.solvivik.smart.user.other.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.module.user.R;
import com.solvivik.smart.base.BaseRequestListener;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.user.other.bean.BrowsedRecordBean;
import com.solvivik.smart.user.service.UserApiService;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.annotations.NotNull;

/**
 * @Describe 浏览记录的ViewModel
 */
public class BrowsedViewModel extends BaseViewModel {
    /**
     * Shared by every request. Each value is a fresh map with a "type" string and a "data" list.
     * setValue replaces the previous value, so only the latest outcome is held.
     */
    public final MutableLiveData<Map<String, Object>> recordsLiveData = new MutableLiveData<>();

    public BrowsedViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    public MutableLiveData<Map<String, Object>> getRecordsLiveData() {
        return recordsLiveData;
    }

    /**
     * Types other than "posts" and "recipes" send no request and post nothing. page is passed
     * straight through. The page size of 10 is the figure the fragment compares against to detect
     * a short page.
     */
    public void loadRecords(String type, int page) {
        if (type.equals("posts")) {
            RetrofitUtil.createService(UserApiService.class).getBrowseRecords(page, 10)
                    .enqueue(new BaseRequestListener<List<BrowsedRecordBean>>() {
                        @Override
                        public void onError(String code, String message) {
                            // An error posts an empty list tagged with the type. The fragment then
                            // stops its refresh indicator and updates its empty state instead of
                            // waiting.
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", type);
                            map.put("data", new ArrayList<BrowsedRecordBean>());
                            recordsLiveData.setValue(map);
                        }

                        @Override
                        public void onResult(List<BrowsedRecordBean> list) {
                            // The type captured from the call is echoed back, so the observer can
                            // tell which list this page belongs to.
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", type);
                            map.put("data", list);
                            recordsLiveData.setValue(map);
                        }
                    });
        } else if (type.equals("recipes")) {
            // Same request shape as posts, but from the recipe endpoint. Its records are parsed
            // into the same bean through the alternate JSON names.
            RetrofitUtil.createService(UserApiService.class).getMenuBrowseRecords(page, 10)
                    .enqueue(new BaseRequestListener<List<BrowsedRecordBean>>() {
                        @Override
                        public void onError(String code, String message) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", type);
                            map.put("data", new ArrayList<BrowsedRecordBean>());
                            recordsLiveData.setValue(map);
                        }

                        @Override
                        public void onResult(List<BrowsedRecordBean> list) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", type);
                            map.put("data", list);
                            recordsLiveData.setValue(map);
                        }
                    });
        }
    }

    /**
     * 创建指示器
     */
    public CommonNavigator createIndicator(ViewPager viewPager, List<String> titles) {
        // getCount and getTitleView read the titles list each time the adapter asks, rather than
        // working from a copy taken here.
        CommonNavigator commonNavigator = new CommonNavigator(viewPager.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12dp width set below instead of
                // following the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //设置指示线宽度
                indicator.setLineWidth(DpUtils.dp2px(12));
                indicator.setPadding(0, 0, 0, DpUtils.dp2px(4));
                // The indicator and selected-title colors come from resources, resolved through
                // the base view model's getColor.
                indicator.setColors(getColor(R.color.main_theme_color));
                indicator.setRoundRadius(DpUtils.dp2px(2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                ChangeSizePagerTitleView titleView = new ChangeSizePagerTitleView(context);
                // The normal color is given as a raw ARGB int, while the selected color comes from
                // a resource.
                titleView.setNormalColor(-8224126);
                titleView.setSelectedColor(getColor(R.color.titleColor));
                titleView.setText(titles.get(index));
                // Title text grows from 15 to 17 when its tab is selected.
                titleView.setNormalTextSize(15);
                titleView.setSelectedSize(17);
                titleView.setPadding(DpUtils.dp2px(16.5f), 0, DpUtils.dp2px(16.5f), 0);
                // Clicking a tab selects the pager page with the same index as its title.
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }
        });
        return commonNavigator;
    }
}
