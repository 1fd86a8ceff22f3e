/*
 * Single-selection list of group names in which the selected row and its neighbours are styled
 * differently. A change of selection is sent as partial updates carrying string payloads. The old
 * row and its neighbours get "unselected". The new row gets "selected", the row above gets
 * "selected top" and the row below gets "selected bottom". The payload bind turns each payload
 * into holder styling. Every full bind styles a row from selectedPosition, and setDataList also
 * sends payloads after its full refresh. Clicks and selectItem both go through selectPosition.
 */
package com.solvivik.smart.user.adpter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ItemRvProductGroupBinding;

import java.util.ArrayList;
import java.util.List;

import widget.ClickListener;

public class SelectProductGroupAdapter extends RecyclerView.Adapter<SelectProductGroupAdapter.ViewHolder> {
    public List<String> dataList = new ArrayList<>();
    /**
     * Index of the highlighted row; it starts at 0, setDataList resets it to 0 and otherwise only
     * selectPosition changes it.
     */
    public int selectedPosition = 0;

    /**
     * Payloads are matched with equals in the payload bind, so these four strings must stay
     * distinct.
     */
    public String payloadUnselected = "payloads_unselected";
    public String payloadSelected = "payload_selected";
    public String payloadSelectedTop = "payload_selected_top";
    public String payloadSelectedBottom = "payload_selected_bottom";

    public RecyclerView recyclerView = null;
    public ClickListener<String> clickListener = null;

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<String> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        selectedPosition = 0;
        notifyDataSetChanged();
        // Marks row 0 as selected and row 1 as the row below it. For a three-item list, row 0 gets
        // payloadSelected, row 1 gets payloadSelectedBottom and row 2 stays plain. There is no row
        // above row 0.
        if (this.dataList.size() > 0) {
            notifyItemChanged(0, payloadSelected);
            if (this.dataList.size() > 1) {
                notifyItemChanged(1, payloadSelectedBottom);
            }
        }
    }

    public void setClickListener(ClickListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    private void onItemClick(ViewHolder holder, View v) {
        selectPosition(holder.getBindingAdapterPosition());
        if (this.clickListener != null) {
            // The listener is called after the selection has moved, so it receives the text of the
            // row just clicked.
            this.clickListener.onClick(dataList.get(selectedPosition));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public int selectItem(String name) {
        // The first equal string wins. If the name is empty, the list is empty or nothing matches,
        // the current selectedPosition is returned unchanged.
        if (dataList.size() > 0 && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (name.equals(dataList.get(i))) {
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(i);
                    }
                    selectPosition(i);
                    break;
                }
            }
        }
        return selectedPosition;
    }

    public final void selectPosition(int position) {
        // Example, moving from row 3 to row 5: rows 2, 3 and 4 get unselected, then row 4 gets
        // top, row 5 selected and row 6 bottom. The row above is skipped only at index 0; the row
        // below is always notified.
        if (selectedPosition - 1 >= 0) {
            notifyItemChanged(selectedPosition - 1, payloadUnselected);
        }
        notifyItemChanged(selectedPosition, payloadUnselected);
        notifyItemChanged(selectedPosition + 1, payloadUnselected);
        // Clearing comes before marking, so a row in both the old and the new group ends with the
        // new payload. Moving from 3 to 4, row 4 receives unselected first and selected last.
        selectedPosition = position;
        if (selectedPosition - 1 >= 0) {
            notifyItemChanged(selectedPosition - 1, payloadSelectedTop);
        }
        notifyItemChanged(selectedPosition, payloadSelected);
        notifyItemChanged(selectedPosition + 1, payloadSelectedBottom);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectProductGroupAdapter.ViewHolder holder, int position) {
        holder.bind(dataList.get(position));
        if (position == selectedPosition) {
            holder.setSelectedState(true);
        } else if (position == selectedPosition - 1) {
            holder.setBottomBackground();
        } else if (position == selectedPosition + 1) {
            holder.setTopBackground();
        }
        holder.itemView.setOnClickListener(v -> {
            onItemClick(holder, v);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull SelectProductGroupAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base method runs the full bind, which sets text and selection styling. The payloads
        // that follow then style the row in the order they were queued.
        super.onBindViewHolder(holder, position, payloads);
        for (Object payload : payloads) {
            if (payloadSelected.equals(payload)) {
                holder.setSelectedState(true);
            } else if (payloadSelectedTop.equals(payload)) {
                // The row above the selection gets the bottom-cornered shape, and the row below
                // gets the top-cornered shape.
                holder.setBottomBackground();
            } else if (payloadSelectedBottom.equals(payload)) {
                holder.setTopBackground();
            } else if (payloadUnselected.equals(payload)) {
                holder.setSelectedState(false);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout parameters are not applied.
        return new ViewHolder(ItemRvProductGroupBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that selectItem can scroll the list.
        this.recyclerView = recyclerView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemRvProductGroupBinding binding;

        public ViewHolder(@NonNull ItemRvProductGroupBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void setTopBackground() {
            binding.getRoot().setBackgroundResource(R.drawable.shape_0f000000_corner_top_end8);
        }

        public void setSelectedState(boolean selected) {
            // Resets the background to the colour selector, which removes any corner shape set by
            // the neighbour payloads. The selected flag then picks the colour.
            binding.getRoot().setBackgroundResource(R.color.selector_color_f7f7f7_ffffffff);
            binding.getRoot().setSelected(selected);
            binding.contentText.setSelected(selected);
            binding.indicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        public void setBottomBackground() {
            binding.getRoot().setBackgroundResource(R.drawable.shape_0f000000_corner_bottom_end8);
        }

        public void bind(String data) {
            this.binding.contentText.setText(data);
            setSelectedState(false);
        }
    }
}
