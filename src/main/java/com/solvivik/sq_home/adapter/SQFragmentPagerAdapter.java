/*
 * Serves pages to a view pager from the public fragments list by index. That list must be assigned
 * before the pager asks for the count, because getCount reads it directly.
 */
package com.solvivik.sq_home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SQFragmentPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;


    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected SQFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }
}
