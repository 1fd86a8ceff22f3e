/*
 * Shows ButtonMessageItem rows with a title, a subtitle and a status marker. The whole row can
 * send a click, and the status marker can send a check request. Binding decides whether the
 * subtitle shows a trailing arrow and how the marker is shown, based on the item's clickable flag,
 * arrow flag and check status. Both click handlers read the item stored by the last bind.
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
import com.calverex.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ButtonMessageDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Passed to each bind so the arrow drawable can be loaded from application resources.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonMessageDelegate(Context context, OnItemOperateListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.camera_newui_recycle_item_message_clickable, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonMessageItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update(mContext, (ButtonMessageItem) items.get(position));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private OnItemOperateListener mOnItemOperateListener;
        private ButtonMessageItem mbtnMessageitem;
        TextView mTvTitle;
        TextView mTvSubTitle;
        TextView mIvCheck;


        public ViewHolder(View view, OnItemOperateListener listener) {
            super(view);

            mOnItemOperateListener = listener;
            // The status marker is a TextView, even though its name suggests an image.
            mIvCheck = (TextView) view.findViewById(R.id.menu_tv_status);
            mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) view.findViewById(R.id.menu_list_sub_title);

            // Only an item whose status is OFF produces a callback, and it always asks to turn the
            // check on. Items that are ON or NONE ignore taps on the marker.
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mbtnMessageitem != null && mOnItemOperateListener != null && mbtnMessageitem.getCheckStatus() == ButtonMessageItem.CHECK_STATUS.OFF) {
                        mOnItemOperateListener.onChecked(mbtnMessageitem.getId(), true);
                    }
                }
            });

            // Row taps are forwarded only for items flagged clickable. Non-clickable rows swallow
            // the tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mbtnMessageitem != null && mbtnMessageitem.isClickable() && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mbtnMessageitem.getId());
                    }
                }
            });

        }

        public void update(Context context, ButtonMessageItem btnMessageitem) {
            mbtnMessageitem = btnMessageitem;
            // The arrow appears only when the item is both clickable and asks for an arrow. Every
            // other case clears the drawable explicitly, because a recycled view may still carry
            // the arrow from an earlier item.
            if (mbtnMessageitem.isClickable()) {
                if (mbtnMessageitem.isShowArrow()) {
                    mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more), null);
                } else {
                    mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // NONE removes the marker from the layout, OFF shows it in the unselected state, and ON
            // shows it in the selected state.
            switch (mbtnMessageitem.getCheckStatus()) {
                case NONE:
                    ViewUtils.setViewGone(mIvCheck);
                    break;
                case OFF:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(false);
                    break;
                case ON:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
            }

            mTvTitle.setText(mbtnMessageitem.getTitle());
            mTvSubTitle.setText(mbtnMessageitem.getSubTitle());
        }
    }
}
