/*
 * Shows a centered popup that lists the DeviceBeans passed to the constructor. Tapping a row hands
 * that bean to the select listener and then dismisses the popup; the btn view only dismisses. A
 * null list is replaced with an empty one in onCreate, so the adapter always gets a list. With no
 * listener set, a tap only dismisses.
 */
package com.solvivik.smart.nfc.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.CenterPopupView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.nfc.R;
import com.solvivik.smart.nfc.adapter.SelectDevicesAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelectDevicePop extends CenterPopupView {


    private RecyclerView rvSearchDevice;
    private SelectDevicesAdapter selectDevicesAdapter;
    private List<DeviceBean> dataArray;
    private OnSelectDeviceLister onSelectDeviceLister;

    /**
     * The list is kept as given and reaches the adapter only in onCreate.
     */
    public SelectDevicePop(@NonNull @NotNull Context context, List<DeviceBean> dataArray) {
        super(context);
        this.dataArray = dataArray;
    }

    /**
     * Calls the listener before dismiss, so it receives the bean while the popup is still open.
     */
    private void onDeviceItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (null != onSelectDeviceLister) {
            onSelectDeviceLister.onSelect((DeviceBean) baseQuickAdapter.getData().get(position));
        }
        dismiss();
    }
    private void onButtonClick(View view){

        dismiss();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.pop_select_device;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (null == dataArray) {
            dataArray = new ArrayList<>();
        }

        rvSearchDevice = (RecyclerView) findViewById(R.id.rvSearchDevice);

        rvSearchDevice.setLayoutManager(new LinearLayoutManager(getContext()));

        selectDevicesAdapter = new SelectDevicesAdapter();
        rvSearchDevice.setAdapter(selectDevicesAdapter);

        selectDevicesAdapter.setOnItemClickListener(((baseQuickAdapter, view, position) -> onDeviceItemClick(baseQuickAdapter, view, position)));

        findViewById(R.id.btn).setOnClickListener(this::onButtonClick);

        selectDevicesAdapter.setNewInstance(dataArray);
        selectDevicesAdapter.notifyDataSetChanged();
    }

    public void setOnsSelectDeviceLister(OnSelectDeviceLister onSelectDeviceLister) {
        this.onSelectDeviceLister = onSelectDeviceLister;
    }

    public interface OnSelectDeviceLister {
        void onSelect(@NonNull DeviceBean bean);
    }

}
