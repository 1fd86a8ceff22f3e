/*
 * Builds and drives one widget card: a FrameLayout that holds a SyneRelWebView, sized by packing
 * the widget styles into four columns, with optional placeholders layered below and above it (live
 * content, cached snapshot, plain color, spinner). The constructor sizes and assembles the views,
 * registers a theme listener and starts the widget download. When the download calls back,
 * rendering is posted to the main thread and the base widget page is loaded. Host show, hide,
 * refresh, unload and theme changes go to the page as "lifecycle" messages, and permission and
 * activity results are passed to the web view. webView doubles as the liveness flag: onDestroy
 * nulls it, and the web-view-facing methods check it and return early.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.R;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerLifeEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelStyle;
import com.zenlanex.smart.gzlminiapp.widget.util.GZLSyneRelDownloader;
import com.calverex.android.eventbus.ThingLiveBus;

import java.util.Arrays;
import java.util.List;

public class SyneRelMainView implements IWidgetLifecycle, IWidgetActivityEventLifeCycle {
    /**
     * Only created when no cached snapshot is used and the placeholder animation is enabled, so it
     * is otherwise null; stopPlaceholderAnimation checks for that.
     */
    @Nullable
    private ImageView animationView;
    private final String TAG = "SyneRelMainView";
    private final GodzillaSyneRel syneRel;
    /**
     * Live-content placeholder from addContentView, added before the web view so it lies beneath
     * it; hidden together with imageView.
     */
    private ImageView mContentIv;
    @Px
    private int contentWidth;
    /**
     * Set once in createSyneRelView and nulled by onDestroy; the null checks in the other methods
     * rely on this.
     */
    private SyneRelWebView webView;
    private FrameLayout mainLayout;
    /**
     * Holds either the cached snapshot or the colored placeholder, added after the web view so it
     * covers it until hidePlaceholderViews runs.
     */
    private ImageView imageView; //占位图
    /**
     * Width and height in pixels written by calculateViewSize; getViewSize hands out this same
     * array, so callers see later writes and their own writes change it.
     */
    private final int[] viewSize = new int[]{0, 0};
    /**
     * May be null; passed to the downloader and checked by preloadDOMJS for the remote IDE case.
     */
    private MiniAppInfo debugInfo;
    /**
     * Latches to true in calculateViewSize if any deploy reports QR scanning, and then makes the
     * card height MATCH_PARENT.
     */
    private boolean isScanQRCode = false;
    /**
     * Kept so onDestroy can unregister the same instance from GZLWrapper.
     */
    private OnThemeChangeListener themeChangeListener;

    /**
     * The order matters here: loadWidgetView returns early unless createSyneRelView has already
     * built the web view.
     */
    public SyneRelMainView(GodzillaSyneRel godzillaSyneRel, @Nullable MiniAppInfo miniAppInfo) {
        this.debugInfo = miniAppInfo;
        this.syneRel = godzillaSyneRel;
        // A null framework info reports an empty SDK version to the tracker.
        GZLWidgetTrackUtils.start(GZLWidgetTrackUtils.getWidgetId(syneRel.getWidgetAppIds()), syneRel.getFrameworkInfo() == null ? "" : syneRel.getFrameworkInfo().getJssdkVersion(), syneRel.getWidgetAppIds());
        createSyneRelView();
        addThemeChangeListener();
        loadWidgetView();
    }

    /**
     * Adds at most one live-content placeholder, for the first deploy with a non-zero content
     * width, centered and tinted with the theme color. A zero content height falls back to h,
     * which is MATCH_PARENT when the card scans QR codes.
     */
    private void addContentView(FrameLayout mainLayout, int w, int h) {
        if (syneRel != null && syneRel.getAllWidgetDeploys() != null && syneRel.getAllWidgetDeploys().size() != 0) {
            mContentIv = null;//一个卡片布局中只支持一个view设置实况占位图
            for (GodzillaSyneRelDeploy deploy: syneRel.getAllWidgetDeploys()){
                if(deploy.getContentWidth() == 0){
                    continue;
                }
                if(mContentIv != null){
                    break;
                }
                mContentIv = new ImageView(syneRel.getContext());
                mContentIv.setBackgroundColor(ContextCompat.getColor(syneRel.getContext(), R.color.wrapper_theme_color_b4));
                int height = deploy.getContentHeight() == 0 ? h : deploy.getContentHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deploy.getContentWidth(), height);
                params.gravity = Gravity.CENTER;
                mainLayout.addView(mContentIv, params);
            }
        }
    }

    /**
     * The anonymous listener keeps a reference to this view until onDestroy removes it.
     */
    private void addThemeChangeListener() {
        themeChangeListener = new OnThemeChangeListener() {
            @Override
            public void onUiModeChanged(boolean isDarkMode) {
                sendThemeChange(isDarkMode);
            }
        };
        GZLWrapper.INSTANCE.addOnThemeChangeListener(themeChangeListener);
    }

    /**
     * Column model: columns 0 and 3 are one tiny width each, columns 1 and 2 half a tiny width
     * each. A tiny card in slot 1 spans columns 1 and 2, a small card spans columns 0–1 or 2–3,
     * and a full-row card spans all four. Styles are told apart only by the width getWidgetSize
     * returns, so those widths must equal widthTiny or widthMiddle exactly.
     */
    private int[] calculateViewSize() {
        int[] screenWHPx = GZLMiniAppUtil.getScreenWHPx(syneRel.getContext());
        int maxWidth;
        // A positive custom width is the basis for every card width here and also replaces the
        // final width below.
        if (syneRel.getCustomWidth() > 0) {//用户设置宽度
            maxWidth = syneRel.getCustomWidth();
        } else {//根据显示模式设置宽度
            // Modes 2 and 3 ask GZLMiniAppUtil for other screen-width variants; any other mode
            // uses the plain screen width.
            switch (syneRel.getWidgetDisplayMode()) {
                case 2:
                    maxWidth = GZLMiniAppUtil.getScreenWHPx(syneRel.getContext(), true)[0];
                    break;
                case 3:
                    maxWidth = GZLMiniAppUtil.getScreenWHPx(syneRel.getContext(), false, true)[0];
                    break;
                default:
                    maxWidth = screenWHPx[0];
                    break;
            }
        }
        List<GodzillaSyneRelDeploy> allWidgetDeploys = syneRel.getAllWidgetDeploys();
        int margin = syneRel.getContext().getResources().getDimensionPixelOffset(com.zenlanex.smart.gzlminiapp.R.dimen.mini_widget_margin);
        for (GodzillaSyneRelDeploy deploy : allWidgetDeploys) {
            // The zero margin also drops the margin added to the final width and height.
            if (deploy.isMiniDisablePadding()) {//单个不开padding，则四个边距都是0
                margin = 0;
                break;
            }
        }
        //可用宽度
        int canUsedWidth = maxWidth - margin;
        // Example: maxWidth 1080 and margin 30 give canUsedWidth 1050, widthTiny 350 and
        // widthMiddle 525; integer division drops any remainder.
        int widthTiny = canUsedWidth / 3;//tiny的宽度使用三分之一的宽度
        int widthMiddle = canUsedWidth / 2;//small的宽度使用二分之一的宽度
        int[] columns = new int[]{0, 0, 0, 0};//四列各自已占用的高度
        for (GodzillaSyneRelDeploy deploy : allWidgetDeploys) {
            if (!isScanQRCode && deploy.isScanQRCode()) {
                isScanQRCode = true;
            }
            int[] widgetSize = getWidgetSize(deploy.getRealStyle(), maxWidth, widthMiddle, widthTiny, margin);
            int itemWidth = widgetSize[0];
            int itemHeight = widgetSize[1];
            //将卡片从左到右的先后一次排列，然后排在下一行。
            //未知样式无法预测具体宽高，所以不纳入计算，但是占位一行，设置行高为1
            if (itemWidth == widthTiny) { //tiny
                int columnIndex = -1; //0:所有tiny卡片的第1个位置，1：大卡片第1列，2：大卡片第2列，3：所有tiny卡片的最后一个位置
                for (int i = 0; i < 4; i++) {
                    if (columns[i] == 0) {
                        columnIndex = i;
                        break;
                    }
                }
                // With no empty column, the slot with the lowest landing height wins: slot 0 lands
                // at c0, slot 1 at max(c1,c2), slot 2 at max(c2,c3), slot 3 at c3, and ties keep
                // the earlier slot. Example: [300,100,100,250] gives candidates 300, 100, 250,
                // 250, so slot 1 is chosen.
                if (columnIndex < 0) {
                    int largeColumn = columns[0];
                    int min = Math.max(columns[1], columns[2]);
                    if (largeColumn != min && (largeColumn = Math.min(min, largeColumn)) == min) {
                        columnIndex = 1;
                    } else {
                        columnIndex = 0;
                    }

                    int max = Math.max(columns[2], columns[3]);
                    if (largeColumn != max) {
                        largeColumn = Math.min(max, largeColumn);
                        if (largeColumn == max) {
                            columnIndex = 2;
                        }
                    }

                    int last = columns[3];
                    if (largeColumn != last && Math.min(last, largeColumn) == columns[3]) {
                        columnIndex = 3;
                    }
                    // The chosen pair is first levelled to its maximum so the card starts below
                    // the taller of the two columns.
                    if (columnIndex == 1) {
                        columns[1] = columns[2] = min;//这里columns[1] == columns[2]，但是要保证长度一致方面界面排版计算
                    }
                    if (columnIndex == 2) {
                        columns[2] = columns[3] = max;
                    }
                }
                // Slots 1 and 2 raise two columns together; slots 0 and 3 raise one.
                if (columnIndex == 1) {
                    columns[1] = columns[2] = columns[1] + itemHeight;
                } else if (columnIndex == 2) {
                    columns[2] = columns[3] = columns[2] + itemHeight;
                } else {
                    columns[columnIndex] += itemHeight;
                }
            } else if (itemWidth == widthMiddle) {//small
                int max1 = Math.max(columns[0], columns[1]);
                int max2 = Math.max(columns[2], columns[3]);
                if (max1 <= max2) {
                    columns[1] = columns[0] = max1 + itemHeight;
                } else if (columns[1] <= columns[2]) {
                    columns[3] = columns[2] = max2 + itemHeight;
                    columns[1] = columns[2];
                } else {
                    columns[3] = columns[2] = max2 + itemHeight;
                }
            } else {//middle, large, custom占满一行，所有列最大值相加
                // A custom style whose ratio yields height 0 also takes the one-pixel path below.
                if (itemHeight > 0) {
                    columns[3] = columns[2] = columns[1] = columns[0] = getMax(columns) + itemHeight;
                } else {//未知高度，只占一行
                    columns[3] = columns[2] = columns[1] = columns[0] = getMax(columns) + 1;
                }
            }
            GZLLog.e(TAG, "----column: " + Arrays.toString(columns));
        }

        // Each non-empty column adds its width: widthTiny for columns 0 and 3, half of it for
        // columns 1 and 2. With widthTiny 350 and margin 30, one tiny card gives 380, a small card
        // on the left gives 350 + 175 + 30 = 555, and a full row gives 1080.
        int width = 0;
        for (int i = 0; i < 4; i++) {
            if (columns[i] > 0) {
                width += (i == 1 || i == 2) ? widthTiny / 2 : widthTiny;
            }
        }
        width = width + margin;
        width = width > maxWidth ? maxWidth : width;
        // Example: columns [200,200,150,150] and margin 30 give height 230.
        int height = syneRel.getCustomHeight() > 0 ? syneRel.getCustomHeight() : getMax(columns) + margin;//如果用户设置了高度，则使用用户的高度
        width = syneRel.getCustomWidth() > 0 ? syneRel.getCustomWidth() : width;//如果用户设置了宽度，则使用用户的宽度
        viewSize[0] = width;
        viewSize[1] = height;
        GZLLog.e(TAG, "----column WebView size: " + Arrays.toString(viewSize));
        return viewSize;
    }

    /**
     * Stacks the layers in draw order: live-content placeholder, web view, then either the cached
     * snapshot or the color placeholder plus spinner. It then calls onCreate on each deploy's
     * callback.
     */
    private void createSyneRelView() {
        int[] widgetSize = calculateViewSize();
        int width = widgetSize[0];
        int height = widgetSize[1];
        // Only the layout height changes; viewSize keeps the computed height.
        if (isScanQRCode) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        //添加卡片
        webView = new SyneRelWebView(syneRel.getContext(), syneRel);
        // Color 0, plus alpha 0 on any background drawable, keeps the web view transparent over
        // the layer beneath it.
        webView.setBackgroundColor(0);
        if (webView.getBackground() != null) {
            webView.getBackground().setAlpha(0);
        }
        // This one LayoutParams object goes to mainLayout, the web view and the placeholder image.
        // A change made through any of them, as in resizeHeight, reaches all three, and gravity
        // set after setLayoutParams still applies to mainLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        mainLayout = new FrameLayout(syneRel.getContext());
        mainLayout.setLayoutParams(layoutParams);
        addContentView(mainLayout, width, height);
        layoutParams.gravity = Gravity.CENTER;
        mainLayout.addView(webView, layoutParams);

        Drawable cacheImage = LoadCache.getCacheImage(syneRel);
        // The snapshot is used only when one exists and every deploy opts into auto cache; the
        // color placeholder and spinner appear only in the other branch.
        if (cacheImage != null && showAutoCache()) {
            imageView = new ImageView(syneRel.getContext());
            imageView.setClickable(false);
            imageView.setImageDrawable(cacheImage);
            mainLayout.addView(imageView, layoutParams);
        } else {
            //设置占位背景色
            int color = syneRel.getWidgetConfig().getPlaceholderColor();
            if (color != 0) {
                imageView = new ImageView(syneRel.getContext());
                imageView.setClickable(false);
                int margin = syneRel.getWidgetConfig().getPlaceholderMargin();
                margin = margin < 0 ? syneRel.getContext().getResources().getDimensionPixelOffset(com.zenlanex.smart.gzlminiapp.R.dimen.mini_widget_margin) : margin;
                imageView.setPadding(margin, margin, margin, margin);
                imageView.setImageDrawable(getGradientDrawable(color));
                mainLayout.addView(imageView, layoutParams);
            }
            //开启动画设置加载动画
            if (syneRel.getWidgetConfig().isEnablePlaceholderAni()) {
                animationView = new ImageView(syneRel.getContext());
                animationView.setImageResource(com.zenlanex.smart.gzlminiapp.R.drawable.miniapp_widget_loading_ic);
                animationView.setColorFilter(ContextCompat.getColor(syneRel.getContext(), com.zenlanex.smart.gzlminiapp.smart_api.R.color.wrapper_theme_color_b4_n6));
                // One full turn around the view's center every 3 seconds, repeating until
                // clearAnimation stops it.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(3000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                animationView.startAnimation(rotateAnimation);
                FrameLayout.LayoutParams animationLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                animationLayoutParams.gravity = Gravity.CENTER;
                mainLayout.addView(animationView, animationLayoutParams);
            }
        }
        // Null deploys and null callbacks are skipped.
        for (GodzillaSyneRelDeploy deploy : syneRel.getAllWidgetDeploys()) {
            if (deploy != null) {
                IGodzillaSyneRelLifecycleCallback callback = deploy.getLifecycleCallback();
                if (callback != null) {
                    callback.onCreate();
                }
            }
        }
    }

    /**
     * A negative configured corner radius falls back to the widget margin dimension.
     */
    private Drawable getGradientDrawable(@ColorInt int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        int radius = syneRel.getWidgetConfig().getPlaceholderCornerRadius();
        radius = radius < 0 ? syneRel.getContext().getResources().getDimensionPixelOffset(com.zenlanex.smart.gzlminiapp.R.dimen.mini_widget_margin) : radius;
        //设置圆角弧度
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    private int getMax(int[] columns) {
        return Math.max(Math.max(columns[0], columns[1]), Math.max(columns[2], columns[3]));
    }

    /**
     * tiny_ and small_ styles take a third or half of the usable width, times the ratio. middle is
     * the full usable width at half height, large is a square, and custom is the full width times
     * the ratio. Any other name gives 0×0. Example: widthTiny 350 and ratio 1.5 give 350×525; the
     * cast truncates fractional heights.
     */
    private int[] getWidgetSize(GodzillaSyneRelStyle realStyle, int maxWidth, int widthMiddle, int widthTiny, int margin) {
        int width = 0, height = 0;
        String name = realStyle.getName();
        if (name.startsWith("tiny_")) {
            width = widthTiny;
            height = (int) (widthTiny * realStyle.getRatio());
        } else if (name.startsWith("small_")) {
            width = widthMiddle;
            height = (int) (widthMiddle * realStyle.getRatio());
        } else if (TextUtils.equals(name, "middle")) {
            width = maxWidth - margin;
            height = (int) (width * 0.5f);
        } else if (TextUtils.equals(name, "large")) {
            width = height = maxWidth - margin;
        } else if (TextUtils.equals(name, "custom")) {
            width = maxWidth - margin;
            height = (int) (width * realStyle.getRatio());
        }
        return new int[]{width, height};
    }

    /**
     * The flag is only logged; rendering is posted to the main thread whatever its value.
     */
    private void onWidgetsDownloaded(Boolean callback) {
        GZLLog.i("launch step", "----downloadWidgets callback: " + callback);
        ThreadPoolManager.runOnMainThread(this::renderAndLoadPage);
    }

    private void onRefreshOnMainThread() {
        sendLifeCycleEvent("widget.onRefresh", null);
    }

    /**
     * Each deploy gets onRender and is posted on the render bus event before the shared base
     * widget page loads. It returns quietly if onDestroy already ran.
     */
    private void renderAndLoadPage() {
        if (webView == null) {
            return;
        }
        GZLLog.i("launch step", "----start loadUrl----");
        for (GodzillaSyneRelDeploy deploy : syneRel.getAllWidgetDeploys()) {
            IGodzillaSyneRelLifecycleCallback callback = deploy.getLifecycleCallback();
            if (callback != null) {
                callback.onRender();
            }
            ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent.class).render().postValue(deploy);
        }
        GZLWidgetTrackUtils.widgetResourceAllReady(GZLWidgetTrackUtils.getWidgetId(syneRel.getWidgetAppIds()));
        webView.loadUrl(FileConstants.MINI_APP_SCHEME_HOST + "/app/BaseWidgetPage.html");
    }

    /**
     * Clears the rotation before hiding, so the infinite animation stops instead of only becoming
     * invisible.
     */
    private void stopPlaceholderAnimation() {
        if (animationView != null) {
            animationView.clearAnimation();
            animationView.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner is not touched here; clearAnimation handles it.
     */
    private void hidePlaceholderViews() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (mContentIv != null) {
            mContentIv.setVisibility(View.GONE);
        }
    }

    /**
     * Tags each deploy's log manager with its mini app id, logs the query start and calls onLoad.
     * Then it starts the download, whose callback leads to renderAndLoadPage.
     */
    private void loadWidgetView() {
        GZLLog.i("launch step", "----start downloadWidgets----");
        if (webView == null) {
            return;
        }
        List<GodzillaSyneRelDeploy> syneRelDeploys = syneRel.getAllWidgetDeploys();
        for (GodzillaSyneRelDeploy deploy : syneRelDeploys){
            GZLLogManager manager = deploy.getLogManager();
            manager.setMiniappId(deploy.getMiniAppId());
            manager.log(GZLLogErrorCode.QUERYWIDGET_START, "query widget start", deploy.getMiniAppId());
            IGodzillaSyneRelLifecycleCallback callback = deploy.getLifecycleCallback();
            if (callback != null) {
                callback.onLoad();
            }
        }
        GZLSyneRelDownloader downloader = new GZLSyneRelDownloader(syneRel, debugInfo);
        downloader.downloadWidgets(this::onWidgetsDownloaded);
    }

    /**
     * Events are dropped once onDestroy has cleared webView; onDestroy also removes the theme
     * listener.
     */
    private void sendLifeCycleEvent(String eventName, @Nullable JSONObject data) {
        if (webView == null) {
            return;
        }
        webView.sendToWebView("lifecycle", eventName, data);
    }

    /**
     * The payload carries the light or dark flag and the current theme CSS string from
     * AppThemeUtil.
     */
    private void sendThemeChange(boolean isDarkMode) {
        JSONObject params = new JSONObject();
        params.put("theme", isDarkMode ? "dark" : "light");
        params.put("themeData", AppThemeUtil.INSTANCE.getConfigCSSString());
        sendLifeCycleEvent("widget.onThemeChange", params);
    }

    /**
     * True when there is nothing to check (no syneRel or no deploys). Otherwise a single deploy
     * without auto cache turns the snapshot off for the whole card.
     */
    private boolean showAutoCache() {
        if (syneRel == null) {
            return true;
        }
        if (ListUtils.isEmpty(syneRel.getAllWidgetDeploys())) {
            return true;
        }
        for (GodzillaSyneRelDeploy deploy : syneRel.getAllWidgetDeploys()) {
            if (!deploy.miniAutoCache()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts to the main thread, so it may be called from any thread.
     */
    public void clearAnimation() {
        ThreadPoolManager.runOnMainThread(this::stopPlaceholderAnimation);
    }

    public String getUserAgentString() {
        if (webView != null) {
            return webView.getUserAgentString();
        }
        return "";
    }

    public int[] getViewSize() {
        return viewSize;
    }

    /**
     * After onDestroy both are null and this returns null.
     */
    public View getWidgetView() {
        return mainLayout != null ? mainLayout : webView;
    }

    public void hidePlaceholderImage() {
        // The configured timeout delays the hiding; it is done on the main thread.
        ThreadPoolManager.runOnMainThreadDelayed(this::hidePlaceholderViews, syneRel.getWidgetConfig().getPlaceholderHideTimeOut());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (webView == null) {
            return;
        }
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The unload event goes out before webView is cleared below, so the page still receives
        // it.
        sendLifeCycleEvent("widget.onUnload", null);
        GZLWrapper.INSTANCE.removeOnThemeChangeListener(themeChangeListener);
        webView.destroy();
        webView = null;
        mainLayout = null;
        imageView = null;
    }

    @Override
    public void onPause() {
        sendLifeCycleEvent("widget.onHide", null);
    }

    @Override
    public void onRefresh() {
        // Runs inline on the main thread and posts from any other thread.
        if (ThreadPoolManager.isMainThread()) {
            onRefreshOnMainThread();
        } else {
            ThreadPoolManager.runOnMainThread(this::onRefreshOnMainThread);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (webView == null) {
            return;
        }
        webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        sendLifeCycleEvent("widget.onShow", null);
    }

    public void preloadDOMJS() {
        if (webView == null) {
            return;
        }
        // Skipped when the debug info marks a remote IDE session.
        if (debugInfo != null && debugInfo.getMiniAppIDEInfoBean() != null && debugInfo.getMiniAppIDEInfoBean().isIDERemote()) {
            return;
        }
        webView.preloadDOMJS();
    }

    /**
     * height is in dp and is converted to pixels for the web view and mainLayout, which share one
     * LayoutParams object. Example: 200 dp at density 3 sets 600 px, while reloadConstant gets the
     * width from syneRel's own view size and the unconverted 200.
     */
    public void resizeHeight(int height) {
        View[] resize = new View[]{webView, mainLayout};
        for (int i = 0; i < 2; i++) {
            View view = resize[i];
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DPUtils.dip2px(syneRel.getContext(), height);
                view.setLayoutParams(layoutParams);
            }
        }
        // The page hears of the new size only when a widget callback is registered, and only after
        // that callback's onResize.
        if (syneRel != null && syneRel.getWidgetCallback() != null) {
            syneRel.getWidgetCallback().onResize();
            int[] newSizes = new int[]{syneRel.getViewSize()[0], height};
            webView.reloadConstant(newSizes);
        }
    }
}
