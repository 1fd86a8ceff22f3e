/*
 * One page of the multi-camera grid: the page's cameras (its slice of the list, channel cameras a
 * page) in a square grid (1, 2×2, 3×3, 4×4 ...), each cell sized from the pager's size; its cells'
 * streams are started by fetchData and stopped by release.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiListAdapter;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class GridRecyclerView extends RecyclerView {
    private final CameraMultiListAdapter mAdapter;
    private final GridLayoutManager mLayoutManager;

    public GridRecyclerView(Context context) {
        this(context, null);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(mLayoutManager);
        mAdapter = new CameraMultiListAdapter(null, context);
        setAdapter(mAdapter);
    }

    /** Shows the page's cameras of the list, channel cameras a page, in a grid as wide as it is high. */
    public void setCameraVideoViewList(List<MultiCameraBean> list, int channel, int pageIndex, OnCameraItemListener listener) {
        int span = Math.max(1, (int) Math.ceil(Math.sqrt(channel)));
        List<MultiCameraBean> page = ListUtil.subList(list, pageIndex * channel, pageIndex * channel + channel);
        mLayoutManager.setSpanCount(span);
        mAdapter.setItemGestureListener(listener);
        mAdapter.setChannel(channel, span, span);
        mAdapter.updateCameraDevice(page == null ? new ArrayList<>() : page, pageIndex);
        mAdapter.notifyDataSetChanged();
    }

    public void updateWidgetSize(int width, int height) {
        mAdapter.updateWidgetSize(width, height);
    }

    public void fetchData() {
        mAdapter.fetchData();
    }

    public void release() {
        mAdapter.release();
    }
}
