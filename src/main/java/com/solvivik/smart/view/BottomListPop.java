/*
 * A bottom popup that lets the user pick one string from a list, shown either as a tappable
 * RecyclerView or as a WheelPicker. In list mode a row tap reports its position and text and
 * closes the popup. In wheel mode the confirm view reports the wheel's current item. Both paths go
 * through the optional OnSelectListener and then dismiss.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tuya.smart.rnplugin.tyrctwheelviewmanager.picker.WheelPicker;
import com.solvivik.tuya.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BottomListPop extends BottomPopupView {

    public BottomListPop(@NonNull Context context, String confirmText, List<String> items, String title, OnSelectListener listener) {
        super(context);
        this.items = items;
        this.confirmText = confirmText;
        this.title = title;
        this.listener = listener;
    }

    /**
     * This form sets the starting position and whether the wheel is used; the other constructor
     * keeps the defaults of list mode and position 0.
     */
    public BottomListPop(@NonNull Context context, String confirmText, List<String> items, String title, int selectedPosition, boolean useWheelPicker, OnSelectListener listener) {
        super(context);
        this.items = items;
        this.confirmText = confirmText;
        this.title = title;
        this.useWheelPicker = useWheelPicker;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_bottom_list;
    }

    public ListAdapter adapter;
    /**
     * Starts at 0 or the constructor's value; it is used as the wheel's first position and as the
     * item reported by confirm in list mode.
     */
    public int selectedPosition = 0;
    public String title;
    public String confirmText;
    public OnSelectListener listener;
    public List<String> items;
    public boolean useWheelPicker = false;
    public WheelPicker wheelPicker = null;

    @Override
    public void onCreate() {
        super.onCreate();

        TextView tvTitle = findViewById(R.id.tvTitle);
        if (TextUtils.isEmpty(title)) {
            // With no title, the separator line under it is hidden too.
            findViewById(R.id.line).setVisibility(GONE);
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
        }
        if (useWheelPicker) {
            wheelPicker = findViewById(R.id.wheelPick);
            wheelPicker.setData(items);
            // selectedPosition must be a valid index into items for the wheel to start on that
            // row.
            wheelPicker.setSelectedItemPosition(selectedPosition);
            wheelPicker.setVisibility(VISIBLE);
        }

        TextView confirmTv = findViewById(R.id.tv1);
        if (TextUtils.isEmpty(confirmText)) {
            confirmTv.setVisibility(GONE);
            findViewById(R.id.line1).setVisibility(GONE);
        } else {
            confirmTv.setText(confirmText);
        }
        // The click listener is attached even when the confirm view is hidden, so it only matters
        // when confirmText is non-empty.
        confirmTv.setOnClickListener((view) -> onConfirmClick(view));
        // The wheel picker replaces the list.
        if (useWheelPicker) {
            return;
        }
        adapter = new ListAdapter();
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        adapter.setList(items);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
    }

    private void onConfirmClick(View view) {
        // A null or empty list closes the popup without calling the listener, which avoids reading
        // an item that does not exist.
        if (items == null || items.size() == 0) {
            dismiss();
            return;
        }
        if (listener != null) {
            if (useWheelPicker) {
                // The wheel's current position is read once for the index and once for the text,
                // so both refer to the same row.
                listener.onSelect(wheelPicker.getCurrentItemPosition(), items.get(wheelPicker.getCurrentItemPosition()));
            } else {
                // A row tap already dismisses the popup, so in list mode confirm reports the
                // position set at construction.
                listener.onSelect(selectedPosition, adapter.getItem(selectedPosition));
            }
        }
        dismiss();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // Recording the position keeps selectedPosition in step with the last chosen row before
        // the popup closes.
        selectedPosition = pos;
        if (listener != null) {
            listener.onSelect(pos, this.adapter.getItem(pos));
        }
        dismiss();
    }

    public class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public ListAdapter() {
            // Built with the same items list that setList passes in later.
            super(R.layout.item_list_pop, items);
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, String item) {
            baseViewHolder.setText(R.id.tvName, item);
        }
    }
}
