/* Stand-in for SmartRefreshLayout's combined refresh and load-more callback (see SmartRefreshLayout). */
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
