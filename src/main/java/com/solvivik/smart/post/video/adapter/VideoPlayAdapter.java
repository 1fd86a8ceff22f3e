/*
 * Plays video in a paged list, with one VideoPlayer and one TextureView shared by every item. When
 * a page is selected, that item view becomes the current ItemVideoView. The TextureView is then
 * moved into its container and the player is reset and prepared with the path from getNexUrl.
 * Player callbacks update the current item's loading state, progress maximum and pause state.
 * onPageSelected must run before any player callback, because those callbacks use
 * currentItemVideoView.
 */
package com.solvivik.smart.post.video.adapter;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.post.video.listener.OnPageChangeListener;
import com.solvivik.smart.post.video.utils.VideoPlayer;
import com.solvivik.smart.post.video.view.ItemVideoView;
import com.solvivik.smart.utils.LgUtil;

public abstract class VideoPlayAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> implements
        OnPageChangeListener,
        VideoPlayer.OnStateChangeListener {

    /**
     * One player for all items; release() frees it.
     */
    public VideoPlayer videoPlayer = new VideoPlayer();
    public TextureView textureView;
    private ItemVideoView currentItemVideoView;

    public VideoPlayAdapter(int layoutResId, Context context) {
        super(layoutResId);
        // Created once and only moved between item containers, never recreated per page.
        textureView = new TextureView(context);
        videoPlayer.setTextureView(textureView);

        videoPlayer.setOnStateChangeListener(this);
    }

    private void play(String path) {
        currentItemVideoView.startLoading();
        videoPlayer.reset();

        // The view is moved only when it sits in another container, so selecting the same item
        // again leaves it in place. Its old parent is assumed to be a FrameLayout.
        if (textureView.getParent() != currentItemVideoView.getVideoContainer()) {
            if (textureView.getParent() != null) {
                ((FrameLayout) textureView.getParent()).removeView(textureView);
            }

            currentItemVideoView.getVideoContainer().addView(textureView);
        }

        videoPlayer.setDataSource(path);
        videoPlayer.prepare();

        videoPlayer.setOnStateChangeListener(this);
    }


    @Override
    public void onPageSelected(int position, View itemView) {
        // The item's root view must be an ItemVideoView, or this cast throws ClassCastException.
        currentItemVideoView = (ItemVideoView) itemView;
        play(getNexUrl(position));
    }

    /**
     * Subclasses map an adapter position to the path or URL to play.
     */
    public abstract String getNexUrl(int position);


    @Override
    public void onRenderingStart() {

    }

    @Override
    public void onPause() {
        currentItemVideoView.pause();
    }

    @Override
    public void onProgressUpdate(long progress) {
        currentItemVideoView.seek((int) progress);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStart() {
        currentItemVideoView.stopLoading();
        LgUtil.logDebug("duration=" + videoPlayer.getDuration());
        // The long duration is cast to int to become the item's progress maximum.
        currentItemVideoView.setMax((int) videoPlayer.getDuration());
    }

    @Override
    public void onStop() {
        currentItemVideoView.pause();
    }

    @Override
    public void onComplete() {
        currentItemVideoView.start();
    }

    public void release() {
        // Only the player is released; the TextureView stays in the last item's container.
        videoPlayer.release();
    }
}
