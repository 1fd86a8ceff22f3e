/*
 * Binds SwitchWithSubItem entries to a row with a title, a subtitle and a toggle, and reports the
 * user's toggles to the OnItemOperateListener with the item's id and checked state. The framework
 * selects the delegate by type, inflates the row and passes the listener into the holder. The
 * holder keeps the last bound item so its single checked-change callback follows the row through
 * recycling.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchWithSubItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

public class SwitchWithSubTitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private OnItemOperateListener mOnItemOperateListener;
    LayoutInflater mInflater;
    public SwitchWithSubTitleItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {

        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_switch_sub_title, parent, false), mOnItemOperateListener);
    }
    /**
     * Matches only SwitchWithSubItem, which keeps the cast in onBindViewHolder valid.
     */
    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchWithSubItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((SwitchWithSubItem) items.get(position));
    }


    /**
     * Views are looked up once in camera_newui_recycle_item_switch_sub_title, so menu_list_title,
     * menu_list_sub_title and sb_switch must exist there before the listener can be attached.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvSubTitle;
        SwitchButton mSwitchButton;
        OnItemOperateListener mOnItemOperateListener;
        SwitchWithSubItem mSwitchItem;
        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);
            mSwitchButton = itemView.findViewById(R.id.sb_switch);
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Needs both a listener and a bound item; toggles before the first bind are
                    // ignored.
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }
                }

            });
        }

        /**
         * Stores the item before touching the switch, so a callback during binding names this
         * item. Binding uses setCheckedNoEvent, while the plain switch row uses
         * setCheckedImmediatelyNoEvent.
         */
        public void update(SwitchWithSubItem item) {
            mSwitchItem = item;
            mSwitchButton.setCheckedNoEvent(item.isOpen());
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }

    }

}
