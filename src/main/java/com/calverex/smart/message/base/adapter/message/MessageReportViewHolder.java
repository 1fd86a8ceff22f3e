/*
 * An alarm message of the list; the divider below it is left out at the end of its day.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

public class MessageReportViewHolder extends MessageBaseViewHolder {
    public MessageReportViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static MessageReportViewHolder create(@NonNull ViewGroup parent) {
        return new MessageReportViewHolder(inflate(parent));
    }

    public void bindView(@NonNull MessageStatusBean bean, int pos, boolean isLastGroup, boolean isAnim,
            MessageListAdapter.OnItemClickListener listener) {
        bindView(bean, pos, isAnim, listener);
        itemView.findViewById(R.id.message_divider).setVisibility(isLastGroup ? View.GONE : View.VISIBLE);
    }
}
