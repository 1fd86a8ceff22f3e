/*
 * The holder of a text row of the UI kit's lists: it keeps the item it shows (its subclass shows
 * it); the delegate's listener hears each holder it binds.
 */
package com.calverex.smart.uispec.list.plug.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

public abstract class AbsTextViewHolder<T extends TextBean> extends RecyclerView.ViewHolder {
    private T bean;
    protected BaseUIDelegate.HolderViewListener mHolderViewListener;

    public AbsTextViewHolder(View itemView) {
        super(itemView);
    }

    public T getBean() {
        return bean;
    }

    public void setHoldViewInterface(BaseUIDelegate.HolderViewListener listener) {
        mHolderViewListener = listener;
    }

    public void update(T dataBean) {
        bean = dataBean;
    }
}
