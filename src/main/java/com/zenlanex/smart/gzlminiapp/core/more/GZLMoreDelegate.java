/*
 * Builds and runs the mini app's "more" menu. getSystemMenuItems assembles the built-in entries
 * and merges in configured system items. getItemDrawable and getItemTitle resolve each entry's
 * icon and label, and onItemClick sends taps to the settings, help center, complaint dialog,
 * reload or debug-console toggle. Every path reads the MiniApp and Context given to the
 * constructor. The debug toggle saves its flag in the config cache before asking the user to
 * restart, and the title lookup later reads that same flag.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GZLMoreDelegate {
    /**
     * Supplies the ids, device type, language strings and current activity for every action; the
     * navigation and debug methods return early when it is null, but the item lookups use it
     * directly.
     */
    private final MiniApp miniApp;
    private final Context context;

    public GZLMoreDelegate(Context context, MiniApp miniApp) {
        this.miniApp = miniApp;
        this.context = context;
    }

    /**
     * A non-empty icon path always wins and is loaded from the mini app's files. Otherwise the
     * built-in key picks a bundled drawable, with device type 3 choosing the device-setting icon
     * for the settings entry. An unknown key with no path yields null.
     */
    public Drawable getItemDrawable(CustomBoardItem item) {
        if (!TextUtils.isEmpty(item.getIconPath())) {
            return DrawableUtil.file2DrawableMiniApp(context, item.getIconPath(), miniApp);
        } else {
            // The key must be non-null here, because a switch on a null String throws
            // NullPointerException.
            switch (item.getKey()) {
                case "system_setting":
                    return DrawableUtil.getMiniAppDrawable(context, miniApp.getDevType() == 3 ?
                            R.drawable.miniapp_icon_device_setting : R.drawable.miniapp_icon_setting);
                case "system_help":
                    return DrawableUtil.getMiniAppDrawable(context, R.drawable.miniapp_icon_help);
                case "system_complaint":
                    return DrawableUtil.getMiniAppDrawable(context, R.drawable.miniapp_icon_complaint);
                case "system_reload":
                    return DrawableUtil.getMiniAppDrawable(context, R.drawable.miniapp_icon_reload);
                case "system_debug":
                    return DrawableUtil.getMiniAppDrawable(context, R.drawable.miniapp_icon_vconsole);
            }
        }
        return null;
    }

    /**
     * Non-empty text is treated as an i18n key and translated, so custom labels are never shown
     * raw. Otherwise built-in keys map to fixed platform language keys, and an unknown key gives
     * an empty string.
     */
    public String getItemTitle(CustomBoardItem item) {
        if (!TextUtils.isEmpty(item.getText())) {
            return GZLMiniAppUtil.getLangStringByI18nKey(miniApp, item.getText());
        } else {
            switch (item.getKey()) {
                case "system_setting":
                    String key = miniApp.getDevType() == 3 ?
                            "MINI_PLATFORM_DEVICE_SITE" : "MINI_PLATFORM_SITE";
                    return GZLMiniAppUtil.getLangStringByKey(miniApp, key);
                case "system_help":
                    return GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_FEEDBACK");
                case "system_complaint":
                    return GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_COMPLAINT");
                case "system_reload":
                    return GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_RELOAD");
                case "system_debug":
                    // The stored flag is read on every call, so the label names the opposite
                    // action: "to close" while the console is on and "to open" while it is off.
                    boolean onDebugMode = GZLStorageManager.getConfigCacheManager().isVConsoleDebugOn(miniApp.getMiniAppId());
                    return onDebugMode ? context.getString(R.string.miniapp_vconsole_to_close) :
                            context.getString(R.string.miniapp_vconsole_to_open);
            }
        }
        return "";
    }

    /**
     * Defaults come in a fixed order: setting, reload and help always; complaint only when the
     * developer info has a non-empty providerType; debug only when the console is supported.
     * Configured items are merged afterwards.
     */
    public List<CustomBoardItem> getSystemMenuItems(String showPosition) {
        List<CustomBoardItem> defaultBoardItems = new ArrayList<>();
        CustomBoardItem setting = new CustomBoardItem();
        setting.setKey("system_setting");
        setting.setCustom(false);
        defaultBoardItems.add(setting);

        CustomBoardItem reload = new CustomBoardItem();
        reload.setKey("system_reload");
        reload.setCustom(false);
        defaultBoardItems.add(reload);

        CustomBoardItem help = new CustomBoardItem();
        help.setKey("system_help");
        help.setCustom(false);
        defaultBoardItems.add(help);

        // A missing app info and missing developer info both leave out the complaint entry.
        DevelopInfo developerInfo = miniApp.getMiniAppInfo() != null ? miniApp.getMiniAppInfo().getDeveloperInfo() : null;
        if (developerInfo != null && !TextUtils.isEmpty(developerInfo.providerType)) {
            CustomBoardItem complaint = new CustomBoardItem();
            complaint.setKey("system_complaint");
            complaint.setCustom(false);
            defaultBoardItems.add(complaint);
        }

        if (GZLMiniAppUtil.isVConsoleSupport(miniApp)) {
            CustomBoardItem debug = new CustomBoardItem();
            debug.setKey("system_debug");
            debug.setCustom(false);
            defaultBoardItems.add(debug);
        }

        // Configured built-in keys replace the matching default in its slot, so it keeps its
        // position, and the configured object, including its custom flag, takes over. Any other
        // key, or a built-in key with no default, is inserted at its own index i. Example:
        // defaults [setting, reload, help] and configured [A, system_help]. At i=0, A is inserted,
        // giving [A, setting, reload, help]. At i=1, help is found at index 3 and replaced there.
        List<CustomBoardItem> systemBoardItems = GZLMiniAppUtil.getSystemBoardItems(miniApp, showPosition);
        if (systemBoardItems != null && !systemBoardItems.isEmpty()) {
            for (int i = 0; i < systemBoardItems.size(); i++) {
                CustomBoardItem item = systemBoardItems.get(i);
                switch (item.getKey()) {
                    case "system_setting":
                    case "system_help":
                    case "system_complaint":
                    case "system_reload":
                    case "system_debug":
                        int defaultIndex = getDefaultIndex(item.getKey(), defaultBoardItems);
                        if (defaultIndex >= 0) {
                            defaultBoardItems.remove(defaultIndex);
                            defaultBoardItems.add(defaultIndex, item);
                        } else {
                            defaultBoardItems.add(i, item);
                        }
                        break;
                    default:
                        defaultBoardItems.add(i, item);
                }
            }
        }
        return defaultBoardItems;
    }

    /**
     * Linear search by key that skips null entries, returns the first match, and returns -1 when
     * the key is absent.
     */
    private int getDefaultIndex(String key, List<CustomBoardItem> defaultBoardItems) {
        for (int i = 0; i < defaultBoardItems.size(); i++) {
            CustomBoardItem item = defaultBoardItems.get(i);
            if (item != null && key.equals(item.getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * When a device bean exists for the extra id, the panel help center opens with that device's
     * panel name; otherwise the help center is opened by mini app id.
     */
    public void goToMiniAppHelpCenter() {
        if (miniApp == null) {
            return;
        }
        if (GZLWrapper.INSTANCE.hasDeviceBean(miniApp.getExtraId())) {
            GZLWrapper.INSTANCE.openPanelHelpCenter(context, miniApp.getExtraId(),
                    GZLWrapper.INSTANCE.getPanelName(miniApp.getExtraId(), null));
        } else {
            GZLWrapper.INSTANCE.openHelpCenter(context, miniApp.getMiniAppId());
        }
    }

    /**
     * For device type 3, settings open through the "panelMore" route with the device id and an
     * empty panel name. Other types use the generic more-setting screen.
     */
    public void goToMiniAppSetting() {
        if (miniApp == null) {
            return;
        }
        if (miniApp.getDevType() == 3) {
            Bundle bundle = new Bundle();
            Long groupId = miniApp.getGroupId();
            // putLong takes a primitive, so unboxing a null group id would throw; the key is left
            // out instead.
            if (groupId != null) {
                bundle.putLong("extra_panel_group_id", groupId);
            }
            bundle.putString("extra_panel_dev_id", miniApp.getExtraId());
            bundle.putString("extra_panel_name", "");
            GZLWrapper.INSTANCE.route(context, "panelMore", bundle);
        } else {
            GZLMiniAppUtil.goToMoreSetting(context, miniApp.getMiniAppId(), miniApp.getExtraId());
        }
    }

    /**
     * Custom items hand their key, icon path and text value to the mini app as an event and skip
     * the built-in handling. A non-custom item with an unknown key does nothing.
     */
    public void onItemClick(CustomBoardItem item) {
        if (item.isCustom()) {
            miniApp.appOnEvent(item.getKey(), item.getIconPath(), item.getTextValue());
            return;
        } else {
            switch (item.getKey()) {
                case "system_setting":
                    goToMiniAppSetting();
                    break;
                case "system_help":
                    goToMiniAppHelpCenter();
                    break;
                case "system_complaint":
                    showComplaintEmail();
                    break;
                case "system_reload":
                    GZLMiniAppUtil.restartMiniApp(miniApp);
                    break;
                case "system_debug":
                    setDebugMode();
                    break;
            }
        }
    }

    /**
     * Reads the current stored flag and passes its inverse, so each tap flips the console setting.
     */
    private void setDebugMode() {
        if (miniApp == null) {
            return;
        }
        boolean onDebugMode = GZLStorageManager.getConfigCacheManager().isVConsoleDebugOn(miniApp.getMiniAppId());
        setMiniAppDebugMode(!onDebugMode);
    }

    /**
     * The flag is saved before any activity check, so it persists even when no dialog can be
     * shown. The activity is read through a WeakReference and checked again before showing, and a
     * finishing activity gets no dialog. The dialog cannot be cancelled, and its only button
     * restarts the app.
     */
    public void setMiniAppDebugMode(boolean on) {
        if (miniApp != null) {
            GZLStorageManager.getConfigCacheManager().setVConsoleDebugOn(miniApp.getMiniAppId(), on);
            WeakReference<Activity> context = new WeakReference<>(miniApp.getCurrentActivity());
            if (context.get() == null) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(context.get());
            Dialog dialog = builder.setCancelable(false)
                    .setTitle(R.string.miniapp_vconsole_change_restart_title)
                    .setPositiveButton(R.string.thing_alert_confirm, this::onDebugRestartConfirmed)
                    .create();
            if (context.get() != null && !context.get().isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Confirm restarts the mini app through the same call the reload item uses.
     */
    private void onDebugRestartConfirmed(DialogInterface dialog, int which) {
        GZLMiniAppUtil.restartMiniApp(miniApp);
    }

    /**
     * Shows a bottom-sheet dialog with a language-specific title and tip, the complaint email with
     * a copy button, and a cancel footer. With no current activity, nothing is shown.
     */
    private void showComplaintEmail() {
        Activity activity = miniApp.getCurrentActivity();
        if (activity == null) {
            return;
        }
        FamilyDialog.Builder complaintDialogBuilder = FamilyDialog.Builder.create()
                .TitleBuild(new ITitleManager(activity, R.layout.view_email_dialog_title) {
                    {
                        ((TextView) mContentView.findViewById(R.id.title)).setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_CONTACT_EMAIL"));
                        ((TextView) mContentView.findViewById(R.id.tip)).setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_COMPLAINT_DESC"));
                    }
                })
                .ContentBuild(new IContentManager(activity, R.layout.view_copy_email, null) {
                    {
                        // The address comes from the language strings, so it can differ per
                        // language. It is captured here so the copy listener copies exactly the
                        // text shown.
                        String complaintEmail = GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_EMAIL_ADDRESS");
                        ((TextView) mContentView.findViewById(R.id.email_content)).setText(complaintEmail);
                        TextView copyBtn = (TextView) mContentView.findViewById(R.id.btn_copy_email);
                        copyBtn.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_COPY"));
                        copyBtn.setOnClickListener(v -> copyEmail(activity, complaintEmail, v));
                    }

                    // Puts the email on the clipboard as plain text labelled "email", shows a
                    // "copied" toast, then dismisses the dialog through mDialog.
                    private void copyEmail(Activity activity, String complaintEmail, View v) {
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("email", complaintEmail);
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.show(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_COPIED"));
                        mDialog.dismiss();
                    }
                })
                .FooterBuild(new FooterConfirmManager(activity, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object args) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object args) {
                        return true;
                    }
                }, GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_CANCEL")));
        // The title, content and footer managers are combined, then built and shown on the current
        // activity, opening from the bottom.
        complaintDialogBuilder.CancelBuild(true).isFromBottom(true).hasSpace(true).build().show(activity);
    }
}
