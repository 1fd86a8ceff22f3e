/*
 * Manages voiceprints. A switch row toggles the voiceprint switch, and a list shows voicePrints
 * through VoicePrintAdapter, where each row's ivDelete removes that entry. init fills the list
 * before initView chooses between two layouts: the list with an add action on the toolbar's right,
 * or an empty layout with a central add button. Both add entries open AddVoicePrintActivity. The
 * entries are fixed strings added in initList and live only in this activity. The switch's change
 * listener has an empty body.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.VoicePrintAdapter;
import com.solvivik.smart.device.databinding.ActivityVoicePrintManageBinding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

import java.util.ArrayList;
import java.util.List;

public class VoicePrintManageActivity extends BaseActivity<ActivityVoicePrintManageBinding, VoicePrintManageModel> {

    public VoicePrintAdapter voicePrintAdapter = new VoicePrintAdapter();
    /**
     * Entries shown in the list. initList fills this before initView reads its size.
     */
    public List<String> voicePrints = new ArrayList<>();

    @Override
    public ActivityVoicePrintManageBinding getBinding(LayoutInflater inflater) {
        return ActivityVoicePrintManageBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.voiceprint_management);
    }

    @Override
    public void init() {
        binding.switchItem.setOnClickListener(this::toggleSwitch);

        binding.voiceprintSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });

        binding.addVoiceprintButton.setOnClickListener(this::openAddVoicePrint);

        // initList must run before initView, because initView picks the layout from
        // voicePrints.size(). In the other order the empty layout would always show.
        initList();

        initView();

    }

    public final void initList() {
        voicePrints.add("测是");
        voicePrints.add("测是2");
        voicePrints.add("测是5");
        voicePrints.add("测是1");
        voicePrints.add("测是3");
        voicePrintAdapter.setNewInstance(voicePrints);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(voicePrintAdapter);

        voicePrintAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ivDelete) {
                    // The entry is removed from voicePrints and then the removal is notified at
                    // the same position, which keeps the adapter's rows in step with the data.
                    voicePrints.remove(position);
                    voicePrintAdapter.notifyItemRemoved(position);
                    return;
                }
                view.getId();
            }
        });
    }

    public final void initView() {
        // With the five entries from initList, this branch is taken. The list and header show, the
        // empty icon, hint and button hide, and the toolbar's right text becomes the add action.
        if (voicePrints.size() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.listHeader.setVisibility(View.VISIBLE);
            binding.addVoiceprintButton.setVisibility(View.GONE);
            binding.emptyIcon.setVisibility(View.GONE);
            binding.emptyHint.setVisibility(View.GONE);

            setRightText(getString(R.string.add_voiceprint));
            setRightVisible(true);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.listHeader.setVisibility(View.GONE);
            binding.addVoiceprintButton.setVisibility(View.VISIBLE);
            binding.emptyIcon.setVisibility(View.VISIBLE);
            binding.emptyHint.setVisibility(View.VISIBLE);

            setRightVisible(false);
        }
    }

    /**
     * Tapping anywhere on the row flips the switch, so the switch itself need not be hit directly.
     */
    private void toggleSwitch(View view) {
        binding.voiceprintSwitch.setChecked(!binding.voiceprintSwitch.isChecked());
    }

    private void openAddVoicePrint(View view) {
        startActivity(new Intent(this, AddVoicePrintActivity.class));
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(this, AddVoicePrintActivity.class));
    }
}
