/* A grid of a grouped list: headers and footers take the whole row, a child the span getChildSpanSize gives (one by default). */
package com.calverex.smart.camera.base.adapter.group.layoutmanger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calverex.smart.camera.base.adapter.group.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {
    private final GroupedRecyclerViewAdapter adapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        this.adapter = adapter;
        spans();
    }

    public GroupedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount, orientation, reverseLayout);
        this.adapter = adapter;
        spans();
    }

    public GroupedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, GroupedRecyclerViewAdapter adapter) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.adapter = adapter;
        spans();
    }

    public int getChildSpanSize(int groupPosition, int childPosition) {
        return 1;
    }

    private void spans() {
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter == null || adapter.judgeType(position) != GroupedRecyclerViewAdapter.TYPE_CHILD) {
                    return getSpanCount();
                }
                int group = adapter.getGroupPositionForPosition(position);
                return getChildSpanSize(group, adapter.getChildPositionForPosition(group, position));
            }
        });
    }
}
