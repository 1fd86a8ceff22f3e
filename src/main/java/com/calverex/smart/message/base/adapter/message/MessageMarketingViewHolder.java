/*
 * A marketing message of the list.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Adds nothing to the shared message row and its bind.
 */
public class MessageMarketingViewHolder extends MessageBaseViewHolder {
    public MessageMarketingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Builds the holder on the layout that every message kind shares.
     */
    public static MessageMarketingViewHolder create(@NonNull ViewGroup parent) {
        return new MessageMarketingViewHolder(inflate(parent));
    }
}
