package com.calverex.smart.panel.usecase.panelmore.interactor.bean;

/** The offline reminder's state after an update, with the warning text shown when it is turned on. */
public class UpdateOffLineBean {
    private boolean status;
    private String warnText;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getWarnText() {
        return warnText;
    }

    public void setWarnText(String warnText) {
        this.warnText = warnText;
    }
}
