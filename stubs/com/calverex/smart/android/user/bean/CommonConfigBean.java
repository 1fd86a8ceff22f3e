/*
 * Stand-in for the device SDK's common service settings: the help pages of the pairing methods
 * (method_url) and of setting up the router (router_help).
 */
package com.calverex.smart.android.user.bean;

public class CommonConfigBean {
    public String method_url;
    public String router_help;

    public String getMethod_url() {
        return method_url;
    }

    public void setMethod_url(String method_url) {
        this.method_url = method_url;
    }

    public String getRouter_help() {
        return router_help;
    }

    public void setRouter_help(String router_help) {
        this.router_help = router_help;
    }
}
