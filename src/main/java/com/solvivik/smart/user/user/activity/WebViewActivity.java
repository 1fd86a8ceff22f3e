/*
 * Hosts a WebView that shows either a remote page or HTML text passed in the "url" extra. It also
 * exposes a JavaScript bridge named __ciot_app__, through which the page can unbind a device, open
 * the home screen, log messages and signal that it is ready. Results of native work go back to the
 * page by calling window.__ciot_client__.jsCallback with a JSON string, and the page's end() is
 * called when the activity is destroyed. Links stay inside the WebView only when their authority
 * matches that of the starting URL, and other links are handed to an external app. A loading
 * dialog shown at start is dismissed when a page finishes, and back presses step through the
 * WebView history before leaving the screen.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseObjectRequestListener;
import com.solvivik.smart.bean.DeviceBindBean;
import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.service.DeviceService;
import com.solvivik.smart.user.user.viewmodel.ProblemDetailModel;
import com.solvivik.smart.utils.EvteriaRetrofitUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.tuya.R;
import com.solvivik.tuya.databinding.ActivityWebviewBinding;

@Route(path = "/user/WebViewActivity")
public class WebViewActivity extends BaseActivity<ActivityWebviewBinding, ProblemDetailModel> implements View.OnClickListener {

    /**
     * Holds the "title" extra. When it is empty, page titles are shown in the toolbar instead.
     */
    public String title;

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        toolBar.setListener(new ToolBarListener() {
            @Override
            public void onBack(View view) {
                // Routes the toolbar's back button through onBackPressed, so it also steps back
                // through web history.
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Dismissed by onPageFinished.
        showLoadingDialog();
        title = getIntent().getStringExtra("title");
        changeAppLanguage();
        getIntent().getIntExtra("problem_detial", 0);
        getIntent().getLongExtra("problemId", 0);
        // The problem-detail panel is hidden, but its resolved and unresolved labels are still
        // filled in.
        binding.llProblemDetail.setVisibility(View.GONE);
        binding.tvResolved.setText(getResources().getString(R.string.problem_resolved));
        binding.tvUnresolved.setText(getResources().getString(R.string.problem_unresolved));
        // 开启硬件加速
        binding.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 注册 JS 接口 __ciot_app__，将 js 方法和 java 方法进行绑定
        binding.webview.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void getAppUserInfo() {

            }

            @JavascriptInterface
            public void unBindDevice() {
                // bind = 0 marks the request as an unbind. The device fields come from the intent
                // extras, and the user id comes from the current app user.
                DeviceBindBean deviceBindBean = new DeviceBindBean();
                deviceBindBean.bind= 0;
                deviceBindBean.deviceId = getIntent().getStringExtra("deviceId");
                deviceBindBean.pid = getIntent().getStringExtra("pid");
                deviceBindBean.userId = String.valueOf(UserInfoManager.getInstance().getAppUserInfo().userId) ;
                deviceBindBean.uuid = getIntent().getStringExtra("uuid");
                // The request is asynchronous. Both callbacks send a JSON message back to the page
                // with the same action name.
                EvteriaRetrofitUtil.createService(DeviceService.class).unbindDevice(deviceBindBean).enqueue(new BaseObjectRequestListener<Boolean>() {
                    @Override
                    public void onError(String code, String errorMsg) {
                        Log.e("webview", "unBindDevice onError:" + code);
                        // 必选，action
                        JSONObject json = new JSONObject();
                        // Sends {"action":"unBindDevice","result":"0"} on any error.
                        json.put("action", "unBindDevice");
                        // 必选，本次结果 0失败 1成功
                        json.put("result", "0");
                        sendResultToJs(json.toJSONString());
                    }

                    @Override
                    public void onResult(Boolean result) {
                        Log.d("webview", "unBindDevice onResult:" + result);
                        // 必选，action
                        JSONObject json = new JSONObject();
                        json.put("action", "unBindDevice");
                        // 必选，本次结果 0失败 1成功
                        json.put("result", result ? "1":"0");
                        sendResultToJs(json.toJSONString());
                    }
                });
            }

            @JavascriptInterface
            public void toHomePage() {
                ARouter.getInstance().build("/home/HomeActivity").navigation();
            }

            @JavascriptInterface
            public void panelReady() {
                // 延迟60毫秒
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAppUserInfo();
                    }
                }, 60);
            }

            @JavascriptInterface
            public void logMessage(String message) {
                Log.d("webview", "Received message from web: " + message);
            }
        }, "__ciot_app__");

        WebSettings settings = binding.webview.getSettings();
        // No zoom, and the viewport meta tag is honoured without zooming out to fit the page.
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        binding.webview.requestFocusFromTouch();
        // Local file access is switched on here.
        settings.setAllowFileAccess(true);
        // 启用 JavaScript
        settings.setJavaScriptEnabled(true);
        // 设置HTML5本地持久存储
        settings.setDomStorageEnabled(true);
        // 允许 JS 调用新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 提高渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置布局自适应
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置 WebView 缓存策略
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Load type 1 means the asset argument is ignored and the "url" extra is used instead.
        loadContent(1, "");
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopDialogLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只有与打开地址同一站点的页面在此加载（页面带有 __ciot_app__ 接口），其他站点交给浏览器打开
                Uri target = Uri.parse(url);
                // String.valueOf turns a missing extra into the text "null", which parses without
                // an authority. In that case site is null and every link goes to an external app.
                String site = Uri.parse(String.valueOf(getIntent().getStringExtra("url"))).getAuthority();
                // For example, if the start URL and the tapped link share the same host and port,
                // the link loads in place. A different host opens through ACTION_VIEW.
                if (site != null && site.equals(target.getAuthority())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException ignored) {
                        // 没有应用能打开该链接时停留在当前页面
                    }
                }
                // Always returns true, so the WebView never navigates on its own. Same-site pages
                // are loaded by the explicit loadUrl above.
                return true;
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                // The page title is shown only when no title extra was given, the title is
                // non-empty, and it does not contain "http", which skips titles that are just
                // URLs.
                if (null != toolBar && TextUtils.isEmpty(title) && !TextUtils.isEmpty(s) && !s.contains("http")) {
                    toolBar.setRightText(s);
                }
            }
        });

    }

    //处理 WebView 中特定交互操作，返回界面
    @Override
    public void onBackPressed() {
        // 如果WebView可以返回，则返回上一页
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            // WebView无法返回时，调用默认的返回行为
            super.onBackPressed();
        }
    }

    /**
     * Any string containing "http:" or "https:" anywhere is loaded as a URL. Everything else, null
     * included, goes to the HTML-text branch.
     */
    public final void loadContent(int loadType, String asset) {
        if (loadType == 1) {
            asset = getIntent().getStringExtra("url");
        }
        if (asset != null && (asset.contains("http:") || asset.contains("https:"))) {
            // 加载 H5 地址
            binding.webview.loadUrl(asset);

        } else {
            // 加载 H5 文本
            binding.webview.setBackgroundColor(0);
            // -1 is MATCH_PARENT. The HTML text is drawn on a transparent background, full width
            // with 18 dp side margins and weight 1.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DpUtils.dp2px(18);
            layoutParams.rightMargin = DpUtils.dp2px(18);
            layoutParams.weight = 1;
            binding.webview.setLayoutParams(layoutParams);
            String htmlText = StringUtil.getHtmlData(asset);
            // Loads with a null base URL, so relative links in the text have nothing to resolve
            // against.
            binding.webview.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and tells the page's client object to end.
        binding.webview.evaluateJavascript("javascript:window.__ciot_client__.end()", null);
    }

    //发送消息到 H5
    public final void sendResultToJs(String jsonStr) {
        Log.d("webview", "Received message from web sendResultToJS ");
        String jsBridgeName = "__ciot_client__";
        // 调用 JS 方法：window.__ciot_client__.jsCallback({jsonResult})
        String script = String.format("javascript:window.%s.jsCallback(%s)", jsBridgeName, jsonStr);
        // WebView requires evaluateJavascript to be called on the main thread.
        binding.webview.evaluateJavascript(script, null);
    }

    @Override
    public ActivityWebviewBinding getBinding(LayoutInflater inflater) {
        return ActivityWebviewBinding.inflate(inflater);
    }
}
