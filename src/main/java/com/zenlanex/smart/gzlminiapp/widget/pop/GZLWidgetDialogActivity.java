/*
 * Hosts a mini-widget dialog inside an activity whose lifetime follows the dialog: the intent
 * extras are turned into a dialog, the dialog is shown, and dismissing it finishes the activity.
 * init picks the source in priority order: a full URL, then an entry code resolved to a config
 * (from local storage or asynchronously), then loose bundle keys. The entry-code path rebuilds a
 * bundle from the config and its page path, then reuses the bundle path. When a dialog id other
 * than -1 is supplied, the shown dialog is registered in GZLWidgetDialogControl so activity
 * results and permission results reach its widget, and onDestroy removes that registration.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaSyneRelError;
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLSyneRelDeployBuilder;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;
import com.zenlanex.smart.gzlminiapp.widget.util.SyneRelUtil;
import com.calverex.android.eventbus.ThingLiveBus;

public class GZLWidgetDialogActivity extends AppCompatActivity {
    public static final String TAG = "GZLWidgetDialogActivity";
    public static final String KEY_WIDGET_DIALOG_ID = "widget_dialog_id_key";
    /**
     * Read from the extras under KEY_WIDGET_DIALOG_ID; -1 means none, which skips registration,
     * the show event and removal.
     */
    private int dialogId;
    /**
     * Assigned by the creation callback, including null when creation failed.
     */
    private Dialog dialog;

    /**
     * Reads every widget setting from plain bundle keys, builds the deploy, then builds the
     * dialog. Numeric and boolean keys go through getIntParam and getBooleanParam, which accept
     * typed values or strings, so both raw intent extras and the bundle rebuilt by setConfigInfo
     * work here.
     */
    private GodzillaWidgetDialog createDialogByBundle(Bundle params) {
        String miniAppId = params.getString("miniProgramId");
        String channelId = params.getString("channelId");
        String pagePath = params.getString("miniPagePath");
        String deviceId = params.getString("miniDeviceId");
        String groupId = params.getString("miniGroupId");
        String widgetStyle = params.getString("syneRelStyle");
        String widgetMiniVersionType = params.getString("miniVersionType");
        String appVersion = params.getString("miniAppVersion");
        String widgetPosition = params.getString("miniPosition");

        // Widget configuration parameters
        int widgetContentWidth = getIntParam(params, "miniContentWidth", 0);
        int widgetContentHeight = getIntParam(params, "miniContentHeight", 0);
        int widgetDisplayMode = getIntParam(params, "miniDisplayMode", 1);
        boolean autoCache = getBooleanParam(params, "miniAutoCache", true);

        // Dialog configuration parameters
        boolean autoDismiss = getBooleanParam(params, "miniAutoDismiss", true);

        GodzillaSyneRelDeploy widgetDeploy =
                GZLSyneRelDeployBuilder.newBuilderByParams().setMiniAppId(miniAppId)
                        .setChannelId(channelId)
                        .setPagePath(pagePath)
                        .setDeviceId(deviceId)
                        .setGroupId(TextUtils.isEmpty(groupId) ? 0 : Long.parseLong(groupId))
                        .setMiniVersionType(widgetMiniVersionType)
                        .setMiniAppVersion(appVersion)
                        .setWidgetStyle(widgetStyle)
                        .setMiniAutoCache(autoCache)
                        .setWidgetDisplayMode(widgetDisplayMode)
                        .setContentWidth(widgetContentWidth)
                        .setContentHeight(widgetContentHeight)
                        .setExtraParams(SyneRelUtil.getWidgetExtParams(params))
                        .build();
        // unSupportNotify attaches its callbacks before the deploy goes into the dialog, so an
        // unsupported widget finishes this activity.
        return GodzillaWidgetDialog.Builder.newInstance().setMiniPosition(widgetPosition).setMiniAutoDismiss(autoDismiss).build(this, unSupportNotify(widgetDeploy));
    }

    /**
     * Resolves an entry code to a config and calls the callback once, with null when the code is
     * empty or the lookup fails.
     */
    private void createDialogByEntryCode(String entryCode, DialogCallback dialogCb) {
        if (!TextUtils.isEmpty(entryCode)) {
            // The local config answers synchronously; the asynchronous lookup starts only when no
            // local config exists.
            CodeConfigInfo configInfo = GZLCodeConfig.getLocalConfigInfo(entryCode);
            if (configInfo != null) {
                setConfigInfo(configInfo, dialogCb);
                return;
            }

            GZLCodeConfig.getConfigByCodeAsync(entryCode, new IGZLResultCallback<GZLCheckResult<CodeConfigInfo>>() {
                @Override
                public void callback(GZLCheckResult<CodeConfigInfo> result) {
                    // A result counts only if it is non-null, marked successful and carries data;
                    // anything else reports null, so loadBundle logs an error and finishes.
                    if (result != null && result.isSuccess && result.data != null) {
                        setConfigInfo((CodeConfigInfo) result.data, dialogCb);
                    } else {
                        dialogCb.onDialogCreated(null);
                    }
                }
            });
        } else {
            dialogCb.onDialogCreated(null);
        }
    }

    /**
     * Most settings come from the URL through newBuilderByUrl; content width and height are then
     * read again from the query and set as ints.
     */
    private GodzillaWidgetDialog createDialogByUrl(String url) {
        Uri parse = Uri.parse(url);
        GZLSyneRelDeployBuilder widgetBuilder = GZLSyneRelDeployBuilder.newBuilderByUrl(url);

        // 针对 miniContentWidth miniContentHeight 参数特殊处理
        String widContentWidth = parse.getQueryParameter("miniContentWidth");
        if (widContentWidth != null) {
            try {
                // An unparsable value is ignored and leaves whatever the URL builder set.
                widgetBuilder.setContentWidth(Integer.parseInt(widContentWidth));
            } catch (NumberFormatException ignored) {
            }
        }

        String widContentHeight = parse.getQueryParameter("miniContentHeight");
        if (widContentHeight != null) {
            try {
                widgetBuilder.setContentHeight(Integer.parseInt(widContentHeight));
            } catch (NumberFormatException ignored) {
            }
        }
        GodzillaSyneRelDeploy widgetDeploy = unSupportNotify(widgetBuilder.build());
        return GodzillaWidgetDialog.Builder.newInstance(url).build(this, widgetDeploy);
    }

    /**
     * Copies a query parameter only when it is present and non-empty, so absent keys stay absent
     * and the later defaults apply.
     */
    private void extractParamInto(Uri parse, Bundle params, String key) {
        String param = parse.getQueryParameter(key);
        if (!TextUtils.isEmpty(param)) {
            params.putString(key, param);
        }
    }

    private void extractParamIntoBoolean(Uri parse, Bundle params, String key) {
        String param = parse.getQueryParameter(key);
        if (!TextUtils.isEmpty(param)) {
            // Any value other than 1, 0, true or false is stored as false rather than left to the
            // later default; for example miniAutoCache=yes gives false, although the bundle
            // default is true.
            params.putBoolean(key, parseBoolean(param, false));
        }
    }

    private void extractParamIntoInt(Uri parse, Bundle params, String key) {
        String param = parse.getQueryParameter(key);
        if (!TextUtils.isEmpty(param)) {
            try {
                // On a parse failure the key is left out, so getIntParam's default applies.
                int i = Integer.parseInt(param);
                params.putInt(key, i);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Accepts a Boolean or a String value; a null bundle, a missing key or any other type gives
     * the default.
     */
    private static boolean getBooleanParam(Bundle params, String key, boolean defaultValue) {
        if (params != null) {
            Object value = params.get(key);
            if (value instanceof Boolean) {
                return (boolean) value;
            } else if (value instanceof String) {
                return parseBoolean((String) value, defaultValue);
            }
        }
        return defaultValue;
    }

    /**
     * Accepts an Integer or a trimmed String; for example "abc", or a value stored as a Long,
     * returns the default.
     */
    private static int getIntParam(Bundle params, String key, int defaultValue) {
        if (params != null) {
            Object value = params.get(key);
            if (value instanceof Integer) {
                return (int) value;
            } else if (value instanceof String) {
                try {
                    return Integer.parseInt(((String) value).trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return defaultValue;
    }

    private void init(Bundle params, DialogCallback dialogCb) {
        String url = params.getString("miniUrl");
        String entryCode = params.getString("miniEntryCode");
        if (!TextUtils.isEmpty(url)) {
            // The URL and bundle branches deliver synchronously; only the entry-code branch may
            // deliver later.
            dialogCb.onDialogCreated(createDialogByUrl(url));
            return;
        }

        if (!TextUtils.isEmpty(entryCode)) {
            createDialogByEntryCode(entryCode, dialogCb);
            return;
        }

        dialogCb.onDialogCreated(createDialogByBundle(params));
    }

    private void loadBundle(Bundle bundle) {
        // Read before init so the callback's show and registration steps see it.
        dialogId = bundle.getInt(KEY_WIDGET_DIALOG_ID, -1);
        init(bundle, new DialogCallback() {
            @Override
            public void onDialogCreated(Dialog dialog) {
                // The asynchronous entry-code lookup can complete after the activity is destroyed;
                // in that case the dialog is neither stored nor shown.
                if (isDestroyed()) {
                    return;
                }
                GZLWidgetDialogActivity.this.dialog = dialog;
                if (dialog == null) {
                    GZLLog.e(TAG, "inner error: dialog show failed, check your required params are correct");
                    finish();
                    return;
                }
                // Dismissing the dialog by any means ends the activity, which keeps the two
                // lifetimes together.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                // Other code can close this activity by posting this dialog's hashCode on the
                // dismissDialog event; values for other dialogs are ignored. The observer is bound
                // to this activity's lifecycle.
                ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).dismissDialog().observe(GZLWidgetDialogActivity.this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer hashCode) {
                        if (dialog.hashCode() == hashCode.intValue()) {
                            GZLLog.i(TAG, "onDismiss --- finish");
                            // The isFinishing check keeps finish from running twice when the
                            // dismiss listener has already fired; the zero transition removes the
                            // exit animation.
                            if (!isFinishing()) {
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        }
                    }
                });
                dialog.show();
                if (-1 != dialogId) {
                    // The dialog is registered only after show, and the showDialog event then
                    // announces its id.
                    GZLWidgetDialogControl.saveWidgetDialog(dialogId, (GodzillaWidgetDialog) dialog);
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).showDialog().send(dialogId);
                }
            }
        });
    }

    /**
     * Trims the value, then matches "1" or "true" and "0" or "false", with the words compared
     * case-insensitively; for example " TRUE " gives true and "2" gives the default.
     */
    private static boolean parseBoolean(String stringValue, boolean defaultValue) {
        if (!TextUtils.isEmpty(stringValue)) {
            stringValue = stringValue.trim();
            if ("1".equals(stringValue) || "true".equalsIgnoreCase(stringValue)) {
                return true;
            } else if ("0".equals(stringValue) || "false".equalsIgnoreCase(stringValue)) {
                return false;
            }
        }
        return defaultValue;
    }

    /**
     * Rebuilds the bundle shape createDialogByBundle expects: the id and channel come from the
     * config, and the other settings come from the query of its page path. For example
     * "pages/a?miniDeviceId=d1&miniContentWidth=300" adds miniDeviceId "d1" and miniContentWidth
     * 300.
     */
    private void setConfigInfo(CodeConfigInfo configInfo, DialogCallback dialogCb) {
        Bundle bundle = new Bundle();
        bundle.putString("miniProgramId", configInfo.getMiniprogramId());
        bundle.putString("channelId", configInfo.getChannelId());

        String pagePath = configInfo.getMiniprogramPath();
        // Without a page path only the id and channel are set, and every other setting takes its
        // default.
        if (!TextUtils.isEmpty(pagePath)) {
            bundle.putString("miniPagePath", pagePath);
            Uri parse = Uri.parse(pagePath);
            extractParamInto(parse, bundle, "miniDeviceId");
            extractParamInto(parse, bundle, "miniGroupId");
            extractParamInto(parse, bundle, "syneRelStyle");
            extractParamInto(parse, bundle, "miniVersionType");
            extractParamInto(parse, bundle, "miniAppVersion");
            extractParamInto(parse, bundle, "miniPosition");

            extractParamIntoInt(parse, bundle, "miniContentWidth");
            extractParamIntoInt(parse, bundle, "miniContentHeight");
            extractParamIntoInt(parse, bundle, "miniDisplayMode");
            extractParamIntoBoolean(parse, bundle, "miniAutoCache");
            extractParamIntoBoolean(parse, bundle, "miniAutoDismiss");
        }
        dialogCb.onDialogCreated(createDialogByBundle(bundle));
    }

    /**
     * Attaches callbacks and returns the same deploy; a null deploy passes through unchanged.
     */
    private GodzillaSyneRelDeploy unSupportNotify(GodzillaSyneRelDeploy syneRelDeploy) {
        if (syneRelDeploy == null) {
            return syneRelDeploy;
        }
        syneRelDeploy.setLifecycleCallback(new IGZLWidgetDialogLifecycleCB() {
            @Override
            public void onUnSupport() {
                // Posts the dialog id so listeners can tell which dialog was unsupported, then
                // ends the activity.
                ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent.class).unSupport().postValue(dialogId);
                finish();
            }
        });
        syneRelDeploy.setErrorCallback(new IGodzillaSyneRelErrorCallback() {
            @Override
            public void onWidgetError(GodzillaSyneRelError error) {

            }
        });

        return syneRelDeploy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the widget registered under this activity's dialog id; when
        // nothing is registered, such as with id -1, nothing is forwarded.
        GodzillaWidgetDialog miniDialog = GZLWidgetDialogControl.getDialog(dialogId);
        if (miniDialog != null) {
            miniDialog.getSyneRel().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Suppresses the enter animation.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_mini_widget_dialog);
        // Without extras no dialog is created.
        if (getIntent().getExtras() != null) {
            loadBundle(getIntent().getExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the registry entry so the static map no longer holds the dialog after the activity
        // ends.
        if (-1 != dialogId) {
            GZLWidgetDialogControl.removeWidgetDialog(dialogId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded the same way as activity results.
        GodzillaWidgetDialog miniDialog = GZLWidgetDialogControl.getDialog(dialogId);
        if (miniDialog != null) {
            miniDialog.getSyneRel().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Receives the created dialog, or null when creation failed; init calls it once.
     */
    public interface DialogCallback {
        void onDialogCreated(Dialog dialog);
    }
}
