/*
 * Lists the shares the current user has received. The view model's observable list of received
 * share users feeds the adapter. onResume asks the view model to reload, so the list refreshes
 * each time the screen returns to the foreground, including after coming back from the detail
 * screen. Tapping an item's tvDelete child asks the view model to show a delete confirmation for
 * that item. Any other child click opens MyReceiveShareEditActivity with the item's member id
 * under Constant.memberIdKey.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.MyReceiveShareAdapter;
import com.solvivik.smart.device.databinding.ActivityMyReceiveShareBinding;
import com.solvivik.smart.device.viewmodel.MyReceiveShareViewModel;

import java.util.List;

public class MyReceiveShareActivity extends BaseActivity<ActivityMyReceiveShareBinding, MyReceiveShareViewModel> {

    public MyReceiveShareAdapter adapter = new MyReceiveShareAdapter();

    @Override
    public ActivityMyReceiveShareBinding getBinding(LayoutInflater inflater) {
        return ActivityMyReceiveShareBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.share_i_received);
    }

    @Override
    public void init() {
        binding.recyclerView.setAdapter(adapter);

        // Observing with this activity as owner ties delivery to its lifecycle. Each emitted list
        // replaces the adapter's whole data set through showShares.
        mViewModel.getReceivedShareUsers().observe(this, this::showShares);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tvDelete) {
                    mViewModel.showDeleteConfirm(MyReceiveShareActivity.this, MyReceiveShareActivity.this.adapter.getItem(position));
                } else {
                    startActivity(new Intent(MyReceiveShareActivity.this, MyReceiveShareEditActivity.class).putExtra(Constant.memberIdKey, MyReceiveShareActivity.this.adapter.getItem(position).getMemeberId()));
                }
            }
        });
    }

    private void showShares(List shares) {
        adapter.setNewInstance(shares);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.loadReceivedShareUsers();
    }
}
