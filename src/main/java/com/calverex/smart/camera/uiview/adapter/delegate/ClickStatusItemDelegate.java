/*
 * Renders CheckClickItem entries of a mixed IDisplayableItem list as a row with a title, a
 * subtitle and an optional check icon, and reports taps through OnItemOperateListener. The adapter
 * asks isForViewType which rows belong here, inflates the row layout in onCreateViewHolder, and
 * passes each item to ViewHolder.update on bind. The holder stores the bound item, so the click
 * listeners it sets once at construction always act on the item it currently shows. Tapping the
 * icon can only ask to check an unchecked item, while tapping the row reports a click only for
 * clickable items.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

/**
 * items-click
 */
public class ClickStatusItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    /**
     * Kept from construction and handed to every holder update for resources, the clipboard
     * service and toasts.
     */
    private Context mContext;

    /**
     * Shared by every holder this delegate creates; when it is null, all taps are ignored.
     */
    private OnItemOperateListener mOnItemOperateListener;


    public ClickStatusItemDelegate(Context context, OnItemOperateListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false so RecyclerView can add the row itself; the parent is still passed
        // so the layout root's parameters are applied.
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_checkable_clickable, parent, false), mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims the row only when the item is a CheckClickItem, which is what lets
        // onBindViewHolder cast without checking.
        return items.get(position) instanceof CheckClickItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        // Payloads are ignored, so a partial rebind redraws the whole row.
        ViewHolder holder = (ViewHolder) viewHolder;
        CheckClickItem checkClickItem = (CheckClickItem) items.get(position);
        holder.update(mContext, checkClickItem);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private OnItemOperateListener mOnItemOperateListener;

        /**
         * The item last passed to update; it is null until the first bind, which is why both click
         * listeners check it.
         */
        private CheckClickItem mCheckClickItem;
        ImageView mIvCheck;
        TextView mTvTitle;
        TextView mTvSubTitle;


        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mOnItemOperateListener = listener;

            this.mIvCheck = itemView.findViewById(R.id.iv_checked);
            this.mTvTitle = itemView.findViewById(R.id.menu_list_title);
            this.mTvSubTitle = itemView.findViewById(R.id.menu_list_sub_title);

            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheckClickItem != null && mOnItemOperateListener != null) {
                        CheckClickItem.CHECK_STATUS status = mCheckClickItem.getCheckStatus();
                        // Only an OFF item sends onChecked(id, true); a tap on an ON item does
                        // nothing, so this icon cannot uncheck, and NONE items have the icon
                        // hidden by update.
                        if (status == CheckClickItem.CHECK_STATUS.OFF) {
                            mOnItemOperateListener.onChecked(mCheckClickItem.getId(), true);
                        }
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps go through only if the bound item reports itself clickable,
                    // whatever its check status.
                    if (mCheckClickItem != null && mCheckClickItem.isClickable() && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mCheckClickItem.getId());
                    }
                }
            });
        }


        /**
         * Rebinds every view from the item and sets each property on both branches, so a recycled
         * holder carries nothing over from its previous item.
         */
        public void update(Context context, CheckClickItem item) {
            this.mCheckClickItem = item;
            // The arrow is drawn to the right of the subtitle only when the item is both clickable
            // and asks for it; otherwise the drawables are cleared.
            if (item.isClickable() && item.isShowArrow()) {
                Drawable drawable = context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more);
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            CheckClickItem.CHECK_STATUS status = item.getCheckStatus();
            // ON and OFF both show the icon and differ only in the selected flag, while NONE
            // removes the icon from the layout with GONE.
            switch (status) {
                case NONE:
                    ViewUtils.setViewGone(this.mIvCheck);
                    break;
                case ON:
                    ViewUtils.setViewVisible(this.mIvCheck);
                    this.mIvCheck.setSelected(true);
                    break;
                case OFF:
                    ViewUtils.setViewVisible(this.mIvCheck);
                    this.mIvCheck.setSelected(false);
                    break;
            }
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
            // set text isSelectable
            if (item.isTextIsSelectable()) {
                // The listener captures this bind's item and context and is replaced on every
                // update that enables copying.
                mTvSubTitle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (item == null) return false;
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the subtitle as plain text with a null label, then shows the
                        // copied toast.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, item.getSubTitle()));
                        ToastUtil.showToast(context, R.string.thing_copied);
                        return false;
                    }
                });
            } else {
                // a recycled view must not keep copying the previous item's text
                mTvSubTitle.setOnLongClickListener(null);
            }
        }

    }
}
