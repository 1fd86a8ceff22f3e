/*
 * The row that opens a day of the message list (month and day); the list's last row is an empty
 * one of these. While the list is edited, the first day row shows whether all rows are checked.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

public class DayViewHolder extends RecyclerView.ViewHolder {
    private final TextView day;

    public DayViewHolder(@NonNull View itemView) {
        super(itemView);
        day = itemView.findViewById(R.id.message_day);
    }

    public static DayViewHolder create(@NonNull ViewGroup parent) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_day, parent, false));
    }

    public void bindView(@NonNull MessageStatusBean bean, int pos, boolean isAnim) {
        day.setText(bean.getDay() == null ? "" : bean.getMonth() + "-" + bean.getDay());
        day.setActivated(bean.isEdit() && bean.isChecked());
    }
}
