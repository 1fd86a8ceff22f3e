/*
 * Binds SwitchItem entries to a row with a title, a toggle and an alert icon, and reports user
 * toggles to the OnItemOperateListener with the item's id and new state. The holder remembers the
 * bound item so the checked-change callback, registered once per view, reports against whichever
 * item the row shows now. The alert icon appears only for items flagged as not synchronized.
 * Tapping it shows the ipc_wake_up_reminder string as a toast.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.List;

public class SwitchItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private OnItemOperateListener mOnItemOperateListener;
    LayoutInflater mInflater;
    public SwitchItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {

        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_switch, parent, false), mOnItemOperateListener);
    }
    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((SwitchItem) items.get(position));
    }


    /**
     * Its views are found once in camera_newui_recycle_item_switch, so the ids menu_list_title,
     * sb_switch and menu_list_title_alert must all exist there for the listeners to be attached.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mAlertView;
        TextView mTvTitle;
        SwitchButton mSwitchButton;
        OnItemOperateListener mOnItemOperateListener;
        SwitchItem mSwitchItem;
        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mSwitchButton = itemView.findViewById(R.id.sb_switch);
            mAlertView = itemView.findViewById(R.id.menu_list_title_alert);
            // Takes context and resources from the tapped view, so the toast needs no reference to
            // the bound item.
            mAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast(v.getContext(), v.getResources().getString(R.string.ipc_wake_up_reminder));
                }
            });
            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both the listener and a bound item must be present; a toggle that fires
                    // before the first bind is dropped.
                    if (mOnItemOperateListener != null && mSwitchItem != null) {
                        mOnItemOperateListener.onSwitched(mSwitchItem.getId(), isChecked);
                    }
                }

            });
        }

        public void update(SwitchItem item) {
            // The item is stored before the checked state is set, so a callback raised while
            // binding would carry this item's id, not the previous one's.
            mSwitchItem = item;
            mSwitchButton.setCheckedImmediatelyNoEvent(item.isOpen());
            mTvTitle.setText(item.getTitle());
            // GONE rather than INVISIBLE, so the icon takes no space when the item is in sync.
            mAlertView.setVisibility(item.isNotSynchronized() ? View.VISIBLE : View.GONE);
        }

    }

}
