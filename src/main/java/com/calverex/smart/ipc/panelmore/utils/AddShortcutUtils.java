/*
 * Creates a home-screen shortcut for a camera device and reports whether one can be pinned.
 * generateShortcut looks up the device and loads its icon asynchronously with Glide. If the load
 * fails it falls back to a bundled default icon. It then hands the bitmap, id and name to
 * showShortcut, which posts to the main thread and asks the shortcut plugin to pin it. Both paths
 * resolve the shortcut service through MicroContext and request plugin type 1. Each treats a
 * missing service or plugin as meaning no shortcut, not as an error.
 */
package com.calverex.smart.ipc.panelmore.utils;

import deviceapi.DeviceApiHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutService;
import com.calverex.smart.ipc.panelmore.bean.CameraShortcutModel;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

@ThingOptionalApi(types = {AbsShortcutService.class})
public class AddShortcutUtils {

    public static void generateShortcut(final Context context, final String devId) {
        final DeviceBean deviceBean = DeviceApiHelper.getDeviceBean(devId);
        // For an unknown device, no icon load is started and no shortcut is requested.
        if (deviceBean == null) {
            return;
        }
        final String iconUrl = deviceBean.getIconUrl();
        final String name = deviceBean.getName();
        // The Glide request is tied to the application context, not to the lifetime of the passed
        // context.
        final RequestBuilder<Bitmap> builder = Glide.with(context.getApplicationContext()).asBitmap().load(iconUrl);
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Any icon load failure still produces a shortcut, using the default panel icon
                // decoded from resources.
                int resId = com.calverex.smart.panel.usecase.R.drawable.panel_dev_default_icon;
                Resources res = context.getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, resId, null);
                showShortcut(context, devId, name, bitmap);
            }

            // Nothing is released here, because the bitmap is handed on in onResourceReady and not
            // held by this target.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                showShortcut(context, devId, name, resource);

            }
        });

    }

    // Returns true only when four things hold: the shortcut service is found, devId is non-empty,
    // a type 1 plugin exists, and that plugin says the device model can be pinned. Any missing
    // piece yields false.
    public static boolean isSupportShortcutItem(Context context, String devId) {
        IShortcutService shortcutService = (AbsShortcutService) MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
        if (shortcutService != null && !TextUtils.isEmpty(devId)) {
            IDeviceShortcutPlugin shortcutPlugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);
            CameraShortcutModel inputModel = new CameraShortcutModel(context, devId);
            if (shortcutPlugin != null && shortcutPlugin.canPinShortcut(context, inputModel)) {
                return true;
            }
        }
        return false;
    }

    private static void showShortcut(final Context context, final String devId, final String name, final Bitmap bitmap) {
        // Posting through a main-looper Handler makes the pin request run on the UI thread,
        // whichever thread delivered the bitmap.
        Handler mUIHandler = new Handler(Looper.getMainLooper());
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                IShortcutService shortcutService = (AbsShortcutService) MicroContext.getServiceManager().findServiceByInterface(AbsShortcutService.class.getName());
                if (shortcutService != null) {
                    IShortcutPlugin shortcutPlugin = (IDeviceShortcutPlugin) shortcutService.factory(context, 1);
                    IShortcutPlugin.Params inputModel = new CameraShortcutModel(context, devId, name, bitmap);
                    // The pin request is skipped when the model's label is empty, so that case
                    // ends silently with no shortcut and no error.
                    if (shortcutPlugin != null && !TextUtils.isEmpty(inputModel.getLabel())) {
                        shortcutPlugin.requestPinShortcut(context, inputModel);
                    }

                }
            }
        });
    }

}
