/*
 * Feeds a RecyclerView from a list of IUIItemBean items, handing each item to a registered
 * BaseUIDelegate through the AdapterDelegates library's delegatesManager.
 */
package com.calverex.smart.uispec.list.adapter;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ListDelegationAdapter<List<IUIItemBean>> {

    /**
     * Tracks every delegate given to delegatesManager, so reloadDelegates can remove exactly those
     * before registering new ones.
     */
    private List<BaseUIDelegate> mDelegates = new ArrayList<BaseUIDelegate>();

    public ListAdapter() {
    }

    public void reloadDelegates(List<BaseUIDelegate> delegates) {
        // clear all delegates
        for (BaseUIDelegate d: mDelegates) {
            delegatesManager.removeDelegate(d);
        }
        mDelegates.clear();
        setDelegates(delegates);
    }

    public void setDelegates(List<BaseUIDelegate> delegates) {
        mDelegates.addAll(delegates);
        // Registers only the delegates passed in; those from earlier calls are already registered.
        for (BaseUIDelegate d: delegates) {
            delegatesManager.addDelegate(d);
        }
    }

    public void updateDataNotify(List<IUIItemBean> items) {
        setItems(items);
        notifyDataSetChanged();
    }

}
