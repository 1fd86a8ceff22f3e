/*
 * Adapter for timeline unit options with a single selected value. Selection is stored as the
 * ThingTimelineUnitMode value, not an index, and indices are found by scanning the list. A click
 * selects an item and notifies the listener only while the list is clickable and the item is
 * enabled. Helper methods let the host change enabling, selection and scroll position without
 * clicks.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.timerrulerview.ThingTimelineUnitMode;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.List;

public class TimeScaleAdapter extends RecyclerView.Adapter<TimeScaleAdapter.ViewHolder> {

    public static class TimeScaleItem {
        public final ThingTimelineUnitMode value;
        public String display;
        /**
         * This mutable flag lives on the caller's item objects; setAllItemsEnabled changes it in
         * place.
         */
        public boolean enabled = true;

        public TimeScaleItem(ThingTimelineUnitMode value, String display) {
            this.value = value;
            this.display = display;
        }

        public String getDisplayText() {
            return display;
        }
    }

    /**
     * 列表项点击回调。仅在列表可点击且该项可用时回调。
     */
    public interface OnItemClickListener {
        void onItemClick(ThingTimelineUnitMode value);
    }

    private final List<TimeScaleItem> mItems;
    private final OnItemClickListener mListener;
    /**
     * It starts as null, so no row is drawn selected until a select call or a click.
     */
    private ThingTimelineUnitMode mCurrentSelectedValue = null;
    private boolean itemClickable = true;

    public TimeScaleAdapter(@NonNull List<TimeScaleItem> items, @NonNull OnItemClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    private void handleItemClick(TimeScaleItem item, int adapterPos, View view) {
        // A locked list or a disabled item ignores the click: nothing is selected and nothing is
        // notified.
        if (!itemClickable || !item.enabled) {
            return;
        }
        // Selection changes before the listener runs, so getSelectedValue already returns the
        // clicked value inside the callback.
        setSelectedIndexInternal(adapterPos);
        if (mListener != null) {
            mListener.onItemClick(item.value);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.camera_storage_time_scale_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TimeScaleItem item = mItems.get(position);
        holder.textView.setText(item.getDisplayText());

        // Selection is matched with ==, so the same mode instance held by the item must be used.
        boolean isSelected = (item.value == mCurrentSelectedValue);
        holder.textView.setSelected(isSelected);
        holder.textView.setEnabled(item.enabled);
        holder.itemView.setEnabled(item.enabled);
        holder.itemView.setAlpha(item.enabled ? 1.0f : 0.5f);

        holder.itemView.setOnClickListener(v -> {
            handleItemClick(item, position, v);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private void setSelectedIndexInternal(int position) {
        // Out-of-range positions are ignored, so callers may pass unchecked indices.
        if (position < 0 || position >= mItems.size()) {
            return;
        }

        // The old index is looked up before the value changes, so both rows are rebound. For
        // example, moving from 1 to 3 refreshes rows 1 and 3.
        int oldIndex = getSelectedIndex();
        mCurrentSelectedValue = mItems.get(position).value;
        notifyItemChanged(oldIndex);
        notifyItemChanged(position);
    }

    @Nullable
    public ThingTimelineUnitMode getSelectedValue() {
        return mCurrentSelectedValue;
    }

    /**
     * If no item is enabled, the selection is left unchanged.
     */
    public void selectFirstEnabledItem() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).enabled) {
                setSelectedIndexInternal(i);
                return;
            }
        }
    }

    public void setAllItemsEnabled(boolean enabled) {
        for (TimeScaleItem item : mItems) {
            item.enabled = enabled;
        }
        // A full refresh is needed because every row's enabled look may change.
        notifyDataSetChanged();
    }

    public void setItemClickable(boolean clickable) {
        itemClickable = clickable;
    }

    /**
     * A value not in the list leaves the selection unchanged.
     */
    public void setSelectedValue(ThingTimelineUnitMode value) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).value == value) {
                setSelectedIndexInternal(i);
                return;
            }
        }
    }

    /**
     * Returns the first index holding the selected value, or -1 if none does.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).value == mCurrentSelectedValue) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Jumps without animation and does nothing when no item is selected.
     */
    public void scrollToSelected(RecyclerView recyclerView) {
        int index = getSelectedIndex();
        if (index >= 0) {
            recyclerView.scrollToPosition(index);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_storage_time_scale);
        }
    }
}
