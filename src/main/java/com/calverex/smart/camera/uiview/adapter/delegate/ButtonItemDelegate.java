/*
 * Renders ButtonItem rows as a plain text button. A tap is forwarded as a click with the bound
 * item's id, and bold text is applied when the item asks for it.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ButtonItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonItemDelegate(Context context, OnItemOperateListener listener) {
        this.mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Unlike the update-button delegate, this one accepts any root view, and the holder checks
        // the view type itself.
        final View view = mInflater.inflate(R.layout.camera_newui_recycle_item_button, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((ButtonItem) items.get(position));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        TextView tvButton;
        ButtonItem curItem;

        public ViewHolder(View view, OnItemOperateListener listener) {
            super(view);
            mListener = listener;

            // The text and the click handling are wired only when the inflated root is a TextView.
            // With any other root the row shows nothing from the item and ignores taps.
            if (view instanceof TextView) {
                tvButton = (TextView) view;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Reports the item bound most recently, because the holder is reused
                            // across positions.
                            mListener.onClick(curItem.getId());
                        }
                    }
                });
            }
        }

        public void update(ButtonItem item) {
            curItem = item;
            // tvButton is null when the root was not a TextView, so setting the text is skipped in
            // that case.
            if (tvButton != null) {
                tvButton.setText(item.getBtText());
            }
            if(curItem.isBold()){
                tvButton.getPaint().setFakeBoldText(true);
            } else if (tvButton != null) {
                tvButton.getPaint().setFakeBoldText(false);
            }
        }
    }
}
