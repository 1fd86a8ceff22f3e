/*
 * Keeps an ordered list of tab fragments for the FragmentPagerAdapter base class. addFragments
 * replaces the whole list and then notifies the base of the change. If the base's instantiateItem
 * returns a fragment other than the one stored for that position, the stored entry is replaced
 * with it. An optional listener is told about both the old and the new instance.
 */
package com.calverex.smart.appshell.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * AppShell适配器
 */

public class AppShellAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();

    private FragmentRestoredListener restoredListener;

    public AppShellAdapter(FragmentManager fm) {
        super(fm);
    }


    public void addFragments(List<Fragment> fragments) {
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public Fragment getItem(int i) {
        // A position out of range returns null instead of throwing.
        if (i < 0 || i >= mFragments.size()) {
            return null;
        }
        return mFragments.get(i);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // The bounds check stops set from throwing when the position lies outside the list. The
        // listener runs before the swap, so at that moment getItem still returns the old fragment.
        if (fragment != getItem(position)  && position >= 0 && position < mFragments.size()) {
            if (restoredListener != null) {
                restoredListener.onFragmentRestored(position, getItem(position), (Fragment) fragment);
            }
            mFragments.set(position, (Fragment) fragment);
        }
        return fragment;
    }

    public void onDestroy() {
        mFragments.clear();
    }

    public interface FragmentRestoredListener {
        void onFragmentRestored(int pos, Fragment oldFragment, Fragment newFragment);
    }

    public void setRestoredListener(FragmentRestoredListener restoredListener) {
        this.restoredListener = restoredListener;
    }

}
