/*
 * Acts as a pad variant of the video activity: it runs the parent's full-screen setup and then
 * applies pad window attributes. setPadAttributes runs even when the parent has already called
 * finish because there was no video view.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
public class GZLVideoPlayHDActivity extends GZLVideoPlayActivity {
    @Override
    public String getPageName() {
        return "GZLVideoPlayHDActivity";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPadAttributes();
    }

}
