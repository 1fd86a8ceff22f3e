/*
 * Binds a clickable message row that has a title, a subtitle, a status marker, an optional arrow
 * and start, middle or end dividers. The row and the marker have separate click listeners: the
 * whole row sends onClick when the item is clickable, and the marker sends onChecked only from the
 * OFF state. update() resets every per-item visual each time, because recycled holders keep the
 * state of the row they showed before.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class ButtonMessageDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonMessageDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // Claims only ButtonMessageItem rows, so the cast in onBindViewHolder holds.
        return items.get(position) instanceof ButtonMessageItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(
                mInflater.inflate(R.layout.camera_recycle_item_message_clickable, parent, false),
                mOnItemOperateListener
        );
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        vh.update((ButtonMessageItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvSubTitle;
        /**
         * This is a TextView that shows the check state through its selected flag, not a separate
         * check box.
         */
        TextView mIvCheck;

        View dividerStart;
        View dividerMid;
        View dividerEnd;

        private ButtonMessageItem mbtnMessageitem;
        private OnItemOperateListener mOnItemOperateListener;

        public ViewHolder(View view, OnItemOperateListener onItemOperateListener) {
            super(view);
            mOnItemOperateListener = onItemOperateListener;

            dividerStart = view.findViewById(R.id.menu_list_divider_start);
            dividerMid = view.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = view.findViewById(R.id.menu_list_divider_end);

            mIvCheck = (TextView)view.findViewById(R.id.menu_tv_status);
            mTvTitle = (TextView) view.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView) view.findViewById(R.id.menu_list_sub_title);

            // Fires only while the item is OFF and always reports true, so this marker can turn
            // the option on but never off. In ON or NONE it does nothing.
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mbtnMessageitem) {
                        if (null != mOnItemOperateListener && mbtnMessageitem.getCheckStatus() == ButtonMessageItem.CHECK_STATUS.OFF) {
                            mOnItemOperateListener.onChecked(mbtnMessageitem.getId(), true);
                        }
                    }
                }
            });

            // A row click is sent only for clickable items. The null check skips clicks that come
            // before the first bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mbtnMessageitem) {
                        if (mbtnMessageitem.isClickable() && null != mOnItemOperateListener)
                            mOnItemOperateListener.onClick(mbtnMessageitem.getId());
                    }
                }
            });
        }

        public void update(ButtonMessageItem item) {
            // Stored first so both click listeners act on the item now shown.
            mbtnMessageitem = item;
            //dividers
            dividerStart.setVisibility(View.GONE);
            // All dividers are hidden before the switch so a recycled view keeps none from an
            // earlier row. START shows only the start line, MIDDLE only the middle one, and END
            // shows both the middle and end lines.
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (item.getLocate()) {
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
            }

            //Set the right side arrow
            if (item.isClickable() && item.isShowArrow()) {
                // The arrow is shown only when the row is clickable and asks for one. Otherwise it
                // is cleared explicitly, since a recycled view could still carry it.
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        AppUtils.getContext().getResources().getDrawable(com.calverex.smart.ipc.camera.ui.R.drawable.arrow_more), null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            //Set check status
            switch (item.getCheckStatus()) {
                case NONE:
                    // NONE removes the marker from the layout.
                    mIvCheck.setVisibility(View.GONE);
                    break;
                case ON:
                    // ON makes the marker visible and selected.
                    mIvCheck.setVisibility(View.VISIBLE);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    // OFF shows the marker unselected, so a tap on it can ask to turn the check on.
                    mIvCheck.setVisibility(View.VISIBLE);
                    mIvCheck.setSelected(false);
                    break;
            }

            //title
            mTvTitle.setText(item.getTitle());
            // Title and subtitle are set on every bind, so no text is carried over from a recycled
            // row.
            mTvSubTitle.setText(item.getSubTitle());

        }
    }
}
