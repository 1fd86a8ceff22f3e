/*
 * Drives the language debug screen. The constructor creates the model with this presenter's
 * handler, and the model answers requests by posting numbered messages. handleMessage routes those
 * messages to the view, to toasts or to the router. Settings actions write preference keys before
 * calling the model, so the model sees the new values. A successful resource download schedules an
 * app restart one second later through the same handler.
 */
package com.calverex.smart.multilingual.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;
import com.calverex.smart.multilingual.model.ILanguageDebugView;
import com.calverex.smart.multilingual.model.IlanguageDebugMode;
import com.calverex.smart.multilingual.model.LanguageDebugMode;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.utils.MMKVUtil;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class LanguageDebugPresenter extends BasePresenter {

    private static final String TAG = "LanguageDebugPresenter";

    private IlanguageDebugMode languageDebugMode;

    private ILanguageDebugView debugView;

    private Context mContext;

    /**
     * Looked up once in the constructor and may be null. When it is null, uploadAppLanguage skips
     * the upload.
     */
    private AbsLanguageDebugStatusService statusService;

    public LanguageDebugPresenter(Context context, ILanguageDebugView view){
        statusService = (AbsLanguageDebugStatusService) MicroContext.getServiceManager().findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        this.mContext = context;
        this.debugView = view;
        languageDebugMode = new LanguageDebugMode(context, mHandler);
        // Asks for the supported languages at once. The reply arrives as message 6001 and fills
        // the view.
        languageDebugMode.getSupportLanguages();
    }

    public void launchUserGuideMiniApp() {
        languageDebugMode.launchUserGuideMiniApp();
    }

    public void switchAppLanguage() {
        // Here the auto flag defaults to false when unset. In auto mode the stored locale string
        // is cleared first, and both paths then switch the language.
        if (MMKVUtil.getBoolean("saved_language_is_auto", false)) {
            MMKVUtil.put("saved_language_locale", "");
            languageDebugMode.switchAppLanguage();
        } else {
            languageDebugMode.switchAppLanguage();
        }
    }

    public void switchDebugTool(boolean open) {
        // Saved before notifying the model, because isDebugMode and showStringEntryName read this
        // key.
        MMKVUtil.put("debug_key_is_open", open);
        languageDebugMode.switchDebugTool(open);
    }

    public void switchToRelease(){
        // Returns to following the system: no stored locale, auto mode on, and the
        // downloaded-resource flag cleared.
        MMKVUtil.put("saved_language_locale", "");
        MMKVUtil.put("saved_language_is_auto", true);
        MMKVUtil.put("debug_resource_is_download", false);
        languageDebugMode.exitDebugMode();
    }



    public void updateLanguageResource(){
    }


    public void uploadAppLanguage(UploadAppLanguageCallback callback) {
        if (statusService != null) {
            Locale locale = statusService.getAppLocale(mContext);
            // Locale.toString gives forms such as "en_US". The same string is stored right after
            // the upload starts, not when the callback fires.
            languageDebugMode.uploadAppLanguage(locale.toString(), callback);
            MMKVUtil.put("current_multi_language_locale", locale.toString());
        } else {
            callback.onFinish();
        }
    }




    private void handleDownloadResource(boolean isSuccess) {
        // Loading is hidden on failure too. Only success marks the resource as downloaded and
        // schedules message 6008, which restarts the app.
        debugView.hideLoading();
        if (isSuccess) {
            MMKVUtil.put("debug_resource_is_download", true);
            ToastUtil.shortToast(mContext, mContext.getString(R.string.thing_debug_language_fetch_success));
            // restart the app after a short delay
            mHandler.sendEmptyMessageDelayed(6008, 1000);
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Supported-language list; msg.obj must be a Result wrapping an ArrayList.
            case 6001:
                Result result1 = (Result) msg.obj;
                ArrayList list = (ArrayList) result1.obj;
                debugView.updateItems(list);
                break;
            case 6004:
                Result result = (Result) msg.obj;
                LanguageResourceBean bean = (LanguageResourceBean) result.obj;
                String downloadUrl = bean.getFileUrl();
                // An empty file URL shows a no-change toast, yet the model still receives the URL,
                // just as in the non-empty branch.
                if(TextUtils.isEmpty(downloadUrl)){
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.thing_debug_language_no_change));
                    languageDebugMode.loadResourceInfo(downloadUrl);
                }else {
                    languageDebugMode.loadResourceInfo(downloadUrl);
                }
                break;
            // Download outcome, carried as a boolean.
            case 6006:
                handleDownloadResource((boolean) msg.obj);
                break;
            case 6008:
                languageDebugMode.restartApp();
                break;

            case 6007:
                Result resultinfo = (Result) msg.obj;
                Map infoMap = (Map) resultinfo.obj;
                // A null or empty change map means there is nothing to update. Otherwise the
                // "lang_update_resource" route opens.
                if(infoMap == null || infoMap.size() ==0){
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.thing_debug_language_no_change));
                }else{
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "lang_update_resource"));
                }

                break;

            // Request failure: hide loading and show the error code and message taken from the
            // Result.
            case 6005:
                debugView.hideLoading();
                Result error = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(mContext, error.errorCode, error.error);
                break;

            default:
                break;
        }
        // Every message, handled or not, is then passed on to the base presenter.
        return super.handleMessage(msg);
    }
}
