/* What the invitation dialog shows for a link from another region: the link's region and the user's. */
package com.calverex.smart.sharedevice.bean;

public class DefaultDialogDataBean {
    private final String deploy;
    private final String currentService;

    public DefaultDialogDataBean(String deploy, String currentService) {
        this.deploy = deploy;
        this.currentService = currentService;
    }

    public String getDeploy() {
        return deploy;
    }

    public String getCurrentService() {
        return currentService;
    }
}
