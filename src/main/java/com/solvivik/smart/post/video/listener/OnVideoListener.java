/*
 * Told, each time scrolling settles, whether the snapped page is the last item.
 */
package com.solvivik.smart.post.video.listener;

public interface OnVideoListener {
    void loadMore(boolean isLoadMore);
}
