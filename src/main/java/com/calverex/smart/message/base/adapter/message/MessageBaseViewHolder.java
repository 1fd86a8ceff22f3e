/*
 * The message list's message row: the message's title, text and time, a dot while it is unread,
 * and, while the list is edited, whether the row is checked. The message kinds share it.
 */
package com.calverex.smart.message.base.adapter.message;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.sdk.bean.message.MessageBean;

public abstract class MessageBaseViewHolder extends RecyclerView.ViewHolder {
    private final CheckBox check;
    private final View unread;
    private final TextView title;
    private final TextView content;
    private final TextView time;

    protected MessageBaseViewHolder(@NonNull View itemView) {
        super(itemView);
        // The views are looked up once per holder and reused for each bind.
        check = itemView.findViewById(R.id.message_check);
        unread = itemView.findViewById(R.id.message_unread);
        title = itemView.findViewById(R.id.message_title);
        content = itemView.findViewById(R.id.message_content);
        time = itemView.findViewById(R.id.message_time);
    }

    /**
     * Every message kind's create inflates this same row layout, so the kinds differ only in their
     * holder class.
     */
    protected static View inflate(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message, parent, false);
    }

    /**
     * Subclasses call this and add their own parts, as the alarm row does with its divider.
     */
    public void bindView(@NonNull MessageStatusBean bean, int pos, boolean isAnim, MessageListAdapter.OnItemClickListener listener) {
        MessageBean message = bean.getData();
        title.setText(message.getMsgTypeContent());
        content.setText(message.getMsgContent());
        // The message time is taken as seconds and turned into milliseconds, then shown in the
        // device's 12- or 24-hour time format. For example, 60 becomes 60000 ms, one minute after
        // the epoch.
        time.setText(DateFormat.getTimeFormat(itemView.getContext()).format(message.getTime() * 1000));
        unread.setVisibility(message.isHasNotRead() ? View.VISIBLE : View.GONE);
        // The check box is shown and set on every bind because rows are reused, and its state
        // comes from the bean, not from the view.
        check.setVisibility(bean.isEdit() ? View.VISIBLE : View.GONE);
        check.setChecked(bean.isChecked());
    }
}
