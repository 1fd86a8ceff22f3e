/*
 * Generic single-selection list that shows a check icon on the chosen row. Plain strings are shown
 * as they are. SaleChannelBean.Bean items show their channel name and
 * WorkorderProductEntity.Data.Entity items show their name; any other type shows blank text.
 * Selection moves through selectPosition, which sends an unselected payload to the old row and a
 * selected payload to the new one. The payload bind toggles the icon. A click reports the selected
 * item itself to the listener.
 */
package com.solvivik.smart.user.adpter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.module.user.databinding.ItemRvProductModelBinding;
import com.solvivik.smart.user.bean.workorder.SaleChannelBean;
import com.solvivik.smart.user.bean.workorder.WorkorderProductEntity;

import java.util.ArrayList;
import java.util.List;

import widget.ClickListener;

public class SelectProductModelAdapter<T> extends RecyclerView.Adapter<SelectProductModelAdapter<T>.ViewHolder> {
    public List<T> dataList = new ArrayList<>();
    /**
     * Not reset by setDataList. Since a full bind shows the check only once selectPosition has run
     * for the current list, no row shows it after a new list until selectPosition runs.
     */
    public int selectedPosition = 0;
    private boolean checkShown = false;

    public String payloadUnselected = "payloads_unselected";
    public String payloadSelected = "payload_selected";

    public ClickListener<T> clickListener = null;
    public RecyclerView recyclerView = null;

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<T> dataList) {
        this.dataList.clear();
        checkShown = false;
        // A null or empty list simply leaves the adapter empty.
        if(dataList!=null&&dataList.size()>0){
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    private void onItemClick(ViewHolder holder, View v) {
        selectPosition(holder.getBindingAdapterPosition());
        if (this.clickListener != null) {
            this.clickListener.onClick(dataList.get(selectedPosition));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public int selectItem(String name) {
        if (dataList.size() > 0 && !TextUtils.isEmpty(name)) {
            for (int i = 0; i < dataList.size(); i++) {
                // Compares the name with the item using equals, so only String items can match.
                // For bean lists this returns the current selection unchanged.
                if (name.equals(dataList.get(i))) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(i);
                    }
                    selectPosition(i);
                    break;
                }
            }
        }
        return selectedPosition;
    }

    /**
     * Public entry for selecting by index without a click or a name lookup.
     */
    public void selectAt(int position){
        selectPosition(position);
    }

    public final void selectPosition(int position) {
        // Example, moving from 2 to 5: row 2 is told to hide its check and row 5 to show it. No
        // other rows are touched.
        notifyItemChanged(selectedPosition, payloadUnselected);
        selectedPosition = position;
        checkShown = true;
        notifyItemChanged(selectedPosition, payloadSelected);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectProductModelAdapter<T>.ViewHolder holder, int position) {
        Object item = dataList.get(position);
        // 根据数据类型决定显示内容
        String content = "";
        if (item instanceof String) {
            content = (String) item;
        } else if (item instanceof SaleChannelBean.Bean) {
            content = ((SaleChannelBean.Bean) item).getChannelName();
        }else if (item instanceof WorkorderProductEntity.Data.Entity){
            content = ((WorkorderProductEntity.Data.Entity) item).getName();
        }
        holder.bind(content);
        holder.setCheckVisible(checkShown && position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            onItemClick(holder, v);
        });

    }

    @Override
    public void onBindViewHolder(@NonNull SelectProductModelAdapter<T>.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The full bind runs first and shows the check only on the selected row. A payload queued
        // for this row then sets the icon's final visibility.
        super.onBindViewHolder(holder, position, payloads);
        for (Object payload : payloads) {
            if (payloadSelected.equals(payload)) {
                holder.setCheckVisible(true);
            } else if (payloadUnselected.equals(payload)) {
                holder.setCheckVisible(false);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout parameters are not applied.
        return new ViewHolder(ItemRvProductModelBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemRvProductModelBinding binding;

        public ViewHolder(@NonNull ItemRvProductModelBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void setCheckVisible(boolean visible) {
            binding.selectedIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void bind(String data) {
            this.binding.contentText.setText(data);
            setCheckVisible(false);
        }
    }
}
