package com.zenlanex.smart.gzlminiapp.open.callback;

/** What became of the language mini app the language plug-in opened. */
public interface IThingLangPluginCallback {
    void miniAppOpened();

    void miniAppClosed();

    void miniAppOpenFailed(Exception exception);
}
