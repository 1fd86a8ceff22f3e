/* A bridge call kept until its layer is ready (a page's render or logic layer): the page, the call's callback id and its arguments. */
package com.zenlanex.smart.gzlminiapp.webview.bean;

public class InvokeMethod<T> {
    public String pageId;
    public int callbackId;
    public T args;

    public InvokeMethod() {
    }

    public InvokeMethod(int callbackId, String pageId, T args) {
        this.callbackId = callbackId;
        this.pageId = pageId;
        this.args = args;
    }
}
