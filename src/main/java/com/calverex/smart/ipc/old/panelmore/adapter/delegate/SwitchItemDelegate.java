/*
 * Renders a SwitchItem as a row with a title, a switch and position-dependent dividers, and
 * reports toggles to an OnItemOperateListener. The holder stores the bound item and listens for
 * changes on the switch. Each change is sent to onSwitched with the stored item's id and the new
 * checked state. Binding writes the item's open state through setCheckedNoEvent rather than a
 * plain setter. The row keeps no state of its own beyond the last bound item.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SwitchItem;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

public class SwitchItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    public SwitchItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_switch,parent,false),mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A position is claimed only for a SwitchItem, which keeps the cast in onBindViewHolder
        // valid.
        return items.get(position) instanceof SwitchItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((SwitchItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View dividerStart;
        View dividerMid;
        View dividerEnd;
        TextView mTvTitle;
        SwitchButton mSwitchButton;

        /**
         * The item from the last update. It is null until the first bind, and the change handler
         * skips its call while it is null.
         */
        SwitchItem mSwitchItem;

        OnItemOperateListener mOnItemOperateListener;


        public ViewHolder(@NonNull View itemView,OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mSwitchButton = itemView.findViewById(R.id.sb_switch);
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Forwards the switch's new checked state as-is, so the listener receives the
                    // value the user moved to, not the item's stored isOpen.
                    if (mOnItemOperateListener != null && mSwitchItem != null){
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(),isChecked);
                    }
                }
            });
        }

        public void update(SwitchItem switchItem){
            mSwitchItem = switchItem;
            // All dividers are hidden first because holders are reused. Only the ones matching the
            // current locate are shown again.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (switchItem.getLocate()){
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                // END turns on both the middle and the end divider. Any other locate value leaves
                // all three hidden.
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // The item's state is set before the title, on every bind, so a recycled switch shows
            // the new item's state rather than the state of the row it last held.
            mSwitchButton.setCheckedNoEvent(switchItem.isOpen());
            mTvTitle.setText(switchItem.getTitle());
        }
    }
}
