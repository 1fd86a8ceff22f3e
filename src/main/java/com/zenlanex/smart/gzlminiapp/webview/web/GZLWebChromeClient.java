/*
 * Sends a WebView's full-screen video request to a separate player activity and tears that state
 * down when the page leaves full screen. onShowCustomView records the view and its callback, then
 * starts the tablet or phone player according to GZLPadUtil; onHideCustomView notifies the
 * callback, posts a close event on the GZLVideoCloseEvent bus and clears the view. The stored
 * callback marks a session as active, so show and hide are expected to alternate.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.eventbus.ThingLiveData;

public class GZLWebChromeClient extends WebChromeClient {

    private GZLWebView webView;

    /**
     * Static, so every instance of this client shares one full-screen view; it stays set from a
     * show until the matching hide.
     */
    public static android.view.View videoView;

    public GZLWebChromeClient(GZLWebView webView) {
        this.webView = webView;
    }

    @Override
    public android.view.View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    private static CustomViewCallback videoCustomViewCallback;

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // A hide with no recorded view does nothing, so it sends no close event.
        if (videoView != null) {
            if (videoCustomViewCallback != null) {
                videoCustomViewCallback.onCustomViewHidden();
                videoCustomViewCallback = null;
            }
            //video close
            ThingLiveBus.of(GZLVideoCloseEvent.class).onVideoClose().send(null);
            videoView = null;
        }
    }

    @Override
    public void onShowCustomView(android.view.View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A second show while a session is active only dismisses the current one and returns, so
        // the new view is not stored and no player starts.
        if (null != videoCustomViewCallback) {
            videoCustomViewCallback.onCustomViewHidden();
            videoCustomViewCallback = null;
            return;
        }
        videoView = view;
        videoCustomViewCallback = callback;
        // Without a WebView or activity the view and callback are still recorded, but no player is
        // launched.
        Activity activity = webView != null ? webView.getActivity() : null;
        if (activity != null) {
            Intent intent = null;
            if (GZLPadUtil.showAsNormalPad()) {
                intent = new Intent(activity, GZLVideoPlayHDActivity.class);
            } else {
                intent = new Intent(activity, GZLVideoPlayActivity.class);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.gzl_video_fade_in, 0);
        }

    }

    /**
     * Bus channel type; onHideCustomView sends null through onVideoClose when full screen ends.
     */
    public interface GZLVideoCloseEvent {
        ThingLiveData<Object> onVideoClose();
    }
}
