/* Told when the app's language has been uploaded (or was not, without a language service). */
package com.calverex.smart.multilingual.bean;

public interface UploadAppLanguageCallback {
    void onFinish();
}
