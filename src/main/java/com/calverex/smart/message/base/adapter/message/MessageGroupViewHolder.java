/*
 * A message that stands for a group of messages (and a row of a kind the list does not know).
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class MessageGroupViewHolder extends MessageBaseViewHolder {
    public MessageGroupViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static MessageGroupViewHolder create(@NonNull ViewGroup parent) {
        return new MessageGroupViewHolder(inflate(parent));
    }
}
