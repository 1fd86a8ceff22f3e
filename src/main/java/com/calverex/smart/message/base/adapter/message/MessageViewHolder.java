/*
 * A message of the list.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Uses the shared message row and its bind unchanged.
 */
public class MessageViewHolder extends MessageBaseViewHolder {
    public MessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Builds the holder on the shared message row layout from inflate.
     */
    public static MessageViewHolder create(@NonNull ViewGroup parent) {
        return new MessageViewHolder(inflate(parent));
    }
}
