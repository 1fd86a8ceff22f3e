/*
 * Supplies a custom settings row: it creates a RecyclerView holder for a parent and binds it to a
 * device id.
 */
package com.calverex.smart.ipc.panel.api;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface IThingCameraSettingItemViewDelegate {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder, String devId);
}
