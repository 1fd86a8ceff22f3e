/*
 * Pager adapter backed by two parallel arrays, where one position indexes both the fragment and
 * its title and the page count comes from the fragment array alone. resetData swaps both arrays
 * and then calls notifyDataSetChanged, while setFragments only replaces the fragment array and
 * sends no notification.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ConfigSectionPagerAdapter extends FragmentPagerAdapter {
    private String[] title;

    private Fragment fragments[];

    /**
     * The title array must be at least as long as the fragment array, since getPageTitle indexes
     * it with the same positions.
     */
    public ConfigSectionPagerAdapter(FragmentManager fm, String[] title, Fragment[] fragments) {
        super(fm);
        this.title = title;
        this.fragments = fragments;
    }

    /**
     * Leaves title null, so getPageTitle must never be called on an adapter built this way.
     */
    public ConfigSectionPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }


    public Fragment getFragment(int position){
        return fragments[position];
    }

    public void resetData(String[] titles, Fragment[] frag){
        this.title = titles;
        this.fragments = frag;
        notifyDataSetChanged();
    }

    public void setFragments(Fragment[] mFragments) {
        fragments = mFragments;
    }

    public Fragment[] getFragments() {
        return fragments;
    }
}
