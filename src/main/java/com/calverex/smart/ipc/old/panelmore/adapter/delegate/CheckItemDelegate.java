/*
 * Renders a CheckItem as a row with a title, a check mark and up to three divider lines, and
 * passes taps to an OnItemOperateListener. The delegate claims positions holding a CheckItem and
 * inflates one layout per holder. On each bind it hands the item to the holder, which keeps it so
 * the click handler can read its id and checked state later. A tap never changes the row itself:
 * it asks the listener for the opposite state, and the row changes only once the item is rebound.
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
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class CheckItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    LayoutInflater mInflater;

    private OnItemOperateListener mOnItemOperateListener;

    public CheckItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_checkable,parent,false),mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A position is claimed only when its item is a CheckItem, which is what keeps the cast in
        // onBindViewHolder valid.
        return items.get(position) instanceof CheckItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((CheckItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View dividerStart;
        View dividerMid;
        View dividerEnd;
        TextView mTvTitle;
        ImageView mIvChecked;

        CheckItem mCheckItem;

        OnItemOperateListener mOnItemOperateListener;


        public ViewHolder(@NonNull View itemView,OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
            dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check covers taps before the first bind and a null listener. The
                    // request is the inverse of the stored state, so an item bound as checked
                    // sends onChecked(id, false).
                    if (mOnItemOperateListener != null && mCheckItem != null){
                        mOnItemOperateListener.onChecked(mCheckItem.getId(),!mCheckItem.isChecked());
                    }
                }
            });
        }

        public void update(CheckItem checkItem){
            mCheckItem = checkItem;
            // Holders are recycled, so all dividers are hidden before the locate value picks which
            // ones to show. Without this, a holder last bound as END would keep its end divider
            // when reused for a START row.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (checkItem.getLocate()){
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                // An END row shows both the middle and the end divider. Any other locate value
                // leaves all three hidden.
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            if (checkItem.isChecked()) {
                mIvChecked.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the mark's space in the layout, so the title sits
                // in the same place on checked and unchecked rows.
                mIvChecked.setVisibility(View.INVISIBLE);
            }
            mTvTitle.setText(checkItem.getTitle());
        }
    }
}
