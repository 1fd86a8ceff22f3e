/*
 * View holder for the list's header row; create inflates the header layout against the parent
 * without attaching it, leaving attachment to RecyclerView.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static HeaderViewHolder create(@NonNull ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_header, parent, false);
        return new HeaderViewHolder(rootView);
    }

    /**
     * Binding does nothing here; the adapter passes the header bean to its OnBindViewListener
     * right after this call.
     */
    public void bindView(@NonNull MessageStatusBean bean, boolean isAnim) {

    }
}
