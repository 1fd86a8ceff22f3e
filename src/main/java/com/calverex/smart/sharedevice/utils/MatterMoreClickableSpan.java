/*
 * Makes a text span that opens the Matter help page when tapped. On click it reads a help-center
 * URL from the user plugin's domain cache, adds the app language as a lang query parameter and
 * routes it to the in-app web page. The span is drawn in the theme accent colour and without an
 * underline.
 */
package com.calverex.smart.sharedevice.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.theme.R;

public class MatterMoreClickableSpan extends ClickableSpan {
    private final Context context;

    public MatterMoreClickableSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View view) {
        IThingUserPlugin iThingUserPlugin = PluginManager.service(IThingUserPlugin.class);
        if (null != iThingUserPlugin) {
            String url = iThingUserPlugin.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", "matter_faq");
            // The language is only added to a non-empty URL. An empty or null URL is still passed
            // to the router unchanged.
            if (!TextUtils.isEmpty(url)) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("lang", ThingCommonUtil.getLang(context));
                url = builder.build().toString();
            }
            // Nothing happens when no IThingUserPlugin service is available.
            UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb").putString("Uri", url));
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.thing_theme_color_m4));
        ds.setUnderlineText(false);
    }
}
