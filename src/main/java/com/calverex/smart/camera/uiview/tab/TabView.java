/*
 * A horizontal bar whose buttons are icon items inflated from one item layout, all sharing the
 * width equally. addItemValue appends an item and gives it the fixed id for its position.
 * replaceItem swaps the item at a position for a new one with a caller-given id and click
 * listener, so a position must be filled before it can be replaced.
 */
package com.calverex.smart.camera.uiview.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

public class TabView extends LinearLayout {

    /**
     * Ids are given by position, from camera_tab_mute at index 0 to camera_tab_more at index 4; an
     * index outside 0..4 makes addItemValue throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] mViewIdArray = new int[]{R.id.camera_tab_mute, R.id.camera_tab_snapshot,
            R.id.camera_tab_speak, R.id.camera_tab_record, R.id.camera_tab_more};

    private LayoutInflater mInflater;

    public TabView(Context context) {
        super(context);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mInflater = LayoutInflater.from(context);
        setBackgroundResource(R.color.camera_tab_bg2);
    }

    /**
     * 增加item
     */
    public View addItemValue(int index, int drawableId) {
        // With no parent passed, the item keeps only the layout params set just below.
        @SuppressLint("InflateParams") View view = mInflater.inflate(R.layout.camera_newui_item_tab_view, null);
        ImageView ivIcon = view.findViewById(R.id.camera_tab_iv_icon);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT width with weight 1 gives every item an equal share of the leftover width.
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        if (ivIcon != null)
            ivIcon.setImageResource(drawableId);
        int viewId = mViewIdArray[index];
        view.setId(viewId);
        addView(view);
        return view;
    }

    /**
     * 替换item
     */
    public void replaceItem(int index, int drawableId, int viewId, OnClickListener listener) {
        View view;
        // Position 2 uses the centre item layout, and every other position uses the ordinary one.
        if (index == 2) {
            view = mInflater.inflate(R.layout.camera_newui_item_center_tab_view, null);
            ((ImageView) view.findViewById(R.id.camera_tab_iv_icon)).setImageResource(drawableId);
        } else {
            view = mInflater.inflate(R.layout.camera_newui_item_tab_view, null);
            ((ImageView) view.findViewById(R.id.camera_tab_iv_icon)).setImageResource(drawableId);
        }
        view.setId(viewId);
        view.setOnClickListener(listener);
        // The old child is removed first so that the new one takes the same index, so that index
        // must already hold a child.
        removeViewAt(index);
        addView(view, index, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

}
