/*
 * Doorbell ring settings screen that switches between a list of ring settings and an empty state
 * with a button to pair a ring. A CameraDoorBellRingPresenter, created last in onCreate with this
 * activity as its view, chooses the state through showMatchRingView and showNoMatchRingView. It
 * also fills the list through updateSettingList. Item callbacks from the list adapter and the
 * pairing-button click are forwarded to the presenter, which is torn down in onDestroy.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.view.DoorBellRecyclerView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.old.panelmore.adapter.CameraSettingCommonRecycleAdapter;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraDoorBellRingPresenter;
import com.calverex.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.List;

public class CameraDoorBellRingActivity extends BaseCameraActivity implements ICameraDoorBellRingView, View.OnClickListener, OnItemOperateListener {

    private static final String TAG = "CameraDoorBellRingActivity";

    public static Intent gotoCameraDoorBellRingActivity(String key, Context context) {
        // The device id travels in the "extra_camera_uuid" extra, the same key BaseListActivity
        // reads.
        return new Intent(context, CameraDoorBellRingActivity.class).putExtra("extra_camera_uuid", key);
    }

    protected CameraSettingCommonRecycleAdapter mAdapter;

    private DoorBellRecyclerView mRvRing;

    private Button mBtnMatchRing;

    private DrawableTextView mDtvNoRingView;

    private CameraDoorBellRingPresenter mPresenter;

    @Override
    public String getPageName() {
        return "CameraDoorBellRingActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_door_bell_ring);

        // Views and the adapter are built before the presenter, so view callbacks from the
        // presenter find them ready to update.
        initView();
        initToolbar();
        initPresent();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the superclass tears down the activity.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_ring);
        // Uses the back icon for the up button, with no custom click handler.
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
    }

    @Override
    public void onChecked(String key, boolean value) {
        mPresenter.onChecked(key, value);
    }

    @Override
    public void onClick(String key) {
        mPresenter.onClicked(key);
    }

    @Override
    public void onProgressChanged(String key, int progress) {
        mPresenter.onProgressChanged(key, progress);
    }

    @Override
    public void onSwitched(String key, boolean value) {

    }

    @Override
    public void showMatchRingView() {
        // Hides the pairing button and detaches its listener, so it cannot start pairing while the
        // ring list is shown.
        mBtnMatchRing.setVisibility(View.GONE);
        mBtnMatchRing.setOnClickListener(null);
        mDtvNoRingView.setVisibility(View.GONE);
        mRvRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMatchRingView() {
        mRvRing.setVisibility(View.GONE);
        mBtnMatchRing.setVisibility(View.VISIBLE);
        mDtvNoRingView.setVisibility(View.VISIBLE);
        // The listener is attached only while the button is visible.
        mBtnMatchRing.setOnClickListener(this);
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> settingList) {
        mAdapter.setItems(settingList);
        mAdapter.notifyDataSetChanged();
    }

    private void initPresent() {
        // Passes the inherited mDevId along with this activity as both context and view.
        mPresenter = new CameraDoorBellRingPresenter(this, mDevId, this);
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);

        mBtnMatchRing = findViewById(R.id.btn_do_match_ring);
        mDtvNoRingView = findViewById(R.id.dtv_ring_not_exist);
        mRvRing = findViewById(R.id.rv_ring);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(OrientationHelper.VERTICAL);
        mRvRing.setLayoutManager(ll);
        mRvRing.setAdapter(mAdapter);
        // The button starts with no listener; showNoMatchRingView attaches one.
        mBtnMatchRing.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Only the pairing button is handled; clicks from any other view are ignored.
        if (R.id.btn_do_match_ring == v.getId()) {
            // go to add ring
            mPresenter.addRing();
        }
    }
}
