/*
 * Adds an overlay to a camera call page for passive calls, and does nothing for other calls. setup
 * decides whether the call is passive and starts an async content fetch. The fetch result goes to
 * renderContent, which adds a centered image carousel and a bottom-aligned text card to root. The
 * flags passive, remoteVideoReady, hasCarousel and hasCardContent are shared state that
 * applyMediaVisibility re-reads after each call event. Toggling the card animates its height and
 * forwards the new state to an optional listener.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.passive;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.camera.panelimpl.screen.passive.PassiveCallBusiness;
import com.calverex.smart.camera.panelimpl.screen.passive.PassiveCallContentDTO;
import com.calverex.smart.camera.panelimpl.screen.passive.PassiveCallMediaInfo;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 被动通话覆盖层控制器。
 *
 * <p>调用约定(时序) :
 * <ol>
 *   <li>{@link #setup(ThingCall, String)}: 判断 {@code bizType == passive_call} 是否为被动通话,
 *       是则发起 getPassiveCallContent, 拉取到内容后添加图片轮播与说明卡。</li>
 *   <li>{@link #shouldHideVideo()} 为 true → 页面应隐藏大屏 call 视频。</li>
 *   <li>远端首帧回调 → {@link #onRemoteVideoReady()}: 隐藏图片轮播, 放开视频显示。</li>
 *   <li>挂断/销毁: {@link #release()}。</li>
 * </ol>
 *
 * <p>非被动通话(bizType 不匹配)下 {@link #setup} 立即返回 false, 不会创建任何覆盖层视图。
 *
 * <p>布局分工 :
 * <ul>
 *   <li>图片轮播 —— 在根布局中居中, 插入到 rl_camera_view 之后。</li>
 *   <li>说明卡   —— 对齐根布局底部, 默认收起, 可切换展开。</li>
 * </ul>
 */
public class PassiveCallOverlayController {

    private static final String TAG = "PassiveCallOverlay";

    /** 说明卡左右外边距(dp) */
    private static final int CARD_MARGIN_H_DP = 16;

    /** 说明卡底边相对导航栏的额外留白(dp) */
    private static final int CARD_BOTTOM_DP = 228;

    /**
     * Gets the card's expanded state from notifyCardToggled after each toggle; only one listener
     * is held, and a later set replaces it.
     */
    public interface OnSideIconVisibilityListener {
        /** 说明卡展开/收起变化时回调, 用于同步侧边图标显隐 */
        void onSideIconVisibilityChanged(boolean cardExpanded);
    }

    private final Activity activity;
    private final RelativeLayout root;
    private final boolean lowPower;
    /** 设备视频容器视图 */
    private final RelativeLayout cameraView;

    /**
     * Set only by setup; every public callback returns early while it is false, so a non-passive
     * call never changes the layout.
     */
    private boolean passive = false;
    /**
     * Latched true by the first onRemoteVideoReady and never reset, so repeated first-frame
     * callbacks are ignored.
     */
    private boolean remoteVideoReady = false;
    /**
     * Set by renderContent from fetched content; both stay false if the fetch fails or yields
     * null, so only the call frame shows.
     */
    private boolean hasCardContent = false;
    private boolean hasCarousel = false;
    /**
     * Kept for carousel.updateFiles, which runs later inside the async success callback.
     */
    private String mDevId;

    private PassiveCallEventImageView carousel;
    private PassiveCallDetectionTipView tipView;
    private OnSideIconVisibilityListener sideIconVisibilityListener;
    /**
     * Held so release can end the pending request; null until setup starts a fetch, and null again
     * after release.
     */
    private PassiveCallBusiness business;

    /**
     * Stores references only; no views are added until content arrives.
     */
    public PassiveCallOverlayController(Activity activity, RelativeLayout root, RelativeLayout cameraView, boolean lowPower) {
        this.activity = activity;
        this.root = root;
        this.cameraView = cameraView;
        this.lowPower = lowPower;
    }

