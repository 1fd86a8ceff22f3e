/*
 * Supplies the RecyclerView row for TitleItem entries in a list of IDisplayableItem, as one
 * delegate of an adapter-delegates adapter. isForViewType claims the positions holding a
 * TitleItem, and onCreateViewHolder inflates the title layout. onBindViewHolder then hands the
 * item to ViewHolder.update, which sets the text and picks the text style and margins from the
 * item's theme.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.TitleItem;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class TitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public TitleItemDelegate(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_title, parent, false));
    }

    /**
     * The delegate manager routes a position here only when this returns true, so the cast in
     * onBindViewHolder below only ever sees a TitleItem.
     */
    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof TitleItem;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int position,
                                 RecyclerView.ViewHolder holder, List<Object> payloads) {
        ((ViewHolder) holder).update((TitleItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        private ColorStateList defaultTextColors;
        private int defaultMaxLines;
        private TextUtils.TruncateAt defaultEllipsize;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout root itself is used as the title view; if it is not a TextView, tvTitle
            // stays null and update returns without touching anything.
            if (itemView instanceof TextView) {
                tvTitle = (TextView) itemView;
                defaultTextColors = tvTitle.getTextColors();
                defaultMaxLines = tvTitle.getMaxLines();
                defaultEllipsize = tvTitle.getEllipsize();
            }
        }

        public void update(TitleItem titleItem) {
            if(tvTitle == null){
                return;
            }
            tvTitle.setText(titleItem.getTitle());
            // New layout params are built on every bind, so a recycled row never keeps the margins
            // set for an earlier item's theme.
            LinearLayout.LayoutParams paramsTag = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Theme 1 gets 15sp text capped at three lines with a trailing ellipsis and
            // DensityUtil.dip2px(16) margins on all four sides. Every other theme value, including
            // 0, gets 13sp text in a fixed color, dip2px(16) left and top margins and dip2px(8)
            // right and bottom margins.
            if (titleItem.getTheme() == 1) {
                tvTitle.setTextColor(defaultTextColors);
                tvTitle.setTextSize(15);
                tvTitle.setMaxLines(3);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                paramsTag.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16),
                        DensityUtil.dip2px(16), DensityUtil.dip2px(16));
                tvTitle.setLayoutParams(paramsTag);
            } else {
                tvTitle.setTextColor(Color.parseColor("#989898"));
                tvTitle.setTextSize(13);
                tvTitle.setMaxLines(defaultMaxLines);
                tvTitle.setEllipsize(defaultEllipsize);
                paramsTag.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16),
                        DensityUtil.dip2px(8), DensityUtil.dip2px(8));
                tvTitle.setLayoutParams(paramsTag);
            }
        }
    }
}
