/*
 * A RecyclerView that acts as the pager listener for a VideoLayoutManager. Once that manager is
 * set, it reports page changes back here, and releasing a page releases the current player view.
 * Initialising or selecting a page records its player view, and the video listener is only stored.
 */
package com.solvivik.smart.post.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvivik.smart.post.listener.OnViewPagerListener;
import com.solvivik.smart.post.listener.VideoPlayListener;
import com.solvivik.smart.post.video.listener.OnVideoListener;

import org.jetbrains.annotations.NotNull;

public class VideoRecyclerView extends RecyclerView implements OnViewPagerListener {
    private VideoPlayListener currentPlayView;
    private OnVideoListener videoListener;
    /**
     * Starts at -1, which is not a valid adapter position.
     */
    private int beforeIndex = -1;


    public VideoRecyclerView(@NonNull @NotNull Context context) {
        super(context);
    }

    public VideoRecyclerView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoRecyclerView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitComplete() {
        currentPlayView = getPlayView();
    }

    private VideoPlayListener getPlayView() {
        // Casts the first attached child, so the item views must implement VideoPlayListener or
        // this throws ClassCastException.
        return (VideoPlayListener) getChildAt(0);
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        Log.e("tw33", "onPageRelease");

        // Releasing a page, whichever way the user swiped, releases the player held in
        // currentPlayView.
        release();
    }

    public void release() {
        // A null currentPlayView means there is nothing to release.
        if (currentPlayView != null) {

            Log.e("tw33", "release");
            currentPlayView.release();
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        currentPlayView = getPlayView();
    }

    @Override
    public void setLayoutManager(@Nullable @org.jetbrains.annotations.Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Registering here ties page events to this view automatically; any other LayoutManager
        // gets no pager listener.
        if (layout instanceof VideoLayoutManager) {
            ((VideoLayoutManager) layout).setOnViewPagerListener(this);
        }
    }

    public void setVideoListener(OnVideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
