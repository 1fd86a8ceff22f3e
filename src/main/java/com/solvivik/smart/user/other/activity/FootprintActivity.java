/*
 * Shows the user's browsing history as two swipeable tabs, posts and recipes, each backed by a
 * BrowsedFragment. The view model builds the tab indicator, which is kept in step with the pager.
 * init builds the pages once and sends analytics events, one on entry and one each time a tab is
 * selected.
 */
package com.solvivik.smart.user.other.activity;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityFootPrintBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.upush.helper.PushHelper;
import com.solvivik.smart.user.other.fragment.BrowsedFragment;
import com.solvivik.smart.user.other.viewmodel.BrowsedViewModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

@Route(path = "/user/footprint")
public class FootprintActivity extends BaseActivity<ActivityFootPrintBinding, BrowsedViewModel> {

    /**
     * initViewpager fills this list and nothing clears it, so running initViewpager twice would
     * append every page again.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public ActivityFootPrintBinding getBinding(LayoutInflater inflater) {
        return ActivityFootPrintBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.browse_records);
    }

    @Override
    public void init() {
        initViewpager();
    }

    public final void initViewpager(){
        // The entry event always reports notes_history because the pager starts on its first page,
        // the posts tab.
        PushHelper.getInstance().trackEventWithValue("Me","browse_history","notes_history");
        List<String> titleList = new ArrayList<>();
        // Fragments and titles are added in matching order, so index 0 is posts and index 1 is
        // recipes; the page listener below relies on this order.
        fragments.add(new BrowsedFragment("posts"));
        titleList.add(getString(R.string.browsed_posts));
        fragments.add(new BrowsedFragment("recipes"));
        titleList.add(getString(R.string.browsed_recipes));
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);

        binding.tabIndicator.setNavigator(mViewModel.createIndicator(binding.viewPager,titleList));
        // Forwards the pager's scroll and selection changes to the indicator so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(binding.tabIndicator,binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String value;
                // Any position other than 0 is reported as recipe_history, which is correct while
                // there are only two pages.
                if (position == 0){
                    value = "notes_history";
                }else {
                    value = "recipe_history";
                }
                PushHelper.getInstance().trackEventWithValue("Me","browse_history",value);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
