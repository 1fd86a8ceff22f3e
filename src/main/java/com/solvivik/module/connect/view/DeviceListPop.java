/*
 * Shows a centered popup with a title and a vertical list of Bluetooth devices. The adapter exists
 * from construction, so callers can add devices before or after the popup is shown, and can read
 * devices back by position.
 */
package com.solvivik.module.connect.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.adapter.BluetoothDeviceAdapter;
import com.solvivik.module.connect.bean.Device;

public class DeviceListPop extends CenterPopupView {
    public BluetoothDeviceAdapter adapter = new BluetoothDeviceAdapter();
    public OnItemClickListener itemClickListener;

    public String title;
    public DeviceListPop(@NonNull Context context, String title) {
        super(context);
        this.title=title;
    }

    /**
     * The position indexes the adapter's data in the order addDevice appended it.
     */
    public Device getDevice(int pos){return adapter.getItem(pos);}

    public void addDevice(Device device){
        adapter.addData(device);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_device_list;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        TextView tvTitle = findViewById(R.id.tv_title);
        // The title is read only when the view is created, so assigning the field later does not
        // change the shown text.
        tvTitle.setText(title);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener=listener;

        // The listener is kept on the popup and also handed to the adapter, which delivers the
        // item clicks.
        adapter.setOnItemClickListener(listener);
    }
}
