/*
 * Shows a centered popup with a list of connection steps and, when needed, a list of scanned
 * devices to pick from. onCreate builds the steps once from type: type 1 gets four steps, and its
 * first step reflects whether the phone has a Bluetooth adapter and whether that adapter is on;
 * any other type gets two steps. Callers push scan results through updateSearchDevices. Picking a
 * device hides that list, reports the bean to the select listener and writes the device name into
 * step 1. Title, button and countdown text can be changed after onCreate, and those setters return
 * quietly before it.
 */
package com.solvivik.smart.nfc.pop;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.solvivik.smart.nfc.R;
import com.solvivik.smart.nfc.adapter.ConnectStepAdapter;
import com.solvivik.smart.nfc.adapter.SearchDevicesAdapter;
import com.solvivik.smart.nfc.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class NfcSearchDevicePopConnecting extends CenterPopupView {

    private String title;
    private String btnText;
    /**
     * Picks the step layout in onCreate: 1 builds the Bluetooth, device, connect and init steps
     * and any other value builds two steps. For 2 only, the first step is also set to status 0 one
     * second after creation.
     */
    private int type;
    private TextView tvTitle, btn;
    private TextView tvCountDown;//倒计时
    private ConnectStepAdapter adapter = new ConnectStepAdapter();
    /**
     * Rows shown by the step adapter. Other methods use fixed indexes: row 0 is the Bluetooth step
     * for type 1, and onDeviceItemClick always writes to row 1, so it needs at least two rows.
     */
    private List<StepBean> stepBeans = new ArrayList<>();
    private OnConfirmListener onConfirmListener;
    private PopupWindow.OnDismissListener onDismissListener;
    /**
     * Read once at construction. In onCreate, null gives step 0 the "not supported" description,
     * no button and status -1.
     */
    private BluetoothAdapter defaultAdapter;//蓝牙适配器
    private RecyclerView rvSearchDevice;
    private SearchDevicesAdapter searchDevicesAdapter;
    private OnSelectDeviceLister onSelectDeviceLister;

    /**
     * Receives every child click in the step list, before this class handles the Bluetooth button
     * itself.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Only stores values; views are looked up in onCreate, so methods that use rvSearchDevice or
     * searchDevicesAdapter must run after it.
     */
    public NfcSearchDevicePopConnecting(@NonNull Context context, String title, String btnText, int type, OnConfirmListener onConfirmListener, PopupWindow.OnDismissListener onDismissListener) {
        super(context);
        this.title = title;
        this.btnText = btnText;
        this.type = type;
        this.onConfirmListener = onConfirmListener;
        this.onDismissListener = onDismissListener;
        this.defaultAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    //确认按钮点击
    private void onConfirmClick(View viewParam) {
        // Dismisses before calling the listener, so the listener runs while the popup is already
        // closing.
        dismiss();
        if (null != onConfirmListener) {
            onConfirmListener.onConfirm();
        }
    }

    /**
     * Forwards every child click first, then acts only on the tvBtn of row 0 when type is 1. If
     * the phone has an adapter that is off, it sets that row's status to 0, redraws it and asks
     * for Bluetooth to be enabled. An adapter that is already on leaves the row unchanged.
     */
    private void onStepItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(baseQuickAdapter, view, position);
        }
        if (R.id.tvBtn == view.getId()) {
            //蓝牙那一项的按钮  蓝牙未开启时直接开启蓝牙
            if (1 == type && 0 == position) {
                // Queries the adapter again rather than using defaultAdapter, so the check
                // reflects Bluetooth state at the moment of the click.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (null != adapter) {
                    if (adapter.isEnabled()) {
                        return;
                    }
                    // this.adapter is the step list adapter; the local variable adapter is the
                    // Bluetooth adapter and hides the field's name.
                    StepBean item = this.adapter.getItem(position);
                    item.setStatus(0);
                    update(position, item);
                    adapter.enable();
                }
            }
        }
    }

    /**
     * Reports the tapped scan result, hides the device list, then sets row 1 to status 1 with the
     * device name as its description. For example, tapping the third device changes only row 1.
     */
    private void onDeviceItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ScanDeviceBean itemChildClickBean = (ScanDeviceBean) baseQuickAdapter.getData().get(position);
        if (null != onSelectDeviceLister) {
            onSelectDeviceLister.onSelect((ScanDeviceBean) baseQuickAdapter.getData().get(position));
        }
        rvSearchDevice.setVisibility(View.GONE);
        StepBean item = this.adapter.getItem(1);
        item.setStatus(1);
        item.setDes(itemChildClickBean.getName());
        update(1, item);
    }

    /**
     * Returns null for positions at or past the end; a negative position is passed on unchecked.
     */
    public StepBean getItem(int position) {
        if (position >= this.adapter.getItemCount()) {
            return null;
        }
        return this.adapter.getItem(position);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_ble_search_connect;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (null != onDismissListener) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * Replaces the entry in stepBeans, then redraws only that row. A position outside the list
     * makes set throw IndexOutOfBoundsException.
     */
    public void update(int position, StepBean bean) {
        stepBeans.set(position, bean);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // For step 0: with no adapter it gets the "not supported" description, no button and
        // status -1; with the adapter off it gets the "not open" description, the open button text
        // and status -1; with the adapter on it gets empty texts and status 1.
        if (1 == type) {
            boolean isEnable = null != defaultAdapter && defaultAdapter.isEnabled();

            stepBeans.add(new StepBean(getContext().getString(R.string.ty_mesh_ble_openble_title), R.mipmap.icon_nfc_ble, null == defaultAdapter ? getContext().getString(R.string.mf_nfc_phone_not_support) : (isEnable ? "" : getContext().getString(R.string.mf_nfc_ble_not_open))));
            stepBeans.get(0).setBtnText((null != defaultAdapter && !isEnable) ? getContext().getString(R.string.mf_nfc_open_ble) : "");
            stepBeans.get(0).setStatus(null == defaultAdapter || !isEnable ? -1 : 1);

            stepBeans.add(new StepBean(getContext().getString(R.string.mf_nfc_search_and_select_device), R.mipmap.icon_nfc_device_init, ""));
            stepBeans.get(1).setStatus(0);

            stepBeans.add(new StepBean(getContext().getString(R.string.mf_nfc_connect_device), R.mipmap.icon_nfc_device_connect, ""));

            // Step 2 gets status 2 only when Bluetooth is already on at creation; otherwise it
            // keeps whatever status StepBean starts with.
            if (null != defaultAdapter && defaultAdapter.isEnabled()) {
                stepBeans.get(2).setStatus(2);
            }

            stepBeans.add(new StepBean(getContext().getString(R.string.mf_nfc_device_init), R.mipmap.icon_nfc_device_init, ""));

        } else {
            stepBeans.add(new StepBean(getContext().getString(R.string.mf_nfc_connect_cloud), R.mipmap.icon_nfc_device_cloud, ""));
            stepBeans.add(new StepBean(getContext().getString(R.string.mf_nfc_device_bind_success), R.mipmap.icon_nfc_connected, ""));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(stepBeans);
        adapter.setOnItemChildClickListener(((baseQuickAdapter, view, position) -> onStepItemChildClick(baseQuickAdapter, view, position)));
        rvSearchDevice = (RecyclerView) findViewById(R.id.rvSearchDevice);

        rvSearchDevice.setLayoutManager(new LinearLayoutManager(getContext()));

        searchDevicesAdapter = new SearchDevicesAdapter();
        rvSearchDevice.setAdapter(searchDevicesAdapter);

        searchDevicesAdapter.setOnItemClickListener(((baseQuickAdapter, view, position) -> onDeviceItemClick(baseQuickAdapter, view, position)));

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        btn = (TextView) findViewById(R.id.btn);
        tvCountDown = (TextView) findViewById(R.id.tvCountDown);
        btn.setText(btnText);
        btn.setOnClickListener(this::onConfirmClick);

        //进入界面后再去更新第一项
        btn.postDelayed(() -> {
            resetFirstStep();
        }, 1000);
    }

    private void resetFirstStep() {
        if (null == adapter) {
            return;
        }
        if (2 == type) {
            StepBean item = adapter.getItem(0);
            item.setStatus(0);
            update(0, item);
        }
    }

    public void setOnsSelectDeviceLister(OnSelectDeviceLister onSelectDeviceLister) {
        this.onSelectDeviceLister = onSelectDeviceLister;
    }

    public List<StepBean> getStepBeans() {
        return stepBeans;
    }

    public interface OnSelectDeviceLister {
        void onSelect(@NonNull ScanDeviceBean bean);
    }

    /**
     * Shows the device list and replaces its data. More than three entries turn scrollbar fading
     * off. This method only ever turns fading off, never back on, so a later short list keeps the
     * scrollbar visible.
     */
    public void updateSearchDevices(List<ScanDeviceBean> arrays) {
        rvSearchDevice.setVisibility(View.VISIBLE);
        searchDevicesAdapter.setNewInstance(arrays);
        searchDevicesAdapter.notifyDataSetChanged();
        //添加显示滚动条
        if(arrays.size() > 3) {
            rvSearchDevice.setScrollbarFadingEnabled(false);
        }

    }

    /**
     * tvTitle stays null until onCreate, so calls made earlier are ignored.
     */
    public void updateTitleAndBtn(String title, String btnText) {
        if (null == tvTitle) {
            return;
        }
        tvTitle.setText(title);
        btn.setText(btnText);
    }

    /**
     * Returns null before onCreate has found the view.
     */
    public TextView getCountDownTextView() {
        return tvCountDown;
    }

    public void setCountDownText(String countDownText) {
        if (null != tvCountDown) {
            tvCountDown.setText(countDownText);
        }
    }
}
