/*
 * Wraps a RecyclerView and an AccountSecurityListAdapter behind IListView. init creates the
 * adapter, gives it the delegates and installs it, and later item lists are passed straight to
 * that adapter.
 */
package com.calverex.smart.personal.account.security.plug.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.account.security.plug.adapter.AccountSecurityListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class AccountSecurityRecyclerViewManager implements IListView {
    private AccountSecurityListAdapter mAdapter;
    private RecyclerView mRVList;

    public void init(RecyclerView rvList, List<BaseUIDelegate> delegates) {
        mRVList = rvList;
        mAdapter = new AccountSecurityListAdapter();
        mAdapter.setDelegates(delegates);
        mRVList.setAdapter(mAdapter);
    }

    @Override
    public void updateDataNotify(List<IUIItemBean> items) {
        // init must run first, because mAdapter is null until then.
        mAdapter.updateDataNotify(items);
    }

    public void init(RecyclerView rvList, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager layoutManager) {
        // Runs the two-argument init first so that mRVList is set before the layout manager is
        // applied.
        init(rvList, delegates);
        mRVList.setLayoutManager(layoutManager);
    }
}
