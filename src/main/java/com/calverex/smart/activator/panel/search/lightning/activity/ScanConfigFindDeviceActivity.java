/*
 * The lightning devices a search found, when there are several: each ticked to be added (a tap
 * unticks it); Next adds the ticked ones on the bind page, whose devices added then show in the
 * search result.
 */
package com.calverex.smart.activator.panel.search.lightning.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.panel.search.R;
import com.calverex.smart.activator.panel.search.databinding.ActivityScanConfigFindDeviceBinding;
import com.calverex.smart.activator.panel.search.lightning.model.DeviceScanConfigBeanManager;
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lightning devices found, with every one ticked at the start. It hands the ticked ones
 * to LightningDeviceBindActivity, then routes that page's added devices on to the search result.
 */
public class ScanConfigFindDeviceActivity extends BaseActivity {
    /**
     * Key under which openScanFindAction parks the device list in DeviceScanConfigBeanManager. The
     * Intent carries no devices; onCreate reads them back by this key.
     */
    private static final String SCANNED_DEVICES = "ScanConfigFindDevice_ScanFindBeans";
    /**
     * Request code that onActivityResult waits for from the bind page.
     */
    private static final int REQUEST_BIND = 2050;

    /**
     * Rows in display order. chosen is the ticked subset and starts equal to found.
     */
    private final List<DeviceScanConfigBean> found = new ArrayList<>();
    private final List<DeviceScanConfigBean> chosen = new ArrayList<>();

    public static void openScanFindAction(Activity activity, List<DeviceScanConfigBean> beans) {
        // The list is stored before the activity starts so that onCreate can find it.
        DeviceScanConfigBeanManager.INSTANCE.setDeviceScanConfigBeanList(SCANNED_DEVICES, beans);
        activity.startActivity(new Intent(activity, ScanConfigFindDeviceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityScanConfigFindDeviceBinding binding = ActivityScanConfigFindDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setTitle(R.string.thing_activator_scaned_devices);
        setDisplayHomeAsUpEnabled();
        // Flag 1 (SHOW_AS_ACTION_IF_ROOM) puts Next in the toolbar when there is space. With
        // nothing ticked, Next does nothing.
        getToolBar().getMenu().add(com.calverex.smart.activator.ui.kit.R.string.activator_next).setShowAsActionFlags(1)
                .setOnMenuItemClickListener(item -> {
                    if (!chosen.isEmpty()) LightningDeviceBindActivity.openLightningBindAction(this, chosen);
                    return true;
                });
        List<DeviceScanConfigBean> beans = DeviceScanConfigBeanManager.INSTANCE.getDeviceScanConfigBeanList(SCANNED_DEVICES);
        // With no stored list, both lists stay empty and the page shows no rows.
        if (beans != null) {
            found.addAll(beans);
            chosen.addAll(beans);
        }
        binding.rvRecyclerDevs.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecyclerDevs.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.scan_config_find_device_adapter_layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                DeviceScanConfigBean bean = found.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_scan_find_dev_name)).setText(bean.getDeviceConfigName());
                CheckBox tick = holder.itemView.findViewById(R.id.cb_scan_find_dev_select_icon);
                // The tick is recomputed from chosen on every bind, so a recycled row shows its
                // own device's state.
                tick.setChecked(chosen.contains(bean));
                holder.itemView.setOnClickListener(v -> {
                    // Toggles by bean equality: remove returns false when the bean was not ticked,
                    // so it is added. Tapping a ticked row unticks it; a second tap ticks it
                    // again, now at the end of chosen.
                    if (!chosen.remove(bean)) chosen.add(bean);
                    tick.setChecked(chosen.contains(bean));
                });
            }

            @Override
            public int getItemCount() {
                return found.size();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a bind result with config_status true acts; any other result leaves the page open.
        if (requestCode == REQUEST_BIND && data != null && data.getBooleanExtra("config_status", false)) {
            ArrayList<String> added = data.getStringArrayListExtra("scan_device_list");
            if (added != null && !added.isEmpty()) {
                // The ids in scan_device_list go to the search result. The page finishes after a
                // successful bind whether or not any ids came back.
                RouterOperator.INSTANCE.goToSearchResultByDevId(this, added, false, null);
            }
            finish();
        }
    }
}
