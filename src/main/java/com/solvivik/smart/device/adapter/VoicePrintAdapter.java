/*
 * Shows a list of plain strings with edit and delete child clicks, and draws a divider under every
 * row except the last.
 */
package com.solvivik.smart.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.device.R;

import org.jetbrains.annotations.NotNull;

public class VoicePrintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VoicePrintAdapter() {
        super(R.layout.item_voice_print);
        addChildClickViewIds(R.id.ivEdit);
        addChildClickViewIds(R.id.ivDelete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tvName, item);

        int adapterPosition = helper.getAdapterPosition();
        int itemCount = getItemCount() - 1;
        // The divider is hidden only on the final position; with 3 items, itemCount is 2, so only
        // the row at position 2 loses its line.
        helper.setGone(R.id.lineView, adapterPosition == itemCount);
    }
}
