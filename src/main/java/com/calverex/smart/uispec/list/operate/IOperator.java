/*
 * What a list delegate does to each of its holders when it binds one (such as hooking up its
 * clicks), before the holder shows its item.
 */
package com.calverex.smart.uispec.list.operate;

import androidx.recyclerview.widget.RecyclerView;

public interface IOperator<V extends RecyclerView.ViewHolder> {
    void listenerBind(V holder);
}
