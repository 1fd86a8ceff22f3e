/*
 * Hosts the user's own recipes as two swipeable tabs, a collected-recipes page and a DIY-recipes
 * page, under a tab indicator. init sets the status bar colour, then builds the pager pages and
 * the matching tab titles, then wires the back button. The fragments and titles are two parallel
 * lists, so tab i is labelled with title i. The view model only supplies the indicator navigator;
 * no recipe data is loaded here.
 */
package com.solvivik.smart.recipe.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.databinding.ActivityMyRecipeBinding;
import com.solvivik.smart.recipe.fragment.CollectedFragment;
import com.solvivik.smart.recipe.fragment.DiyRecipeFragment;
import com.solvivik.smart.recipe.viewmodel.RecipeModel;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

@Route(path = "/recipe/MyRecipeActivity")
@SuppressLint("SetTextI18n")
public class MyRecipeActivity extends BaseActivity<ActivityMyRecipeBinding, RecipeModel> {

    /**
     * Owned by this activity and handed to the pager adapter; initViewpager appends to it, so it
     * holds exactly two pages after one init.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityMyRecipeBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityMyRecipeBinding.inflate(layoutInflater);

    }

    @Override
    public void init() {
        initView();
        initViewpager();
        initListener();
    }

    public final void initListener() {
        binding.ivBack.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

    public final void initView() {
        StatusBarUtil.setToolbarStatusBarColor(this, R.color.main_bg);
    }

    public final void initViewpager() {
        // Order here must match the title list below: index 0 is collected, index 1 is DIY.
        fragments.add(new CollectedFragment());
        fragments.add(new DiyRecipeFragment());
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.my_recipe_collected));
        list.add(getString(R.string.diy_recipe));
        BaseViewPagerAdapter viewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(viewPagerAdapter);
        // The navigator is built from the same pager and titles, so the tab count follows the list
        // size, here 2.
        binding.tabLayout.setNavigator(mViewModel.createIndicator(binding.viewPager, list));
        // Links indicator and pager so swiping the pager moves the tab highlight; this runs after
        // the adapter is set.
        ViewPagerHelper.bind(binding.tabLayout, binding.viewPager);
    }
}
