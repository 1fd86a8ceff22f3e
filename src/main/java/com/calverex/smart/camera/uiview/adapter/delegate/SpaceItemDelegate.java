/*
 * Renders SpaceItem entries as blank spacer rows whose height comes from the item, converted with
 * DensityUtil.dip2px at bind time. The delegate holds only an inflater, and the view holder has no
 * fields because nothing in the row changes apart from its layout height.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class SpaceItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    public SpaceItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_space, parent, false));
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SpaceItem;
    }

    /**
     * Checks the type again instead of casting. It edits the params the row already has, which
     * inflating against the parent with attachToRoot false supplies.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        IDisplayableItem item = items.get(position);
        if (item instanceof SpaceItem) {
            int spPxValue = ((SpaceItem) item).getSpaceHeight();
            // Only a positive height is applied: a getSpaceHeight of 12 becomes
            // DensityUtil.dip2px(12) pixels, while zero or a negative value leaves the current
            // params untouched.
            if (spPxValue > 0) {
               ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(spPxValue);
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
