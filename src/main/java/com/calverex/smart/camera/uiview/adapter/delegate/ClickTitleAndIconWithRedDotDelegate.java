/*
 * Renders ClickAndIconWithRedDotItem rows, with a title, a right-hand view that can show an arrow,
 * a leading icon and a red dot badge, and forwards row taps to OnItemOperateListener as the item's
 * id. The delegate picks rows by item type, inflates the layout, and on bind hands the item and
 * the construction Context to ViewHolder.update. The holder keeps the bound item in a field that
 * its single click listener, attached once in the constructor, reads on every tap.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.ClickAndIconWithRedDotItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class ClickTitleAndIconWithRedDotDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Passed to each holder; a null listener makes row taps do nothing.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public ClickTitleAndIconWithRedDotDelegate(Context context, OnItemOperateListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_icon_with_red_dot, parent, false), mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // This type test is what makes the unchecked cast in onBindViewHolder hold.
        return items.get(position) instanceof  ClickAndIconWithRedDotItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ViewHolder h1 = (ViewHolder) viewHolder;
        ClickAndIconWithRedDotItem clickItem = (ClickAndIconWithRedDotItem) items.get(position);
        h1.update(mContext, clickItem);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private OnItemOperateListener mOnItemOperateListener;

        /**
         * The current bound item; it is null before the first bind, so the click listener guards
         * against that.
         */
        private ClickAndIconWithRedDotItem mClickItem;
        TextView mTvTitle;
        /**
         * Bound to the sub_title view id; update only sets or clears its arrow drawable and never
         * sets its text.
         */
        TextView mTvRightTitle;
        ImageView mIconView;
        View mRedDot;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mTvRightTitle = itemView.findViewById(R.id.menu_list_sub_title);
            mIconView = itemView.findViewById(R.id.iv_camera_item_icon);
            mRedDot = itemView.findViewById(R.id.iv_camera_item_red_dot);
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

        public void update(Context context,ClickAndIconWithRedDotItem item) {
            // The arrow shows only for clickable items that ask for it; the else branch clears it
            // so a recycled row does not keep one.
            if (item.isClickable() && item.isShowArrow()) {
                Drawable drawable = context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more);
                mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            this.mClickItem = item;
            mTvTitle.setText(item.getTitle());
            int iconResId = item.getIconResId();
            // A resource id of 0 means no icon, and the image is cleared rather than left over
            // from the previous item.
            if(iconResId != 0){
                mIconView.setImageResource(iconResId);
            }else{
                mIconView.setImageDrawable(null);
            }
            // Visibility is set on both branches; GONE takes the dot out of the layout instead of
            // only hiding it.
            if(item.isShowRedDot()){
                mRedDot.setVisibility(View.VISIBLE);
            }else {
                mRedDot.setVisibility(View.GONE);
            }
        }

    }
}
