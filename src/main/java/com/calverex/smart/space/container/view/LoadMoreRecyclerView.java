/*
 * The space large card's horizontal list of scenes or abilities, kept as a plain RecyclerView.
 */
package com.calverex.smart.space.container.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {
    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
