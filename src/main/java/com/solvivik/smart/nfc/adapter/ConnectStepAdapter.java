/*
 * Binds connection-step rows: each row shows title, description, an optional button and either a
 * status icon or a spinner, and hides its connector line on the last row.
 */
package com.solvivik.smart.nfc.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.nfc.R;
import com.solvivik.smart.nfc.bean.StepBean;

public class ConnectStepAdapter extends BaseQuickAdapter<StepBean, BaseViewHolder> {

    public ConnectStepAdapter() {
        super(R.layout.item_step_layout);
        // Registers tvBtn so taps on it reach the adapter's child click listener.
        addChildClickViewIds(R.id.tvBtn);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, StepBean item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setGone(R.id.tvBtn, TextUtils.isEmpty(item.getBtnText()));
        holder.setText(R.id.tvBtn, item.getBtnText());
        holder.setText(R.id.tvDes, item.getDes());
        // 状态: -1 失败, 1 成功, 0 进行中
        holder.setImageResource(R.id.ivIcon, item.getStatus() == -1 ? item.getErrorIcon() : (item.getStatus() == 1 ? item.getSuccessIcon() : item.getIcon()));
        // The progress spinner shows only while status is 0, and the icon shows in every other
        // case.
        holder.setGone(R.id.progress,item.getStatus() != 0);
        holder.setGone(R.id.ivIcon,item.getStatus() == 0);
        holder.setGone(R.id.line,holder.getAdapterPosition() == getData().size() - 1);
    }
}
