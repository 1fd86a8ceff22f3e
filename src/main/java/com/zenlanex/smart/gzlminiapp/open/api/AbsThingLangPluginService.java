package com.zenlanex.smart.gzlminiapp.open.api;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

/** Opens the language mini apps: the editor of the given text codes, or the guide. Written from its implementation. */
public abstract class AbsThingLangPluginService extends MicroService {
    public abstract void openLangEditMiniApp(Context context, List<String> codes, IThingLangPluginCallback callback);

    public abstract void openLangGuideMiniApp(Context context, IThingLangPluginCallback callback);
}
