/*
 * The do-not-disturb periods (written from NoDisturbSettingActivity, which returns here after a
 * first period is saved or cancelled): the user's periods from the cloud, a row each (its times
 * and repeat days) that opens it for editing, and "Add" that opens a new one. Each load answers
 * RESULT_OK, so the page that opened the list reloads its count of periods.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.databinding.PersonalActivityNodisturbListBinding;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NoDisturbListActivity extends BaseActivity {
    /**
     * Used only to match this page's own result in onActivityResult.
     */
    private static final int REQUEST_SETTING = 0x3F4;

    private final List<DeviceAlarmNotDisturbVO> periods = new ArrayList<>();
    private PersonalActivityNodisturbListBinding binding;
    /**
     * The SDK callbacks can return after the activity is destroyed. The flag stops them from
     * touching views or showing tips then.
     */
    private boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PersonalActivityNodisturbListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.thing_message_alarm_dnd_title));
        binding.recyclerNoDisturbList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerNoDisturbList.setAdapter(new PeriodAdapter());
        // A null period opens the setting page to create a new one.
        binding.rlAdd.setOnClickListener(v -> open(null));
        load();
    }

    @Override
    public String getPageName() {
        return "NoDisturbListActivity";
    }

    private void open(DeviceAlarmNotDisturbVO period) {
        Intent intent = new Intent(this, NoDisturbSettingActivity.class);
        // Passes on the caller's from_flutter flag; false when it was not given.
        intent.putExtra("from_flutter", getIntent().getBooleanExtra("from_flutter", false));
        // Only an existing period is sent to the setting page, together with the edit flag. A new
        // one is sent with neither.
        if (period != null) {
            intent.putExtra("extra_device_alarm_nodisturb", period);
            intent.putExtra("extra_device_alarm_nodisturb_edit", true);
        }
        startActivityForResult(intent, REQUEST_SETTING);
    }

    private void load() {
        ThingHomeSdk.getMessageInstance().getAllDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> result) {
                if (destroyed) return;
                periods.clear();
                // A null result leaves the list empty rather than failing.
                if (result != null) periods.addAll(result);
                // Each successful load marks the result as RESULT_OK with an empty Intent, so the
                // caller knows to reload.
                setResult(RESULT_OK, new Intent());
                // The whole list is redrawn, since it may be replaced entirely.
                binding.recyclerNoDisturbList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the previous periods stay on screen.
                if (!destroyed) NetworkErrorHandler.showErrorTip(NoDisturbListActivity.this, errorCode, errorMessage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the setting page answers 1002 for this request. Any other answer, such
        // as RESULT_CANCELED (0), leaves the list as it was.
        if (requestCode == REQUEST_SETTING && resultCode == 1002) load();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to the running page reloads, since onCreate is not called again.
        load();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the activity is torn down, so callbacks arriving during teardown
        // are ignored.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * The adapter reads the periods field directly, so it shows whatever the last load put there.
     */
    private final class PeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A stock two-line row; the empty anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DeviceAlarmNotDisturbVO period = periods.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(period.getStartTime() + " - " + period.getEndTime());
            String loops = period.getLoops();
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(TextUtils.equals(loops, "1111111")
                    ? getString(com.calverex.smart.base.R.string.everyday) : CommonUtil.getRepeatString(NoDisturbListActivity.this, loops));
            // The listener captures the bound period, so a tap opens that period for editing.
            holder.itemView.setOnClickListener(v -> open(period));
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list; it is zero until the first successful load.
            return periods.size();
        }
    }
}
