/*
 * Lists voice products in a two-column grid with 10-by-10 item spacing, with the title taken from
 * the intent. The category LiveData is observed before loadCategories is called, so the first
 * result is not missed, and each emitted list replaces the adapter contents. Tapping any item
 * opens InputConnectPasswordActivity. The tapped position is not passed on, so every product leads
 * to the same form.
 */
package com.solvivik.module.connect.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.module.connect.adapter.VoiceProductAdapter;
import com.solvivik.module.connect.databinding.ActivityVoiceProductListBinding;
import com.solvivik.module.connect.viewmodel.CategoryViewModel;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.List;

public class VoiceProductListActivity extends BaseActivity<ActivityVoiceProductListBinding, CategoryViewModel> {
    public VoiceProductAdapter voiceProductAdapter = new VoiceProductAdapter();

    @Override
    public String getToolBarTitle() {
        // Returns null when the starting intent has no "title" extra.
        return getIntent().getStringExtra("title");
    }

    @Override
    public ActivityVoiceProductListBinding getBinding(LayoutInflater inflater) {
        return ActivityVoiceProductListBinding.inflate(inflater);
    }

    @Override
    public void init() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(10, 10));
        binding.recyclerView.setAdapter(voiceProductAdapter);
        mViewModel.getCategories().observe(this, this::showProducts);
        mViewModel.loadCategories();
        voiceProductAdapter.setOnItemClickListener(this::openPasswordInput);
    }

    private void showProducts(List list) {
        // The raw List from the LiveData goes straight to the adapter, so it must hold the item
        // type VoiceProductAdapter expects.
        voiceProductAdapter.setNewInstance(list);
    }

    private void openPasswordInput(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(this, InputConnectPasswordActivity.class));
    }
}
