/*
 * Callback for one file pick: the copied files on success, or an error and message.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChosenFileCB;

import java.util.List;

public interface ChooseFileListener {
    void onSuccess(List<ChosenFileCB> tempFiles);
    void onFail(TUNIPluginError err, String messageStr);
}
