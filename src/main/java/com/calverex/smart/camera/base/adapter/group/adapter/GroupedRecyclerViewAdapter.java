/*
 * A list of groups, each an optional header, its children and an optional footer, in one flat list: the subclass
 * tells the groups, the children and the layout and binding of each kind of row; a tapped child goes to the child
 * click listener with its group and place.
 */
package com.calverex.smart.camera.base.adapter.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.adapter.group.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_CHILD = 2;

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    protected final Context mContext;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** The rows of a group: its header, children and footer. */
    public int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) count += countGroupItem(group);
        return count;
    }

    /** The group of a row of the flat list, -1 past the end. */
    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += countGroupItem(group);
            if (position < count) return group;
        }
        return -1;
    }

    /** The child's place in its group of a row of the flat list, -1 for a header or footer. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        int start = 0;
        for (int group = 0; group < groupPosition; group++) start += countGroupItem(group);
        int child = position - start - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    /** Whether a row is a header, footer or child (TYPE_*). */
    public int judgeType(int position) {
        int group = getGroupPositionForPosition(position);
        int start = 0;
        for (int g = 0; g < group; g++) start += countGroupItem(g);
        if (hasHeader(group) && position == start) return TYPE_HEADER;
        if (hasFooter(group) && position == start + countGroupItem(group) - 1) return TYPE_FOOTER;
        return TYPE_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        switch (judgeType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, group);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, group);
                break;
            default:
                int child = getChildPositionForPosition(group, position);
                holder.itemView.setOnClickListener(v -> {
                    if (onChildClickListener != null) onChildClickListener.onChildClick(this, holder, group, child);
                });
                onBindChildViewHolder(holder, group, child);
                break;
        }
    }
}
