/*
 * A multi-select list of text items in which a check mark shows each item's state. The adapter
 * toggles the caller's own boolean array in place, so the caller reads the final selection
 * straight from that array. When the tapped item is the only one checked, or nothing is checked,
 * and an only-one listener is set, the tap goes to that listener and the state stays the same.
 * Otherwise the item is toggled, the click listener is told the new state, and the row is redrawn.
 */
package com.calverex.smart.ipc.panelmore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.ViewUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraReceiverNoDisturbMultiCheckAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbMultiCheckAdapter.VH> {
    private final String[] items;
    /**
     * Held by reference and changed in place on each toggle. It must be at least as long as items,
     * because every bound row indexes into it.
     */
    private final boolean[] checkItems;
    private final Context mContext;
    private OnItemClickListener listener;
    OnOnlyOneCheckListener onOnlyOneCheckListener;

    public CameraReceiverNoDisturbMultiCheckAdapter(String[] items, boolean[] checkItems, Context context) {
        this.items = items;
        this.checkItems = checkItems;
        this.mContext = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.camera_newui_recycle_item_checkable, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.mTvTitle.setText(items[position]);
        if (checkItems[position]) {
            ViewUtils.setViewVisible(holder.mIvChecked);
        } else {
            ViewUtils.setViewInvisible(holder.mIvChecked);
        }
        // Reads the position when the tap happens rather than capturing the bound position, so the
        // toggle hits the row as it stands now.
        holder.itemView.setOnClickListener(v -> {
            int position1 = holder.getBindingAdapterPosition();
            if (checkItems.length < position1 || position1 < 0) {
                return;
            }
            // Example with [true, false, false]: tapping 0 finds no other item checked, so the
            // only-one listener gets (0, true) and nothing changes. Tapping 1 finds index 0
            // checked, so it toggles to true.
            if (isOnlyOneChoose(checkItems, position1)) {
                if (onOnlyOneCheckListener != null) {
                    onOnlyOneCheckListener.onOnlyOneClick(position1, checkItems[position1]);
                    return;
                }
            }
            checkItems[position1] = !checkItems[position1];
            if (listener != null) {
                listener.onItemClick(v, position1, checkItems[position1]);
            }
            notifyItemChanged(position1);
        });
    }

    /**
     * Returns true when every entry except cPosition is false, whatever cPosition itself holds.
     */
    private static boolean isOnlyOneChoose(boolean[] mCheckedPositions, int cPosition) {
        for (int i = 0; i < mCheckedPositions.length; i++) {
            if (i != cPosition) {
                if (mCheckedPositions[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }


    public static class VH extends RecyclerView.ViewHolder {

        TextView mTvTitle;
        ImageView mIvChecked;

        public VH(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.menu_list_title);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnOnlyOneItemClickListener(OnOnlyOneCheckListener listener) {
        this.onOnlyOneCheckListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isChecked);
    }

    public interface OnOnlyOneCheckListener {
        void onOnlyOneClick(int position, boolean isChecked);
    }
}
