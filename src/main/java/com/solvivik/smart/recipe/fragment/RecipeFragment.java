/*
 * Hosts the recipe tabs in a ViewPager with a MagicIndicator, plus a search field that opens the
 * search screen on touch. The tab set depends on the device list from RecipeFragmentModel.
 * loadDevices runs when the fragment becomes visible with no pages yet, or when a refresh event
 * arrives over EventBus, and onRecommendDataChanged then rebuilds the tabs unless more than two
 * already exist and devices are present. The selected tab is saved to SharedPreferences and
 * restored on each rebuild. Page views and tab changes are reported for analytics. init registers
 * with EventBus and with CollectedFragment, and onDestroy unregisters from EventBus.
 */
package com.solvivik.smart.recipe.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.activity.RecipeSearchActivity;
import com.solvivik.smart.recipe.bean.EventBusSmartDeviceBean;
import com.solvivik.smart.recipe.databinding.FragmentRecipeBinding;
import com.solvivik.smart.recipe.viewmodel.RecipeFragmentModel;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 菜谱页面
 */
@SuppressLint("ClickableViewAccessibility")
public class RecipeFragment extends BaseFragment<FragmentRecipeBinding, RecipeFragmentModel> implements CollectedFragment.EmptyPageListener {


    /**
     * Null until the first refreshTabs. setUserVisibleHint treats null or empty as "tabs not built
     * yet" and loads devices.
     */
    public List<Fragment> pages;
    /**
     * Replaced on every refreshTabs, so earlier references become stale.
     */
    public BaseViewPagerAdapter pagerAdapter;

    @Override
    public int statusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void init() {
        // 注册EventBus
        EventBus.getDefault().register(this);
        // The setter is called on the class, so this instance is what CollectedFragment calls
        // emptyRecommend on.
        CollectedFragment.setEmptyPageListener(this);
        initData();
    }

    public final void initData() {

        binding.includeSearch.searchInput.setHint(getString(R.string.recipe_hint_search));
        // The listener always consumes the touch, so the EditText never handles it. Only
        // ACTION_DOWN opens the search activity.
        binding.includeSearch.searchInput.setOnTouchListener((v, event) -> {
            onSearchTouch(v, event);
            return true;
        });

        mViewModel.getDevices().observe(this, this::onRecommendDataChanged);

        // 埋点
        PushHelper.getInstance().trackActionEvent("Recipe", "collects_recipe");

        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saves the position so refreshTabs can restore it after a rebuild.
                SharedPreferenceUtil.getInstance().put(Constant.recipeUserPositionKey, position);
                String action = "";
                // Only positions 0 to 2 have action names. Any other position sends an empty
                // action.
                if (position == 0) {
                    action = "collects_recipe";
                } else if (position == 1) {
                    action = "home_recipe";
                } else if (position == 2) {
                    action = "smart_recipe";
                }
                PushHelper.getInstance().trackActionEvent("Recipe", action);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private boolean onSearchTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            startActivity(new Intent(getContext(), RecipeSearchActivity.class));
        return true;
    }

    private void onRecommendDataChanged(List<?> beanList) {
        // Example: with 3 tabs and a non-empty list, nothing is rebuilt. With 2 tabs, or with an
        // empty or null list, the tabs are rebuilt, and hasArray says whether devices exist.
        if (pagerAdapter != null && pagerAdapter.getCount() > 2 && beanList != null && !beanList.isEmpty()) {
            return;
        }

        refreshTabs(beanList != null && !beanList.isEmpty());
    }

    public final void setupViewPager() {
        // A new adapter starts with an empty list, and its fragments are set after the indicator.
        pagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), new ArrayList<>());
        binding.viewpager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewpager);
    }

    @Override
    public FragmentRecipeBinding getBinding(LayoutInflater inflater) {
        return FragmentRecipeBinding.inflate(inflater);
    }


    /**
     * 更新Tab
     */
    public final void refreshTabs(boolean hasArray) {
        // 初始化ViewPager适配器
        setupViewPager();

        pages = mViewModel.buildFragments(hasArray);

        // 将数据传递给Indicator
        binding.magicIndicator.removeAllViews();
        // Clears the old navigator views before setting the new one, so a rebuild does not stack
        // indicators.
        binding.magicIndicator.setNavigator(mViewModel.createIndicator(binding.viewpager, mViewModel.buildTitles(hasArray)));

        // 将数据传递给ViewPager
        pagerAdapter.setFragments(pages);

        // 获取用户上次选中的位置，默认为1，超过适配器的最大位置时取1
        int lastPosition = SharedPreferenceUtil.getInstance().get(Constant.recipeUserPositionKey, 1);
        // Example: a saved 2 with only 2 pages (count 2) fails 2 <= 1 and falls back to 1. A saved
        // 0 stays 0.
        int targetPosition = lastPosition <= pagerAdapter.getCount() - 1 ? lastPosition : 1;

        // 设置ViewPager的缓存页数和当前页
        binding.viewpager.setOffscreenPageLimit(mViewModel.buildFragments(hasArray).size());
        binding.viewpager.setCurrentItem(targetPosition);

     }

    @Override
    public void emptyRecommend() {
        // Moves to tab 1 only when the pager has more than one child view.
        if (binding.viewpager != null && binding.viewpager.getChildCount() > 1)
            binding.viewpager.setCurrentItem(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 埋点
        MobclickAgent.onPageStart("Recipe");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 埋点
        MobclickAgent.onPageEnd("Recipe");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs only when the fragment becomes visible and the model exists. Devices are loaded
        // only while no tabs have been built.
        super.setUserVisibleHint(isVisibleToUser);
        // 如果 ViewModel 还未初始化，直接返回
        if (!isVisibleToUser || mViewModel == null) return;
        // 避免重复设置
        if (pages == null || pages.isEmpty()) {
            mViewModel.loadDevices();
        }
    }

    /**
     * 收到需要刷新的设备事件时重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeDeviceChanged(EventBusSmartDeviceBean bean) {
        // Only events flagged for refresh trigger a reload, and only once the model exists.
        if (bean != null && bean.isRefresh() && mViewModel != null) {
            mViewModel.loadDevices();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
