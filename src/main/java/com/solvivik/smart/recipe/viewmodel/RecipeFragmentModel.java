/*
 * Supports a recipe home screen. It loads the devices of the current home and builds the tab
 * pages, the tab titles and a tab strip bound to a ViewPager. loadDevices asks TuyaHomeSdk for the
 * details of the home whose id TuyaApiManager holds, then publishes the owned and shared devices
 * in devices with postValue. buildFragments and buildTitles take the same flag and add entries in
 * the same order, so page i and title i match. createIndicator then turns those titles into tabs
 * that switch the pager.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.fragment.CollectedFragment;
import com.solvivik.smart.recipe.fragment.RecipeRecommendFragment;
import com.solvivik.smart.recipe.fragment.SmartRecipeFragment;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.view.ChangeSizePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class RecipeFragmentModel extends BaseViewModel {
    public static final String TAG = RecipeFragmentModel.class.getSimpleName();

    public final MutableLiveData<List<DeviceBean>> devices = new MutableLiveData<>();

    public RecipeFragmentModel(@NonNull Application application) {
        super(application);
    }

    public void loadDevices() {
        Long homeId = TuyaApiManager.getInstance().getCurrentHomeId();

        // A homeId of 0 is rejected before any SDK call, and an empty list is published so
        // observers still get a result.
        if (homeId == 0) {
            LgUtil.logDebug(TAG + "    homeId can't be 0");
            devices.postValue(new ArrayList<>());
            return;
        }

        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // A null bean publishes nothing, so observers keep whatever list they had before.
                if (bean != null) {
                    List<DeviceBean> deviceBeanList = new ArrayList<>();
                    // Owned devices come first, then shared ones; for example, 2 owned and 1
                    // shared give a list of size 3.
                    deviceBeanList.addAll(bean.getDeviceList());
                    deviceBeanList.addAll(bean.getSharedDeviceList());
                    devices.postValue(deviceBeanList);
                    LgUtil.logInfo(TAG + "    list=" + deviceBeanList.size());
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                LgUtil.logInfo(TAG + "    errorCode=" + errorCode + "   errorMsg=" + error);
                // On error an empty list is published, the same as when no home is selected.
                devices.postValue(new ArrayList<>());
            }
        });

    }

    public MutableLiveData<List<DeviceBean>> getDevices() {
        return devices;
    }

    /**
     * With true the list is Collected, RecipeRecommend, SmartRecipe; with false only the first two
     * are added. A new fragment instance is created on every call.
     */
    public List<Fragment> buildFragments(boolean hasTuyaDevice) {
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new CollectedFragment());
        fragments.add(new RecipeRecommendFragment());
        if (hasTuyaDevice) {
            fragments.add(new SmartRecipeFragment());
        }

        return fragments;
    }

    /**
     * Must be called with the same flag as buildFragments so the titles line up one-to-one with
     * the pages.
     */
    public List<String> buildTitles(boolean hasTuyaDevice) {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.scene_collected));
        titles.add(getString(R.string.kd_recipe_preferred));
        if (hasTuyaDevice) {
            titles.add(getString(R.string.ty_smart));
        }
        return titles;
    }

    /**
     * Builds the same tab styling as CookingTutorialModel.createIndicator, driven by the titles
     * from buildTitles.
     */
    public CommonNavigator createIndicator(ViewPager viewPager, List<String> cates) {
        CommonNavigator navigator = new CommonNavigator(viewPager.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return cates.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setPadding(0, 0, 0, DpUtils.dp2px(1.0F));
                indicator.setColors(getColor(R.color.color_brand));
                indicator.setRoundRadius(DpUtils.dp2px(2.0F));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Both the left and right padding come to 15dp.
                final int padding = DpUtils.dp2px(15.0F);
                ChangeSizePagerTitleView titleView = new ChangeSizePagerTitleView(context);
                titleView.setNormalColor(getColor(R.color.titleColor));
                titleView.setSelectedColor(getColor(R.color.color_brand));
                titleView.setText(cates.get(index));
                titleView.setNormalTextSize(14);
                titleView.setSelectedSize(15.0F);
                titleView.setPadding(padding, 0, DpUtils.dp2px(15.0F), 0);
                // Tapping title i moves the pager to page i, which relies on the titles and
                // fragments having the same order.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));

                return titleView;
            }
        });
        return navigator;
    }
}
