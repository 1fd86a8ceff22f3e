/*
 * Describes one widget deployment: an entry URL or a direct JS entry code, plus optional lifecycle
 * and error callbacks. Each setter stores its value and returns this, so a deployment is chained
 * from newInstance and then passed to WidgetCreatorBuilder.addDeployCreatorBuilder. Nothing here
 * checks that a URL or entry code was given, and both can be set together.
 */
package com.zenlanex.smart.gzlminiapp.widget.open;

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelLifecycleCallback;

public class WidgetDeployCreatorBuilder {


    private String url;

    private String entryCode;


    private IGodzillaSyneRelLifecycleCallback mIGodzillaSyneRelLifecycleCallback;


    private IGodzillaSyneRelErrorCallback mIGodzillaSyneRelErrorCallback;


    /**
     * Private, so instances come only from newInstance.
     */
    private WidgetDeployCreatorBuilder() {

    }

    public static WidgetDeployCreatorBuilder newInstance() {
        return new WidgetDeployCreatorBuilder();
    }


    /**
     * @param url 小程序入口链接
     */
    public WidgetDeployCreatorBuilder build(String url) {
        // Only records the URL; a later call overwrites it and leaves any entry code in place.
        this.url = url;
        return this;
    }

    /**
     * @param entryCode 直接js入口
     */
    public WidgetDeployCreatorBuilder buildWithEntryCode(String entryCode) {
        // Kept apart from the URL, so setting one does not clear the other.
        this.entryCode = entryCode;
        return this;
    }


    public WidgetDeployCreatorBuilder setLifecycleCB(IGodzillaSyneRelLifecycleCallback cb) {
        // Null is accepted and simply leaves the lifecycle callback unset.
        this.mIGodzillaSyneRelLifecycleCallback = cb;
        return this;
    }


    public WidgetDeployCreatorBuilder setErrorCB(IGodzillaSyneRelErrorCallback cb) {
        this.mIGodzillaSyneRelErrorCallback = cb;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public IGodzillaSyneRelLifecycleCallback getLifecycleCB() {
        return mIGodzillaSyneRelLifecycleCallback;
    }

    public IGodzillaSyneRelErrorCallback getErrorCB() {
        return mIGodzillaSyneRelErrorCallback;
    }
}
