/*
 * Shows a horizontal list whose item clicks open the recipe detail screen, passing the string at
 * the clicked position as the menu id extra. The fragment inflates its binding, then init builds
 * the list. The urls list must be filled before any click, because a click reads it by adapter
 * position.
 */
package com.solvivik.sq_home.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.module_sq_home.R;
import com.example.module_sq_home.databinding.FragmentEatBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.recipe.activity.RecipeDetailActivity;
import com.solvivik.sq_home.adapter.EatAdapter;
import com.solvivik.sq_home.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class EatFragment extends BaseFragment<FragmentEatBinding, HomeViewModel> {
    /**
     * Read by adapter position on click, so item order must match it; initView fills it with three
     * resource strings.
     */
    public List<String>urls=new ArrayList<>();
    private void openRecipeDetail(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), RecipeDetailActivity.class);
        // urls.get throws IndexOutOfBoundsException for any position beyond the entries added in
        // initView.
        intent.putExtra(Constant.menuIdKey, urls.get(position));
        startActivity(intent);

    }

    @Override
    public FragmentEatBinding getBinding(@NonNull LayoutInflater inflater) {
        return FragmentEatBinding.inflate(inflater);
    }

    @Override
    public void init() {
        initView();
    }
    public final void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the items scroll sideways in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        BaseQuickAdapter adapter = new EatAdapter();
        adapter.setNewInstance(new ArrayList<>());
        urls.add(getString(R.string.testUrl1));
        urls.add(getString(R.string.testUrl2));
        urls.add(getString(R.string.testUrl3));
        // The listener forwards the position unchanged, so it indexes urls directly.
        adapter.setOnItemClickListener((adapter1, view, position) -> openRecipeDetail(adapter1, view, position));
        binding.recyclerView.setAdapter(adapter);

    }
}
