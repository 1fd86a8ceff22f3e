/*
 * Shows the page's full-screen video in its own activity by moving the static
 * GZLWebChromeClient.videoView into a card container. The activity closes itself when there is no
 * video view, or when a GZLVideoCloseEvent arrives on the live bus. When the user finishes the
 * activity while the view still exists, it calls onHideCustomView so the page leaves full screen
 * as well.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
public class GZLVideoPlayActivity extends GZLBaseActivityZero {
    protected CardView layoutMain;
    @Override
    public String getPageName() {
        return "GZLVideoPlayActivity";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        supportRequestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // videoView is static and shared with the chrome client. When it is already null, for
        // example after a close event, there is nothing to show and the activity ends at once.
        if (GZLWebChromeClient.videoView == null){
            finish();
            return;
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.gzl_video_play_activity);
        setLayoutContainer((CardView) findViewById(R.id.gzl_video_container));
        // Observing with this activity as lifecycle owner ties the subscription to the activity,
        // so a close event finishes only a live instance.
        ThingLiveBus.of(GZLWebChromeClient.GZLVideoCloseEvent.class).onVideoClose().observe(this, this::closeOnVideoEvent);
        layoutMain = (CardView) findViewById(R.id.gzl_video_container);
        //remove from parent
        ViewParent parent = GZLWebChromeClient.videoView.getParent();
        // A view can have only one parent, and addView throws if it is still attached, so it is
        // detached first. Only a FrameLayout parent is detached here.
        if(parent instanceof FrameLayout){
            ((FrameLayout)parent).removeView(GZLWebChromeClient.videoView);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutMain.addView(GZLWebChromeClient.videoView,params);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with no enter animation and a fade-out.
        overridePendingTransition(0, R.anim.gzl_video_fade_out);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed by the user (back) with the view still shown: the page leaves full screen too.
        if (isFinishing() && GZLWebChromeClient.videoView != null) {
            new GZLWebChromeClient(null).onHideCustomView();
        }
    }

    private void closeOnVideoEvent(Object object){
        finish();
    }
}
