/*
 * Wires a RecyclerView to a new FamilyListAdapter built from the given delegates, and passes each
 * list update through the IListView contract to that adapter.
 */
package com.calverex.smart.family.main.view.activity.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.adapter.FamilyListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class FamilyPmsRecyclerViewManager implements IListView {

    private FamilyListAdapter mAdapter;
    private RecyclerView mRVList;

    /**
     * Must run before updateDataNotify, because mAdapter stays null until this point. Calling it
     * again replaces both the adapter and its delegates on the given view.
     */
    public void init(RecyclerView rvList, List<BaseUIDelegate> delegates) {
        mRVList = rvList;
        mAdapter = new FamilyListAdapter();
        mAdapter.setDelegates(delegates);
        mRVList.setAdapter(mAdapter);
    }

    /**
     * Sets the layout manager only after the adapter is attached.
     */
    public void init(RecyclerView rvList, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager lm) {
        init(rvList, delegates);
        mRVList.setLayoutManager(lm);
    }

    @Override
    public void updateDataNotify(List<IUIItemBean> items) {
        mAdapter.updateDataNotify(items);
    }
}
