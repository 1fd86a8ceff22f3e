/*
 * Shows whether the doorbell camera mDevId has door locks bound for remote unlocking, and lets the
 * user bind or unbind them with a single button. onCreate builds the toolbar, the views and the
 * presenter, and then initData asks the presenter for the bound list. The presenter answers
 * through showBindList, which chooses between the empty hint and the lock list and sets isToUnBind
 * and unbindStr. A click either opens a confirm dialog that calls unBind with unbindStr, or starts
 * DoorbellRemoteUnlockBindActivity for a result. A successful bind and showUnBindSuccess both lead
 * to another queryBoundList.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorbellRemoteUnlockBindAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorbellRemoteUnlockPresenter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.util.List;

@ThingPageRoute(path = "ipc_doorbell_remote_unlock")
public class DoorbellRemoteUnlockActivity extends BaseCameraActivity implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView {

    private LinearLayout remoteUnlockLl;
    private Button remoteUnlockBtn;
    private TextView remoteUnlockContentTv;

    private LinearLayout remoteLockBindLl;
    private RecyclerView lockList;
    private DoorbellRemoteUnlockBindAdapter mAdapter;

    private DoorbellRemoteUnlockPresenter mPresenter;
    /**
     * Set by showBindList: true once at least one lock is bound, so the button unbinds; false
     * makes the button open the bind screen instead.
     */
    private boolean isToUnBind;

    /**
     * Comma-joined ids of every bound lock, rebuilt by each non-empty showBindList. It can keep an
     * old value after the list empties, but isToUnBind is then false, so it is not read.
     */
    private String unbindStr;

    @SuppressLint("StringFormatInvalid")
    private void initData() {
        // Needs mPresenter, so initPresent must run first. Any exception from the resources or the
        // formatting is printed, and the hint keeps its layout text.
        try {
            remoteUnlockContentTv.setText(String.format(getResources().getString(R.string.ipc_settings_remote_unlock_hint), mPresenter.getDeviceName(mDevId)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAdapter = new DoorbellRemoteUnlockBindAdapter(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        lockList.setLayoutManager(mLinearLayoutManager);
        lockList.setAdapter(mAdapter);
        // The answer arrives in showBindList, which also enables the button.
        mPresenter.queryBoundList(mDevId);
    }

    private void initPresent() {
        mPresenter = new DoorbellRemoteUnlockPresenter(this, mDevId, this);
    }

    private void initView() {
        remoteUnlockLl = findViewById(R.id.remote_unlock_ll);
        remoteUnlockContentTv = findViewById(R.id.remote_unlock_tv);
        remoteLockBindLl = findViewById(R.id.remote_lock_bind_ll);
        lockList = findViewById(R.id.rv_lock);

        remoteUnlockBtn = findViewById(R.id.bind_door_lock);
        // Stays disabled until the first bound-list answer, so a click cannot act on an isToUnBind
        // that has not been set yet.
        remoteUnlockBtn.setEnabled(false);
        remoteUnlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToUnBind) {
                    CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                            DoorbellRemoteUnlockActivity.this,
                            DoorbellRemoteUnlockActivity.this.getString(R.string.ipc_settings_remote_unlock_unbind_hint),
                            "",
                            DoorbellRemoteUnlockActivity.this.getString(R.string.thing_confirm),
                            DoorbellRemoteUnlockActivity.this.getString(R.string.thing_cancel),
                            false, false, new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    // Unbinds every bound lock in one call, because unbindStr
                                    // holds all the ids.
                                    if (mPresenter != null) {
                                        mPresenter.unBind(mDevId, unbindStr);
                                    }
                                    return true;
                                default:
                                    break;
                            }
                            return true;
                        }
                    }).show();

                } else {
                    Intent intent = new Intent(DoorbellRemoteUnlockActivity.this, DoorbellRemoteUnlockBindActivity.class);
                    intent.putExtra("extra_camera_uuid", mDevId);
                    // onActivityResult matches request code 1000; the bind screen returns
                    // RESULT_OK after a successful bind.
                    startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_remote_unlock);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bind refreshes the list; a back press or any other result leaves the
        // screen unchanged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.queryBoundList(mDevId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_remote_unlock);
        // The order matters: initView must find lockList and the text view before initData uses
        // them, and initPresent must create mPresenter before initData calls it.
        initToolbar();
        initView();
        initPresent();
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
        remoteUnlockBtn.setEnabled(true);
        // A null list is treated the same as an empty one.
        if (doorLockBeans == null || doorLockBeans.size() == 0) {
            remoteUnlockLl.setVisibility(View.VISIBLE);
            remoteLockBindLl.setVisibility(View.GONE);
            remoteUnlockBtn.setText(R.string.ipc_settings_remote_unlock_bind);
            isToUnBind = false;
        } else {
            remoteUnlockLl.setVisibility(View.GONE);
            remoteLockBindLl.setVisibility(View.VISIBLE);
            remoteUnlockBtn.setText(R.string.ipc_settings_remote_unlock_unbind);
            mAdapter.updateList(doorLockBeans);
            mAdapter.notifyDataSetChanged();

            // Ids are joined with commas and no trailing separator, so ids "a", "b" and "c" give
            // "a,b,c"; a single lock gives its id unchanged.
            if (doorLockBeans.size() > 1) {
                StringBuilder stringBuilder = new StringBuilder();
                for(int i = 0; i < doorLockBeans.size(); i++) {
                    stringBuilder.append(doorLockBeans.get(i).getId());
                    if (i < doorLockBeans.size() -1) {
                        stringBuilder.append(",");
                    }
                }
                unbindStr = stringBuilder.toString();
            } else {
                unbindStr = doorLockBeans.get(0).getId();
            }
            isToUnBind = true;
        }
    }

    @Override
    public void showUnBindSuccess() {
        // Stays disabled until the re-query reaches showBindList, which enables it again in the
        // new mode.
        remoteUnlockBtn.setEnabled(false);
        mPresenter.queryBoundList(mDevId);
    }
}
