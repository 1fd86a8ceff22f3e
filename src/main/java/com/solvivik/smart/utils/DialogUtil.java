/*
 * Builds and shows the app's popups through XPopup. Each static method creates a fresh
 * XPopup.Builder and applies a few builder options. It then either lets the builder create a stock
 * dialog or attaches one of the app's own popup views. No state is kept between calls; results
 * reach the caller only through the passed OnSelectListener, OnInputConfirmListener or
 * DialogOnListener. Sizes come from DpUtils, so DpUtils.init must have run first, or they come out
 * as zero.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.bean.ShowPopBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.view.BottomListPop;
import com.solvivik.smart.view.CustomRequestCommentPop;
import com.solvivik.smart.view.HomeAdPop;
import com.solvivik.smart.view.PrivacyPopupView;
import com.solvivik.tuya.R;

import java.util.List;

public class DialogUtil {

    /**
     * 展示App评分请求弹窗
     * @param context
     * @param showPopBean
     */

    public static void showRequestCommentPop(Context context, ShowPopBean showPopBean) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasShadowBg(true);
        // With a density of 3, dp2px(15) gives (int)(45 + 0.5) = 45 pixels.
        builder.borderRadius(DpUtils.dp2px(15));
        // Three fifths of the screen height, truncated to int: a 2400 pixel tall screen passes
        // 1440.
        builder.maxHeight((int) (DpUtils.getScreenHeight() * 3.0f/ 5.0f));
        // Screen width less 80dp: at 1080 pixels wide and density 3 this is (int)(1080 - 240) =
        // 840.
        builder.maxWidth((int) (DpUtils.getScreenWidth() - DpUtils.dp2px(80)));
        BasePopupView popupView = new CustomRequestCommentPop(context, showPopBean);
        // The custom popup is passed to the builder first, and show() is then called on the popup
        // object itself; every custom view in this class uses these same two steps.
        builder.asCustom(popupView);
        popupView.show();
    }

    /**
     * 选择对话框
     * @param activity
     * @param title 标题
     * @param items 选项
     * @param listener
     */
    public static void showSelectDialog(Activity activity, String title, String[] items, OnSelectListener listener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        builder.autoOpenSoftInput(true);
        // Here the builder itself creates the list popup from title and items, and show() is
        // called on the popup it returns; item taps go to listener.
        builder.asCenterList(title, items, listener).show();
    }

    /**
     * 底部选择列表弹窗
     * @param activity Activity上下文
     * @param title 标题
     * @param items 选项列表
     * @param confirmTitle 确认按钮标题
     * @param listener 选择监听器
     */
    public static void showBottomListPop(Activity activity, String title, List<String> items, String confirmTitle, OnSelectListener listener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        builder.autoOpenSoftInput(true);
        
        // 创建底部列表弹窗
        BottomListPop bottomListPop = new BottomListPop(activity, confirmTitle, items, title, listener);
        
        // 设置弹窗
        builder.asCustom(bottomListPop);
        bottomListPop.show();
    }

    /**
     * 底部选择列表弹窗 (带初始选择)
     * @param activity Activity上下文
     * @param title 标题
     * @param items 选项列表
     * @param confirmTitle 确认按钮标题
     * @param selectedPosition 初始选择的位置
     * @param useNumberPicker
     * @param listener 选择监听器
     */
    public static void showBottomListPopWithSelection(Activity activity, String title, List<String> items, String confirmTitle, int selectedPosition, boolean useNumberPicker, OnSelectListener listener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        builder.autoOpenSoftInput(true);
        
        // 创建底部列表弹窗
        BottomListPop bottomListPop = new BottomListPop(activity, confirmTitle, items, title, selectedPosition, useNumberPicker, listener);
        
        // 设置弹窗
        builder.asCustom(bottomListPop);
        bottomListPop.show();
    }

    /**
     * 展示首页广告弹窗
     * @param context
     * @param showPopBean
     */

    public static void showHomeAdPop(Context context, ShowPopBean showPopBean) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasShadowBg(true);
        builder.borderRadius(DpUtils.dp2px(15));
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        // Four fifths of the screen height: 2400 pixels gives 1920. Unlike the comment popup, no
        // width is passed here.
        builder.maxHeight((int) (DpUtils.getScreenHeight() * 4.0f/ 5.0f));
        BasePopupView popupView = new HomeAdPop(context, showPopBean);
        builder.asCustom(popupView);
        popupView.show();
    }



    /**
     * 确认对话框
     * @param activity
     * @param title
     * @param description
     * @param dialogOnListener
     */
    public static void showConfirmDialog(Activity activity, String title, String description, DialogOnListener dialogOnListener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        // Passes a raw 20, not converted with dp2px, unlike the popups above that pass dp2px(15).
        builder.borderRadius(20);
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        // Button labels come from R.string.cancel and R.string.confirm via the activity. The first
        // lambda forwards to onConfirm and the second to onCancel; each is skipped when
        // dialogOnListener is null, so callers may pass null.
        builder.asConfirm(title, description, activity.getString(R.string.cancel), activity.getString(R.string.confirm), () -> {
            if (dialogOnListener != null) dialogOnListener.onConfirm();
        }, () -> {
            if (dialogOnListener != null) dialogOnListener.onCancel();
        }, false).show();
    }

    /**
     * 输入对话框
     * @param activity
     * @param title
     * @param placeholder
     * @param value
     * @param listener
     */
    public static void showInputDialog(Activity activity, String title, String placeholder, String value, OnInputConfirmListener listener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.hasStatusBarShadow(false);
        builder.dismissOnBackPressed(false);
        builder.isDestroyOnDismiss(true);
        builder.autoOpenSoftInput(true);
        // Uses the layout R.layout.dialog_msg and passes null where showInputDialogWithCancel
        // passes a cancel listener, so only confirmed input reaches the caller through listener.
        builder.asInputConfirm(title, null, value, placeholder, listener, null, R.layout.dialog_msg).show();
    }

    /**
     * 输入对话框(使用 dialog_recipe_msg 布局)
     * @param activity
     * @param title
     * @param value
     * @param listener
     */
    public static void showRecipeInputDialog(Activity activity, String title, String value, OnInputConfirmListener listener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.hasStatusBarShadow(false);
        builder.dismissOnBackPressed(false);
        builder.isDestroyOnDismiss(true);
        builder.autoOpenSoftInput(true);
        // The third argument is null and value goes in the fourth position; the layout is
        // R.layout.dialog_recipe_msg, and no cancel listener is given.
        builder.asInputConfirm(title, null, null, value, listener, null, R.layout.dialog_recipe_msg).show();
    }

    /**
     * 带取消监听器的输入对话框
     * @param activity
     * @param title
     * @param content
     * @param hint
     * @param confirmListener
     * @param cancelListener
     */
    public static void showInputDialogWithCancel(Activity activity, String title, String content, 
            String hint, OnInputConfirmListener confirmListener, 
            OnCancelListener cancelListener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        builder.autoOpenSoftInput(true);
        // Same layout as showInputDialog, but cancelListener is forwarded so the caller can react
        // to cancelling; it may be null, as showInputDialogSimple passes.
        builder.asInputConfirm(title, null, hint, content, confirmListener, cancelListener, R.layout.dialog_msg).show();
    }

    /**
     * 简化的输入对话框(带初始值)
     * @param activity
     * @param title
     * @param description 描述文字
     * @param initialValue 初始值
     * @param hint 提示信息
     * @param confirmListener 确认监听器
     */
    public static void showInputDialogSimple(Activity activity, String title, String description,
            String initialValue, String hint,
            OnInputConfirmListener confirmListener) {
        // Delegates with initialValue as the content and no cancel listener.
        showInputDialogWithCancel(activity, title, initialValue, hint, confirmListener, null);
    }

    /**
     * 支持Spannable消息的确认对话框
     * @param context
     * @param title
     * @param message 支持Spannable的消息
     * @param cancelText 取消按钮文字
     * @param confirmText 确认按钮文字
     * @param listener 对话框回调
     * @param layoutId 布局资源id
     */
    public static void showSpannableConfirmDialog(Context context, String title, 
            SpannableStringBuilder message, String cancelText, String confirmText,
            DialogOnListener listener, int layoutId) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasStatusBarShadow(false);
        builder.borderRadius(20);
        builder.isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        // Same null-checked lambda pair as the other confirm dialogs, but the message is a
        // SpannableStringBuilder and the caller picks the layout through layoutId.
        builder.asConfirm(title, message, cancelText, confirmText,
                () -> {
                    if (listener != null) listener.onConfirm();
                },
                () -> {
                    if (listener != null) listener.onCancel();
                },
                false, layoutId
        ).show();
    }

    /**
     * 支持flag的确认对话框
     * @param activity
     * @param title
     * @param description
     * @param flag
     * @param dialogOnListener
     */
    public static void showConfirmDialogWithFlag(Activity activity, String title, String description, boolean flag, DialogOnListener dialogOnListener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.hasStatusBarShadow(false);
        builder.borderRadius(20);
        builder.isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        // The cancel label is an empty string here rather than R.string.cancel. flag goes in the
        // final position, where showConfirmDialog always passes false.
        builder.asConfirm(title, description, "", activity.getString(R.string.confirm), () -> {
            if (dialogOnListener != null) dialogOnListener.onConfirm();
        }, () -> {
            if (dialogOnListener != null) dialogOnListener.onCancel();
        }, flag).show();
    }

    /**
     * 确认对话框(支持自定义按钮文本)
     * @param context
     * @param title
     * @param description
     * @param cancelText
     * @param confirmText
     * @param dialogOnListener
     */
    public static void showConfirmDialogCustomButtons(Context context, String title, String description, String cancelText, String confirmText, DialogOnListener dialogOnListener) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasStatusBarShadow(false);
        builder.borderRadius(20);
        builder.isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        // Both button labels come from the caller, and the final argument is fixed at false.
        builder.asConfirm(title, description, cancelText, confirmText, () -> {
            if (dialogOnListener != null) dialogOnListener.onConfirm();
        }, () -> {
            if (dialogOnListener != null) dialogOnListener.onCancel();
        }, false).show();
    }

    /**
     * 支持Boolean flag的确认对话框
     * @param activity
     * @param title
     * @param description
     * @param flag 布尔标志
     * @param dialogOnListener
     */
    public static void showConfirmDialogWithBoolean(Activity activity, String title, String description, Boolean flag, DialogOnListener dialogOnListener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.borderRadius(20);
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        // flag is given to the builder before the dialog is built, not as the final argument of
        // asConfirm, which stays false here.
        builder.autoDismiss(flag);
        builder.asConfirm(title, description, activity.getString(R.string.cancel), activity.getString(R.string.confirm), () -> {
            if (dialogOnListener != null) dialogOnListener.onConfirm();
        }, () -> {
            if (dialogOnListener != null) dialogOnListener.onCancel();
        }, false).show();
    }

    /**
     * 支持Context的确认对话框
     * @param context
     * @param title
     * @param description
     * @param flag
     * @param dialogOnListener
     */
    public static void showContextConfirmDialog(Context context, String title, String description, boolean flag, DialogOnListener dialogOnListener) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.hasStatusBarShadow(false);
        builder.borderRadius(20);
        builder.isDestroyOnDismiss(true);
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        // Same as showConfirmDialogWithFlag, but it takes any Context and reads the confirm label
        // through context.getString.
        builder.asConfirm(title, description, "", context.getString(R.string.confirm), () -> {
            if (dialogOnListener != null) dialogOnListener.onConfirm();
        }, () -> {
            if (dialogOnListener != null) dialogOnListener.onCancel();
        }, flag).show();
    }

    /**
     * 无标题的确认对话框
     * @param activity
     * @param title
     * @param description
     * @param dialogOnListener
     */
    public static void showTitledConfirmDialog(AppCompatActivity activity, String title, String description, DialogOnListener dialogOnListener) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        // The only confirm dialog here whose final argument is true; the listener is null-checked
        // the same way as in the others.
        builder.asConfirm("", title, "", description, () -> {
            if (dialogOnListener != null) dialogOnListener.onConfirm();
        }, () -> {
            if (dialogOnListener != null) dialogOnListener.onCancel();
        }, true).show();
    }

    /**
     * 展示隐私政策
     */
    public static void showPrivacyPolicy(Activity activity) {
        // Returns before building anything when the preference Constant.showPrivacyKey reads true.
        // When the preference was never stored, the default false lets the popup show.
        if (SharedPreferenceUtil.getInstance().get(Constant.showPrivacyKey, false)) return;

        XPopup.Builder builder = new XPopup.Builder(activity);
        // Each setter returns the builder, so the options are chained on the one instance.
        builder.hasStatusBarShadow(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
        ;

        BasePopupView privacyPopupView = new PrivacyPopupView(activity, new DialogOnListener() {
            @Override
            public void onConfirm() {
                // Accepting calls initModules on the application; declining does nothing in this
                // method.
                BaseApplication.getInstance().initModules();
            }

            @Override
            public void onCancel() {

            }
        });

        builder.asCustom(privacyPopupView);

        privacyPopupView.show();
    }
}
