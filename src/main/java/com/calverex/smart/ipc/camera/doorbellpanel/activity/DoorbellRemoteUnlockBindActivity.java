/*
 * Lists the door locks that the presenter offers for device mDevId and binds the one the user
 * taps. initData connects the adapter's item click to bindDoorLock, then creates the presenter and
 * asks for the list, which comes back through showBindList. When the presenter reports
 * bindSuccess, the screen returns RESULT_OK, so DoorbellRemoteUnlockActivity re-queries its bound
 * list.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorbellRemoteUnlockBindPresenter;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class DoorbellRemoteUnlockBindActivity extends BaseCameraActivity implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView {

    private static final String TAG = "DoorbellRemoteUnlockBindActivity";

    private DoorbellRemoteUnlockBindPresenter mPresenter;

    private ImageView lockNullIv;
    private LinearLayout lockLl;
    private RecyclerView lockList;
    private DoorbellRemoteUnlockBindAdapter mAdapter;


    private void initData() {
        mAdapter = new DoorbellRemoteUnlockBindAdapter(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        lockList.setLayoutManager(mLinearLayoutManager);
        lockList.setAdapter(mAdapter);
        // The listener reads mPresenter at tap time. mPresenter is assigned a few lines below, and
        // rows only exist after showBindList fills the adapter.
        mAdapter.setOnItemClickListener(new DoorbellRemoteUnlockBindAdapter.OnItemClickListener() {
            @Override
            public void onClick(DoorLockBean doorLockBean) {
                mPresenter.bindDoorLock(doorLockBean.getId());
            }
        });

        mPresenter = new DoorbellRemoteUnlockBindPresenter(this, mDevId, this);
        mPresenter.getBindList(mDevId);
    }

    private void initView() {
        lockLl = findViewById(R.id.ll_lock);
        lockList = findViewById(R.id.rv_lock);
        lockNullIv = findViewById(R.id.iv_lock_list_null);
    }

    @Override
    public void bindSuccess() {
        // The result must be set before finishing; otherwise the caller receives a cancelled
        // result and skips its refresh.
        setResult(Activity.RESULT_OK);
        finishActivity();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_remote_unlock_bind);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_remote_lock_list);
        // initView runs first because initData attaches the adapter to lockList.
        initView();
        initToolbar();
        initData();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void showBindList(List<DoorLockBean> doorLockBeans) {
        // A null or empty list shows only the empty-state image. Otherwise the list replaces the
        // image and the whole adapter is refreshed.
        if (doorLockBeans == null || doorLockBeans.size() == 0) {
            lockNullIv.setVisibility(View.VISIBLE);
            lockLl.setVisibility(View.GONE);
        } else {
            lockNullIv.setVisibility(View.GONE);
            lockLl.setVisibility(View.VISIBLE);
            mAdapter.updateList(doorLockBeans);
            mAdapter.notifyDataSetChanged();
        }
    }
}
