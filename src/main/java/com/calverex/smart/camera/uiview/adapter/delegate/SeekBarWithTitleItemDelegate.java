/*
 * Binds SeekBarWithTitleItem entries to a CameraSeekBarWithTitleLayout showing a title, subtitle,
 * range, step and a text label for the current value. The label is either the entry of the item's
 * values list at index progress or the progress followed by the item's unit. update fills the
 * layout and stores the item and unit in the holder. The seek callbacks read that stored state
 * later to rebuild the label while the user drags. Moving the bar only refreshes the label; the
 * final value is also reported to the OnItemOperateListener under the item's id.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class SeekBarWithTitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private OnItemOperateListener mOnItemOperateListener;
    private LayoutInflater mInflater;
    public SeekBarWithTitleItemDelegate(Context context, OnItemOperateListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnItemOperateListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_with_title, parent, false), mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SeekBarWithTitleItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update((SeekBarWithTitleItem) items.get(position));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        OnItemOperateListener mOnItemOperateListener;
        SeekBarWithTitleItem mItem;
        CameraSeekBarWithTitleLayout mSeekBar;
        /**
         * Unit suffix of the bound item, kept in a field because the seek callbacks build labels
         * after update has returned; empty when the item has no unit.
         */
        String mUnit = "";

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            mOnItemOperateListener = listener;
            mSeekBar = itemView.findViewById(R.id.camera_seekbar_with_title);
            // Registered once per holder; both callbacks read mItem and mUnit as they are at call
            // time, not at registration.
            mSeekBar.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                // Fires while the value is moving; it only refreshes the label and never notifies
                // the listener.
                @Override
                public void onSeekProgress(View v, int progress) {

                    String showValue = new StringBuilder().append(progress)
                            .append(mUnit) .toString();
                    if (mItem != null) {
                        // A non-empty values list overrides the number by index. With values Low,
                        // Mid, High, progress 1 shows Mid, while progress 3 or -1 keeps the
                        // number-and-unit text.
                        if(mItem.getValues() != null && mItem.getValues().size() > 0 && progress >= 0 && progress < mItem.getValues().size()){
                            showValue = mItem.getValues().get(progress);
                        }
                    }
                    mSeekBar.setShowProgress(showValue);

                }

                // Same label rule as above, then the progress goes to the listener under the bound
                // item's id; before any item is bound the report is skipped.
                @Override
                public void onSeekProgressListener(View v, int progress) {

                    String showValue = new StringBuilder().append(progress)
                            .append(mUnit)
                            .toString();
                    if (mItem != null) {
                        if(mItem.getValues() != null && mItem.getValues().size() > 0 && progress >= 0 && progress < mItem.getValues().size()){
                            showValue = mItem.getValues().get(progress);
                        }
                    }
                    mSeekBar.setShowProgress(showValue);
                    if (mItem != null) {
                        mOnItemOperateListener.onProgressChanged(mItem.getId(), progress);
                    }
                }
            });

            // Title colour comes from the theme attribute camera_panelmore_item_title_text_color.
            // If resolving it throws, the trace is printed and the layout keeps whatever title
            // colour it already had.
            try {
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = itemView.getContext().getTheme();
                theme.resolveAttribute(R.attr.camera_panelmore_item_title_text_color, typedValue, true);
                mSeekBar.setTitleColor(typedValue.data);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Takes the progress before any setter runs and refreshes mUnit before showMaxMin and the
         * label use it. This way neither picks up the unit of the item the recycled row showed
         * before.
         */
        public void update(SeekBarWithTitleItem item){
            mItem = item;
            int progress = item.getProgress();
            mSeekBar.setTitle(mItem.getTitle());
            mSeekBar.setSubTitle(mItem.getSubTitle());
            mUnit = TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit();
            // With max/min labels on, showMaxMin gets the range together with the unit; otherwise
            // setProgressLimit applies the same range without labels.
            if (mItem.isShowMaxMin()){
                mSeekBar.showMaxMin(item.getMin(), item.getMax(),mUnit);
            } else {
                mSeekBar.setProgressLimit(item.getMin(), item.getMax());
            }
            // Step and progress are applied only after the range for this item is in place.
            mSeekBar.setProgressStep(item.getStep());
            mSeekBar.setProgress(progress);
            // Initial label, e.g. progress 30 with unit % gives 30%, unless the values list has an
            // entry at index 30, which is shown instead.
            String showValue = new StringBuilder()
                    .append(progress)
                    .append(mUnit)
                    .toString();
            if (item.getValues() != null){
                if(item.getValues() != null && item.getValues().size() > 0&& progress >= 0 && progress < item.getValues().size()){
                    showValue = item.getValues().get(progress);
                }
            }
            mSeekBar.setShowProgress(showValue);
        }
    }

}
