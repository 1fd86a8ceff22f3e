/*
 * Callback contract for a mixed fragment, where implementers must provide onRenderSuccess and may
 * override onPageDrawFinished.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

public interface IMiniAppMixFragmentLifecycle {
    void onRenderSuccess();

    /**
     * 页面渲染完成回调
     */
    default void onPageDrawFinished() {

    }
}
