/*
 * Told which adapter position and item view just became the selected page.
 */
package com.solvivik.smart.post.video.listener;

import android.view.View;

public interface OnPageChangeListener {
    void onPageSelected(int position, View itemView);

}
