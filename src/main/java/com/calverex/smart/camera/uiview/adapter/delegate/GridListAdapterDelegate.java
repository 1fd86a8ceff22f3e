/*
 * Shows a GridListItem as a row holding a nested horizontal RecyclerView of its ThirdControlBean
 * sub-objects. Rows are chosen by type, and on bind the item's list is passed to
 * ViewHolder.update, which builds a fresh LinearLayoutManager and a fresh GridItemAdapter for the
 * nested list. Taps inside the nested list reach the same OnItemOperateListener that was given to
 * this delegate.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.GridListItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class GridListAdapterDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    private Context mContext;

    private OnItemOperateListener mOnItemOperateListener;
    /**
     * Set on every update to the adapter just built, so after several binds it refers only to the
     * adapter of the most recently bound row.
     */
    private GridItemAdapter itemAdapter;

    public GridListAdapterDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mOnItemOperateListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_grid_layout, parent, false), mOnItemOperateListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof GridListItem;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        IDisplayableItem item = items.get(position);
        // Checks the type again before the cast, although isForViewType has already done so.
        if (item instanceof GridListItem) {
            GridListItem gridItem = (GridListItem) item;
            List<ThirdControlBean> data = gridItem.getSubObjects();
            // A null or empty sub-object list skips update and detaches the nested adapter, so the
            // row shows no entries of an earlier item.
            if (data != null && data.size() != 0) {
                holder.update(mContext, data, gridItem.getCurThemeId());
            } else {
                holder.mLayout.setAdapter(null);
            }
        }
    }


    /**
     * Declared as an inner class because update writes the delegate's itemAdapter field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        RecyclerView mLayout;

        public ViewHolder(View itemView, OnItemOperateListener listener) {
            super(itemView);
            this.mListener = listener;
            mLayout = itemView.findViewById(R.id.grid_layout);

        }

        public void update(Context context, List<ThirdControlBean> subObjects, int curThemeId) {
            // A new manager and adapter are created on each bind; curThemeId is passed through to
            // the adapter unchanged.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mLayout.setLayoutManager(manager);
            // Nested items receive the listener stored when this holder was created.
            itemAdapter = new GridItemAdapter(context, subObjects, mListener, curThemeId);
            mLayout.setAdapter(itemAdapter);
        }
    }
}
