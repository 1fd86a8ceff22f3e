package com.calverex.smart.uispec.list.operate;

import android.view.View;

/** Told of a tap on a list row, with the row's bean. */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T bean);
}
