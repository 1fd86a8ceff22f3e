/* A control board function whose click is one message to the panel's handler (what; obj, the folder it writes to, if any). */
package com.calverex.smart.camera.base.func;

import android.os.Handler;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.stencil.utils.MessageUtil;

public abstract class BasePanelFunc implements IPanelFunc {
    private final ControlFuncBean bean;
    private final int what;

    protected BasePanelFunc(String id, int nameResId, int iconResId, int what) {
        bean = new ControlFuncBean(id, nameResId, iconResId);
        this.what = what;
    }

    @Override
    public String getID() {
        return bean.getId();
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        bean.setStatus(status);
    }

    @Override
    public ControlFuncBean getControlBean() {
        return bean;
    }

    /** The message's object; none by default. */
    protected Object messageObject() {
        return null;
    }

    @Override
    public void onOperate(String id, Handler handler) {
        if (handler != null && bean.getStatus() != ControlFuncBean.STATUS.UN_ENABLE) {
            handler.sendMessage(MessageUtil.getMessage(what, 0, messageObject()));
        }
    }
}
