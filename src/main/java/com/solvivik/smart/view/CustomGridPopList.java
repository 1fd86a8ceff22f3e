/*
 * Shows a bottom popup with a title and a four-column grid of strings, and reports the tapped
 * position and string to an OnSelectListener before closing. items and title are read only in
 * onCreate. They must be set before the popup is created, and later changes do not reach the grid.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.smart.view.adapter.GridPopListAdapter;
import com.solvivik.tuya.R;

import java.util.List;

public class CustomGridPopList extends BottomPopupView {

    public List<String> items;
    public RecyclerView recyclerView;
    public OnSelectListener selectListener;
    public TextView titleView;
    public String title;

    protected CustomGridPopList(Context context) {
        super(context);
    }

    /**
     * Dismisses after every tap, whether or not a listener is set. The item comes from the grid
     * adapter at the tapped position.
     */
    private void onItemClick(GridPopListAdapter adapter, BaseQuickAdapter adapter1, View view, int position) {
        OnSelectListener listener = selectListener;
        if (listener != null) {
            listener.onSelect(position, adapter.getItem(position));
        }
        dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_grid_list;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        // Four items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        GridPopListAdapter gridPopListAdapter = new GridPopListAdapter(items);
        recyclerView.setAdapter(gridPopListAdapter);

        gridPopListAdapter.setOnItemClickListener((adapter1, view, position) -> {
            onItemClick(gridPopListAdapter, adapter1, view, position);
        });


    }
}
