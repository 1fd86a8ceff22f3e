/*
 * A layout of tags that wrap into rows, one view per adapter item. In a checked mode a tap selects
 * a tag (single: only it; multi: it flips) and the listener hears the selected positions.
 */
package com.solvivik.smart.view.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Children are placed left to right and wrap to a new row when the next one would pass the right
 * padding; child i always belongs to adapter item i, which every selection method relies on when
 * it calls getChildAt(position).
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * These are the values setTagCheckedMode takes: NONE, the default, ignores taps for selection,
     * SINGLE keeps at most one tag selected, and MULTI flips the tapped tag.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * It is called after each tap in a checked mode with the positions now selected, in ascending
     * order; in MULTI mode the list can be empty.
     */
    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
    }

    /** Hears every tap on a tag, whatever the checked mode. */
    public interface OnTagClickListener {
        void onItemClick(FlowTagLayout parent, View view, int position);
    }

    private ListAdapter adapter;
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener onTagSelectListener;
    private OnTagClickListener onTagClickListener;
    /**
     * There is one flag per adapter position, kept in step with the child views; reloadData
     * rebuilds it, so its size is the adapter count at the last reload.
     */
    private final List<Boolean> selected = new ArrayList<>();
    /**
     * Any data change the adapter reports rebuilds every tag view, which drops the current
     * selection and asks the adapter again for the initial one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this layout once
        // it has been replaced.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadData();
    }

    /**
     * The mode is read when data loads and on each tap, so setting it after setAdapter leaves the
     * initial selection as the old mode computed it until the next reload.
     */
    public void setTagCheckedMode(int mode) {
        this.tagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** Selects only this tag, without telling the listener. */
    public void setOneCheck(int position) {
        // An out-of-range position leaves every tag unselected.
        for (int i = 0; i < selected.size(); i++) setAddSelectedStatus(i, i == position);
    }

    public void clearChecked() {
        for (int i = 0; i < selected.size(); i++) setAddSelectedStatus(i, false);
    }

    public boolean hasChecked() {
        return selected.contains(true);
    }

    /** Marks a tag selected or not without telling the listener. */
    public void setAddSelectedStatus(int position, boolean isSelected) {
        // Out-of-range positions are ignored, so a caller may pass -1 or a position from before a
        // reload.
        if (position < 0 || position >= selected.size()) return;
        selected.set(position, isSelected);
        getChildAt(position).setSelected(isSelected);
    }

    /** Shows the tag's state as checked (a selected tag's view is selected). */
    public void setCheck(int position) {
        if (position < 0 || position >= selected.size()) return;
        getChildAt(position).setSelected(selected.get(position));
    }

    private void reloadData() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A tag starts selected only in a checked mode whose adapter implements
            // OnInitSelectedPosition; in SINGLE mode only the first reported position counts, e.g.
            // if isInitSelected is true for 2 and 5, only 2 starts selected.
            boolean isSelected = tagCheckMode != FLOW_TAG_CHECKED_NONE && adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isInitSelected(i)
                    && (tagCheckMode != FLOW_TAG_CHECKED_SINGLE || !selected.contains(true));
            selected.add(isSelected);
            // With convertView null the adapter makes a fresh view for each item on every reload.
            View child = adapter.getView(i, null, this);
            child.setSelected(isSelected);
            // The click listener runs before the selection changes, so it sees the state from
            // before the tap.
            child.setOnClickListener(v -> {
                if (onTagClickListener != null) onTagClickListener.onItemClick(this, v, position);
                onTagClick(position);
            });
            addView(child, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onTagClick(int position) {
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE) return;
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // In SINGLE mode, tapping a tag that is already selected keeps it selected.
            for (int i = 0; i < selected.size(); i++) setAddSelectedStatus(i, i == position);
        } else {
            setAddSelectedStatus(position, !selected.get(position));
        }
        if (onTagSelectListener == null) return;
        List<Integer> selectedList = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) selectedList.add(i);
        }
        onTagSelectListener.onItemSelect(this, selectedList);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps, and all tags share one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The lineWidth > 0 test puts a tag wider than the row on a row of its own instead of
            // leaving an empty row; e.g. with 300 free and tags 120, 120, 100, the third would
            // reach 340, so it opens row two, and the widest row is 240.
            if (lineWidth + w > maxWidth - getPaddingLeft() - getPaddingRight() && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size under AT_MOST only up to the spec's size, and takes
        // the spec's size under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is in this view's own coordinates, so it matches the child.layout calls
        // below.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // This is the same wrap rule as onMeasure, so rows come out as measured when the
            // layout gets the width it measured for.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
