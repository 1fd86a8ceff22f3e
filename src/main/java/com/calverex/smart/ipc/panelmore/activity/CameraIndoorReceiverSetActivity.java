/*
 * Hosts the indoor receiver settings list and hands every list interaction and lifecycle event to
 * an IndoorReceiverSetPresenter built for the current device id. The presenter talks back through
 * the ICameraReceiverSetView methods. showConnectReceiverDialog and hideConnectReceiverDialog keep
 * at most one ReceiverConnectFragment, tagged "ReceiverConnectFragment", over the activity
 * content, and toggle whether it is visible instead of recreating it. The presenter is created in
 * onCreate after the base setup, and the fragment manager is cached right after, so both dialog
 * methods need onCreate to have run.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.dialog.ReceiverConnectFragment;
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter;
import com.calverex.smart.ipc.panelmore.presenter.IndoorReceiverSetPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraReceiverSetView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

@ThingPageRoute(path = "ipc_receiver_config")
public class CameraIndoorReceiverSetActivity extends BaseListActivity implements
        ICameraReceiverSetView {

    private IndoorReceiverSetPresenter mPresenter;

    private FragmentManager fragmentManager;

    /**
     * Builds the launch intent, with the uuid carried under the extra_camera_uuid key.
     */
    public static Intent gotoIndoorReceiverSetActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraIndoorReceiverSetActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    private void initPresenter() {
        mPresenter = new IndoorReceiverSetPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_receiver);
    }

    /**
     * Only hides the fragment and leaves it attached, so a later showConnectReceiverDialog can
     * reuse it; does nothing when the fragment was never added.
     */
    public void hideConnectReceiverDialog() {
        Fragment f = fragmentManager.findFragmentByTag("ReceiverConnectFragment");
        if (f != null) {
            fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        BasePanelMorePresenter presenter = mPresenter;
        if (null != presenter) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        BasePanelMorePresenter presenter = mPresenter;
        if (null != presenter) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mPresenter.onSwitch(id, isChecked);
    }

    /**
     * Does nothing while the presenter has not been created yet.
     */
    public void sendDingDongPair() {
        if (null != mPresenter) {
            mPresenter.sendDingDongPair();
        }
    }

    @Override
    public void showConnectReceiverDialog() {
        Fragment f = fragmentManager.findFragmentByTag("ReceiverConnectFragment");
        if (f == null) {
            ReceiverConnectFragment receiverConnectFragment = ReceiverConnectFragment.getInstance(mDevId);
            fragmentManager.beginTransaction().add(android.R.id.content, receiverConnectFragment, "ReceiverConnectFragment")
                    .commitAllowingStateLoss();
            // Runs the add at once so the next findFragmentByTag sees the fragment; otherwise two
            // quick calls could both find nothing and add two copies.
            fragmentManager.executePendingTransactions();
        } else {
            fragmentManager.beginTransaction().show(f).commitAllowingStateLoss();
        }
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Do nothing
    }
}
