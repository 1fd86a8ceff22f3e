/*
 * Lists PopAttachListBean entries in one fixed row layout. Each row shows the bean's name in a
 * text view and its drawable resource id in an image view. There is no selection or click handling
 * here.
 */
package com.solvivik.smart.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.PopAttachListBean;
import com.solvivik.tuya.R;

import org.jetbrains.annotations.NotNull;

public class PopAttachListAdapter extends BaseQuickAdapter<PopAttachListBean, BaseViewHolder> {
    public PopAttachListAdapter() {
        super(R.layout._xpopup_adapter_text_kaidu);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PopAttachListBean data) {
        holder.setText(R.id.tv_text, data.getName());
        ((ImageView) holder.getView(R.id.iv_image)).setImageResource(data.getResId());
    }
}
