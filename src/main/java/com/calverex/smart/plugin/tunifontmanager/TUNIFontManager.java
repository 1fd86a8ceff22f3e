/*
 * Answers two plugin calls: whether the device can draw a given emoji, and the icon-font name map
 * held by AbsIconFontService. Both calls report through TUNIResultUtil. The emoji check always
 * answers on the success callback with a boolean. The icon-font lookup uses the error callback
 * only when the service cannot be found.
 */
package com.calverex.smart.plugin.tunifontmanager;

import android.content.Context;
import android.text.TextPaint;

import androidx.core.graphics.PaintCompat;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunifontmanager.bean.CheckEmojiRequest;
import com.calverex.smart.plugin.tunifontmanager.bean.IconfontInfoBean;

/**
 * Lists AbsIconFontService as a required API; it is the same service that getIconfontInfo looks up
 * by interface name.
 */
@ThingRequireApi(
    types = {AbsIconFontService.class}
)
public class TUNIFontManager extends ThingBaseUniPlugin implements ITUNIFontManagerSpec {
    public TUNIFontManager(TUNIContext context) {
        super(context);
    }

    // Builds a fresh paint on every call, so no drawing state is shared between checks. The paint
    // is scaled by screen density when a context exists and its text size is set to 48. The
    // boolean returned by PaintCompat.hasGlyph is passed back unchanged.
    private boolean isEmojiSupported(String emoji) {
        TextPaint paint = new TextPaint(1);
        Context context = getContext();
        // Without a context the paint keeps its default density and the check still runs.
        if(context != null){
            paint.density = context.getResources().getDisplayMetrics().density;
        }
        float expectedTextSize = 48;
        paint.setTextSize(expectedTextSize);
        return PaintCompat.hasGlyph(paint, emoji);
    }

    @Override
    public void checkCurrentSystemSupportEmoji(CheckEmojiRequest checkEmojiRequest, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String emoji = checkEmojiRequest.emoji;
        // A null or empty emoji gives a successful false rather than an error, so errorCallback is
        // never used by this method.
        if(emoji != null && !emoji.isEmpty()){
            boolean isSupport = isEmojiSupported(emoji);
            TUNIResultUtil.success(callback,isSupport);
            return;
        }
        TUNIResultUtil.success(callback,false);
    }

    @Override
    public void getIconfontInfo(ITUNIChannelCallback<ThingPluginResult<IconfontInfoBean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IconfontInfoBean iconfontInfoBean = new IconfontInfoBean();
        // The service is looked up on every request and not kept in a field.
        AbsIconFontService iconFontService = (AbsIconFontService) MicroContext.getServiceManager().findServiceByInterface(AbsIconFontService.class.getName());
        // A missing service is reported as DEVICEKIT_SERVICE_NULL, and the method returns before
        // the success callback runs.
        if(iconFontService == null){
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        iconfontInfoBean.nameMap = iconFontService.getIconFontMap();
        TUNIResultUtil.success(callback,iconfontInfoBean);
    }
}
