/*
 * The calls of the TUNI font plug-in (module TUNIFontManager): whether the system draws an emoji,
 * and the icon font's names.
 */
package com.calverex.smart.plugin.tunifontmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunifontmanager.bean.CheckEmojiRequest;
import com.calverex.smart.plugin.tunifontmanager.bean.IconfontInfoBean;

public interface ITUNIFontManagerSpec {
    void checkCurrentSystemSupportEmoji(CheckEmojiRequest checkEmojiRequest, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getIconfontInfo(ITUNIChannelCallback<ThingPluginResult<IconfontInfoBean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
