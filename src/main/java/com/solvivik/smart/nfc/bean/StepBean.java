/*
 * One step of the NFC connect progress list: its title, icon, text under it, an optional button
 * text and its status (-1 failed, 0 running, 1 done). A step shows its own icon in every status
 * unless an error or success icon is set.
 */
package com.solvivik.smart.nfc.bean;

public class StepBean {
    private String title;
    private int icon;
    private int errorIcon;
    private int successIcon;
    private String des;
    private String btnText;
    private int status;

    public StepBean(String title, int icon, String des) {
        this.title = title;
        this.icon = icon;
        this.errorIcon = icon;
        this.successIcon = icon;
        this.des = des;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getErrorIcon() {
        return errorIcon;
    }

    public int getSuccessIcon() {
        return successIcon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
