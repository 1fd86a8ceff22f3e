/*
 * Store tab fragment: a click on a bound view opens YzActivity with target "shop".
 */
package com.solvivik.smart.shop.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.example.module_yz.R;
import com.example.module_yz.databinding.FragmentShopBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.shop.activity.YzActivity;
import com.solvivik.smart.viewmodel.ShopViewModel;

/**
 * 商店
 */
public class ShopFragment extends BaseFragment<FragmentShopBinding, ShopViewModel> implements View.OnClickListener {

    @Override
    public FragmentShopBinding getBinding(LayoutInflater layoutInflater) {
        return FragmentShopBinding.inflate(layoutInflater);
    }

    @Override
    public void init() {
        initView();
        bindClickListener();
    }

    public final void initView() {

    }


    public final void bindClickListener() {
        // The fragment itself is the listener, and onClick dispatches by view id.
        binding.tvBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the tvBind id opens the store, where "shop" selects the shop title and homepage
        // URL; clicks from any other id do nothing.
        if (id == R.id.tvBind) {
            startActivity(new Intent(requireActivity(), YzActivity.class)
                    .putExtra("yz_target", "shop"));
        }
    }

    @Override
    public int statusBarColor() {
        // Status bar colour resource for this tab.
        return R.color.shop_status_bar_color;
    }
}
