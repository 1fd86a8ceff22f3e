/*
 * Static toast helpers for the camera panel. Most of them fetch an IToast from the dialog
 * microservice, with ToastAdapter as the fallback, and pass the text, duration and gravity through
 * to it. The untheme and center variants instead build a Toast locally from a simple layout.
 */
package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calverex.smart.base.toast.ToastNougat;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.dialog.IPCDefaultDialogMircoServiceImpl;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.dialog.IToast;
import com.calverex.smart.ipc.panel.api.dialog.service.AbsCameraDialogMicroService;
import com.calverex.smart.ipc.panel.api.dialog.service.ICameraDialogMicroService;

public class CameraToastUtil {
    /**
     * The private singleton exists only to reach getToast.
     */
    private static CameraToastUtil toastUtil;

    private static CameraToastUtil getInstance() {
        if (null == toastUtil) {
            synchronized (CameraToastUtil.class) {
                if (null == toastUtil) {
                    toastUtil = new CameraToastUtil();
                }
            }
        }
        return toastUtil;
    }

    /**
     * Registers IPCDefaultDialogMircoServiceImpl as the default before looking up the service, the
     * same way CameraDialogUtil does.
     */
    private static ICameraDialogMicroService getService() {
        return MicroServiceHelper.create(AbsCameraDialogMicroService.class).setDefaultServiceImpl(IPCDefaultDialogMircoServiceImpl.class).getService(ICameraDialogMicroService.class);
    }

    /**
     * The view is inflated and the toast is made with the application context, while the
     * background drawable comes from ctx. The whole layout is set to 70% opacity, and the text is
     * placed in the custom TextView that replaces the toast's default view.
     */
    private static Toast makeSimpleToast(Context ctx, String text, int duration) {
        Context mContext = ctx.getApplicationContext();
        View toastLayout = LayoutInflater.from(mContext).inflate(R.layout.uispecs_view_simple_toast, null);
        Drawable bg = ContextCompat.getDrawable(ctx, R.drawable.uispecs_toast_untheme_bg);
        toastLayout.setAlpha(0.7f);
        if (bg != null) {
            toastLayout.setBackground(bg);
        }
        TextView content = (TextView) toastLayout.findViewById(R.id.tv_tip);
        content.setTextColor(Color.WHITE);
        content.setText(text);
        Toast toast = Toast.makeText(mContext, text, duration);
        // ToastNougat.hook is applied to the toast before the custom view and duration are set.
        ToastNougat.hook(toast);
        toast.setView(toastLayout);
        toast.setDuration(duration);
        return toast;
    }

    public static void shortToast(Context ctx, int stringId) {
        shortToast(ctx, ctx.getString(stringId));
    }

    public static void show(String text) {
        // Uses AppUtils.getContext() rather than a caller-supplied context.
        getInstance().getToast().showToast(AppUtils.getContext(), text);
    }

    public static void showCenterToast(Context ctx, String content) {
        CameraToastUtil.showCenterToast(ctx, content, Toast.LENGTH_SHORT);
    }

    public static void showTipToast(Context ctx, int stringId, int drawableId) {
        // The duration argument 0 equals Toast.LENGTH_SHORT, and the text is centered with no
        // offset.
        getInstance().getToast().showToast(ctx, ctx.getResources().getString(stringId), ctx.getResources().getDrawable(drawableId), 0, Gravity.CENTER, 0, 0);
    }

    public static void showToast(Context context, String text) {
        getInstance().getToast().showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastUntheme(Context ctx, int msgId) {
        // A null ctx falls back to AppUtils.getContext() before the string is resolved.
        Context localCtx = ctx == null ? AppUtils.getContext() : ctx;
        String text = localCtx.getString(msgId);
        makeSimpleToast(localCtx, text, Toast.LENGTH_LONG).show();
    }

    public IToast getToast() {
        // If the service returns no toast, a fresh ToastAdapter is used, so callers always get a
        // non-null IToast.
        IToast toast = getService().getToast().getResult();
        if (toast == null) {
            return new ToastAdapter();
        }
        return toast;
    }

    public static void shortToast(Context ctx, String text) {
        getInstance().getToast().showToast(ctx, text, Toast.LENGTH_SHORT);
    }

    /**
     * 居中的弹窗内容
     *
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void showCenterToast(Context ctx, String content, int duration) {
        // The local toast is placed dead center with zero x and y offsets.
        Toast mToast = CameraToastUtil.makeSimpleToast(ctx, content, duration);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showTipToast(Context ctx, int stringId, int drawableId, int gravity, int iconWidth, int iconHeight, int padding) {
        getInstance().getToast().showToast(ctx, ctx.getString(stringId), Toast.LENGTH_LONG);
    }

    public static void showToast(Context ctx, String text, int gravity, int durationTime) {
        getInstance().getToast().showToast(ctx, text, gravity, durationTime);
    }

    public static void showToast(Context ctx, int stringId) {
        // A null ctx falls back to the application context. The resolved text then goes through
        // the two-argument showToast, which shows it as a long toast.
        Context mContext = ctx == null ? AppUtils.getContext() : ctx;
        showToast(mContext, mContext.getString(stringId));
    }

    public static void showToastUntheme(Context ctx, String msg) {
        // No null fallback is applied here, unlike the resource-id overload. ctx must be non-null
        // because makeSimpleToast calls getApplicationContext on it.
        Context localCtx = ctx;
        String text = msg;
        makeSimpleToast(localCtx, text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context ctx, String text, Drawable drawableId, int gravity, int iconWidth, int iconHeight, int padding) {
        getInstance().getToast().showToast(ctx, text, Toast.LENGTH_LONG);
    }

    /**
     * @param context 上下文
     * @param text    提示内容
     * @param time    时间长短{@link Toast#LENGTH_LONG}、 {@link Toast#LENGTH_SHORT}
     */
    public static void showToast(Context context, String text, int time) {
        // time is passed straight to the service toast, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        getInstance().getToast().showToast(context, text, time);

    }
}
