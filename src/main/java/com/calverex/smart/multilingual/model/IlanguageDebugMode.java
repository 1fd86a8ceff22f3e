/* The language debug page's model (LanguageDebugMode), as LanguageDebugPresenter calls it. */
package com.calverex.smart.multilingual.model;

import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;

public interface IlanguageDebugMode {
    void getSupportLanguages();

    void launchUserGuideMiniApp();

    void switchAppLanguage();

    void switchDebugTool(boolean open);

    void exitDebugMode();

    void uploadAppLanguage(String locale, UploadAppLanguageCallback callback);

    void loadResourceInfo(String url);

    void restartApp();
}
