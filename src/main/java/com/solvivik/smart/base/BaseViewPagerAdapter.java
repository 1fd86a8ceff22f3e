/*
 * Feeds a ViewPager with a list of fragments and optional titles, and replaces the whole set on
 * setFragments.
 */
package com.solvivik.smart.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 滚动Tab 适配器
 **/
public class BaseViewPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;
    public BaseViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // This constructor keeps the older user-visible-hint behaviour, while the titled one
        // resumes only the current fragment.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments=fragments;
    }
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after
        // notifyDataSetChanged, which setFragments relies on.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public BaseViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments=fragments;
        this.titles=titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, they must have an entry for every fragment position, or get
        // throws.
        return titles == null ? super.getPageTitle(position) : titles.get(position);
    }
}
