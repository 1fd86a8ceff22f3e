/*
 * Manages the receiver's do-not-disturb setting: a switch turns it on or off, and a list holds the
 * periods in which the receiver gives no reminder. onCreate runs toolbar, views, data and
 * listeners in that order. initData creates ReceiverNoDisturbPresenter and reads whether the
 * feature is supported and switched on. onResume asks for the periods, which come back through
 * refreshNoDisturbList. isNoDisturbOpen controls what is visible: when off, the list and the add
 * row are both hidden. Taps open CameraAddNoDisturbActivity, and long presses ask to delete a
 * period by its start and end ids.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panelmore.adapter.CameraReceiverNoDisturbAlarmAdapter;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.ipc.panelmore.presenter.ReceiverNoDisturbPresenter;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbView;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

public class CameraIndoorReceiverDisturbSetActivity extends BaseCameraActivity implements IReceiverNoDisturbView {
    private static final String TAG = "CameraIndoorReceiverDisturbSetActivity";
    private CameraReceiverNoDisturbAlarmAdapter adapter;
    /**
     * The same object as this, used inside listener classes where this means the listener.
     */
    private Context context;
    /**
     * Cached switch state, which refreshNoDisturbList reads to hide everything while the feature
     * is off.
     */
    private boolean isNoDisturbOpen;
    private RecyclerView lvNoDisturb;
    private ReceiverNoDisturbPresenter mPresenter;
    private RelativeLayout receiverDisturbSwitch;
    private RelativeLayout rlAdd;
    private SwitchButton sbNoDisturbCheck;

    private void addNoDisturbPeriod(CameraReceiverNotDisturbPeriodBean cameraReceiverNotDisturbPeriodBean) {
        // Receives null as periodBean from the add row and the tapped bean from a list item, so
        // the target page gets either no period or the chosen one.
        Intent intent = new Intent(this, CameraAddNoDisturbActivity.class);
        intent.putExtra("extra_camera_uuid", this.mDevId);
        intent.putExtra("periodBean", cameraReceiverNotDisturbPeriodBean);
        startActivity(intent);
    }

    public static Intent gotoIndoorReceiverDisturbSetActivityIntent(String str, Context context) {
        return android.support.v4.media.LogIntentBundleBuilders.intentWithExtra(context, CameraIndoorReceiverDisturbSetActivity.class, "extra_camera_uuid", str);
    }

    private void initData() {
        this.mPresenter = new ReceiverNoDisturbPresenter(this, this, this.mDevId);
        this.adapter = new CameraReceiverNoDisturbAlarmAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(1);
        this.lvNoDisturb.setLayoutManager(linearLayoutManager);
        this.lvNoDisturb.setAdapter(this.adapter);
        // The switch row is hidden (8) when the device lacks support, but the on/off state is
        // still applied below.
        boolean isNoDisturbSupport = this.mPresenter.isNoDisturbSupport(this.mDevId);
        this.isNoDisturbOpen = this.mPresenter.isNoDisturbOpen(this.mDevId);
        this.receiverDisturbSwitch.setVisibility(isNoDisturbSupport ? 0 : 8);
        // The adapter is empty here, so when the feature is on the list stays hidden and the add
        // row shows until refreshNoDisturbList fills it.
        changeNoDisturbStatus(this.isNoDisturbOpen);
    }

    private void initListener() {
        // The listener is attached after initData has set the initial switch state, so that state
        // does not reach the presenter.
        this.sbNoDisturbCheck.setOnCheckedChangeListener(this.noDisturbCheckListener);
        this.rlAdd.setOnClickListener(view -> onAddClick(view));
        // The adapter exists only after initData, so initListener must run after it.
        this.adapter.setItemClickListener(this.itemClickListener);
        this.adapter.setItemLongClickListener(this.itemLongClickListener);
    }

    private void initViews() {
        this.receiverDisturbSwitch = (RelativeLayout) findViewById(R.id.rl_receiver_disturb_switch);
        ((TextView) findViewById(R.id.menu_list_title)).setText(R.string.ipc_receiver_disturb_switch);
        ((TextView) findViewById(R.id.menu_list_sub_title)).setText(R.string.ipc_receiver_not_remind);
        this.sbNoDisturbCheck = (SwitchButton) findViewById(R.id.sb_switch);
        this.lvNoDisturb = (RecyclerView) findViewById(R.id.rv_disturb_list);
        this.rlAdd = (RelativeLayout) findViewById(R.id.rl_add);
    }

    private void onAddClick(View view) {
        addNoDisturbPeriod(null);
    }

    private void onItemClick(int position, CameraReceiverNotDisturbPeriodBean cameraReceiverNotDisturbPeriodBean) {
        addNoDisturbPeriod(cameraReceiverNotDisturbPeriodBean);
    }

    @Override
    public void changeNoDisturbStatus(boolean isNoDisturbOpen) {
        boolean hasItems;
        this.isNoDisturbOpen = isNoDisturbOpen;
        this.sbNoDisturbCheck.setCheckedNoEvent(isNoDisturbOpen);
        // When off, the list and the add row are both hidden and the method returns, with
        // isNoDisturbOpen already updated.
        if (!isNoDisturbOpen) {
            this.lvNoDisturb.setVisibility(View.GONE);
            this.rlAdd.setVisibility(View.GONE);
            return;
        }
        // When on, the list shows only if the adapter has rows, and the add row shows only if it
        // has none. For example, 2 periods show the list and hide the add row, and 0 periods do
        // the reverse.
        if (this.adapter != null && this.adapter.getItemCount() > 0) {
            hasItems = true;
        } else {
            hasItems = false;
        }
        this.lvNoDisturb.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        this.rlAdd.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_receiver_disturb);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.camera_receiver_disturb_set);
        this.context = this;
        initToolbar();
        initViews();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        this.mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Periods are fetched again on every resume, so changes made in CameraAddNoDisturbActivity
        // appear on return.
        this.mPresenter.getNoDisturbPeriod(this.mDevId);
    }

    @Override
    public void refreshNoDisturbList(List<CameraReceiverNotDisturbPeriodBean> list) {
        // Visibility is first chosen from the list, then the adapter is updated, then the off
        // state overrides it. For example, 3 periods with the switch off leave both views hidden
        // while the adapter still holds the 3.
        if (list != null && list.size() != 0) {
            this.lvNoDisturb.setVisibility(View.VISIBLE);
            this.rlAdd.setVisibility(View.GONE);
        } else {
            this.lvNoDisturb.setVisibility(View.GONE);
            this.rlAdd.setVisibility(View.VISIBLE);
        }
        this.adapter.setData(list);
        if (!this.isNoDisturbOpen) {
            this.lvNoDisturb.setVisibility(View.GONE);
            this.rlAdd.setVisibility(View.GONE);
        }
    }

    CompoundButton.OnCheckedChangeListener noDisturbCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Forwards the toggle to the presenter without changing visibility; the list and the
            // add row change only through changeNoDisturbStatus.
            CameraIndoorReceiverDisturbSetActivity.this.mPresenter.changeNoDisturbStatus(checked);
        }
    };
    CameraReceiverNoDisturbAlarmAdapter.OnItemClickListener itemClickListener = (position, bean) -> onItemClick(position, bean);
    CameraReceiverNoDisturbAlarmAdapter.OnItemLongClickListener itemLongClickListener = new CameraReceiverNoDisturbAlarmAdapter.OnItemLongClickListener() {

        private boolean onDeleteConfirm(CameraReceiverNotDisturbPeriodBean cameraReceiverNotDisturbPeriodBean, DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
            // Removes the period by its start and end ids; both buttons return true.
            if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                CameraIndoorReceiverDisturbSetActivity.this.mPresenter.removeNoDisturbPeriod(cameraReceiverNotDisturbPeriodBean.getStartId(), cameraReceiverNotDisturbPeriodBean.getEndId());
                return true;
            }
            return true;
        }

        @Override
        public void OnItemLongClick(int position, final CameraReceiverNotDisturbPeriodBean cameraReceiverNotDisturbPeriodBean, String str) {
            // The dialog has no title, and its message is the delete label, a space, then str
            // supplied by the adapter.
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(CameraIndoorReceiverDisturbSetActivity.this.context, null, CameraIndoorReceiverDisturbSetActivity.this.context.getString(R.string.thing_delete) + " " + str, CameraIndoorReceiverDisturbSetActivity.this.context.getString(R.string.Confirm), CameraIndoorReceiverDisturbSetActivity.this.context.getString(R.string.cancel), false, false, (dialogBuilder, click) -> onDeleteConfirm(cameraReceiverNotDisturbPeriodBean, dialogBuilder, click));
        }
    };
}
