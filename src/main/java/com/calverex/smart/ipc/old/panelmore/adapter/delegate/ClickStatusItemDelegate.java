/*
 * Renders a CheckClickItem as a row with a title, a subtitle, an optional trailing arrow, a
 * three-state check icon and position-dependent dividers. Two separate click paths feed the
 * OnItemOperateListener. Tapping the icon can only select the item, through onChecked, and only
 * when it is OFF. Tapping anywhere else on the row calls onClick, but only when the item is
 * clickable. Both handlers read the item most recently stored by update, so the holder must be
 * bound before its clicks have any effect. Payloads are ignored, so every bind redraws the whole
 * row.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class ClickStatusItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    public ClickStatusItemDelegate(Context context,OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_checkable_clickable,parent,false),mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A position is claimed only for a CheckClickItem, which keeps the cast in
        // onBindViewHolder valid.
        return items.get(position) instanceof CheckClickItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((CheckClickItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        View dividerStart;
        View dividerMid;
        View dividerEnd;
        ImageView mIvCheck;
        TextView mTvTitle;
        TextView mTvSubTitle;

        private OnItemOperateListener mOnItemOperateListener;

        /**
         * Item from the last update. It is null until the first bind, and both click handlers skip
         * their call while it is null.
         */
        private CheckClickItem mCheckClickItem;

        public ViewHolder(@NonNull View itemView,OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mIvCheck = itemView.findViewById(R.id.iv_checked);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an OFF item reacts, and it always sends true. Tapping an ON item does
                    // nothing, so this icon can select an item but never clear it. A NONE item
                    // hides the icon entirely.
                    if (mCheckClickItem != null && mOnItemOperateListener != null && mCheckClickItem.getCheckStatus() == CheckClickItem.CHECK_STATUS.OFF){
                        mOnItemOperateListener.onChecked(mCheckClickItem.getId(),true);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row whose item is not clickable swallows the tap without notifying anyone.
                    // The icon has its own listener, so the icon path and this row path are kept
                    // apart.
                    if (mCheckClickItem != null && mCheckClickItem.isClickable() && mOnItemOperateListener != null){
                        mOnItemOperateListener.onClick(mCheckClickItem.getId());
                    }
                }
            });
        }

        public void update(CheckClickItem checkClickItem){
            mCheckClickItem = checkClickItem;
            // Every divider is reset before the switch because the holder may have been bound to
            // an item with a different locate. For example, an END row shows the middle and end
            // dividers, and a later START row must not inherit them.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (checkClickItem.getLocate()){
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // The arrow needs both flags, so a row with showArrow set but clickable false shows no
            // arrow. Clearing it in the else branch matters for recycled holders that showed one
            // before.
            if (checkClickItem.isClickable() && checkClickItem.isShowArrow()) {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null,null, AppUtils.getContext().getResources().getDrawable(com.calverex.smart.ipc.camera.ui.R.drawable.arrow_more),null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            // ON and OFF both show the icon and differ only in its selected state, so the layout's
            // drawable can pick the look. NONE uses GONE, so the icon takes no space.
            switch (checkClickItem.getCheckStatus()){
                case NONE:
                    mIvCheck.setVisibility(View.GONE);
                    break;
                case ON:
                    mIvCheck.setVisibility(View.VISIBLE);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    mIvCheck.setVisibility(View.VISIBLE);
                    mIvCheck.setSelected(false);
                    break;
            }
            mTvTitle.setText(checkClickItem.getTitle());
            // Title and subtitle are set on every bind, so a recycled row never keeps old text.
            mTvSubTitle.setText(checkClickItem.getSubTitle());
        }
    }
}
