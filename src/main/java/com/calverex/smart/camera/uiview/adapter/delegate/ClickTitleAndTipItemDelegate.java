/*
 * Renders ClickItem rows with a title that may be bold, an optional tip text and an optional
 * remote image loaded with Glide, and reports row taps to OnItemOperateListener as the item id.
 * Rows are claimed by type, inflated from the title-and-tip layout, and bound through
 * ViewHolder.update with the Context given at construction. The holder remembers the bound item so
 * that its one click listener, set in the constructor, acts on the current row.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

/**
 * items-click
 */
public class ClickTitleAndTipItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private Context mContext;

    private OnItemOperateListener mOnItemOperateListener;

    public ClickTitleAndTipItemDelegate(Context context, OnItemOperateListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_tip, parent, false), mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Because instanceof is used, any ClickItem, including any subclass, matches here.
        return items.get(position) instanceof ClickItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ViewHolder h1 = (ViewHolder) viewHolder;
        ClickItem clickItem = (ClickItem) items.get(position);
        h1.update(mContext, clickItem);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private OnItemOperateListener mOnItemOperateListener;

        /**
         * Null until the first update; the click listener checks for that.
         */
        private ClickItem mClickItem;
        TextView mTvTitle;
        TextView mTvSubTitle;
        ImageView mImgDeviceIcon;


        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            // This field is bound to the tip view, so the item's subtitle is shown as the tip.
            mTvSubTitle = itemView.findViewById(R.id.item_list_tip);
            mImgDeviceIcon = itemView.findViewById(R.id.img_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is reported only when an item is bound, that item is clickable and a
                    // listener exists.
                    if (mClickItem != null && mClickItem.isClickable() && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mClickItem.getId());
                    }
                }
            });
        }


        public void update(Context context, ClickItem clickItem) {
            this.mClickItem = clickItem;
            mTvTitle.setText(clickItem.getTitle());
            // The style is chosen from isTitleBold on every bind, with the normal style of the
            // view's current typeface as the base.
            mTvTitle.setTypeface(Typeface.create(mTvTitle.getTypeface(), Typeface.NORMAL), clickItem.isTitleBold() ? Typeface.BOLD : Typeface.NORMAL);

            // An empty or null subtitle hides the tip with GONE; the text is still set afterwards
            // so the view does not keep the old string.
            mTvSubTitle.setVisibility(TextUtils.isEmpty(clickItem.getSubTitle()) ? View.GONE : View.VISIBLE);
            mTvSubTitle.setText(clickItem.getSubTitle());

            if (!TextUtils.isEmpty(clickItem.getIconUrl())) {
                // The corner size comes from the thing_dp_10 dimension, converted to pixels for
                // the current screen.
                int roundCorners = context.getResources().getDimensionPixelSize(R.dimen.thing_dp_10);
                // The request targets the holder's ImageView, so Glide ties it to that view and
                // replaces any earlier request on it when the row is rebound.
                Glide.with(mImgDeviceIcon)
                        .load(clickItem.getIconUrl())
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(),
                                        new RoundedCorners(roundCorners))
                                .placeholder(R.drawable.camera_panel_device_placeholder)
                                .error(R.drawable.camera_panel_device_placeholder))
                        .into(mImgDeviceIcon);
                mImgDeviceIcon.setVisibility(View.VISIBLE);
            } else {
                // With no icon URL the image is removed from the layout and no load is started.
                mImgDeviceIcon.setVisibility(View.GONE);
            }
        }

    }
}