    /**
     * 初始化被动通话覆盖层; 非被动通话下立即返回且不产生副作用。
     *
     * @param call  来/去电对象(可能为 null)
     * @param devId 当前设备 ID
     * @return true 表示为被动通话并已启用覆盖层
     */
    public boolean setup(ThingCall call, String devId) {
        mDevId = devId;
        Map<String, Object> ext = call == null ? null : call.getExtra();
        // String.valueOf turns a missing bizType into the text "null", which fails the match, so a
        // call without extras or without that key is non-passive.
        passive = ext != null && "passive_call".equalsIgnoreCase(String.valueOf(ext.get("bizType")));
        L.i(TAG, "setup passive=" + passive);
        if (!passive) {
            return false;
        }

        // No overlay views exist yet, so this has no visible effect; it runs again once
        // renderContent adds them.
        applyMediaVisibility();

        String sessionId = call == null ? null : call.getSessionId();
        // A passive call without a session ID still returns true, so shouldHideVideo stays true
        // until the first frame while no overlay is drawn.
        if (sessionId == null || sessionId.isEmpty()) {
            L.w(TAG, "no sessionId, skip content fetch");
            return true;
        }

        business = new PassiveCallBusiness();
        business.getPassiveCallContent(devId, sessionId, new Business.ResultListener<PassiveCallContentDTO>() {
            @Override
            public void onFailure(BusinessResponse bizResp, PassiveCallContentDTO result, String errMsg) {
                // Results can arrive after the page starts finishing; returning here keeps views
                // from being added to a dead activity.
                if (isActivityGone()) {
                    return;
                }
                // Failure only logs; hasCarousel and hasCardContent stay false and no views are
                // added.
                L.e(TAG, "getPassiveCallContent failed: " + (bizResp == null ? "" : bizResp.getErrorMsg()) + " (fallback to call frame only)");
            }

            @Override
            public void onSuccess(BusinessResponse bizResp, PassiveCallContentDTO result, String apiName) {
                if (isActivityGone()) {
                    L.w(TAG, "onSuccess but activity gone, skip render");
                    return;
                }
                if (result == null) {
                    L.w(TAG, "getPassiveCallContent empty result");
                    return;
                }
                // A null file list becomes empty, so renderContent's isEmpty check can decide
                // hasCarousel without a null test.
                List<String> files = result.files == null ? Collections.<String>emptyList() : result.files;
                renderContent(new PassiveCallMediaInfo(result.title, result.content, files, result.secretKey, result.virtualImageUrl));
            }
        });
        return true;
    }

    /** 被动通话下, 远端首帧到达前页面应隐藏大屏 call 视频 */
    public boolean shouldHideVideo() {
        // A passive call returns true until onRemoteVideoReady latches the flag and false
        // afterwards; a non-passive call always returns false.
        return passive && !remoteVideoReady;
    }

    /** 接听回调: 收起说明卡, 等待远端首帧后再切换视频 */
    public void onAccepted() {
        if (!passive) {
            return;
        }
        L.i(TAG, "onAccepted: keep card and wait for remote first frame");
        applyMediaVisibility();
        if (tipView != null) {
            tipView.collapse(); // 接听后收起
            // Raises the card above the carousel and video after any reordering.
            tipView.bringToFront();
        }
    }

    /** 远端首帧回调: 切换为实时视频 */
    public void onRemoteVideoReady() {
        if (!passive) {
            return;
        }
        if (remoteVideoReady) {
            return;
        }
        // Set before applyMediaVisibility, so showCarousel computes false and the carousel becomes
        // GONE.
        remoteVideoReady = true;
        L.i(TAG, "remote first frame ready, switch image to video");
        applyMediaVisibility();
    }

    /**
     * Only ends the content request; the carousel and card stay attached to root.
     */
    public void release() {
        if (business != null) {
            business.onDestroy();
            business = null;
        }
    }

    public boolean isPassive() {
        return passive;
    }

    /**
     * 注册说明卡展开/收起监听, 通过 listener 同步侧边图标显隐。
     */
    public void setOnSideIconVisibilityListener(OnSideIconVisibilityListener listener) {
        this.sideIconVisibilityListener = listener;
    }

    /** 说明卡当前是否展开 */
    public boolean isCardExpanded() {
        return tipView != null && tipView.isExpanded();
    }

    /**
     * 右侧工具条的底部边距(px), 让其堆叠在收起态说明卡上方。
     */
    public int rightToolsBottomMarginPx() {
        int cardBottom = navBottomInset() + dp(CARD_BOTTOM_DP);
        // Example: with a 48px bottom inset at density 3, cardBottom is 48 + 684 = 732px, then the
        // collapsed card height and 30px are added.
        return cardBottom + PassiveCallDetectionTipView.collapsedHeightPx(activity) + dp(10);
    }

    /** 隐藏(INVISIBLE)或重新显示说明卡 */
    public void setCardHidden(boolean hidden) {
        if (tipView != null) {
            // INVISIBLE keeps the card's layout space and params, so showing it again restores the
            // same position.
            tipView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            if (!hidden) {
                tipView.bringToFront();
            }
        }
    }

