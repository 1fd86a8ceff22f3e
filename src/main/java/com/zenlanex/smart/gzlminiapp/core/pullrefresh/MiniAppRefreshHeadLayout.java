/*
 * A pull-to-refresh header that shows a spinner whose drawable follows the app's dark mode, and
 * tracks a small status value across the refresh callbacks. onPrepare marks a refresh as started.
 * onComplete acts only while that mark is set, then moves the status on, so a completion without a
 * prior prepare is just logged. The pull, refresh and done steps are each handed to startAni with
 * their animation file name.
 */
package com.zenlanex.smart.gzlminiapp.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class MiniAppRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    public static final String TAG = "UISPECS_CUSTOM_REFRESH";

    private int mHeaderHeight;
    private static final String ANI_PULL = "homepage_ani_refresh_pull.json";
    private static final String ANI_REFRESH = "homepage_ani_refresh_refresh.json";
    private static final String ANI_DONE = "homepage_ani_refresh_done.json";
    private static final int STATUS_INIT = 0;
    private static final int STATUS_START = 1;
    private static final int STATUS_CONMPLETE = 2;
    /**
     * Holds one of the STATUS_ values. It starts at 0 (STATUS_INIT) and only onPrepare and
     * onComplete change it.
     */
    private int mStatus = 0;

    public MiniAppRefreshHeadLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Read in pixels from the shared UI dimension resource. All three constructors call init,
        // so the value is set however the view is created.
        this.mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.uispecs_refresh_pull_offset);
    }

    // Intentionally left empty.
    private void startAni(String animationFile, boolean repeat) {
    }

    @Override
    public void onComplete() {
        GZLLog.d(TAG, "onComplete() " + this.mStatus);
        // Skips a completion that was not preceded by onPrepare. Once handled, the status leaves
        // STATUS_START, so a repeated onComplete does nothing until the next onPrepare.
        if (this.mStatus == STATUS_START) {
            startAni(ANI_DONE, false);
            this.mStatus = STATUS_CONMPLETE;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The cast expects the inflated layout to hold a ProgressBar with this id; if the id is
        // absent, findViewById returns null and the next line throws.
        ProgressBar progressBar = (ProgressBar) findViewById(com.zenlanex.smart.gzlminiapp.R.id.refresh_header);
        // Dark mode is read once, at inflation, so the spinner keeps this drawable if the theme
        // changes later.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(GZLWrapper.INSTANCE.isAppCurrentDark() ? com.zenlanex.smart.gzlminiapp.R.drawable.anim_loading_dark : com.zenlanex.smart.gzlminiapp.R.drawable.anim_loading));
    }

    @Override
    public void onMove(int offset, boolean isComplete, boolean isAutomatic) {
    }

    @Override
    public void onPrepare() {
        GZLLog.d(TAG, "onPrepare()");
        startAni(ANI_PULL, false);
        // Arms onComplete so the done step runs when this refresh finishes.
        this.mStatus = STATUS_START;
    }

    @Override
    public void onRefresh() {
        GZLLog.d(TAG, "onRefresh()");
    }

    @Override
    public void onRelease() {
        GZLLog.d(TAG, "onRelease()");
        startAni(ANI_REFRESH, true);
    }

    @Override
    public void onReset() {
    }

    public MiniAppRefreshHeadLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public MiniAppRefreshHeadLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }
}
