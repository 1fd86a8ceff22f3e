/*
 * Shows one media address from the intent, either in the Jzvd video player or in a WebView, chosen
 * by the "isVideoSrc" extra, which defaults to true. init picks the mode, applies the status-bar
 * style for it and wires the back button to finish. The player is paused and released through
 * static Jzvd calls tied to the activity lifecycle, and back presses go to the player first.
 */
package com.solvivik.smart.post.video;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.databinding.ActivityVideoPreviewBinding;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/chat/Video")
public class VideoActivity extends BaseActivity<ActivityVideoPreviewBinding, BaseViewModel> {

    private String videoPath;
    private boolean isVideoSrc;

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void init() {
        videoPath = getIntent().getStringExtra("videoPath");
        isVideoSrc = getIntent().getBooleanExtra("isVideoSrc", true);


        StatusBarUtil.setTransparentStatusBarDefault(this);
        if (isVideoSrc) {
            // The light status-bar style is applied only when Constants.versionCode equals 3; the
            // web branch applies the dark style under the same check.
            if (Constants.versionCode == 3) {
                StatusBarUtil.setTransparentLightStatusBar(this);
            }

            initVideo();
        } else {
            if (Constants.versionCode == 3) {
                StatusBarUtil.setTransparentDarkStatusBar(this);
            }
            initWebView();
        }

        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * Click handler for the cover frame: hides the frame, then calls startVideo on the player.
     */
    private void hideVideoCover(View view) {
        binding.flVideo.setVisibility(View.GONE);
        binding.vidoeChatContent.startVideo();
    }

    private void initVideo() {
        setFullStatusBar(R.color.black);
        binding.flVideo.setVisibility(View.GONE);
        JZDataSource jzDataSource = new JZDataSource(videoPath);
        binding.vidoeChatContent.setUp(jzDataSource, 0);
        binding.flVideo.setOnClickListener(this::hideVideoCover);
    }

    private void initWebView() {
        setFullStatusBar(R.color.toolbar_bg);
        // In web mode the player and its cover are both hidden and the WebView is shown, then
        // videoPath is loaded as a page URL.
        binding.vidoeChatContent.setVisibility(View.GONE);
        binding.flVideo.setVisibility(View.GONE);
        binding.webContainer.setVisibility(View.VISIBLE);
        binding.webContainer.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView follow links itself instead of handing them to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        WebSettings settings = binding.webContainer.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Uses a cached copy whenever one exists, even if it has expired, and goes to the network
        // only when there is none.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);//加载进来后，页面自适应手机屏幕
        settings.setSupportZoom(true);//支持缩放 (适配到当前屏幕)
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        settings.setDisplayZoomControls(true);   // 支持缩放按钮
        settings.setDefaultFontSize(12);         // 设置默认字体大小
        binding.webContainer.loadUrl(videoPath);
    }

    private void videoData() {
        binding.flVideo.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadLimitedSize(videoPath, binding.imageFrame);
    }

    @Override
    public void onBackPressed() {
        // When the Jzvd check returns true, the back press is consumed and the activity stays
        // open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public ActivityVideoPreviewBinding getBinding(LayoutInflater inflater) {
        return ActivityVideoPreviewBinding.inflate(inflater);
    }
}
