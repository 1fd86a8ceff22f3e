/*
 * Takes the links of a page that its host opens itself (true); the others load in the page.
 */
package com.calverex.smart.jsbridge.base;

public interface URLInterceptor {
    boolean intercept(String url);
}
