/*
 * Vertical list of BaseItemBean rows that creates a RecyclerView with a LinearLayoutManager and a
 * NormalItemAdapter in code and adds it as its only child. Data, radio mode and click listeners
 * are routed straight to that adapter. setData replaces the adapter's list, and refresh redraws
 * all rows after the caller changes items in place.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvivik.smart.bean.BaseItemBean;
import com.solvivik.smart.view.adapter.NormalItemAdapter;

import java.util.List;

public class NormalListItemView extends LinearLayout {
    public RecyclerView recyclerView;
    public NormalItemAdapter adapter;
    public OnItemClickListener itemClickListener;

    public NormalListItemView(Context context) {
        super(context);
        initRecyclerView();
    }

    public NormalListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public NormalListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        recyclerView.setLayoutParams(params);
        // The adapter starts with no data but exists from construction on, so setHasCheck,
        // setOnItemClickListener and refresh can be called before setData.
        adapter = new NormalItemAdapter(null);
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    public <T extends BaseItemBean> void setData(List<T> list) {
        if (adapter != null) {
            // setNewInstance from BaseQuickAdapter makes the given list the adapter's data in
            // place of the old one.
            adapter.setNewInstance(list);
        } else {
            adapter = new NormalItemAdapter(list);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setHasCheck(boolean hasCheck) {
        adapter.setRadioMode(hasCheck);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        // The listener is also kept in itemClickListener, but the adapter is what dispatches the
        // clicks.
        adapter.setOnItemClickListener(listener);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Forwards to the inner RecyclerView, since that is the view that scrolls, and leaves the
        // container's own flag unchanged.
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }
}
