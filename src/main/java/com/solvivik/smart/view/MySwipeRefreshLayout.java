/*
 * The app's pull-to-refresh layout, the root or list holder of the recipe, forum and browse
 * screens' layouts; it is a SwipeRefreshLayout, which the paged list bases drive.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