    private int navBottomInset() {
        try {
            // getRootWindowInsets returns null before the decor view is attached, and any
            // exception is swallowed; both cases give an inset of 0.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                return insets.getSystemWindowInsetBottom();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private void renderContent(PassiveCallMediaInfo info) {
        if (info == null) {
            return;
        }
        String content = info.getContent();
        hasCardContent = content != null && !content.isEmpty();
        // Relies on getFiles being non-null, which setup ensures by passing an empty list in place
        // of null.
        hasCarousel = !info.getFiles().isEmpty();
        L.i(TAG, "renderContent hasCardContent=" + hasCardContent + " hasCarousel=" + hasCarousel + " files=" + info.getFiles().size() + " secretKey=" + (TextUtils.isEmpty(info.getSecretKey()) ? "NO" : "YES"));

        // 图片轮播: 在根布局中居中
        if (hasCarousel) {
            carousel = new PassiveCallEventImageView(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // 插入到 rl_camera_view 之后, 找不到时插入到最底层
            View cameraView = root.findViewById(R.id.rl_camera_view);
            int videoIndex = cameraView != null ? root.indexOfChild(cameraView) : -1;
            // Example: a camera view at child index 2 puts the carousel at 3, above the video but
            // below later children; if it is not found, index 0 puts it behind everything.
            int insertAt = videoIndex >= 0 ? videoIndex + 1 : 0;
            root.addView(carousel, insertAt, lp);
            carousel.updateFiles(info.getFiles(), info.getSecretKey(), mDevId);
        }

        // 说明卡: 对齐底部, 以收起态高度开始
        if (hasCardContent) {
            tipView = new PassiveCallDetectionTipView(activity);
            tipView.setContent(info.getTitle(), content);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    PassiveCallDetectionTipView.collapsedHeightPx(activity));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.leftMargin = dp(CARD_MARGIN_H_DP);
            lp.rightMargin = dp(CARD_MARGIN_H_DP);
            // The nav-bar inset is left out here because it may not be known before layout;
            // applyBottomMargins adds it in the posted pass.
            lp.bottomMargin = dp(CARD_BOTTOM_DP);
            root.addView(tipView, lp);
            // Each toggle from the card runs the height animation and notifies the side-icon
            // listener.
            tipView.setOnToggleListener(this::notifyCardToggled);
            tipView.bringToFront();
        }
        // If the first frame arrived before the content did, this hides the new carousel at once.
        applyMediaVisibility();
        // 布局完成后再按导航栏高度校准一次底部边距
        root.post(() -> applyBottomMargins());
    }

    /**
     * 说明卡展开/收起后回调: 以动画调整卡片高度并同步侧边图标显隐。
     */
    private void notifyCardToggled(boolean expanded) {
        L.i(TAG, "card toggle expanded=" + expanded);
        animateCardHeight(expanded);
        if (sideIconVisibilityListener != null) {
            sideIconVisibilityListener.onSideIconVisibilityChanged(expanded);
        }
    }

    private void applyBottomMargins() {
        int navInset = navBottomInset();
        if (tipView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
            // Same formula as cardBottom in rightToolsBottomMarginPx, so the right tools stack
            // just above the collapsed card.
            lp.bottomMargin = navInset + dp(CARD_BOTTOM_DP);
            tipView.setLayoutParams(lp);
        }
    }

    private void animateCardHeight(boolean expanding) {
        if (tipView == null) {
            return;
        }
        // Starts from the current on-screen height, so a toggle during a running animation begins
        // from wherever the card is.
        int from = tipView.getHeight();
        int to = expanding ? tipView.getExpandedHeightPx() : PassiveCallDetectionTipView.collapsedHeightPx(activity);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> applyCardHeight(animation));
        animator.start();
        tipView.bringToFront();
    }

    private void applyCardHeight(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = tipView.getLayoutParams();
        // tipView is non-null here because it is never cleared once the card exists and
        // animateCardHeight checked it.
        lp.height = (int) animation.getAnimatedValue();
        tipView.setLayoutParams(lp);
    }

    private int dp(int dp) {
        // Example: 16dp at density 2.75 gives 44.0, cast to 44; fractional results are truncated,
        // not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    private void applyMediaVisibility() {
        if (!passive) {
            return;
        }
        // The carousel is VISIBLE only while it has files and no remote frame has arrived;
        // otherwise it is GONE and takes no layout space.
        boolean showCarousel = hasCarousel && !remoteVideoReady;
        if (carousel != null) {
            carousel.setVisibility(showCarousel ? View.VISIBLE : View.GONE);
        }
        // 说明卡重新置顶
        if (tipView != null) {
            tipView.bringToFront();
        }
    }

    private boolean isActivityGone() {
        // Guards the async callbacks; a null activity, or one that is finishing or destroyed,
        // skips rendering.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
