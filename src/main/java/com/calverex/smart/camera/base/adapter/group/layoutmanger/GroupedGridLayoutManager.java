/* A grid of a grouped list: headers and footers take the whole row, a child the span getChildSpanSize gives (one by default). */
package com.calverex.smart.camera.base.adapter.group.layoutmanger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calverex.smart.camera.base.adapter.group.adapter.GroupedRecyclerViewAdapter;

/**
 * Sets its span lookup in every constructor, so a grid built any way lays out a grouped list's
 * headers and footers across the whole row.
 */
public class GroupedGridLayoutManager extends GridLayoutManager {
    /**
     * May be null, in which case every row takes the whole row.
     */
    protected final GroupedRecyclerViewAdapter mAdapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        this.mAdapter = adapter;
        spans();
    }

    public GroupedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount, orientation, reverseLayout);
        this.mAdapter = adapter;
        spans();
    }

    public GroupedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, GroupedRecyclerViewAdapter adapter) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mAdapter = adapter;
        spans();
    }

    /**
     * Override to widen children: with a span count of 4, returning 2 puts two children on each
     * row.
     */
    public int getChildSpanSize(int groupPosition, int childPosition) {
        return 1;
    }

    private void spans() {
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers and footers take every span of the row, so a group always begins on a
                // fresh row.
                if (mAdapter == null || mAdapter.judgeType(position) != GroupedRecyclerViewAdapter.TYPE_CHILD) {
                    return getSpanCount();
                }
                int group = mAdapter.getGroupPositionForPosition(position);
                // Each call walks the groups from the start to find the child's group and place,
                // so the cost grows with the group count.
                return getChildSpanSize(group, mAdapter.getChildPositionForPosition(group, position));
            }
        });
    }
}
