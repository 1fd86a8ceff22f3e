/*
 * Shows a device's location access modes as a checked list and stores the mode the user taps.
 * LocationAccessPresenter gives the stored mode before the list exists, then fills the list
 * through updateView. The adapter reads the shared modes list and selectedMode, and puts a check
 * icon on the row whose mode matches. A tap saves the choice through the location service, sets
 * RESULT_OK for the opener and redraws the rows.
 */
package com.calverex.smart.location.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.location.presenter.LocationAccessPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * Whether a device may use the phone's precise location (extra "dev_id"): the modes that
 * LocationAccessPresenter lists, the stored one checked; a tap stores the chosen one through the
 * location service.
 */
public class LocationAccessSettingsActivity extends BaseActivity implements ILocationAccessView {
    private String devId;
    private LocationAccessPresenter presenter;
    /**
     * The switch mode of the checked row, compared with each MenuBean's switch mode when its row
     * is bound.
     */
    private int selectedMode;
    private final ArrayList<MenuBean> modes = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thing_activity_location_access_settings);
        initToolbar();
        setTitle(getString(R.string.thing_device_detail_location_auth_manage));
        setDisplayHomeAsUpEnabled();
        devId = getIntent().getStringExtra("dev_id");
        presenter = new LocationAccessPresenter(this, this);
        // Read before the adapter exists, so the very first binding already checks the stored
        // mode.
        selectedMode = presenter.getSelectedMode(devId);

        RecyclerView list = findViewById(R.id.recycler_location_access_settings);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.thing_activity_location_access_settings_item, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MenuBean mode = modes.get(position);
                TextView cell = holder.itemView.findViewById(R.id.commoncell_location_auth);
                cell.setText(mode.getTitle());
                // Only the end drawable is set, and 0 clears it, so a recycled row drops the check
                // it had for its earlier mode.
                cell.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        mode.getSwitchMode() == selectedMode ? R.drawable.thing_location_auth_select : 0, 0);
                // The listener is set again on each bind, so a recycled row selects the mode it
                // shows now, not the one it showed before.
                holder.itemView.setOnClickListener(v -> select(mode.getSwitchMode()));
            }

            @Override
            public int getItemCount() {
                return modes.size();
            }
        };
        list.setAdapter(adapter);
        presenter.updateListView();
    }

    private void select(int mode) {
        IPluginLocationManagerService service = MicroContext.findServiceByInterface(IPluginLocationManagerService.class.getName());
        // Mode 1 stores allowed (true), and every other mode stores not allowed (false).
        service.setDeviceLocationStatus(devId, mode == 1);
        selectedMode = mode;
        // RESULT_OK tells the opener that a mode was stored.
        setResult(RESULT_OK);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateView(ArrayList<MenuBean> list) {
        // Cleared first, so a second update replaces the rows instead of adding to them.
        modes.clear();
        modes.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the Activity's own teardown.
        presenter.onDestroy();
    }
}
