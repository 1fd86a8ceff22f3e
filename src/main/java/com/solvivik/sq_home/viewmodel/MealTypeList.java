/*
 * Fixed three-item list of meal-type labels (breakfast, energy, dinner resources), read through
 * the view model once in the constructor.
 */
package com.solvivik.sq_home.viewmodel;

import com.example.module_sq_home.R;

import java.util.ArrayList;

public class MealTypeList extends ArrayList<String> {
    public final HomeViewModel viewModel;

    public MealTypeList(HomeViewModel model) {
        super();
        viewModel = model;
        add(model.getString(R.string.breakfast));
        add(model.getString(R.string.energy));
        add(model.getString(R.string.dinner));
    }
}
