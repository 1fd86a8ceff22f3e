/*
 * Stand-in for the device SDK's common service settings: the help pages of the pairing methods
 * (method_url), of setting up the router (router_help) and of moving a TOCO camera to the app
 * (toco_transfer_guide).
 */
package com.calverex.smart.android.user.bean;

public class CommonConfigBean {
    public String method_url;
    public String router_help;
    public String toco_transfer_guide;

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

    public String getToco_transfer_guide() {
        return toco_transfer_guide;
    }

    public void setToco_transfer_guide(String toco_transfer_guide) {
        this.toco_transfer_guide = toco_transfer_guide;
    }
}
