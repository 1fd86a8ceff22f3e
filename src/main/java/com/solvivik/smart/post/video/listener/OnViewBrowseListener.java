/*
 * Told the adapter position whenever scrolling settles on a different page.
 */
package com.solvivik.smart.post.video.listener;

public interface OnViewBrowseListener {
    void browseCallBack(int position);
}
