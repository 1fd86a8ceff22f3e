/*
 * The area editor over a camera's snapshot (cross-line, privacy zone and multi-area pages): one
 * PolygonView an area, the selected one on top. An area touched becomes the only one selected, and
 * the listener hears of it.
 */
package com.calverex.smart.ipc.panelmore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The list given to updateItems is kept as the same reference, so the selection flags that
 * select() sets are also visible to whoever passed the list in.
 */
public class MultiScreenNapShotView extends FrameLayout {
    public interface OnMultiScreenNapShotViewListener {
        void onSelectedItem();
    }

    private List<CameraPolygonDetectionAreaBean> mItems = new ArrayList<>();
    private OnMultiScreenNapShotViewListener mListener;

    public MultiScreenNapShotView(Context context) {
        super(context);
    }

    public MultiScreenNapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMultiScreenNapShotViewListener(OnMultiScreenNapShotViewListener listener) {
        mListener = listener;
    }

    public void updateItems(List<CameraPolygonDetectionAreaBean> items) {
        // A null list becomes an empty one, so the loop in notifyDataSetChanged needs no check.
        // Views are not rebuilt here; the caller must call notifyDataSetChanged afterwards.
        mItems = items == null ? new ArrayList<>() : items;
    }

    public void notifyDataSetChanged() {
        // Every PolygonView is rebuilt from scratch. The selected area is held back and added last
        // so it is drawn on top and gets touches first. For example, areas A, B (selected) and C
        // are stacked as A, C, B.
        removeAllViews();
        CameraPolygonDetectionAreaBean selected = null;
        for (CameraPolygonDetectionAreaBean item : mItems) {
            if (item.isSelected()) {
                selected = item;
            } else {
                add(item);
            }
        }
        if (selected != null) add(selected);
    }

    private void add(CameraPolygonDetectionAreaBean item) {
        // The bean gets a reference to its view, and the view's callback is select(). A press on
        // an unselected area therefore comes back here.
        PolygonView view = new PolygonView(getContext(), item, this::select);
        item.setPolygonView(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Marks the chosen area as selected by identity and clears every other area. It then rebuilds
     * the views so the chosen area moves to the top, and only after that tells the listener.
     */
    private void select(CameraPolygonDetectionAreaBean chosen) {
        for (CameraPolygonDetectionAreaBean item : mItems) {
            item.setSelected(item == chosen);
        }
        notifyDataSetChanged();
        if (mListener != null) mListener.onSelectedItem();
    }
}
