package com.zenlanex.smart.gzlminiapp.core.api;

/** Told when a page has been scrolled to its bottom distance, so the mini app loads more. */
public interface IOnLoadMoreListener {
    void onLoadMore();
}
