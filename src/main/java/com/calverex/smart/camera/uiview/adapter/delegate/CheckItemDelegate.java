/*
 * Renders CheckItem rows as a title, an optional subtitle, a check mark and an alert icon. A tap
 * on the row asks the listener to flip the item's checked state. The holder never changes the item
 * or the check mark itself, so the new state appears only after the item is updated and bound
 * again. The alert icon appears for items that are not synchronised, and tapping it shows a fixed
 * reminder toast.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class CheckItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Created once from the constructor's context and reused for every row this delegate inflates.
     */
    LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public CheckItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.camera_newui_recycle_item_checkable, parent, false);
        return new ViewHolder(view, mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return (items.get(position) instanceof CheckItem);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((CheckItem) items.get(position));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mOnItemOperateListener;
        TextView mTvTitle;
        TextView mSubTitle;
        ImageView mIvChecked;
        CheckItem mCheckItem;
        ImageView mAlertView;

        public ViewHolder(View view, OnItemOperateListener listener) {
            super(view);

            mOnItemOperateListener = listener;
            mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            mSubTitle = (TextView) view.findViewById(R.id.menu_list_sub_title);
            mIvChecked = (ImageView) view.findViewById(R.id.iv_checked);
            mAlertView = (ImageView) view.findViewById(R.id.menu_list_title_alert);
            // The toast text is the same for every item and does not depend on the bound row.
            mAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast(v.getContext(),
                            v.getResources().getString(R.string.ipc_wake_up_reminder));
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemOperateListener != null && mCheckItem != null) {
                        // Sends the opposite of the current state: a checked item produces
                        // onChecked(id, false), and an unchecked one produces onChecked(id, true).
                        mOnItemOperateListener.onChecked(mCheckItem.getId(), !mCheckItem.isChecked());
                    }
                }
            });
        }

        public void update(CheckItem item) {
            mCheckItem = item;
            // An unchecked row hides the check mark with invisible rather than gone, so the row
            // layout keeps the mark's space.
            if (mCheckItem.isChecked()) {
                ViewUtils.setViewVisible(mIvChecked);
            } else {
                ViewUtils.setViewInvisible(mIvChecked);
            }

            mTvTitle.setText(item.getTitle());
            // An empty or null subtitle removes the subtitle view entirely. Otherwise it is made
            // visible again, because a recycled holder may have hidden it for a previous item.
            if(TextUtils.isEmpty(item.getSubTitle())){
                mSubTitle.setVisibility(View.GONE);
            }else{
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(item.getSubTitle());
            }

            // Set on every bind in both directions, so a recycled row never keeps an alert icon
            // from a previous item.
            mAlertView.setVisibility(item.isNotSynchronized() ? View.VISIBLE : View.GONE);
        }
    }
}
