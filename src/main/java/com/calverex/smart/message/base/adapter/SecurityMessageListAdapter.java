/*
 * Subclass of MessageListAdapter that adds no behavior of its own: the constructor, view holder
 * creation and setData all pass straight through to the parent, so rows, grouping, selection and
 * clicks work exactly as in the base adapter.
 */
package com.calverex.smart.message.base.adapter;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.MessageStatusBean;

import java.util.List;

public class SecurityMessageListAdapter extends MessageListAdapter {
    public SecurityMessageListAdapter(Handler mHandler) {
        super(mHandler);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void setData(List<MessageStatusBean> originalList, CharSequence title) {
        super.setData(originalList, title);
    }
}
