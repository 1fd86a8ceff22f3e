/*
 * Callbacks for a paging view: setup finished, a page released with direction and index, and a
 * page selected.
 */
package com.solvivik.smart.post.listener;

public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放监听
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中监听
     */
    void onPageSelected(int position, boolean isBottom);

}
