/*
 * Fixed list of three new EatFragment instances created in the constructor, one per page; none of
 * them receives arguments here.
 */
package com.solvivik.sq_home.viewmodel;

import androidx.fragment.app.Fragment;

import com.solvivik.sq_home.fragment.EatFragment;

import java.util.ArrayList;

public class EatFragmentList extends ArrayList<Fragment> {
    public final HomeViewModel viewModel;

    public EatFragmentList(HomeViewModel model) {
        super();
        viewModel = model;
        add(new EatFragment());
        add(new EatFragment());
        add(new EatFragment());
    }
}
