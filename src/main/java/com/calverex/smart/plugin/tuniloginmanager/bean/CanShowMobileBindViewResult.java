/* The answer of canShowMobileBindView: whether the login module may show its mobile binding dialog. */
package com.calverex.smart.plugin.tuniloginmanager.bean;

public class CanShowMobileBindViewResult {
    public boolean show;
}
