package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * The logic scripts of a mini app's functional page apps: pages of such an app wait until they
 * have loaded.
 */
public interface IFunctionPageJSLifeCycle {

    interface OnFunctionLogicJSLoadedListener {
        void loaded();
    }

    void addFunctionLogicJSLoadedListener(OnFunctionLogicJSLoadedListener listener);

    void removeFunctionLogicJSLoadedListener(OnFunctionLogicJSLoadedListener listener);

    void onFunctionLogicJSLoaded();
}
